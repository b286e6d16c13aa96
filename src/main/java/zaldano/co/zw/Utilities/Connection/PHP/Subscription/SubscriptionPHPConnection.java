package zaldano.co.zw.Utilities.Connection.PHP.Subscription;

import android.content.Context;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;
import zaldano.co.zw.Utilities.Date.processDate;
import zaldano.co.zw.Utilities.Saves.Saves;
import zaldano.co.zw.Utilities.Subscriptions.Subscription;
import zaldano.co.zw.Utilities.User.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************************
 FUNCTIONS

 addPackage(int subsciptionID)//used to add a subscription to a user

 getSubscriptions();//to return all possible subscriptions

 ********************************************************************************/
public class SubscriptionPHPConnection
{

    String rootPath= phpconnection.rootPath;

    /************************************************************************
    *   return the response from the server when using this class
     ***********************************************************************/
    public String response;

   public SubscriptionPHPConnection()
   {
       phpconnection.disableStrictMode();
   }

    /************************************************************************
     *   add  a subscription
     ***********************************************************************/
    public boolean addPackage(Context context,int package_id)
    {
        //whether or not the product was added to the database
        boolean result;

        //start to initiate a variable of class User
        Saves saves= new Saves(context);

        User user = saves.getCurrentUser();

        if(user==null)
        {
            return false;
        }
        else
        {
            result=false;

            //build url
            String url = this.rootPath+"/subscriptions/addSubscription.php";


            JSONParser jsonParser = new JSONParser();

            // building parameters (url)
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("phone_number",user.phone_number)); //add phone number
            params.add(new BasicNameValuePair("subscription_id",package_id+" "));//add subscription id

            JSONObject json=jsonParser.makeHttpRequest(url,"POST",params);

            if(json==null)
            {
                return false;
            }
            else
            {
                try
                {
                    this.response=json.getString("message");

                    if(json.getInt("success")==1)
                    {
                        //success in adding the package
                        result=true;
                        return result;

                    }

                }catch(JSONException jex)
                {
                    this.response=jex.getMessage();

                    jex.printStackTrace();
                }
            }

        }

        return result;
    }


    /*********************************************************************************
     get available subscriptions

     **********************************************************************************/
    public List<Subscription> getSubscriptions(Context context)
    {
          //url
          String url = this.rootPath+"/subscriptions/getSubscriptions.php";

          JSONParser jsonParser = new JSONParser();


        // building parameters (url)
        List<NameValuePair> params = new ArrayList<>();


        params.add(new BasicNameValuePair("placeholder","placeholder"));


        // getting JSON Object
        JSONObject json = jsonParser.makeHttpRequest(url,
                "POST", params);

        if (json == null) {
            return null;
        } else
        {
            try
            {
                int success = json.getInt("success");

                if (success != 1) {
                    //get rror message
                    this.response=json.getString("message");
                    return null;
                } else
                {
                    //sucess
                    JSONArray ids=json.getJSONArray("ids");//get ids

                    if(ids==null)//make sure not null
                    {
                        return null;
                    }
                    else
                    {
                        List<Subscription> result;

                        result=new ArrayList<>();

                        for(int i = 0; i<ids.length(); ++i)
                        {
                            int id=ids.getInt(i);//get id

                            Subscription subscription = new Subscription();//create new subscription object

                            //start adding to subcription


                            subscription.ID=id;//add id

                            subscription.price=json.getString(id+" price");//price

                            subscription.title=json.getString(id+" title");//title

                            subscription.days=json.getInt(id+" days");//Days of the subscription

                            processDate pd= new processDate();

                            subscription.date_created= pd.getDateFromServer(json.getString(id+" date_created"));//get date Created

                            //add to list
                            result.add(subscription);

                        }
                        return result;


                    }
                }
            }
            catch(JSONException jex)
            {
                jex.printStackTrace();

            }
        }

        return null;
    }


}
