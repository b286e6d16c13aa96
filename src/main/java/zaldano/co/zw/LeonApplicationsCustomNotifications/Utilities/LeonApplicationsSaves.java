/*
 * Thin helpers over the app's default SharedPreferences: each call fetches the preferences for the
 * given context, and each writer commits its single change synchronously before returning. Readers
 * return a fixed default when the key is absent, and the two convertStringArray overloads copy
 * between arrays and lists.
 */
package zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LeonApplicationsSaves {

    public String getString(Context con, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        // Returns an empty string, not null, when the key is missing.
        return sp.getString(key, "");

    }

    public void deleteString(Context con, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        se.remove(key);
        se.commit();
    }

    public int getInt(Context con, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        // -1 is returned for a missing key, so a stored -1 cannot be told apart from no value.
        return sp.getInt(key, -1);

    }

    public boolean getBoolean(Context con, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        // Missing keys read as false; LeonApplicationsData relies on this to treat an unseen
        // notification ID as not shown.
        return sp.getBoolean(key, false);

    }

    public void putBoolean(Context con, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        se.putBoolean(key, value);
        se.commit();

    }

    public void putInt(Context con, String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        se.putInt(key, value);
        se.commit();

    }

    public String[] getStringArray(Context con, String key) {
        String[] array = null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        Set<String>
                set = new HashSet<>();
        // With no stored set the empty HashSet comes back, giving an empty array; element order
        // follows the set, not the order that was saved.
        set = sp.getStringSet(key, set);
        array = set.toArray(new String[set.size()]);
        return array;
    }

    public void putString(Context con, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, value);
        se.commit();

    }

    public void putStringArray(Context con, String key, String[] values) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        Set<String>
                set = new HashSet<>(Arrays.asList(values));
        se.putStringSet(key, set);
        se.commit();

    }

    /**
     * Takes the key before the context, unlike the other methods, and returns -1f for a missing
     * key.
     */
    public float getFloat(String key, Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getFloat(key, -1f);
    }

    public void putFloat(Context con, String key, float value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        SharedPreferences.Editor se = sp.edit();
        se.putFloat(key, value);
        se.commit();

    }


    public List<String> convertStringArray(String[] strings) {
        List<String> list = new ArrayList<>();
        // Keeps the array order; a null array throws NullPointerException from the loop.
        for (String string : strings) {
            list.add(string);
        }
        return list;
    }

    public String[] convertStringArray(List<String> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }
}
