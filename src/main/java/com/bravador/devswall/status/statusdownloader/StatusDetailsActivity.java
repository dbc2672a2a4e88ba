/*
 * Shows a swipeable pager of statuses passed in by intent, one fragment per item, and lets the
 * user save the current item into the saved directory. inItViews reads the list, the start
 * position, a status code and the source screen from the intent, hides the download button for
 * other sources, then setViewPager builds the adapter and the page listeners. Each page change
 * tells the new page's fragment it became visible and its neighbours that they became hidden.
 * Other callers drive navigation through the static position field and the instance returned by
 * getInstance, and saving runs copyTask off the main thread behind a progress dialog.
 */
package com.bravador.devswall.status.statusdownloader;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.bravador.devswall.status.base.BaseActivity;
import com.bravador.devswall.status.fragment.PanoramaFragmentInterfaceDetails;
import com.bravador.devswall.status.fragment.PanoramaFragmentStatusDetails;
import com.bravador.devswall.status.fragment.PanoramaRotateDownTransformer;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.DialogUtils;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.util.ArrayList;

public class StatusDetailsActivity extends BaseActivity implements RewardedVideoAdListener {
    public static final String EXTRA_LIST_MODEL_STATUS = "model_status";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_STATUS = "status";
    /**
     * Key for the source screen name, a string, which inItViews compares against "status".
     */
    public static final String EXTRA_SCREEN_NAME = "isFromSaved";

    private ArrayList<PanoramaStatus> listModels;
    /**
     * Index of the page on screen. It is static, so it is shared by every instance and can be read
     * without one. onPageSelected and both tab-change methods keep it in step with the pager.
     */
    public static int position;
    /**
     * Read from the intent with default STATUS_WHATSAPP and written back in onSaveInstanceState.
     */
    private int status;

    AdView adView;

    ViewPager pagerStatus;

    ImageView ivBack;
    ImageView ivDownload;
    private String isFromScreen;

    /**
     * Starts true. setViewPager clears it when the first item shown is not a video
     * (FILE_TYPE_VIDEO), and only then does the posted runnable skip fragmentBecameVisible for the
     * first page.
     */
    boolean isPlayingStart = true;

    @Override
    protected int setLayout() {
        return R.layout.activity_status_details;
    }

    /**
     * Set to the running activity in inItViews and cleared when that activity is destroyed, so
     * getInstance returns the most recently initialised instance, or null when there is none.
     */
    static StatusDetailsActivity activity;

