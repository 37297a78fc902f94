/*
 * Resolves string resources through the application context that CachingManager cached at startup.
 */
package com.garvilia.printcapture.utils;

import com.garvilia.printcapture.managers.CachingManager;

public class AppRes {

    public static String getString(int resId) {
        return CachingManager.getApplicationContext().getString(resId);
    }
}
