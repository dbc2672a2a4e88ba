package com.bravador.devswall.status.statusdownloader;

import android.app.Application;

import com.bravador.devswall.status.utils.Global;

/**
 * The app's Application. Events are recorded in the log; no analytics service is part of this app.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackEvent(String category, String action, String label) {
        Global.printLog("trackEvent", category + " | " + action + " | " + label);
    }
}
