/*
 * Client for the three server steps of a password reset: requesting an emailed code, checking that
 * code, and setting a new password. Each method adds the daily auth query from
 * AuthorizationManager.getCode() to a ResetPassword script URL, posts its fields through
 * JSONParser.makeHttpRequest, and turns the reply's success field into a boolean. Server messages
 * and JSON parse errors go into the public response field, which every call can overwrite, so read
 * it straight after the call that failed. This class does not enforce the order of the three
 * calls.
 */
package zaldano.co.zw.Utilities.Connection.PHP.ResetPassword;

import android.content.Context;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.AuthorizationManager;
import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPHPConnection
{
    /**
     * Copied from phpconnection.rootPath once per instance; the script paths below begin with a
     * slash and are appended as they are.
     */
    String rootPath = phpconnection.rootPath;

    /*********************************************************************
     //Response from server
     ********************************************************************/
    public String response;

    public ResetPasswordPHPConnection()
    {
        phpconnection.disableStrictMode();
    }


    /*****************************************************************************
     send mail with code to check if user has changed password

     ***************************************************************************/
    public boolean sendEmail(Context context,String username) {
        //result
        boolean result = false;

        // getCode() returns "?auth=" plus a number that changes daily (getYear() 124 minus
        // getDate() 15 gives 109). The auth value therefore travels in the URL, while the username
        // goes in the POST body.
        String url = this.rootPath + "/ResetPassword/sendEmail.php"+ AuthorizationManager.getCode();


        JSONParser jsonParser = new JSONParser();

        // building parameters (url)
        List<NameValuePair> params = new ArrayList<>();


        params.add(new BasicNameValuePair("username", username));


        // getting JSON Object
        JSONObject json = jsonParser.makeHttpRequest(url,
                "POST", params);


        // A null reply returns false and leaves response as an earlier call set it.
        if (json == null) {
            return result;
        } else
        {
            try
            {

                // message is read before success, so a reply without message throws and returns
                // false even when success is 1. After a success, response holds the server's text.
                this.response = json.getString("message");
                if (json.getInt("success") == 1)
                {
                    result=true;
                }

                return result;


            }
            catch(JSONException jex)
            {

                // On a parse failure the caller gets false, with the exception text in response.
                this.response = jex.getMessage();

                jex.printStackTrace();

            }
        }

        return result;
    }


    /*****************************************************************************
             check if the code has been entered correctly

     ***************************************************************************/
    public boolean checkCode(Context context,String username,String code) {
        //result
        boolean result = false;

        // A null username skips the request and returns false without touching response.
        if(username!=null)
        {
            String url = this.rootPath + "/ResetPassword/checkCode.php"+ AuthorizationManager.getCode();




            JSONParser jsonParser = new JSONParser();

            // building parameters (url)
            List<NameValuePair> params = new ArrayList<>();


            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("code", code));


            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(url,
                    "POST", params);


            if (json == null) {
                return result;
            } else
            {
                try
                {

                    // As in sendEmail, a missing message makes the whole check fail whatever
                    // success says.
                    this.response = json.getString("message");
                    if (json.getInt("success") == 1)
                    {
                        result=true;
                    }

                    return result;


                }
                catch(JSONException jex)
                {

                    this.response = jex.getMessage();

                    jex.printStackTrace();

                }
            }

        }

        return result;
    }


    /****************************************************************************
     change the password
     **************************************************************************/
    public boolean changePassword(Context context,String username,String new_pass)
    {
        //result
        boolean result = false;
        // A null username returns false without a request, as in checkCode.
        if(username!=null)
        {
            String url = this.rootPath + "/ResetPassword/changePassword.php"+ AuthorizationManager.getCode();


            JSONParser jsonParser = new JSONParser();

            // building parameters (url)
            List<NameValuePair> params = new ArrayList<>();


            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("new_password", new_pass));


            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(url,
                    "POST", params);


            if (json == null) {
                return result;
            } else
            {
                try
                {
                    int success = json.getInt("success");

                    // Here message is read only on failure. After a success, response keeps
                    // whatever text an earlier call left.
                    if (success != 1) {

                        this.response = json.getString("message");
                    } else
                    {
                        result=true;

                    }
                    return result;

                }
                catch(JSONException jex)
                {

                    // A reply without a success field ends up here and returns false.
                    this.response = jex.getMessage();

                    jex.printStackTrace();

                }
            }

        }


        return result;
    }


}
