/*
 * Binds a context to one kind of Mobile Ads object (banner, native express or interstitial), loads
 * it only when a network is up, and shows or hides its view as the load succeeds or fails. Each
 * constructor fills the context and one ad reference, so callers may only use the show method that
 * matches the constructor they used. The interstitial reference is static, so every instance and
 * the static show method share it, and the latest one assigned wins. The static method builds a
 * fresh interstitial and shows it as soon as its load completes.
 */
package com.bravador.devswall.status.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.bravador.devswall.status.statusdownloader.R;

public class AdmobUtils {


    private AdView mAdView;
    private NativeExpressAdView nativeadView;

    /**
     * Static and shared: the interstitial constructor and showFunctionalInterestritial both
     * overwrite it for every instance.
     */
    private static InterstitialAd mInterstitial;

    private Context mContext;

    public AdmobUtils(Context pContext, AdView pAdView) {
        mContext = pContext;
        mAdView = pAdView;
    }


    public AdmobUtils(Context pContext, NativeExpressAdView nativeadView) {
        mContext = pContext;
        this.nativeadView = nativeadView;
    }

    public AdmobUtils(Context pContext, InterstitialAd pInterstitial) {
        mContext = pContext;
        mInterstitial = pInterstitial;
    }


    /**
     * Gives true only when the connectivity service exists and its active network reports
     * connected, connected-or-connecting and available together. A missing service or no active
     * network gives false.
     */
    public static boolean isNetworkAvailable(Context pContext) {
        ConnectivityManager lConnectivityManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (lConnectivityManager != null) {
            NetworkInfo lNetworkInfo = lConnectivityManager.getActiveNetworkInfo();
            if (lNetworkInfo != null && lNetworkInfo.isConnected() && lNetworkInfo.isConnectedOrConnecting() && lNetworkInfo.isAvailable())
                return true; // is connected.
        }
        return false;
    }

    /**
     * Needs the AdView constructor, since mAdView is the only view it touches. Offline it sets the
     * banner to GONE, so the banner takes no layout space.
     */
    public void showBannerAds() {
        if (isNetworkAvailable(mContext)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                    .build();
            mAdView.loadAd(adRequest);

            // The listener decides visibility only after the load result arrives: VISIBLE on
            // success, GONE on failure.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                }
            });
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors showBannerAds for the native view, but it hides with INVISIBLE, which keeps the
     * view's layout space reserved.
     */
    public void showNativeAds() {
        if (isNetworkAvailable(mContext)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                    .build();
            nativeadView.loadAd(adRequest);

            nativeadView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    nativeadView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    nativeadView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            nativeadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a network, loads the shared interstitial and shows it once it has loaded; offline it does
     * nothing.
     */
    public static void showFunctionalInterestritial(Context context) {
        if (isNetworkAvailable(context)) {
            // A new interstitial is created on each call, replacing the shared static reference,
            // with its ad unit id read from a string resource.
            mInterstitial = new InterstitialAd(context);
            mInterstitial.setAdUnitId(context.getResources().getString(R.string.interestritial_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                    .build();
            mInterstitial.loadAd(adRequest);
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The isLoaded check makes sure show is called only on an ad that has actually
                    // finished loading.
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }
                }
            });
        }
    }
}
