/*
 * Shows a full-screen splash, waits a random delay, then checks permissions and routes the user.
 * When permissions are granted, it opens the main page if Saves reports a login, or the sign-in
 * screen if not. It then finishes itself so Back does not return to the splash. When permissions
 * are denied, a dialog that cannot be cancelled offers Close, which finishes the activity, or
 * Grant, which runs the check again with the same callback.
 */
package zaldano.co.zw.Activities.Splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import zaldano.co.zw.Activities.Account.SignInSignUpActivity;
import zaldano.co.zw.Activities.MainPage.MainPage;
import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Fullscreen.Fullscreen;
import zaldano.co.zw.Utilities.Permissions.Permissions;
import zaldano.co.zw.Utilities.Saves.Saves;

import java.util.Random;

public class SplashScreen extends AppCompatActivity {

    Permissions permissions;
    /**
     * Kept as a field so the Grant button inside denied can pass this same callback back to check.
     * That repeats the cycle until permission is granted or the user picks Close.
     */
    Permissions.onGranted onGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Fullscreen fullscreen = new Fullscreen(this);
        fullscreen.enterFullScreen();

        //permissions init

        permissions = new Permissions(this);
        onGranted = new Permissions.onGranted() {
            @Override
            public void denied() {
                new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Alert")
                        .setMessage("Permissions must be granted to be able to use the application")
                        .setCancelable(false)
                        .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                permissions.check(onGranted);
                            }
                        })
                        .show();
            }

            @Override
            public void granted() {
                if (new Saves(getApplicationContext()).isLoggedIn(getApplicationContext())) {
                    startActivity(new Intent(SplashScreen.this, MainPage.class));
                } else {
                    startActivity(new Intent(SplashScreen.this, SignInSignUpActivity.class));
                }
                finish();
            }
        };


        Handler handler = new Handler();
        // nextInt(3500) returns 0 to 3499, so the splash stays up for anywhere under three and a
        // half seconds before the check runs.
        int delay = new Random().nextInt(3500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once Back has finished the splash, so no screen opens after it.
                if (!isFinishing())
                    permissions.check(onGranted);
            }
        }, delay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's grant results to the Permissions instance that made the check.
        // requestCode is not inspected, so every permission result goes to that instance.
        this.permissions.onActivityResults(grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