    public static StatusDetailsActivity getInstance() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Lets go of this screen, unless a newer one has already taken the static field and the ad's
     * listener over.
     */
    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
            mRewardedVideoAd.setRewardedVideoAdListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the list, position and status under the same keys the launching intent uses.
        outState.putSerializable(EXTRA_LIST_MODEL_STATUS, listModels);
        outState.putInt(EXTRA_POSITION, position);
        outState.putInt(EXTRA_STATUS, status);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads a rewarded video ad.
     */
    private void loadRewardedVideoAd() {
        // Requests an ad for the unit id from resources; once it loads, onRewardedVideoAdLoaded
        // shows it at once.
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_unit_id),
                new AdRequest.Builder().build());
    }

    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void inItViews() {
        activity = this;
        // Registers this activity as listener, so the rewarded-video callbacks below fire on it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        //Banner ad
        new AdmobUtils(this, adView).showBannerAds();
        AdmobUtils.showFunctionalInterestritial(this);



        /*
         * Populating list
         */
        if (getIntent() != null) {
            // Missing extras give position 0 and status STATUS_WHATSAPP. The list and the screen
            // name have no default and come back null.
            listModels = (ArrayList<PanoramaStatus>) getIntent().getSerializableExtra(EXTRA_LIST_MODEL_STATUS);
            position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            status = getIntent().getIntExtra(EXTRA_STATUS, PanoramaUtility.STATUS_WHATSAPP);
            isFromScreen = getIntent().getStringExtra(EXTRA_SCREEN_NAME);

        } else {
            listModels = (ArrayList<PanoramaStatus>) getIntent().getSerializableExtra(EXTRA_LIST_MODEL_STATUS);
            position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            status = getIntent().getIntExtra(EXTRA_STATUS, PanoramaUtility.STATUS_WHATSAPP);
            isFromScreen = getIntent().getStringExtra(EXTRA_SCREEN_NAME);


        }
        // Only a source of "status", in any case, keeps the download button; other sources get the
        // pager without it.
        if (!isFromScreen.equalsIgnoreCase("status")) {
            ivDownload.setVisibility(View.GONE);

        }

        setViewPager();


    }

    /**
     * Builds the pager over listModels at the stored position and installs the listeners that
     * notify fragments. A start position outside the list, or no list at all, shows a toast and
     * closes the screen.
     */
    private void setViewPager() {
        try {

            listModels.get(position);
            // FILE_TYPE_VIDEO is what the folder scanners assign to videos. Any other type means the
            // first page is not told it became visible.
            if (listModels.get(position).fileType != PanoramaUtility.FILE_TYPE_VIDEO) {
                isPlayingStart = false;
            }
            MyPagerAdapterStatus myPagerAdapterStatus = new MyPagerAdapterStatus(getSupportFragmentManager());
            pagerStatus.setAdapter(myPagerAdapterStatus);
            pagerStatus.setCurrentItem(position);


            // Posted, so it runs after the pager has attached its fragments, and instantiateItem
            // then returns the fragment already made for position. The page listener is added only
            // after setCurrentItem, so it never fires for the first page, and this runnable covers
            // that page instead.
            pagerStatus.post(new Runnable() {
                @Override
                public void run() {
                    if (isPlayingStart) {
                        PanoramaFragmentInterfaceDetails fragmentToShow = (PanoramaFragmentInterfaceDetails) myPagerAdapterStatus.instantiateItem(pagerStatus, position);
                        if (fragmentToShow != null) {
                            fragmentToShow.fragmentBecameVisible();
                        }
                    }

                }
            });


            try {
                // Creates the transformer by reflection through TransformerItem, with pages drawn
                // in reverse order. If instantiation fails, the error is only logged and no
                // transformer is set.
                pagerStatus.setPageTransformer(true, new TransformerItem(PanoramaRotateDownTransformer.class).clazz.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pagerStatus.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Updates the static position so goToNext, deleteNgoToNext and
                    // onSaveInstanceState act on the page the user swiped to.
                    StatusDetailsActivity.position = position;
                    PanoramaFragmentInterfaceDetails fragmentToShow = (PanoramaFragmentInterfaceDetails) myPagerAdapterStatus.instantiateItem(pagerStatus, StatusDetailsActivity.position);
                    if (fragmentToShow != null) {
                        fragmentToShow.fragmentBecameVisible();
                    }

                    // Both neighbours are told to hide, within bounds. With 6 items, landing on
                    // index 3 hides 2 and 4, while landing on index 5 hides only 4 because 5 is
                    // not below size minus 1.
                    if (pagerStatus.getCurrentItem() < listModels.size() - 1) {
                        PanoramaFragmentInterfaceDetails fragmentToHide = (PanoramaFragmentInterfaceDetails) myPagerAdapterStatus.instantiateItem(pagerStatus, StatusDetailsActivity.position + 1);
                        if (fragmentToHide != null) {
                            fragmentToHide.fragmentBecameHide();
                        }
                    }
                    if (pagerStatus.getCurrentItem() > 0) {
                        PanoramaFragmentInterfaceDetails fragmentToHide = (PanoramaFragmentInterfaceDetails) myPagerAdapterStatus.instantiateItem(pagerStatus, StatusDetailsActivity.position - 1);
                        if (fragmentToHide != null) {
                            fragmentToHide.fragmentBecameHide();
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (IndexOutOfBoundsException | NullPointerException ex) {
            ex.printStackTrace();
            showToast("Something went wrong try again");
            finish();
        }

    }

    /**
     * Pairs a transformer class with its simple name as title; setViewPager uses only clazz, to
     * create the instance.
     */
    private static final class TransformerItem {

        final Class<? extends ViewPager.PageTransformer> clazz;
        final String title;

        public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as it finishes loading, after checking that it reports itself
        // loaded.
        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoAdLoaded", "");
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoAdOpened", "");
    }

    @Override
    public void onRewardedVideoStarted() {
        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoStarted", "");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoAdClosed", "");
        // Saves the item picked at the last download click once the ad closes. copyTask returns on
        // null, so a close before any click does nothing.
        copyTask(modelStatusToSave);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewarded", "");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoAdLeftApplication", "");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

        MyApplication.getInstance().trackEvent("Status Detail Activity", "onRewardedVideoAdFailedToLoad", "");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Back closes the screen. Download saves the item at the pager's current index.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_download:
                MyApplication.getInstance().trackEvent("Status Detail Activity", "iv_download", "clicked");
                // Taken from the pager, not the static position, and kept in modelStatusToSave so
                // onRewardedVideoAdClosed saves the same item.
                modelStatusToSave = listModels.get(pagerStatus.getCurrentItem());
                AdmobUtils.showFunctionalInterestritial(this);
                copyTask(modelStatusToSave);
                break;
        }
    }

    /**
     * Moves one page forward from the static position and does nothing on the last page; the page
     * listener then updates position.
     */
    public void goToNext() {
        try {
            if (position < listModels.size() - 1) {
                pagerStatus.setCurrentItem(position + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the current item's file and relaunches this screen with a shorter copy of the list
     * at the same index, which now holds the item that followed; the list the pager reads stays as
     * it is. With 5 items, deleting index 3 leaves 4 and relaunches at 3, while deleting the last,
     * index 4, leaves 4 and only finishes because 4 < 4 fails. If an exception occurs, it is logged
     * and finish is not reached.
     */
    public void deleteNgoToNext() {
        try {

            File file = new File(listModels.get(position).filePath);
            if (file.exists()) {
                file.delete();
            }

            Global.printLog("size==00==", listModels.size() + "=== pos===" + position);
            ArrayList<PanoramaStatus> remainingModels = new ArrayList<>(listModels);
            remainingModels.remove(position);
            Global.printLog("size==11==", remainingModels.size() + "=== pos===" + position);

            if (position < remainingModels.size()) {
                if (!remainingModels.isEmpty()) {
                    Intent i = new Intent(StatusDetailsActivity.this, StatusDetailsActivity.class);
                    i.putExtra(EXTRA_LIST_MODEL_STATUS, remainingModels);
                    i.putExtra(EXTRA_POSITION, position);
                    i.putExtra(EXTRA_STATUS, 0);
                    i.putExtra(EXTRA_SCREEN_NAME, isFromScreen);
                    StatusDetailsActivity.this.startActivity(i);
                }
            }

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shared by both tab-change methods. The check runs before the increment, so the interstitial
     * helper is called on the 1st, 11th, 21st change and so on.
     */
    private int adCount = 0;

    public void changeNextTabIfAvailable() {
        if (adCount % 10 == 0) {
            AdmobUtils.showFunctionalInterestritial(StatusDetailsActivity.this);
        }
        if (pagerStatus != null) {
            // position is set before setCurrentItem, so it already holds the new index when
            // onPageSelected fires; the last page is left as is.
            if (pagerStatus.getCurrentItem() < listModels.size() - 1) {
                position = pagerStatus.getCurrentItem() + 1;
                pagerStatus.setCurrentItem(position);
            }
        }
        adCount++;
    }

    public void changePreviousTabIfAvailable() {
        if (adCount % 10 == 0) {
            AdmobUtils.showFunctionalInterestritial(StatusDetailsActivity.this);
        }
        if (pagerStatus != null) {
            // Does nothing on the first page.
            if (pagerStatus.getCurrentItem() >= 1) {
                position = pagerStatus.getCurrentItem() - 1;
                pagerStatus.setCurrentItem(position);
            }
        }
        adCount++;
    }


    /**
     * Copies the item's file into the saved directory unless a file with the same name is already
     * there. The copy runs on a background thread while a progress dialog is up, and the result is
     * reported by toast.
     */
    private void copyTask(final PanoramaStatus modelStatus) {
        if (modelStatus == null)
            return;


        if (PanoramaUtility.isFileExistInSavedDire(modelStatus.fileName)) {
            PanoramaUtility.showToast(getApplicationContext(), "Already downloaded");
        } else {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    DialogUtils.displayProgressDialog(StatusDetailsActivity.this);
                }

                @Override
                protected Boolean doInBackground(Void[] params) {

                    // Only the boolean result comes back to the UI thread, where onPostExecute
                    // picks the toast and dismisses the dialog either way.
                    return PanoramaUtility.copyFileInSavedDir(modelStatus.filePath);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);

                    if (aBoolean) {
                        PanoramaUtility.showToast(StatusDetailsActivity.this.getApplicationContext(), "Status saved");
                    } else {
                        PanoramaUtility.showToast(StatusDetailsActivity.this.getApplicationContext(), "Failed to save");
                    }

                    DialogUtils.dismissDialog();

                }
            }.execute();
        }


    }

    /**
     * Item picked at the most recent download click; null until the first one.
     */
    PanoramaStatus modelStatusToSave;


    /**
     * Makes one details fragment per list item, giving each the item and the source screen name.
     * FragmentPagerAdapter keeps the fragments it has made, so instantiateItem in the listeners
     * returns these same instances.
     */
    private class MyPagerAdapterStatus extends FragmentPagerAdapter {

        MyPagerAdapterStatus(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return PanoramaFragmentStatusDetails.newInstance(listModels.get(pos), isFromScreen);
        }

        @Override
        public int getCount() {
            return listModels.size();
        }
    }
}
