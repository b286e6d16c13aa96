package zaldano.co.zw.Utilities.Regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex
{
    /**
     * Checks if the email if its valid or not
     * @param email the text to check
     * @return true if the text contains a valid looking email
     */
    public static boolean checkEmail(String email)
    {
        boolean result = false; //assume it is invalid

        if(email != null)
        {
            //correct pattern
            Pattern p = Pattern.compile("[A-Za-z0-9\\s \\. () ]{2,}[@]{1}[A-Za-z0-9\\-]{2,}[\\.]{1}[A-Za-z]{2,6}([\\.A-Za-z0-9]{1,5})?");
            Matcher m = p.matcher(email);

            //check if patern correct
            if(m.find() && email.length() > 4)
                result = true;
        }

        return result;
    }

    /**
     * Has to be greater than 5
     * @param pass the password to check
     * @return true if the password is longer than 5 characters
     */
    public static boolean checkPassword(String pass)
    {
        // Requires six or more characters; a null pass throws.
        return pass.length() > 5;
    }
}
