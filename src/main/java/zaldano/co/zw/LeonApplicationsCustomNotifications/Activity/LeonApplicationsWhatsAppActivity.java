/*
 * Tries to start a message to the number from an extra in one specific messaging app. If that app
 * is not installed, it falls back to any app that handles SMS. Either way the activity finishes
 * afterwards, and an empty or absent number only shows a toast.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class LeonApplicationsWhatsAppActivity extends Activity {

    public static String PHONE_NUMBER = "WHATSAPP_PHONE_NUMBER";
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            Intent intent = getIntent();

            if(intent.getStringExtra(PHONE_NUMBER) != null){
                this.phone = intent.getStringExtra(PHONE_NUMBER);
            }
        }

        if(phone == null || phone.length() == 0){
            Toast.makeText(getApplicationContext(),"Something went wrong",
                    Toast.LENGTH_LONG).show();
        }else{
            openWhatsApp();
            finish();
        }

    }

    private void openWhatsApp(){
        Uri uri = Uri.parse("smsto:"+phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        // setPackage limits resolution to that single app, so when it is absent startActivity
        // throws ActivityNotFoundException instead of offering other apps.
        intent.setPackage("com.whatsapp");
        try{
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(getApplicationContext(),"WhatsApp not found.\nSend us an sms",
                    Toast.LENGTH_LONG).show();
            // Fallback: the same smsto URI without the package limit, so any SMS-capable app can
            // take it.
            openSMS();
        }
    }

    /**
     * Same as openSMS in LeonApplicationsSMSActivity; a failure here only shows a toast and has no
     * further fallback.
     */
    private void openSMS(){
        Uri uri = Uri.parse("smsto:"+phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        try{
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(getApplicationContext(),"Something went wrong",
                    Toast.LENGTH_LONG).show();
        }
    }

}
