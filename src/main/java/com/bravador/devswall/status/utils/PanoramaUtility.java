/*
 * Static helpers for status media: they locate the source status folder and the app's saved folder
 * on external storage, list and filter their files, and copy or delete files. They also share a
 * file through send intents and handle dp/pixel conversion and toasts. getListFile and
 * getListFile1 clear a caller-supplied list and fill it with PanoramaStatus entries, newest first,
 * each tagged image or video by the MIME type guessed from its file name. Static state is shared
 * across calls: the isShareClicked debounce flag used by both share methods, the current toast,
 * and the last folder chosen for listing.
 */
package com.bravador.devswall.status.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.R;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

public final class PanoramaUtility {


    public final static String subject = "WhatsApp Status Downloader";

    /**
     * Type tags stored in each PanoramaStatus entry built by the listing methods.
     */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_VIDEO = 2;

    /**
     * Source selectors for the listing methods; any value other than STATUS_WHATSAPP lists the
     * saved folder.
     */
    public static final int STATUS_WHATSAPP = 5;
    public static final int STATUS_SAVED = 6;

    /**
     * Kept so showToast can cancel the previous toast before showing a new one.
     */
    private static Toast toast;

    /**
     * Any exception raised while looking up or starting the launch intent is caught and reported
     * to the user with a toast.
     */
    public static void openWhatsApp(Context mContext) {

        try {
            Intent mIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(mContext, "Install WhatsApp first");
        }
    }

    /**
     * Shared by both share methods: once set, a second share request within one second starts no
     * intent.
     */
    private static boolean isShareClicked;

