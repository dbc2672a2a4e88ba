/*
 * Hosts a three-tab screen (RECENT, SAVED, MORE) under a toolbar with a banner ad. Once storage
 * permissions are granted, getStatusList scans the directory from getWhatsappStatusDir for files
 * changed in the last 24 hours. It drops any whose name is already in the saved directory, sorts
 * the rest newest first and keeps only images and videos. That list goes to the RECENT fragment as
 * "arrList", and only then are the pager and tabs built, so a denial leaves the pager with no
 * adapter.
 */
package com.bravador.devswall.status.statusdownloader;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.bravador.devswall.status.adapter.PagerAdapter;
import com.bravador.devswall.status.base.BaseActivity;
import com.bravador.devswall.status.fragment.MoreFragment;
import com.bravador.devswall.status.fragment.SavedFragment;
import com.bravador.devswall.status.fragment.StatusFragment;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.utils.AdmobUtils;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;
import com.bravador.devswall.status.utils.SlidingTabLayout;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class TabsActivity extends BaseActivity {
    public static String EXTRA_STATUS = "status_a";


    Toolbar toolbar;
    SlidingTabLayout tabLayout;
    ViewPager pager;
    AdView adView;
    private int status;
    private PagerAdapter adapter;
    /**
     * Static; set to the status directory on each scan.
     */
    static File fileDirecoty;
    /**
     * One instance for the activity's lifetime. getListFile clears and refills it, and the same
     * object is put into the RECENT fragment's arguments.
     */
    ArrayList<PanoramaStatus> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    @Override
    protected void inItViews() {
        setToolbar();

        new AdmobUtils(this, adView).showBannerAds();
        // Scanning and tab setup start only in permissionGranted; both denial callbacks do
        // nothing.
        askCompactPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionResult() {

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


    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvToolbar = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbar.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_montserrat_regular)));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_tabs;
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
     * Get Status details list from Directory
     */
    private void getStatusList() {


        getListFile(status, list);

        Bundle bundle = new Bundle();
        adapter = new PagerAdapter(getSupportFragmentManager());

        StatusFragment frag1 = new StatusFragment();
        // RECENT gets the list under "arrList"; SAVED and MORE get empty bundles.
        bundle.putSerializable("arrList", list);
        frag1.setArguments(bundle);
        adapter.addFragment(frag1, "RECENT");

        SavedFragment frag2 = new SavedFragment();
        Bundle bundle1 = new Bundle();

        frag2.setArguments(bundle1);
        adapter.addFragment(frag2, "SAVED");

        MoreFragment frag3 = new MoreFragment();
        Bundle bundle2 = new Bundle();

        frag3.setArguments(bundle2);
        adapter.addFragment(frag3, "MORE");

        pager.setAdapter(adapter);
        // Converts 4 dp to pixels for the screen's density, e.g. 8 px at density 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Looks the tab layout up again by id and replaces the bound field.
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setDistributeEvenly(true);

        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // White indicator for every tab, whatever its position.
                return ContextCompat.getColor(TabsActivity.this, R.color.white);
            }
        });

        tabLayout.setViewPager(pager);


    }

    /**
     * Get Status Directory Files
     *
     * @return list of statuses
     */
    private ArrayList<PanoramaStatus> getListFile(int status, ArrayList<PanoramaStatus> list) {
        // Clears the caller's list first, so an early return leaves it empty, not stale.
        list.clear();

        try {
            fileDirecoty = getWhatsappStatusDir();

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
        if (fileDirecoty.exists() && fileDirecoty.isDirectory()) {
            ArrayList<File> inFiles = new ArrayList<>();
            // Read once, so every file is measured against the same instant.
            long now = System.currentTimeMillis(); //milliseconds

            ArrayList<File> filteredFiles = new ArrayList(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, new FileFilter() {


                public boolean accept(File file) {

                    long lastModified = file.lastModified();
                    long diff = now - lastModified;

                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. A file changed 23 hours ago passes and
                    // one changed 25 hours ago does not, while a future timestamp gives a negative
                    // difference and also passes.
                    return diff <= 24 * 60 * 60 * 1000;  //return true when accepted by Filter
                }
            })));

            // Names already in the saved directory, compared next; none when it cannot be made or
            // read.
            File[] duplicateSaved = PanoramaUtility.listFilesOrNone(getSavedDir(), null);
            ArrayList<File> duplicates = new ArrayList<>();

            /**
             * check for no duplication
             */
            for (File file : filteredFiles) {
                // Matches by file name only, so any saved file with the same name hides the
                // status.
                for (File savedFile : duplicateSaved) {
                    if (file.getName().equals(savedFile.getName()))
                        duplicates.add(file);
                }
            }

            filteredFiles.removeAll(duplicates);
            inFiles.addAll(filteredFiles);

            // Newest first by last-modified time.
            Collections.sort(inFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (File file : inFiles) {
                // keep only image and video files
                if (isImageFile(file.getAbsolutePath())) {
                    // fileType 1 is an image and 2 a video. Files whose extension maps to neither
                    // are left out.
                    list.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    list.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));

                }

            }
        }
        return list;

    }


    /**
     * Get Status Directory
     *
     * @return File from Status Directory
     */
    public static File getWhatsappStatusDir() {
//        /storage/emulated/0/WhatsApp/Media/.Statuses/
        return new File(Environment.getExternalStorageDirectory()
                + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
    }

    /**
     * Check Image File
     */
    public static boolean isImageFile(String path) {
        // Decides from the file name's extension alone: "a.jpg" maps to "image/jpeg", and an
        // unknown extension gives null and so false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Check Video File
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }


    /**
     * Directory of download status
     */
    public static File getSavedDir() throws NullPointerException {
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Pictures" + File.separator + Global.App_Folder + File.separator);
        // Creates the folder on first use and returns null if that fails.
        if (!file.exists() && !file.isDirectory()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

}
