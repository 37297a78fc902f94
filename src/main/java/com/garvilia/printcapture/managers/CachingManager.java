package com.garvilia.printcapture.managers;

import android.content.Context;

import com.garvilia.printcapture.utils.ApplicationCache;

/**
 * Utility Class to inject cache items from app level.
 */

public class CachingManager {

    //Injecting Application Context.
    public static void cacheApplicationContext(Context context) {
        ApplicationCache.getApplicationCache().setApplicationContext(context);
    }

    public static Context getApplicationContext() {
        return ApplicationCache.getApplicationCache().getApplicationContext();
    }
}
