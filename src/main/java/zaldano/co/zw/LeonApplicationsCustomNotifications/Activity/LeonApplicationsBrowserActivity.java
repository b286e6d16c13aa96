package zaldano.co.zw.LeonApplicationsCustomNotifications.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class LeonApplicationsBrowserActivity extends Activity {

    /**
     * Extra key under which callers pass the address.
     */
    public static String URL = "BROWSER_URL";
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            Intent intent = getIntent();

            if(intent.getStringExtra(URL) != null){
                this.url = intent.getStringExtra(URL);
            }
        }

        if(url == null || url.length() == 0){
            Toast.makeText(getApplicationContext(),"Something went wrong",
                    Toast.LENGTH_LONG).show();
        }else{
            String lower = url.toLowerCase();
            if((!lower.startsWith("http")) && (!lower.contains("www"))){
                url = "http://www." + url;
            }else if(!lower.startsWith("http")){
                url = "http://" + url;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // ActivityNotFoundException means no app can show the link; the activity still
            // finishes after the toast.
            try{
                startActivity(intent);
            }catch(ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No Web Browser Found",
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }

    }

}
