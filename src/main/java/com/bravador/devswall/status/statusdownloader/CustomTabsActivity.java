/*
 * Shows a three-tab home screen whose first tab receives the recent status files found on external
 * storage. Once both storage permissions are granted, getListFile scans the .Statuses folder. It
 * keeps files changed in the last 24 hours whose names are not already in the saved folder, sorts
 * them newest first and wraps images and videos as PanoramaStatus. getStatusList then puts that
 * list in the first fragment's arguments, builds the pager adapter and attaches custom tab views.
 * The toolbar icons are bound by CustomTabsActivity_ViewBinding, and all of them route their
 * clicks to onViewClicked.
 */
package com.bravador.devswall.status.statusdownloader;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.bravador.devswall.status.adapter.PagerAdapter;
import com.bravador.devswall.status.base.BaseActivity;
import com.bravador.devswall.status.fragment.MoreFragment;
import com.bravador.devswall.status.fragment.SavedFragment;
import com.bravador.devswall.status.fragment.StatusFragment;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class CustomTabsActivity extends BaseActivity {
    /**
     * Last folder scanned by getListFile; static, so it is shared by every instance of this
     * activity.
     */
    static File fileDirecoty;
    public static String EXTRA_STATUS = "status_a";
    TabLayout tabLayout;
    AdView adView;
    ViewPager pager;
    Toolbar toolbar;
    /**
     * Filled in place by getListFile and handed to the first fragment; it is cleared at the start
     * of each scan.
     */
    ArrayList<PanoramaStatus> list = new ArrayList<>();
    ImageView ivShare;
    ImageView ivHelp;
    ImageView ivWhatsapp;

    private PagerAdapter adapter;
    private int status;

    /**
     * An empty entry makes prepareTabView show the saved icon instead of the regular icon. The
     * array's length, 3, must not exceed the number of pages added in getStatusList, because
     * setupTabIcons walks this array.
     */
    String tabTitle[] = {"Recent", "", "More"};

    @Override
    protected int setLayout() {
        return R.layout.activity_custom_tabs;
    }

    @Override
    protected void inItViews() {
        setToolbar();
        MobileAds.initialize(this, getString(R.string.ad_app_id));

        AdmobUtils admobUtils = new AdmobUtils(CustomTabsActivity.this, adView);
        admobUtils.showBannerAds();
        // The status list and tabs are built only once both storage permissions are granted; on
        // denial nothing is set up and the pager stays empty.
        askCompactPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        getStatusList();
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionForeverDenied() {

                    }
                });
        // These icons are assigned by CustomTabsActivity_ViewBinding and are shown whatever the
        // permission result.
        ivHelp.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivWhatsapp.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the layout's toolbar as the action bar with no up arrow and no built-in title, so the
     * toolbar_title TextView carries the title in the font asset named by the
     * font_montserrat_regular string.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(),
                getResources().getString(R.string.font_montserrat_regular)));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click listeners through CustomTabsActivity_ViewBinding, using
        // the window's decor view as the root.
        ButterKnife.bind(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans statuses into list, then adds the fragments in the order Recent, Saved, More, so each
     * pager index matches the same index in tabTitle.
     */
    private void getStatusList() {
        getListFile(status, list);
        Bundle bundle;

        adapter = new PagerAdapter(getSupportFragmentManager());
        bundle = new Bundle();
        StatusFragment statusFragment = new StatusFragment();
        // Only the Recent fragment receives the scanned list, under the key arrList; the other two
        // get empty bundles.
        bundle.putSerializable("arrList", list);
        statusFragment.setArguments(bundle);
        adapter.addFragment(statusFragment, "RECENT");
        SavedFragment savedFragment = new SavedFragment();
        bundle = new Bundle();
        savedFragment.setArguments(bundle);
        adapter.addFragment(savedFragment, "SAVED");
        MoreFragment moreFragment = new MoreFragment();
        bundle = new Bundle();
        moreFragment.setArguments(bundle);
        adapter.addFragment(moreFragment, "MORE");

        pager.setAdapter(adapter);
        int valueInDP = 4;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 4 dp to pixels for the current density: for example, a density of 2.0 gives 8
        // px, which is used as the gap between pages.
        int valueInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDP, metrics);
        pager.setPageMargin(valueInPixels);
        // Creates one tab per adapter page from the adapter's titles; this must come before
        // setupTabIcons, which replaces each tab's view.
        tabLayout.setupWithViewPager(pager);
        // Failures while building tab views are printed and ignored, so the pager still works with
        // the default tabs.
        try {
            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps to the selected page without the smooth-scroll animation.
                pager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Iterates over tabTitle rather than the tab count, so tabTitle must not list more entries
     * than the adapter has pages.
     */
    private void setupTabIcons() {
        for (int i = 0; i < tabTitle.length; i++) {
            tabLayout.getTabAt(i).setCustomView(prepareTabView(i));
        }
    }

    /**
     * Inflates custom_tab for position pos with no parent, so layout params from the XML root are
     * not applied. Non-empty titles (positions 0 and 2) show iv_icon with the home or settings
     * selector, while the empty title at position 1 shows iv_saved. The title text itself is never
     * put on the view.
     */
    private View prepareTabView(int pos) {
        Global.printLog("pos===", "" + pos);
        View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageView iv_saved = (ImageView) view.findViewById(R.id.iv_saved);

        if (!tabTitle[pos].isEmpty()) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_saved.setVisibility(View.INVISIBLE);
        } else {
            iv_icon.setVisibility(View.INVISIBLE);
            iv_saved.setVisibility(View.VISIBLE);
        }
        if (pos == 0) {
            iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.home_selector));
        } else if (pos == 2) {
            iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.setting_selector));
        }
        return view;
    }

    /**
     * Rebuilds tempList from the status folder and returns it, or returns null if resolving the
     * folder throws. Example: a.jpg changed 2 h ago, b.mp4 1 h ago, c.jpg 30 h ago, and d.jpg 3 h
     * ago with a d.jpg already saved. The result is [b.mp4 as type 2, a.jpg as type 1]: c fails
     * the 24-hour filter, d is dropped as a name match, and the rest sort newest first.
     */
    private ArrayList<PanoramaStatus> getListFile(int status, ArrayList<PanoramaStatus> tempList) {
        tempList.clear();
        try {
            fileDirecoty = getWhatsappStatusDir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // If the folder is missing or is a plain file, the cleared list is returned empty.
        if (fileDirecoty.exists() && fileDirecoty.isDirectory()) {

            ArrayList<File> fes = new ArrayList<>();
            // One timestamp is taken, so every file is measured against the same instant.
            ArrayList<File> filList = new ArrayList<File>(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, new RecentFileFilter(System.currentTimeMillis()))));
            File[] saved = PanoramaUtility.listFilesOrNone(getSavedDir(), null);

            // Skip statuses that are already in the saved folder
            ArrayList<File> similar = new ArrayList<>();
            // Matches by file name only, since the saved copy lives in a different folder;
            // collecting matches first avoids changing filList while iterating over it.
            for (File file : filList) {
                for (File fi : saved) {
                    if (file.getName().equals(fi.getName())) {
                        similar.add(file);
                    }
                }
            }
            filList.removeAll(similar);
            fes.addAll(filList);
            // LASTMODIFIED_REVERSE puts the most recently modified file first.
            Collections.sort(fes, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : fes) {
                // The type is guessed from the file extension alone; names with unrecognised
                // extensions get no type and are skipped.
                if (isImageFile(file.getAbsolutePath())) {
                    tempList.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    tempList.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }

        }
        return tempList;
    }


    /**
     * Builds the path <external storage>/WhatsApp/Media/.Statuses without checking that it exists;
     * getListFile tests exists() itself.
     */
    public static File getWhatsappStatusDir() {

        return new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp"
                + File.separator + "Media" + File.separator + ".Statuses");
    }

    // Accepts files modified within the last 24 hours
    class RecentFileFilter implements FileFilter {
        private final long currentMillis;

        RecentFileFilter(long currentMillis) {
            this.currentMillis = currentMillis;
        }

        @Override
        public boolean accept(File file) {
            // A file modified in the future gives a negative diff and is accepted. A lastModified
            // of 0, as for an unreadable file, gives a huge diff and is rejected. 1000*60*60*24 is
            // 86,400,000 ms, which fits in an int before widening to long for the comparison.
            long diff = currentMillis - file.lastModified();
            return diff <= 1000 * 60 * 60 * 24;
        }
    }

    /**
     * Dispatches clicks from the three toolbar icons wired in CustomTabsActivity_ViewBinding by
     * view id; other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                Global.shareApp(CustomTabsActivity.this);
                break;
            case R.id.iv_help:
                Intent intent=new Intent(CustomTabsActivity.this,HowToActivity.class);
                openActivity(intent);
                break;
            case R.id.iv_whatsapp:
                PanoramaUtility.openWhatsApp(this);
                break;
        }
    }

    /**
     * Classifies by the MIME type guessed from the path's extension, for example .jpg gives
     * image/jpeg; a null guess counts as not an image.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Returns <external storage>/Pictures/<App_Folder>/, creating it when absent; it returns null
     * only when mkdirs fails.
     */
    public static File getSavedDir() throws NullPointerException {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + Global.App_Folder + File.separator);
        if (!file.exists() && !file.isDirectory()) {
            if (!file.mkdirs()) {
                return null;
            } else {
                return file;
            }
        } else {
            return file;
        }
    }
}
