/*
 * Plain data holder describing one subscription package offered to users.
 */
package zaldano.co.zw.Utilities.Subscriptions;

import java.util.Date;

public class Subscription {
    public int ID;
    public String title;
    public String price;
    public int days;
    public Date date_created;
}
