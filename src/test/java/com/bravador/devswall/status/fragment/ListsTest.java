/*
 * Checks the home screen's first page (StatusFragment) and second page (SavedFragment) against
 * files seeded in the status and saved folders, and checks the demo list screen's copy of a
 * status. Each test seeds files with ages and opens the home screen. It then reads a page
 * fragment's list as name:type strings, or forces its RecyclerView through layout to click a row.
 * Refresh is fired by calling the SwipeRefreshLayout's listener directly; its AsyncTask scans at
 * once but delivers only when the main looper idles. Age, a name match in the saved folder and
 * file type decide what the first page shows, newest first.
 */
package com.bravador.devswall.status.fragment;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravador.devswall.status.StatusTestBase;
import com.bravador.devswall.status.adapter.PagerAdapter;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.CustomTabsActivity;
import com.bravador.devswall.status.statusdownloader.DemoStatusListActivity;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.StatusDetailsActivity;
import com.bravador.devswall.status.statusdownloader.TabsActivity;
import com.bravador.devswall.status.utils.PanoramaUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends StatusTestBase {

    /**
     * Set by openHome and read by tab, recycler and row, so every test opens the home screen
     * before using them.
     */
    private CustomTabsActivity home;

    private CustomTabsActivity openHome() {
        grantStorage();
        // Storage is granted first so the pages get built.
        home = Robolectric.buildActivity(CustomTabsActivity.class).setup().get();
        idle();
        return home;
    }

    private Fragment tab(int position) {
        // Reaches the page fragment through the pager's adapter; callers use its view, so that
        // page must already have been created.
        return ((PagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(position);
    }

    private RecyclerView recycler(int position) {
        return tab(position).getView().findViewById(R.id.recycler);
    }

    private View row(int tab, int position, int viewId) {
        RecyclerView recycler = recycler(tab);
        // A RecyclerView binds rows only after measure and layout. A fixed 720 by 1280 pass makes
        // the first rows exist, and a position outside them would give a null holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static List<String> names(List<PanoramaStatus> statuses) {
        List<String> names = new ArrayList<>();
        for (PanoramaStatus status : statuses) {
            // The tests expect images to read as type 1 and videos as type 2, so b.mp4 becomes
            // b.mp4:2.
            names.add(status.fileName + ":" + status.fileType);
        }
        return names;
    }

    private List<String> recent() {
        // Reads the fragment's list itself, not the adapter's count.
        return names(((StatusFragment) tab(0)).statusArrayList);
    }

    private List<String> saved() {
        return names(((SavedFragment) tab(1)).list);
    }

    private void swipeRefresh(int position) throws Exception {
        startRefresh(position);
        idle();
    }

    /**
     * Swipes the tab's list; its AsyncTask works in line, but its result waits for the looper.
     */
    private void startRefresh(int position) throws Exception {
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read by reflection; if the field has another name this throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab(position).getView()
                .findViewById(R.id.swipeToRefresh))).onRefresh();
    }

    @Test
    public void recentListsFreshUnsavedImagesAndVideosNewestFirst() throws Exception {
        // Of these, only b.mp4 and a.jpg qualify. old.jpg is 25 hours old, kept.jpg also sits in
        // the saved folder, and note.txt is neither image nor video. b.mp4 at 1 hour comes before
        // a.jpg at 3 hours.
        file(statusDir(), "old.jpg", 25);
        file(statusDir(), "a.jpg", 3);
        file(statusDir(), "kept.jpg", 2);
        file(savedDir(), "kept.jpg", 2);
        file(statusDir(), "b.mp4", 1);
        file(statusDir(), "note.txt", 0.5);
        openHome();

        assertEquals(Arrays.asList("b.mp4:2", "a.jpg:1"), recent());
        // Row 0, the video, shows the type icon; row 1, an image, hides it.
        assertEquals(View.VISIBLE, row(0, 0, R.id.iv_status_type).getVisibility());
        assertEquals(View.GONE, row(0, 1, R.id.iv_status_type).getVisibility());
    }

    @Test
    public void recentDeleteAsksThenRemovesTheFileAndItsRow() throws Exception {
        file(statusDir(), "a.jpg", 2);
        File newest = file(statusDir(), "b.jpg", 1);
        openHome();

        // Row 0 is b.jpg, the newest; after confirming, the file, its list entry and its adapter
        // row are all gone.
        row(0, 0, R.id.iv_delete).performClick();
        confirmDelete();
        assertFalse(newest.exists());
        assertEquals(Arrays.asList("a.jpg:1"), recent());
        assertEquals(1, recycler(0).getAdapter().getItemCount());
    }

    @Test
    public void recentTapOpensDetailsAtTheItem() throws Exception {
        file(statusDir(), "a.jpg", 2);
        file(statusDir(), "b.jpg", 1);
        openHome();

        // The intent carries the tapped position, 1, and status as isFromSaved for the first page.
        row(0, 1, R.id.lnr_main).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("status", intent.getStringExtra("isFromSaved"));
    }

    @Test
    public void recentShowsStatusesThatArriveAfterAnEmptyStart() throws Exception {
        openHome();
        // With no statuses the list is hidden; a refresh must rescan the folder and show the new
        // file.
        assertEquals(View.GONE, recycler(0).getVisibility());

        file(statusDir(), "a.jpg", 1);
        swipeRefresh(0);
        assertEquals(View.VISIBLE, recycler(0).getVisibility());
        assertEquals(1, recycler(0).getAdapter().getItemCount());
    }

    @Test
    public void savedStatusLeavesRecentAndShowsInSavedUntilDeleted() throws Exception {
        File status = file(statusDir(), "a.jpg", 1);
        openHome();
        assertEquals(View.GONE, recycler(1).getVisibility());

        // The copy puts a.jpg in the saved folder. Refreshing the first page then drops it,
        // because the name now matches a saved file.
        assertTrue(PanoramaUtility.copyFileInSavedDir(status.getAbsolutePath()));
        swipeRefresh(0);
        startRefresh(1);
        // the scan reaches the list the adapter reads only on the main thread
        assertEquals(new ArrayList<String>(), saved());
        // Only after idling does the saved scan reach the list and make the list visible.
        idle();
        assertEquals(new ArrayList<String>(), recent());
        assertEquals(Arrays.asList("a.jpg:1"), saved());
        assertEquals(View.VISIBLE, recycler(1).getVisibility());

        // Removing the saved copy and refreshing empties the saved page and hides its list again.
        new File(savedDir(), "a.jpg").delete();
        swipeRefresh(1);
        assertEquals(View.GONE, recycler(1).getVisibility());
    }

    @Test
    public void savedListsNewestFirstAndItsMoreRowSharesToWhatsAppOrAnyApp() throws Exception {
        // The saved page keeps files of any age, so x.jpg at 30 hours stays, listed after y.mp4 at
        // 1 hour.
        file(savedDir(), "x.jpg", 30);
        file(savedDir(), "y.mp4", 1);
        openHome();
        assertEquals(Arrays.asList("y.mp4:2", "x.jpg:1"), saved());

        // The more icon hides itself and shows the share row in its place.
        row(1, 0, R.id.iv_more).performClick();
        assertEquals(View.VISIBLE, row(1, 0, R.id.lnr_more).getVisibility());
        assertEquals(View.GONE, row(1, 0, R.id.iv_more).getVisibility());

        row(1, 0, R.id.card_share_whatsapp).performClick();
        Intent whatsApp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("video/*", whatsApp.getType());
        assertTrue(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("y.mp4"));

        // Advances the main looper's clock by one second, running tasks as they come due, before
        // the next row is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(1, 1, R.id.card_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("x.jpg"));
    }

    @Test
    public void savedDeleteAsksThenDeletesAndTapOpensDetailsFromSaved() throws Exception {
        File first = file(savedDir(), "x.jpg", 2);
        file(savedDir(), "y.jpg", 1);
        openHome();

        // x.jpg is older, so it is row 1; deleting it leaves y.jpg alone in the list.
        row(1, 1, R.id.card_delete).performClick();
        confirmDelete();
        assertFalse(first.exists());
        assertEquals("Status deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("y.jpg:1"), saved());

        // A tap on the saved page sets isFromSaved to saved.
        row(1, 0, R.id.lnr_main).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("saved", intent.getStringExtra("isFromSaved"));
    }

    @Test
    public void listsAndDemoCarryOnWhenTheSavedFolderCannotBeMade() throws Exception {
        file(statusDir(), "a.jpg", 1);
        // a plain file where the saved folder's parent belongs
        file(Environment.getExternalStorageDirectory(), "Pictures", 1);
        // With that file in place the saved folder can't be created. Even so, the first page still
        // lists a.jpg, the saved page is empty, the tabs screen still has three pages and the demo
        // screen reports Failed to save.
        openHome();
        assertEquals(Arrays.asList("a.jpg:1"), recent());
        assertEquals(new ArrayList<String>(), saved());
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        idle();
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.pager)).getAdapter().getCount());

        Robolectric.buildActivity(DemoStatusListActivity.class).setup();
        idle();
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoCopiesTheNewestUnsavedStatusOrNothing() throws Exception {
        // With no status files the demo screen saves nothing and shows no toast.
        Robolectric.buildActivity(DemoStatusListActivity.class).setup();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // b.jpg is newer but already saved, so a.jpg, the newest unsaved status, is the one
        // copied.
        file(statusDir(), "a.jpg", 2);
        file(statusDir(), "b.jpg", 1);
        file(savedDir(), "b.jpg", 1);
        Robolectric.buildActivity(DemoStatusListActivity.class).setup();
        idle();
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(savedDir(), "a.jpg").exists());
    }
}
