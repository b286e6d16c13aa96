/*
 * Wraps the app's default SharedPreferences for saving user profile fields and settings. Instance
 * methods share one editor created in the constructor and commit after each write, while the
 * static helpers open the preferences again on every call and do nothing when the key or context
 * is null. Reads return null, false or -1 when a key is missing. getCurrentUser rebuilds a User
 * from the USER_ keys, using the stored phone number as the sign that someone is logged in, and
 * clearAllSaves wipes every key at once.
 */
package zaldano.co.zw.Utilities.Saves;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import zaldano.co.zw.Utilities.User.User;

public class Saves {
	/**
	 * mPreferenceEditor is created once here and reused by every instance put method, so each
	 * write goes through the same editor.
	 */
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mPreferenceEditor;

	/**
	 * Preference key names; getCurrentUser reads the USER_ keys, and a key written through put
	 * must match exactly when read back.
	 */
	public static class KEYS{
		public static String USER_DISPLAY_NAME = "USER_DISPLAY_NAME",
				USER_ID_NUMBER="USER_ID_NUMBER",USER_PHONE = "USER_PHONE",
				USER_EMAIL="USER_EMAIL",USER_ADDRESS="USER_ADDRESS",USER_DATE_CREATED="USER_DATE_CREATED",
				USER_ID = "user_id",SOUND="sound",VIBRATE="vibrate";
	}
	public static  abstract class UserAgent{
		public static String windowsChromeUserAgent = "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36",
				mobileChromeUserAgent = "Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
	}

	public static abstract class URLs{
		public static String HomePage="http://portal.example/",LeonApplications="http://devstudio.example",
				facebook="https://facebook.com/www.jobsboard.example/",
				twitter="https://twitter.com/jobsboard",
				youtube = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?view_as=subscriber";
		public static String playstore = "market://details?id=",
				playstore_full_url="https://play.google.com/store/apps/details?id=",
				leonapplications="http://www.devstudio.example";
	}
	public Saves(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mPreferenceEditor = mSharedPreferences.edit();
	}
	public String getString(String key) {
		// Returns null when the key was never stored.
		return mSharedPreferences.getString(key, null);
	}
	public boolean getBoolean(String key) {
		// A missing key reads as false.
		return mSharedPreferences.getBoolean(key, false);
	}
	public int getInt(String key) {
		// A missing key reads as -1, so a stored -1 cannot be told apart from no value.
		return mSharedPreferences.getInt(key, -1);
	}
	public void putInt(String key, int value) {
		mPreferenceEditor.putInt(key, value);
		// commit writes synchronously before returning, so a read straight after sees the new
		// value.
		mPreferenceEditor.commit();
	}
	public void putString(String key, String value) {
		mPreferenceEditor.putString(key, value);
		mPreferenceEditor.commit();
	}
	public void putBoolean(String key, boolean value) {
		mPreferenceEditor.putBoolean(key, value);
		mPreferenceEditor.commit();
	}
	public boolean firstTime() {
		// True until true is stored under "firstTime", because a missing key reads as false.
		return !getBoolean("firstTime");
	}
	public static void put(Context context,String KEY, String VALUE) {
		// A null key or context makes the call a silent no-op.
		if(KEY!=null&&context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mPreferenceEditor=mSharedPreferences.edit();
			mPreferenceEditor.putString(KEY, VALUE);
			mPreferenceEditor.commit();
		}
	}
	public static String get(Context context,String KEY) {
		String value=null;
		// With a null key or context, null is returned, the same as a missing key.
		if(KEY!=null&&context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			mSharedPreferences.edit();
			value=mSharedPreferences.getString(KEY, null);
		}
		return value;
	}
	public static void putInt(Context context,String KEY, int VALUE) {
		if(KEY!=null&&context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mPreferenceEditor =mSharedPreferences.edit();
			mPreferenceEditor.putInt(KEY, VALUE);
			// Unlike the other writers, apply updates memory at once but saves to disk in the
			// background without reporting failure.
			mPreferenceEditor.apply();
		}
	}

	public static void putBoolean(Context context,String KEY, boolean VALUE) {
		if(KEY!=null&&context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mPreferenceEditor=mSharedPreferences.edit();
			mPreferenceEditor.putBoolean(KEY, VALUE);
			mPreferenceEditor.commit();
		}
	}

	public static boolean getBoolean(Context context,String KEY) {
		boolean VALUE=false;
		if(KEY!=null&&context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			mSharedPreferences.edit();
			VALUE=mSharedPreferences.getBoolean(KEY, false);
		}
		return VALUE;
	}

	/**
	 * Clears every key in the default preferences, including the user fields, so isLoggedIn and
	 * getCurrentUser report no user afterwards.
	 */
	public static void clearAllSaves(Context context) {
		if(context!=null){
			SharedPreferences mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor mPreferenceEditor=mSharedPreferences.edit();
			mPreferenceEditor.clear();
			mPreferenceEditor.commit();
		}
	}
	public boolean isLoggedIn(Context context){
		// Any stored phone counts as logged in, even an empty string, which getCurrentUser would
		// turn into null.
		String phone=getString(KEYS.USER_PHONE);
		return phone!=null;
	}

	public User getCurrentUser(){
		User user = new User();
		user.phone_number=getString(KEYS.USER_PHONE);
		// No phone or an empty one gives null; otherwise the other fields load as stored, with ID
		// -1 if it was never saved.
		if(user.phone_number==null||user.phone_number.length()==0){
			user=null;
		}else{
			user.ID=getInt(KEYS.USER_ID);
			user.full_name =getString(KEYS.USER_DISPLAY_NAME);
			user.id_number=getString(KEYS.USER_ID_NUMBER);
			user.address = getString(KEYS.USER_ADDRESS);
			user.email = getString(KEYS.USER_EMAIL);
			user.date_created=getString(KEYS.USER_DATE_CREATED);

		}return user;
	}
}
