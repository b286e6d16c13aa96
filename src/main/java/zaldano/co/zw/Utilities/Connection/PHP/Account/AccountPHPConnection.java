/*
 * Wraps the account scripts on the server: sign-in, sign-up, profile changes, subscription expiry
 * and balance lookup. Each method builds a URL from rootPath, posts form parameters through
 * JSONParser, and reads an integer "success" flag from the JSON reply, where 1 means the call
 * worked. Sign-in and sign-up write the user's profile into Saves, and the other methods read the
 * stored phone number back from there. So one of those two must have succeeded on the device
 * before the rest can name an account. Failure text goes into the shared response field rather
 * than being returned.
 */
package zaldano.co.zw.Utilities.Connection.PHP.Account;

import android.content.Context;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;
import zaldano.co.zw.Utilities.Date.processDate;
import zaldano.co.zw.Utilities.Saves.Saves;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPHPConnection {

    /**
     * Copied once per instance from phpconnection.rootPath; every endpoint URL is this value
     * followed by an "/account/..." path.
     */
    String rootPath = phpconnection.rootPath;
    /**
     * Holds the server's "message" on a rejected call, or the JSONException text when a reply
     * can't be parsed. Nothing clears it, so a call that succeeds or gets no reply leaves whatever
     * an earlier call wrote.
     */
    public String response;
    /**
     * Written only by expired(), and only when the reply carries both "message" and "expiry_date".
     */
    public Date expiryDate;

    public AccountPHPConnection(){
        // Runs before any request, because every method below makes its HTTP call synchronously on
        // the calling thread.
        phpconnection.disableStrictMode();
    }

    /**
     * Returns true only when the reply has success == 1 and all four profile fields. A null reply
     * returns false and leaves response unchanged.
     */
    public boolean login(Context c, String email, String password){
        boolean success = false;
        String url = rootPath + "/account/logIn.php";

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",email));
        params.add(new BasicNameValuePair("password",password));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                // A missing "success" key throws here and is caught below, so the method returns
                // false with the exception text in response.
                int result = jason.getInt("success");

                if( result == 1 ){

                    // All four fields are read before anything is saved. A reply lacking, say,
                    // "user_id" therefore throws before Saves is touched and leaves the old
                    // profile in place.
                    String display = jason.getString("displayname");
                    String phone = jason.getString("phone");
                    String mail = jason.getString("email");
                    int id = jason.getInt("user_id");

                    //save to account
                    Saves.put(c, Saves.KEYS.USER_EMAIL,mail);
                    Saves.put(c, Saves.KEYS.USER_DISPLAY_NAME,display);
                    Saves.put(c, Saves.KEYS.USER_PHONE, phone);
                    Saves.putInt(c, Saves.KEYS.USER_ID, id);

                    //successful
                    success = true;
                }
                else{
                    // Any flag other than 1, such as 0, lands here and needs a "message" key. If
                    // that key is missing, the catch block sets response instead.
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * The stored phone number goes out under the "email" key. Saves is not updated on success, so
     * later calls keep sending the old number unless the caller stores the new one.
     */
    public boolean changePhoneNumber(Context context , String new_phone_number){
        boolean success = false;
        String url = rootPath + "/account/changePhone.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));
        params.add(new BasicNameValuePair("phone",new_phone_number));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                int result = jason.getInt("success");

                if( result == 1 ){
                    //successful
                    success = true;
                }
                else{
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * Follows the same request and reply pattern as changePhoneNumber. The stored display name is
     * left as it was.
     */
    public boolean changeDisplayName(Context context , String new_display_name){
        boolean success = false;
        String url = rootPath + "/account/changeDisplayName.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));
        params.add(new BasicNameValuePair("displayname",new_display_name));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                int result = jason.getInt("success");

                if( result == 1 ){
                    //successful
                    success = true;
                }
                else{
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * The stored email in Saves is not replaced when the server accepts new_email.
     */
    public boolean changeEmail(Context context, String new_email){
        boolean success = false;
        String url = rootPath + "/account/changeEmail.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));
        params.add(new BasicNameValuePair("new_email",new_email));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                int result = jason.getInt("success");

                if( result == 1 ){
                    //successful
                    success = true;
                }
                else{
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * Both the old and the new password are posted. The result depends only on the reply's success
     * flag.
     */
    public boolean changePassword(Context context, String old_password, String new_password){
        boolean success = false;
        String url = rootPath + "/account/changePassword.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));
        params.add(new BasicNameValuePair("password",old_password));
        params.add(new BasicNameValuePair("new_password",new_password));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                int result = jason.getInt("success");

                if( result == 1 ){
                    //successful
                    success = true;
                }
                else{
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * On success it stores the caller's own arguments, not values echoed by the server, together
     * with the server-assigned id.
     */
    public boolean createAccount(Context context, String email, String password, String phone, String display) {
        boolean success = false;
        String url = rootPath + "/account/createAccount.php";

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",email));
        params.add(new BasicNameValuePair("password",password));
        params.add(new BasicNameValuePair("phonenumber",phone));
        params.add(new BasicNameValuePair("displayname",display));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                int result = jason.getInt("success");

                if( result == 1 ){

                    //save to account
                    Saves.put(context, Saves.KEYS.USER_EMAIL,email);
                    Saves.put(context, Saves.KEYS.USER_DISPLAY_NAME,display);
                    Saves.put(context, Saves.KEYS.USER_PHONE,phone);
                    // This read comes after three puts. If "user_id" is missing, email, display
                    // name and phone are already saved, and the method still returns false.
                    Saves.putInt(context, Saves.KEYS.USER_ID, jason.getInt("user_id"));

                    //successful
                    success = true;
                }
                else{
                    response = jason.getString("message");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return success;
    }

    /**
     * True means expired, and only a parsed reply with success other than 1 gives true. A null
     * reply or a parse failure returns false, the same result as an active account.
     */
    public boolean expired(Context context){
        boolean expired = false;
        String url = rootPath + "/account/expiryDate.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                // "message" and "expiry_date" are read before the flag. If either is missing, the
                // catch runs, expired stays false and expiryDate is not replaced.
                response = jason.getString("message");
                String date = jason.getString("expiry_date");
                expiryDate = new processDate().getDateFromServer(date);
                int result = jason.getInt("success");

                if( result != 1 ){
                    //expired
                    expired = true;
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return expired;
    }

    /**
     * Returns the balance text exactly as the server sent it. It returns null for no reply, a flag
     * other than 1, or a parse error.
     */
    public String balance(Context context){
        String balance = null;
        String url = rootPath + "/account/getBalance.php";

        //get phone number from Account
        String phone_number = Saves.get(context,Saves.KEYS.USER_PHONE);

        JSONParser parser = new JSONParser();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email",phone_number));

        JSONObject jason = parser.makeHttpRequest(url, "POST", params);

        if(jason != null)
            try{
                // The message is read first even on success. A reply with success 1 but no
                // "message" therefore yields null rather than the balance.
                response = jason.getString("message");

                int result = jason.getInt("success");
                if( result == 1 ){
                    balance = jason.getString("balance");
                }

            }catch(JSONException e){
                response = e.getMessage();
                e.printStackTrace();
            }

        return balance;
    }


}
