/*
 * Plain data holder for a user account's identity and contact details.
 */
package zaldano.co.zw.Utilities.User;

public class User {
    public int ID;
    public String date_created;
    public String phone_number;
    public String full_name;
    public String email;
    public String id_number;
    public String address;
}
