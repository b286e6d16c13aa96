package zaldano.co.zw.Utilities.Connection.PHP.Utilities;

import zaldano.co.zw.Utilities.Date.date;

/**************************************************************************************
 this class will be used to add and manage authorization code for calling PHP
 server

 **************************************************************************************/
public class AuthorizationManager
{

    /**************************************************************************************
     this function sends back an auth string which will be included in  any PHP Connection call

     It is an authorization string used as security to access the servers
     Auth required
     Auth_password

     ************************************************************************************/

    public static String getCode()
    {
        String pass="AUTH_PASSWORD";

        //date of the current day
        int dayOfMonth= new date().getCurrentDate().getDate();

        //years from 1900 to now
        int yearSince1900=new date().getCurrentDate().getYear();

        //last Sum
        int last_sum=yearSince1900-dayOfMonth;

        return"?auth="+pass+last_sum;
    }
}
