/*
 * Stores itself in a static field at startup and hands itself to CachingManager so that static
 * helpers can reach a context. getInstance returns null until onCreate has run.
 */
package com.garvilia.printcapture;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garvilia.printcapture.managers.CachingManager;

/**
 * The application: caches its context for the managers and holds the one Volley request queue.
 */
public class MyApp extends Application {

    public static final String TAG = MyApp.class.getSimpleName();
    private static MyApp mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CachingManager.cacheApplicationContext(this);
    }

    public static synchronized MyApp getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The Volley queue is made on the first request and reused after that.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // A null or empty tag falls back to the class name, so every request carries a tag that
        // cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        mRequestQueue.add(req);
    }
}
