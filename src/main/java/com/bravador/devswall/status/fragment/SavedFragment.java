/*
 * Shows the image and video files in the app's saved folder, under the shared Pictures directory,
 * as a vertical list with the newest first. On view creation setContents lays out the recycler,
 * fills list synchronously through getListFile and attaches a SavedAdapter built over it.
 * onResume, swipe-to-refresh and fragmentBecameVisible all go through getFileList, which empties
 * list and starts a getRefresh task. That task builds a separate list on a worker thread, flags
 * entries already saved, and copies the result into list on the main thread. Refreshes change the
 * contents of list in place; they never assign it a new object.
 */
package com.bravador.devswall.status.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bravador.devswall.status.adapter.SavedAdapter;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.MyApplication;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.utils.Global;
import com.bravador.devswall.status.utils.PanoramaUtility;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class SavedFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the status value.
     */
    public static String EXTRA_STATUS = "status_a";


    /**
     * Reassigned on every getListFile call, to the saved folder or to null; being static, it is
     * shared by all instances.
     */
    static File fileDirecoty;
    SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycler;

    /**
     * Static, and read only by toggleDeleteMode, which returns at once while it is null.
     */
    static MenuItem menuDelete;
    private SavedAdapter adapterSaved;
    /**
     * Never assigned here, so it stays 0 unless set elsewhere; with 0 the STATUS_WHATSAPP branch in
     * getListFile is skipped.
     */
    private int status;
    /**
     * The list object handed to SavedAdapter; getFileList and getRefresh clear and refill it in
     * place, so the object given to the adapter stays the same.
     */
    ArrayList<PanoramaStatus> list = new ArrayList<>();


    public SavedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        setContents(view);
        return view;
    }

    /**
     * Must run before getFileList, since it assigns recycler and swipeToRefresh, which getFileList
     * and getRefresh use. It loads once synchronously so the first screen has data before onResume
     * starts a background refresh.
     */
    private void setContents(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorAccent);
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        this.getListFile(status, list);
        this.setDataIntoRecycler();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFileList();
            }
        });
    }

    /**
     * Each call builds a new SavedAdapter over list and shows the recycler only when list has
     * entries. Any exception is printed and ignored, leaving whatever adapter was set before.
     */
    private void setDataIntoRecycler() {
        try {
            Global.printLog("saved status setDataIntoRecycler list", "" + list.size());
            if (list != null && !list.isEmpty()) {
                recycler.setVisibility(View.VISIBLE);
            } else {
                recycler.setVisibility(View.GONE);
            }
            adapterSaved = new SavedAdapter(list, getContext());
            adapterSaved.setListener(new deleteListener());
            recycler.setAdapter(adapterSaved);
            adapterSaved.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears listPicture, fills it with image and video entries from the saved folder sorted
     * newest first, and returns that same list object; files of any other type are dropped.
     */
    public ArrayList<PanoramaStatus> getListFile(int status, ArrayList<PanoramaStatus> listPicture) {
        listPicture.clear();
        fileDirecoty = getSavedDir();
        // getSavedDir returns null if the folder cannot be created; the list then stays empty.
        if (fileDirecoty != null && fileDirecoty.exists() && fileDirecoty.isDirectory()) {
            ArrayList<File> files = new ArrayList<>();
            if (status == PanoramaUtility.STATUS_WHATSAPP) {
                final long lastTime = System.currentTimeMillis();
                // only files modified within the last 24 hours
                ArrayList<File> files1 = new ArrayList<File>(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        // The limit is 24*60*60*1000 = 86,400,000 ms. A file modified 25 hours ago
                        // gives 90,000,000 and is rejected. A timestamp later than lastTime gives
                        // a negative difference and is kept.
                        if (lastTime - file.lastModified() > 24 * 60 * 60 * 1000) {
                            return false;
                        }
                        return true;
                    }
                })));

                File[] content = PanoramaUtility.listFilesOrNone(getSavedDir(), null);
                ArrayList<File> savedStatus = new ArrayList<>();
                for (File checkIfDupli : files1) {
                    for (File savedFiles : content) {
                        if (checkIfDupli.getName().equals(savedFiles.getName())) {
                            savedStatus.add(checkIfDupli);
                        }
                    }
                }
                // Drops every file whose name also appears in the second listing before the rest
                // are added to files.
                files1.removeAll(savedStatus);
                files.addAll(files1);

            } else {
                files.addAll(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, null)));
            }

            // LASTMODIFIED_REVERSE orders by modification time with the newest first, so recent
            // files come to the top.
            Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // The type is judged from the file name's extension, not its contents.
                if (isImageFile(file.getAbsolutePath())) {
                    listPicture.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    listPicture.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }
        }
        Global.printLog("saved status list", "" + list.size());
        MyApplication.getInstance().trackEvent("SavedFragment", "" + list.size() , "");
        return listPicture;
    }

    /**
     * Relies on URLConnection's name-based MIME guess: photo.jpg maps to image/jpeg and passes,
     * while a name with no known extension gives null and returns false.
     */
    public static boolean isImageFile(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return (type != null && type.startsWith("image"));
    }

    public static boolean isVideoFile(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return (type != null && type.startsWith("video"));
    }

    /**
     * Returns the app folder inside the external Pictures directory and creates it when absent. It
     * returns null only when the folder is absent and mkdirs fails. If a plain file already sits
     * at that path, it is returned unchanged, and getListFile's isDirectory check rejects it.
     */
    public static File getSavedDir() throws NullPointerException {

        File savedVideoDir = new File(Environment.getExternalStorageDirectory() +
                File.separator + Environment.DIRECTORY_PICTURES + File.separator + Global.App_Folder + File.separator);

        if (!savedVideoDir.exists() && !savedVideoDir.isDirectory()) {
            if (!savedVideoDir.mkdirs()) {
                return null;
            }
        }
        return savedVideoDir;
    }

    public static File getWhatsappStatusDir() {
        return new File(Environment.getExternalStorageDirectory() +
                File.separator + "WhatsApp" + File.separator + "Media" +File.separator + ".Statuses");
    }

    /**
     * Stores stats in the argument bundle under EXTRA_STATUS before the fragment is attached.
     */
    public static SavedFragment newInstance(int stats) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_STATUS, stats);
        SavedFragment fragment = new SavedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void fragmentBecameVisible() {
        getFileList();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFileList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * Returns true for every menu item, so each selection is reported as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        toggleDeleteMode();
        return true;
    }

    private void toggleDeleteMode() {
        if (menuDelete == null) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The list is emptied and the adapter notified before the background task refills it. This
     * keeps the adapter from holding stale rows during the reload. The spinner stays on until
     * onPostExecute turns it off when loading ends.
     */
    private void getFileList() {
        this.swipeToRefresh.setRefreshing(true);
        list.clear();
        if (adapterSaved != null) {
            adapterSaved.notifyDataSetChanged();
        }
        new getRefresh().execute();
    }

    class openWhatsApp implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            PanoramaUtility.openWhatsApp(getActivity());
        }
    }

    /**
     * Background reload started by getFileList. Each call creates a new task, because an AsyncTask
     * instance can be executed only once.
     */
    class getRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * Filled on the worker thread; onPostExecute moves it into the shared list on the main
         * thread, where the adapter reads it.
         */
        ArrayList<PanoramaStatus> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Fills loaded through PanoramaUtility. An exception is printed and the task still
                // completes, so onPostExecute publishes whatever was loaded and stops the spinner.
                PanoramaUtility.getListFile1(status, loaded);
                for (PanoramaStatus filePaths : loaded) {
                    File file = new File(filePaths.filePath);
                    String fileName = file.getName();
                    // Passes only the bare file name, not the full path, to
                    // PanoramaUtility.isFileExistInSavedDire.
                    if (PanoramaUtility.isFileExistInSavedDire(fileName)) {
                        filePaths.isDownloaded = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            list.clear();
            list.addAll(loaded);
            // setDataIntoRecycler has already created adapterSaved. The recycler follows the new
            // list: shown when it has files, hidden when it is empty.
            if (!list.isEmpty()) {
                recycler.setVisibility(View.VISIBLE);
            } else {
                recycler.setVisibility(View.GONE);
            }
            adapterSaved.notifyDataSetChanged();
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Given to each new SavedAdapter in setDataIntoRecycler; its callback has an empty body.
     */
    public class deleteListener implements SavedAdapter.Listener {

        deleteListener() {
        }

        @Override
        public void onListClearListener() {

        }
    }

    /**
     * Has the same effect as the anonymous refresh listener set in setContents.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            getFileList();
        }
    }


}
