/*
 * Reads and writes two string settings, a folder path and a device token, in the app's default
 * SharedPreferences, resolving each key from string resources at call time. Every access goes
 * through getDefaultPreference, which needs CachingManager to have cached the application context
 * first.
 */
package com.garvilia.printcapture.managers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvilia.R;
import com.garvilia.printcapture.utils.AppLog;
import com.garvilia.printcapture.utils.AppRes;

public class SharedPreferenceManager {

    public static final String TAG = SharedPreferenceManager.class.getSimpleName();

    public static String getFolderPath() {
        // Returns an empty string when nothing has been stored under the key.
        String folderPath = getDefaultPreference().getString(AppRes.getString(R.string.pre_auth_key), "");
        AppLog.d(TAG, "FolderPath:" + folderPath);
        return folderPath;
    }

    public static void setFolderPath(String folderPath) {
        SharedPreferences.Editor editor = getDefaultPreference().edit();
        editor.putString(AppRes.getString(R.string.pre_auth_key), folderPath);
        // commit writes synchronously, so a following getFolderPath reads the new value.
        editor.commit();
    }


    public static String getDeviceToken() {
        String device_token = getDefaultPreference().getString(AppRes.getString(R.string.pre_device_token_key), "");
        AppLog.d(TAG, "FolderPath:" + device_token);
        return device_token;
    }

    public static void setDeviceToken(String device_token) {
        SharedPreferences.Editor editor = getDefaultPreference().edit();
        editor.putString(AppRes.getString(R.string.pre_device_token_key), device_token);
        editor.commit();
    }

    public static SharedPreferences getDefaultPreference() {
        return PreferenceManager.getDefaultSharedPreferences(CachingManager.getApplicationContext());
    }
}
