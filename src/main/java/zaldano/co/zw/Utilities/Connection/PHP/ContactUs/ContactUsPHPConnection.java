/*
 * Sends a support message to the server, tagged with the sender's id, name, email and device
 * model. It still sends when nobody is signed in, using placeholder values. It reports success
 * from the reply's flag and keeps the server or parse message in response.
 */
package zaldano.co.zw.Utilities.Connection.PHP.ContactUs;

import android.content.Context;
import android.os.Build;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.AuthorizationManager;
import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;
import zaldano.co.zw.Utilities.Saves.Saves;
import zaldano.co.zw.Utilities.User.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsPHPConnection {

    String rootPath = phpconnection.rootPath + "/ContactUs/";
    public String response;

    public ContactUsPHPConnection(){
        phpconnection.disableStrictMode();
    }

    public boolean sendMessage(Context context , String message){
        boolean result = false;

        //retrieve user
        Saves saves = new Saves(context);
        User me = saves.getCurrentUser();

        // Anonymous senders get id "-1" and "Unknown" for name and email, so the request always
        // carries all five fields.
        String user_id = me == null ? "-1" : me.ID + "";
        String name = me == null ? "Unknown" : me.full_name;
        String email = me == null ? "Unknown" : me.email;

        //collect the phone model name
        String device= Build.MODEL;

        // The value from AuthorizationManager.getCode() is appended straight after the script name
        // with no separator added here.
        String url = rootPath + "/sendMessage.php" + AuthorizationManager.getCode();

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Concatenating with "" turns a null into the text "null". A saved user whose email is
        // null sends email=null rather than omitting the field.
        params.add(new BasicNameValuePair("user_id",user_id + ""));
        params.add(new BasicNameValuePair("name",name + ""));
        params.add(new BasicNameValuePair("email",email + ""));
        params.add(new BasicNameValuePair("device",device + ""));
        params.add(new BasicNameValuePair("message",message + ""));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                // The message is read before the flag, so a reply lacking it returns false.
                response = jason.getString("message");

                int res = jason.getInt("success");

                if( res == 1 ){
                    result = true;
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return result;
    }


}
