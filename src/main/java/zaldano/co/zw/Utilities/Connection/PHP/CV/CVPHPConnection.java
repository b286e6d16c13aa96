/*
 * Lists and creates the current user's CVs on the server. Each method first loads the signed-in
 * user from Saves and does nothing without one. It then posts the user's numeric id through
 * JSONParser and checks the reply's "success" flag. Server-side text goes into the shared response
 * field.
 */
package zaldano.co.zw.Utilities.Connection.PHP.CV;

import android.content.Context;

import zaldano.co.zw.Utilities.CV.CV;
import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;
import zaldano.co.zw.Utilities.Date.processDate;
import zaldano.co.zw.Utilities.Saves.Saves;
import zaldano.co.zw.Utilities.User.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CVPHPConnection {

    /**
     * Every CV endpoint URL is this value plus a "/cv/..." path.
     */
    String rootPath = phpconnection.rootPath;
    /**
     * Set from the server's "message" on a rejected call. Unlike the account class, a parse
     * failure here leaves it unchanged.
     */
    public String response;

    public CVPHPConnection(){
        phpconnection.disableStrictMode();
    }

    /**
     * Returns null when there is no saved user, no reply, a flag other than 1, or any field that
     * fails to parse. Otherwise it returns one CV per id.
     */
    public List<CV> getMyCVs(Context context){
        List<CV> cvList = null;

        //retrieve user
        Saves saves = new Saves(context);
        User me = saves.getCurrentUser();
        if( me != null ) {

            String url = rootPath + "/cv/getMyCVs.php";

            JSONParser parser = new JSONParser();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_id", me.ID +""));

            JSONObject jason = parser.makeHttpRequest(url, "POST", params);

            if (jason != null)
                try {
                    int result = jason.getInt("success");

                    if (result == 1) {

                        // org.json throws when "ids" is absent, which ends in the catch and a null
                        // result.
                        JSONArray ids = jason.getJSONArray("ids");

                        if (ids != null) {
                            cvList = new ArrayList<>();

                            for (int i = 0; i < ids.length(); ++i) {
                                int item_id = ids.getInt(i);

                                CV cv = new CV();

                                cv.ID = item_id;
                                // Fields for each CV sit flat in the top-level object under keys
                                // made of the id, a space and the field name. For id 7 this reads
                                // "7 user_id", then "7 old_cv_path", and so on.
                                cv.user_id = jason.getInt(item_id + " user_id");
                                cv.old_cv_url = jason.getString(item_id + " old_cv_path");
                                cv.new_cv_url = jason.getString(item_id + " new_cv_path");
                                cv.message = jason.getString(item_id + " message");
                                cv.date_created = new processDate().getDateFromServer(jason.getString(item_id + " date_created"));
                                cv.date_updated = new processDate().getDateFromServer(jason.getString(item_id + " date_updated"));

                                //add to list
                                cvList.add(cv);
                            }
                        }

                    } else {
                        response = jason.getString("message");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Throws away any list built so far, so a single bad entry yields null rather
                    // than a partial list.
                    cvList = null;
                }



        }

        return cvList;
    }

    /**
     * Returns false without a request when no user is saved.
     */
    public boolean createCV(Context context , String message , String uploaded_url){
        boolean result = false;

        //retrieve user
        Saves saves = new Saves(context);
        User me = saves.getCurrentUser();
        if( me != null ) {

            String url = rootPath + "/cv/createCV.php";

            JSONParser parser = new JSONParser();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("user_id", me.ID + ""));
            params.add(new BasicNameValuePair("message", message));
            params.add(new BasicNameValuePair("uploaded_path", uploaded_url));

            JSONObject jason = parser.makeHttpRequest(url, "POST", params);

            if (jason != null)
                try {
                    // The message is read before the flag, so a reply without "message" returns
                    // false even if success is 1.
                    response = jason.getString("message");
                    int res = jason.getInt("success");

                    if (res == 1) {
                        result = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }

        return result;
    }


}
