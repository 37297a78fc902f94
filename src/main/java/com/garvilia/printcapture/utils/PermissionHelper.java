/*
 * Checks, requests and reads back the answers for one fixed list of runtime permissions on behalf
 * of an activity. checkPermissions asks the platform for the current state. requestPermissions
 * starts the system prompt. areAllRequiredPermissionsGranted reads the arrays that come back in
 * the activity's onRequestPermissionsResult.
 */
package com.garvilia.printcapture.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for a set of runtime permissions on behalf of one activity.
 */
public class PermissionHelper {

    private final Activity activity;
    private final String[] permissions;

    public PermissionHelper(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * True only if every listed permission is granted right now; it stops at the first one that is
     * not. An empty list yields true.
     */
    public boolean checkPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode) {
        // The same requestCode comes back in the result callback, so the caller can match the
        // answer to this request.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when each required permission is among the answered ones and was granted.
     */
    public boolean areAllRequiredPermissionsGranted(String[] answered, int[] grantResults) {
        for (String permission : permissions) {
            boolean granted = false;
            // Bounding by both arrays keeps unequal lengths from throwing, and a name that appears
            // twice takes its last answer. Example: required {A, B}, answered {A}, results
            // {granted} gives A true, but B stays false, so the method returns false.
            for (int i = 0; i < answered.length && i < grantResults.length; i++) {
                if (permission.equals(answered[i])) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
