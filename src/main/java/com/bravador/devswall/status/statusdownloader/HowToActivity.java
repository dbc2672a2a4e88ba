/*
 * Shows the steps to save a status and a button that opens WhatsApp, with a banner below.
 */
package com.bravador.devswall.status.statusdownloader;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.bravador.devswall.status.base.BaseActivity;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.PanoramaUtility;

public class HowToActivity extends BaseActivity {

    AdView adView;
    LinearLayout lnrMain;

    @Override
    protected int setLayout() {
        return R.layout.activity_how_to;
    }

    @Override
    protected void inItViews() {
        new AdmobUtils(this, adView).showBannerAds();
    }

    public void onViewClicked() {
        PanoramaUtility.openWhatsApp(this);
    }
}
