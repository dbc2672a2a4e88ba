/*
 * Shows a full-screen splash layout and initializes the mobile ads SDK. After a 2000 ms delay it
 * opens CustomTabsActivity with a fade and finishes itself, so Back does not return here.
 */
package com.bravador.devswall.status.statusdownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

public class SplashActivity extends ActivityManagePermission {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, getString(R.string.ad_app_id));
        // The Handler is created on the main thread and uses its looper, so goToNextScreen runs on
        // the UI thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToNextScreen();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * Leaving the splash before the delay ends drops the pending move to the next screen.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToNextScreen() {
        Intent intent = new Intent(this, CustomTabsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

}
