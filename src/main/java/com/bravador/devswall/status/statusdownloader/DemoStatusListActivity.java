/*
 * Scans the same status folder as CustomTabsActivity when the activity is created. If any recent
 * unsaved image or video is found, it copies the newest one into the saved folder on a background
 * thread and reports the outcome in a toast. getListFile, the 24-hour filter, the type checks and
 * the folder helpers repeat CustomTabsActivity's logic, so a change to one copy is not seen by the
 * other.
 */
package com.bravador.devswall.status.statusdownloader;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DemoStatusListActivity extends AppCompatActivity {
    static File fileDirecoty;
    public static String EXTRA_STATUS = "status_a";

    /**
     * Filled by getListFile; index 0 is the newest file because of the reverse last-modified sort.
     */
    ArrayList<PanoramaStatus> list = new ArrayList<>();

    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);
        setContents();
    }

    /**
     * Only the first, newest status is copied; an empty list does nothing.
     */
    private void setContents() {
        getListFile(status, list);
        Global.printLog("status list====","=="+list);
        Global.printLog("status list====","=="+list.size());
        if (list.size() > 0) {
            PanoramaStatus modelStatus = list.get(0);
            copyTask(modelStatus);
        }
    }
    /**
     * Skips the copy when PanoramaUtility reports a saved file with this name already. The copy
     * itself runs in doInBackground off the main thread, and the toast runs in onPostExecute back
     * on it.
     */
    private void copyTask(PanoramaStatus modelStatus) {
        Global.printLog("myFilName", modelStatus.toString());
        if (!PanoramaUtility.isFileExistInSavedDire(modelStatus.fileName)) {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Void... strings) {
                    return PanoramaUtility.copyFileInSavedDir(modelStatus.filePath);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // A true result from copyFileInSavedDir shows the success toast; false shows
                    // the failure toast.
                    if (result) {
                        PanoramaUtility.showToast(DemoStatusListActivity.this,"Status saved");
                    } else {
                        PanoramaUtility.showToast(DemoStatusListActivity.this,"Failed to save");
                    }
                }
            }.execute();
        }
    }


    /**
     * Clears and refills tempList with recent files from the status folder, minus names already in
     * the saved folder, newest first, images as type 1 and videos as type 2. It returns null if
     * resolving the folder throws.
     */
    private ArrayList<PanoramaStatus> getListFile(int status, ArrayList<PanoramaStatus> tempList) {
        tempList.clear();
        try {
            fileDirecoty = getWhatsappStatusDir();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        // A missing folder leaves tempList empty.
        if (fileDirecoty.exists() && fileDirecoty.isDirectory()) {

            ArrayList<File> fes = new ArrayList<>();
            // The filter captures one timestamp, so every file is compared with the same instant.
            ArrayList<File> filList = new ArrayList<File>(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, new RecentFileFilter(System.currentTimeMillis()))));
            File[] saved = PanoramaUtility.listFilesOrNone(getSavedDir(), null);

            // Skip statuses that are already in the saved folder
            ArrayList<File> similar = new ArrayList<>();
            // Compares names only, since the two folders differ; matches are removed after the
            // loop, not during it.
            for (File file : filList) {
                for (File fi : saved) {
                    if (file.getName().equals(fi.getName())) {
                        similar.add(file);
                    }
                }
            }
            filList.removeAll(similar);
            fes.addAll(filList);
            Collections.sort(fes, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : fes) {
                if (isImageFile(file.getAbsolutePath())) {
                    tempList.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    tempList.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }

        }
        return tempList;
    }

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
            // Example: a file changed 25 h ago gives a diff of 90,000,000 ms, above the 86,400,000
            // limit, so it is rejected; a lastModified of 0 gives a huge diff and is rejected too.
            long diff = currentMillis - file.lastModified();
            return diff <= 1000 * 60 * 60 * 24;
        }
    }

    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Creates Pictures/<App_Folder> under external storage if absent; null is returned only when
     * that creation fails.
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
