/*
 * Holds one CV record as public mutable fields: two file URLs, created and updated dates, owning
 * user id and a message.
 */
package zaldano.co.zw.Utilities.CV;

import java.util.Date;

public class CV{
    public int ID;
    public String new_cv_url = null;
    public Date date_created = null;
    public Date date_updated = null;
    public String old_cv_url = null;
    public int user_id;
    public String message = null;
}
