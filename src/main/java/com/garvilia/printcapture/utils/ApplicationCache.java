/*
 * A lazily created singleton holding one settable Context; getApplicationContext returns null
 * until setApplicationContext has been called.
 */
package com.garvilia.printcapture.utils;

import android.content.Context;

/**
 * Holds the application context that CachingManager hands in.
 */
public class ApplicationCache {

    private static ApplicationCache applicationCache;
    private Context applicationContext;

    /**
     * synchronized, so threads calling at the same time still get the same instance.
     */
    public static synchronized ApplicationCache getApplicationCache() {
        if (applicationCache == null) {
            applicationCache = new ApplicationCache();
        }
        return applicationCache;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }
}