    public static void shareFileOnWhatsApp(final Context mContext, PanoramaStatus status) {

        // The progress dialog call runs before the debounce check, and dismissDialog at the end
        // runs in both branches.
        DialogUtils.displayProgressDialog(mContext);

        if (!isShareClicked) {
            isShareClicked = true;

            // re-enable sharing after one second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShareClicked = false;
                }
            }, 1000);

            Uri imageUri = Uri.parse(status.filePath);
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // setPackage limits the send to the single app with this package, so startActivity
            // throws ActivityNotFoundException when that app is absent.
            whatsappIntent.setPackage("com.whatsapp");

            String text = "Now, Download your other friend's WhatsApp status in 2 steps via WhatsAppStatus Downloader. \n\nDownload this Application\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "\n\n\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4C";
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            if (isVideoFile(status.filePath)) {
                whatsappIntent.setType("video/*");
            } else {
                whatsappIntent.setType("image/*");
            }
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                mContext.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                showToast(mContext, "Install WhatsApp first");
            }
        }
        DialogUtils.dismissDialog();
    }


    static InterstitialAd mInterstitialAd;
    public static int interstialAdsCounter = 0;

    public static void loadInterstialAds(final Context context) {
    }


    /**
     * When the load it listens to completes, it shows the class-level mInterstitialAd.
     */
    static class InterstitialAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            mInterstitialAd.show();
        }
    }


    /**
     * Copies the file into the saved folder under the same name. Any exception, including one from
     * a missing folder, gives false.
     */
    public static boolean copyFileInSavedDir(String inputPath) {
        try {
            FileUtils.copyFileToDirectory(new File(inputPath), getSavedDir());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A file that is already gone counts as success. Otherwise the result is File.delete's result,
     * and exceptions give false.
     */
    public static boolean deleteFileInSavedDir(String inputPath) {
        try {
            File file = new File(inputPath);
            if (file.exists()) {
                return file.delete();
            } else
                return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks by name inside the saved folder; exceptions give false.
     */
    public static boolean isFileExistInSavedDire(String filename) {
        try {
            File file = new File(getSavedDir() + File.separator + filename);
            return file.exists();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Removes the folder and all its contents. getSavedDir first recreates the folder if it is
     * missing, so only its contents are actually at stake.
     */
    public static boolean deleteSavedDir() {
        try {
            FileUtils.deleteDirectory(getSavedDir());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null only if the folder can neither be found nor created.
     */
    public static File getSavedDir() throws NullPointerException {
        // mkdir creates only the last path level. mkdirs below is the fallback that also creates
        // missing parent folders.
        File mFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES + "/" + Global.App_Folder);
        if (!mFile.exists())
            mFile.mkdir();
        if (mFile.exists() || mFile.isDirectory()) {
            return mFile;
        }
        if (mFile.exists() || mFile.mkdirs()) {
            return mFile;
        }
        return null;
    }


    /**
     * Only builds the path and never checks it; callers test exists() and isDirectory()
     * themselves.
     */
    public static File getWhatsappStatusDir() {
        File whatsappDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp"
                + File.separator + "Media"
                + File.separator + ".Statuses");

        return whatsappDirectory;
    }

    /**
     * The folder's files that pass the filter (all of them for a null filter), or none when the
     * folder is null or cannot be listed.
     */
    public static File[] listFilesOrNone(File folder, FileFilter filter) {
        // listFiles returns null when the path is not a readable directory; this maps that case
        // and a null folder to an empty array.
        File[] files = folder == null ? null : folder.listFiles(filter);
        return files == null ? new File[0] : files;
    }

    /**
     * Static and shared by both listing methods; it holds the folder picked by the most recent
     * listing call.
     */
    static File fileDirecoty;

    /**
     * The list is cleared first, so on any early return or missing folder the caller gets an empty
     * list.
     */
    public void getListFile(int type, ArrayList<PanoramaStatus> panoramaStatuses) {

        panoramaStatuses.clear();

        if (type == STATUS_WHATSAPP) {
            try {
                fileDirecoty = getWhatsappStatusDir();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            fileDirecoty = getSavedDir();
        }

        // When the directory is missing or cannot be made, the list stays empty.
        if (fileDirecoty != null && fileDirecoty.exists() && fileDirecoty.isDirectory()) {

            ArrayList<File> files = new ArrayList<File>();

            if (type == STATUS_WHATSAPP) {

                // only statuses from the last 24 hours that are not saved yet
                final long today = System.currentTimeMillis();
                ArrayList<File> filesOnlyMins = new ArrayList<File>(Arrays.asList(listFilesOrNone(fileDirecoty, new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        long diff = today - pathname.lastModified();
                        if (diff <= 24 * 60 * 60 * 1000)
                            return true;
                        else
                            return false;
                    }
                })));

                // A recent file is dropped when any saved file has the same name, so statuses
                // already saved are not listed again. A name matched twice appears twice in
                // removeList, which removeAll handles.
                File[] savedFiles = listFilesOrNone(getSavedDir(), null);
                final ArrayList<File> removeList = new ArrayList<>();

                for (File recentFile : filesOnlyMins) {
                    for (File savedFile : savedFiles) {
                        if (recentFile.getName().equals(savedFile.getName())) {
                            removeList.add(recentFile);
                        }
                    }
                }
                filesOnlyMins.removeAll(removeList);
                files.addAll(filesOnlyMins);

            } else {

                files.addAll(Arrays.asList(listFilesOrNone(fileDirecoty, null)));
            }


            // LASTMODIFIED_REVERSE orders the list newest first, and the tags are built in that
            // order.
            Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // Files whose names give neither an image nor a video MIME type, such as unknown
                // extensions, are skipped.
                if (isImageFile(file.getAbsolutePath())) {
                    panoramaStatuses.add(new PanoramaStatus(FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    panoramaStatuses.add(new PanoramaStatus(FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }
        }
    }

    /**
     * Same steps as getListFile, but static, so it can be called without an instance.
     */
    public static void getListFile1(int type, ArrayList<PanoramaStatus> panoramaStatuses) {

        panoramaStatuses.clear();

        if (type == STATUS_WHATSAPP) {
            try {
                fileDirecoty = getWhatsappStatusDir();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            fileDirecoty = getSavedDir();
        }

        if (fileDirecoty != null && fileDirecoty.exists() && fileDirecoty.isDirectory()) {

            ArrayList<File> files = new ArrayList<File>();

            if (type == STATUS_WHATSAPP) {

                // only statuses from the last 24 hours that are not saved yet
                final long today = System.currentTimeMillis();
                ArrayList<File> filesOnlyMins = new ArrayList<File>(Arrays.asList(listFilesOrNone(fileDirecoty, new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        long diff = today - pathname.lastModified();
                        if (diff <= 24 * 60 * 60 * 1000)
                            return true;
                        else
                            return false;
                    }
                })));

                File[] savedFiles = listFilesOrNone(getSavedDir(), null);
                final ArrayList<File> removeList = new ArrayList<>();

                for (File recentFile : filesOnlyMins) {
                    for (File savedFile : savedFiles) {
                        if (recentFile.getName().equals(savedFile.getName())) {
                            removeList.add(recentFile);
                        }
                    }
                }
                filesOnlyMins.removeAll(removeList);
                files.addAll(filesOnlyMins);

            } else {

                files.addAll(Arrays.asList(listFilesOrNone(fileDirecoty, null)));
            }


            Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (isImageFile(file.getAbsolutePath())) {
                    panoramaStatuses.add(new PanoramaStatus(FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    panoramaStatuses.add(new PanoramaStatus(FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }
        }
    }

    /**
     * The guess comes from the file name's extension alone: "a.jpg" gives image/jpeg and returns
     * true, while an unknown extension gives null and returns false.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static void shareVideoAndImage(final Context mContext, String path) {
        DialogUtils.displayProgressDialog(mContext);

        if (!isShareClicked) {
            isShareClicked = true;

            // re-enable sharing after one second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShareClicked = false;
                }
            }, 1000);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            if (isVideoFile(path))
                shareIntent.setType("video/*");
            else
                shareIntent.setType("image/*");

            String text = "Now, Download your other friend's WhatsApp status in 2 steps via WhatsAppStatus Downloader. \n\nDownload this Application\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "\n\n\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4C";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Any exception from starting the chooser is reported with a toast instead of
                // being thrown.
                mContext.startActivity(Intent.createChooser(shareIntent, "Choose one..."));
            } catch (Exception enf) {
                showToast(mContext, "Not any app to handle this action");
            }
        }
        DialogUtils.dismissDialog();
    }


    public static int convertDpToPixel(int dp, Context mContext) {
        // Scales by densityDpi/160 and truncates the result: 10 dp at 480 dpi gives 10*3 = 30 px.
        int px = (int) (dp * (mContext.getResources().getDisplayMetrics().densityDpi / 160f));
        return px;
    }

    public static int convertPixelsToDp(int px, Context mContext) {
        // The inverse of convertDpToPixel, also truncated: 5 px at 480 dpi gives 1.67, returned as
        // 1.
        int dp = (int) (px / (mContext.getResources().getDisplayMetrics().densityDpi / 160f));
        return dp;
    }

    public static void showToast(Context mContext, String message) {
        // Cancelling the previous toast lets a new message replace it at once rather than queue
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }


}
