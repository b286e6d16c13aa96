/*
 * Opens a messaging app with a new message addressed to the number passed in an extra, then
 * finishes. With no number it only shows a toast.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class LeonApplicationsSMSActivity extends Activity {
    /**
     * Extra key that holds the recipient number. Its string equals the phone key in
     * LeonApplicationsWhatsAppActivity.
     */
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
            openSMS();
            finish();
        }

    }

    private void openSMS(){
        // With ACTION_SENDTO, the "smsto:" scheme targets apps that compose a message to that
        // number. The number is joined without encoding, so "5551234" gives "smsto:5551234".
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
