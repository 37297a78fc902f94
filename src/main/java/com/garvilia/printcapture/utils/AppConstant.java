/*
 * Holds endpoint addresses, the storage permissions, and a table of thirty three-letter image
 * codes whose positions getIndex looks up from a file name.
 */
package com.garvilia.printcapture.utils;

import android.Manifest;
import android.util.Log;

public class AppConstant {
    public static String BASE_URL = "https://api.capture-service.example/API/";
    public static String DEV_BASE_URL = "https://api.capture-service.example/API/";
    public static final String AUTH_LOGIN_URL = "https://api.capture-service.example/API/Registration/LoginUser";
    public static final String DATA_POST = "https://api.capture-service.example/API/Customer/Post";
    public static final String AUTH_RESISTER_URL = "https://api.capture-service.example/API/Registration/EnqueryData";
    /**
     * Relative paths, used by the upload annotations in ApiInterface.
     */
    public static final String UPDATE_USER_IMAGE_URL = "Miscellaneous/MediaUpload";
    public static final String UPDATE_FINGURE_GALLERY = "Miscellaneous/MediaUploadMulti";

    public static final int ACCESS_STORAGE = 2;
    public static final String[] STORAGE_PERMISSIONS =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static String[] imgNames = {"LTL", "LTC", "LTR", "LIL", "LIC", "LIR", "LML",
            "LMC", "LMR", "LRL", "LRC", "LRR", "LLL", "LLC", "LLR", "RTL", "RTC", "RTR", "RIL",
            "RIC", "RIR", "RML", "RMC", "RMR", "RRL", "RRC", "RRR", "RLL", "RLC", "RLR"};

    public static int getIndex(String name) {
        int index = -1;
        // Takes the three characters just before a four-character extension, so "dmit_x_LIC.jpg"
        // gives "LIC"; names shorter than seven characters throw.
        name = name.substring(name.length() - 7, name.length() - 4);
        Log.d("Name", "---name is:" + name);
        // Case-insensitive linear search where the first match gives the index, so LIC gives 4,
        // and no match leaves -1.
        for (int i = 0; i < imgNames.length; i++) {
            if (name.equalsIgnoreCase(imgNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static final String PRE_NAME = "dmit_";
}
