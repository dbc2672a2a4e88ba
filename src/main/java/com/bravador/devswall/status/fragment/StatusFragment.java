/*
 * Shows recent status media from the WhatsApp .Statuses folder in a two-column grid, with the
 * newest first. setContents takes the initial list from the fragment's "arrList" argument and
 * creates a StatusAdapter over it. onResume and swipe-to-refresh call getFileList, which rebuilds
 * that list on the main thread and then starts a getRefresh task that rebuilds it again on a
 * worker thread. getListFile keeps only image and video files modified within the last day whose
 * names are not already in the app's saved folder. getRefresh also checks each entry against the
 * saved folder, copies its result into statusArrayList on the main thread and refreshes the view.
 */
package com.bravador.devswall.status.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravador.devswall.status.adapter.StatusAdapter;
import com.bravador.devswall.status.modal.PanoramaStatus;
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

public class StatusFragment extends Fragment {

    private RecyclerView recycler;
    SwipeRefreshLayout swipeToRefresh;
    /**
     * Static, so shared by all instances; getListFile reassigns it on every call.
     */
    static File fileDirecoty;
    /**
     * Replaced once in setContents by the list from the arguments; after that, reloads clear and
     * refill that object in place.
     */
    public ArrayList<PanoramaStatus> statusArrayList = new ArrayList<>();
    StatusAdapter statusAdapter;
    /**
     * Never assigned here, so it stays 0; getListFile does not read it.
     */
    private int status;

    public StatusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        setContents(view);
        return view;
    }

    private void setContents(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeToRefresh = view.findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeToRefresh.setRefreshing(false);
        recycler.setHasFixedSize(true);

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(gridLayoutManager);

        // Requires arguments that hold a serializable ArrayList under "arrList"; this object is
        // the one later reloads clear and refill.
        statusArrayList = (ArrayList<PanoramaStatus>) getArguments().getSerializable("arrList");
        setDataIntoRecycler();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFileList();
            }
        });

    }

    private void setDataIntoRecycler() {
        // The adapter is made even for an empty first list, so later refreshes have one to update.
        if (statusAdapter == null) {
            statusAdapter = new StatusAdapter(statusArrayList, getContext());
            recycler.setAdapter(statusAdapter);
        }
        if (statusArrayList != null && !statusArrayList.isEmpty()) {
            recycler.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getFileList();
    }

    /**
     * Reloads statusArrayList synchronously and passes it to the adapter, then starts getRefresh.
     * The spinner is switched off before the task finishes, and onPostExecute switches it off
     * again.
     */
    private void getFileList() {
        swipeToRefresh.setRefreshing(true);
        ArrayList<PanoramaStatus> files = getListFile(status, statusArrayList);
        if (statusAdapter != null) {
            statusAdapter.addAll(files);
        }
        swipeToRefresh.setRefreshing(false);
        new getRefresh().execute();
        swipeToRefresh.setRefreshing(false);

    }

    /**
     * Clears listPicture and returns it filled with qualifying files. It returns null if building
     * the status folder path throws; a missing folder leaves the list empty.
     */
    private ArrayList<PanoramaStatus> getListFile(int status, ArrayList<PanoramaStatus> listPicture) {
        listPicture.clear();
        try {
            fileDirecoty = getWhatsappStatusDir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (fileDirecoty.exists() && fileDirecoty.isDirectory()) {

            ArrayList<File> files = new ArrayList<>();

            final long lastTime = System.currentTimeMillis();
            // only files modified within the last 24 hours
            ArrayList<File> files1 = new ArrayList<File>(Arrays.asList(PanoramaUtility.listFilesOrNone(fileDirecoty, new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // The limit is 86,400,000 ms: a file 23 hours old (82,800,000) passes, while
                    // one 25 hours old is dropped.
                    if (lastTime - file.lastModified() > 24 * 60 * 60 * 1000) {
                        return false;
                    }
                    return true;
                }
            })));
            // Compares by file name only, so a saved copy hides its status file even if the
            // contents differ. A saved folder that cannot be created or read hides nothing.
            File[] content = PanoramaUtility.listFilesOrNone(getSavedDir(), null);
            ArrayList<File> savedStatus = new ArrayList<>();
            for (File checkIfDupli : files1) {
                for (File savedFiles : content) {
                    if (checkIfDupli.getName().equals(savedFiles.getName())) {
                        savedStatus.add(checkIfDupli);
                    }
                }
            }
            // Example: the status folder holds a.jpg and b.mp4 and the saved folder holds a.jpg,
            // so only b.mp4 stays.
            files1.removeAll(savedStatus);
            files.addAll(files1);
            Collections.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (isImageFile(file.getAbsolutePath())) {
                    listPicture.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_IMAGE, file.getAbsolutePath(), file.getName()));
                } else if (isVideoFile(file.getAbsolutePath())) {
                    listPicture.add(new PanoramaStatus(PanoramaUtility.FILE_TYPE_VIDEO, file.getAbsolutePath(), file.getName()));
                }
            }
            Global.printLog("status getfilelist==", "===" + listPicture.size());
        }

        return listPicture;
    }

    public static File getWhatsappStatusDir() {

        return new File(Environment.getExternalStorageDirectory() +
                File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
    }

    public static boolean isImageFile(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return (type != null && type.startsWith("image"));
    }

    public static boolean isVideoFile(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return (type != null && type.startsWith("video"));
    }

    /**
     * Creates the app folder under the external Pictures directory when absent and returns null
     * only when that creation fails.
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

    class openWhatsApp implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            PanoramaUtility.openWhatsApp(getActivity());
        }
    }

    /**
     * Background reload; getFileList starts a new instance each time.
     */
    class getRefresh extends AsyncTask<Void, Void, Void> {

        /**
         * Rebuilt on the worker thread; onPostExecute moves it into statusArrayList on the main
         * thread, where the adapter reads it.
         */
        ArrayList<PanoramaStatus> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // getListFile clears loaded first, so each task starts from an empty list.
                // Exceptions are printed, and onPostExecute still runs.
                getListFile(status, loaded);
                for (PanoramaStatus filePaths : loaded) {
                    File file = new File(filePaths.filePath);
                    String fileName = file.getName();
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
            statusArrayList.clear();
            statusArrayList.addAll(loaded);
            // The adapter already exists, so this only updates the recycler's visibility for the
            // new size.
            setDataIntoRecycler();
            statusAdapter.notifyDataSetChanged();
            swipeToRefresh.setRefreshing(false);
        }
    }


}
