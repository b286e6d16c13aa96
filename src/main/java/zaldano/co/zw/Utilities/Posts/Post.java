package zaldano.co.zw.Utilities.Posts;

public class Post {
    public int ID;
    public String title;
    public String type;
    public String company;
    public String country;
    public String city;
    public String post_date;
    public String address;
    public String deadline;
    public String description;
    public String email;
    public String phone1;
    public String phone2;
    public String status;

    /**
     * This function mainly removes the spaces, newlines, carriage returns and tabs from the start
     */
    public void processText()
    {
        if(description != null && description.length() > 0)
        {
            // Each pass strips at least one leading character while any is left, so this many
            // passes clear them all.
            int max = description.length();
            while (max > 0)
            {
                while (description.startsWith(" "))
                {
                    description = description.substring(1);
                }

                while (description.startsWith("\n"))
                {
                    description = description.substring(1);
                }

                while (description.startsWith("\r"))
                {
                    description = description.substring(1);
                }

                while (description.startsWith("\t"))
                {
                    description = description.substring(1);
                }
                max--;
            }
        }
    }


}
