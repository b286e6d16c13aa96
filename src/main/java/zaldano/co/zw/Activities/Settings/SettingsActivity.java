/*
 * Builds the settings screen from the settings_preference XML and gives each entry an action. The
 * email, display name and phone entries show the value stored in Saves as their summary. Clicking
 * one opens a change dialog, and the summary is updated when that dialog reports the new value
 * through its callback. The password entry only opens a change dialog. The social and developer
 * entries open a web link through openUrl.
 */
package zaldano.co.zw.Activities.Settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import zaldano.co.zw.R;
import zaldano.co.zw.Utilities.Account.ChangeDisplayName.ChangeDisplayName;
import zaldano.co.zw.Utilities.Account.ChangeEmail.ChangeEmail;
import zaldano.co.zw.Utilities.Account.ChangePassword.ChangePassword;
import zaldano.co.zw.Utilities.Account.ChangePhoneNumber.ChangePhoneNumber;
import zaldano.co.zw.Utilities.Animations.CustomAnimation;
import zaldano.co.zw.Utilities.Saves.Saves;

public class SettingsActivity extends PreferenceActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findPreference call. Each key looked up below has to exist in
        // this XML; otherwise findPreference yields null and the setSummary or listener call on it
        // throws.
        addPreferencesFromResource(R.xml.settings_preference);
        new CustomAnimation(this).OpenAnimation(this);
        final Preference email = findPreference("email");
        // The summary starts as the stored email. After that it is refreshed only by the changeTo
        // callback, never by reading Saves again.
        email.setSummary(Saves.get(getApplicationContext(), Saves.KEYS.USER_EMAIL));
        email.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ChangeEmail(SettingsActivity.this).change(new ChangeEmail.onChange() {
                    @Override
                    public void changeTo(String text) {
                        email.setSummary(text);
                    }
                });
                // Returning true marks the click as handled, so no default preference behaviour
                // follows it.
                return true;
            }
        });

        final Preference display_name = findPreference("display_name");
        display_name.setSummary(Saves.get(getApplicationContext(), Saves.KEYS.USER_DISPLAY_NAME));
        display_name.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ChangeDisplayName(SettingsActivity.this).change(new ChangeDisplayName.onChange() {
                    @Override
                    public void changeTo(String display_name_) {
                        display_name.setSummary(display_name_);
                    }
                });
                return true;
            }
        });
        final Preference phone_number = findPreference("phone_number");
        phone_number.setSummary(Saves.get(getApplicationContext(), Saves.KEYS.USER_PHONE));
        phone_number.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The summary changes only when ChangePhoneNumber calls back, so if that callback
                // never comes, the old number stays on screen.
                new ChangePhoneNumber(SettingsActivity.this).change(new ChangePhoneNumber.onChange() {
                    @Override
                    public void onChange(String text) {
                        phone_number.setSummary(text);
                    }
                });
                return true;
            }
        });

        // No summary is set for this entry, so the password is never displayed.
        Preference password = findPreference("password");
        password.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ChangePassword(SettingsActivity.this).show();
                return true;
            }
        });

        //social media
        Preference twitter =  findPreference("twitter");
        twitter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each social entry hands its fixed address from Saves.URLs to openUrl.
                openUrl(Saves.URLs.twitter);
                return true;
            }
        });

        Preference facebook =  findPreference("facebook");
        facebook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openUrl(Saves.URLs.facebook);
                return true;
            }
        });

        Preference youtube =  findPreference("youtube");
        youtube.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openUrl(Saves.URLs.youtube);
                return true;
            }
        });

        //developers
        Preference developed_by = findPreference("developed");
        developed_by.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The developer entry uses the same openUrl path as the social links.
                openUrl(Saves.URLs.leonapplications);
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing animation is applied after the back press has asked the activity to finish.
        new CustomAnimation(this).BackAnimation(this);
    }

    //open browser
    private void openUrl(String url){
        // A null address is ignored without any message. Otherwise an ACTION_VIEW intent is sent
        // for the parsed URI. If no installed app can handle it, startActivity throws
        // ActivityNotFoundException, and a short toast is shown instead of crashing.
        if (url != null) {
            Intent browse = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            browse.setData(uri);
            try {
                startActivity(browse);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No Web Browser Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
