/*
 * Drives StatusDetailsActivity through its intent extras: the list of statuses, the start position
 * and the screen it came from, with the source value saved turning on delete and any other value
 * turning on download. The helpers build statuses on real files, open the activity, look pages up
 * by the tag that FragmentPagerAdapter gives each page, and tap the current page so as to reach
 * PanoramaFragmentStatusDetails's touch listener. The page transformer test needs no activity and
 * works on a bare View.
 */
package com.bravador.devswall.status;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.bravador.devswall.status.fragment.PanoramaRotateDownTransformer;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.StatusDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends StatusTestBase {

    /**
     * Makes each file on disk and a matching status, with type 2 for names ending in .mp4 and 1
     * for every other name.
     */
    private ArrayList<PanoramaStatus> statuses(File dir, String... names) throws Exception {
        ArrayList<PanoramaStatus> list = new ArrayList<>();
        for (String name : names) {
            File file = file(dir, name, 1);
            list.add(new PanoramaStatus(name.endsWith(".mp4") ? 2 : 1, file.getAbsolutePath(), name));
        }
        return list;
    }

    /**
     * Idling after setup lets posted work settle, such as the pager placing its pages and the
     * first page starting its video.
     */
    private StatusDetailsActivity open(ArrayList<PanoramaStatus> list, int position, String source) {
        Intent intent = new Intent()
                .putExtra("model_status", list)
                .putExtra("position", position)
                .putExtra("status", 0)
                .putExtra("isFromSaved", source);
        StatusDetailsActivity activity = Robolectric.buildActivity(StatusDetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ViewPager pager(StatusDetailsActivity activity) {
        return activity.findViewById(R.id.statusPager);
    }

    /**
     * FragmentPagerAdapter tags each page "android:switcher:" plus the pager's id and the
     * position; this returns null for a page that has not been made.
     */
    private static Fragment page(StatusDetailsActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.statusPager + ":" + position);
    }

    /**
     * Sends a down and then an up at a quarter or three quarters of the page width, so on a
     * 720-pixel page x is 180 or 540, on either side of the 360 midpoint the listener splits at.
     */
    private static void tap(StatusDetailsActivity activity, boolean rightHalf) {
        View view = page(activity, pager(activity).getCurrentItem()).getView();
        float x = rightHalf ? view.getWidth() * 0.75f : view.getWidth() * 0.25f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /**
     * Drives one layout pass of the screen, as a frame would while it closes.
     */
    private static void layOut(StatusDetailsActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.requestLayout();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void opensAtItemAndTapsMoveWithinFirstAndLastPage() throws Exception {
        // Starts on the middle of three pages, so one right tap reaches the last page and two left
        // taps reach the first; extra taps at either end leave the page where it is.
        StatusDetailsActivity activity = open(statuses(statusDir(), "a.jpg", "b.jpg", "c.jpg"), 1, "status");
        assertEquals(1, pager(activity).getCurrentItem());

        tap(activity, true);
        assertEquals(2, pager(activity).getCurrentItem());
        tap(activity, true);
        assertEquals("the last page stays", 2, pager(activity).getCurrentItem());
        tap(activity, false);
        tap(activity, false);
        assertEquals(0, pager(activity).getCurrentItem());
        tap(activity, false);
        assertEquals("the first page stays", 0, pager(activity).getCurrentItem());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesTheItemOnScreenOnce() throws Exception {
        // Opening at position 1 makes b.jpg the status on screen, so only that file may turn up in
        // the saved folder.
        StatusDetailsActivity activity = open(statuses(statusDir(), "a.jpg", "b.jpg"), 1, "status");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_download).getVisibility());

        activity.findViewById(R.id.iv_download).performClick();
        idle();
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(savedDir(), "b.jpg").exists());
        assertFalse(new File(savedDir(), "a.jpg").exists());

        // A second download of the same status only reports it as already downloaded.
        activity.findViewById(R.id.iv_download).performClick();
        idle();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysWhenVisiblePausesWhenSwipedAwayAndMovesOnWhenItEnds() throws Exception {
        // Page 0 is a video, so its VideoView must already be playing right after opening, with no
        // swipe.
        StatusDetailsActivity activity = open(statuses(statusDir(), "a.mp4", "b.mp4", "c.jpg"), 0, "status");
        ShadowVideoView first = shadowOf((VideoView) page(activity, 0).getView().findViewById(R.id.video_view));
        assertEquals(ShadowVideoView.START, first.getCurrentVideoState());

        pager(activity).setCurrentItem(1);
        idle();
        ShadowVideoView second = shadowOf((VideoView) page(activity, 1).getView().findViewById(R.id.video_view));
        // After the swipe the old page is paused and the new one plays; ending the new one's video
        // then moves the pager on to page 2.
        assertEquals(ShadowVideoView.PAUSE, first.getCurrentVideoState());
        assertEquals(ShadowVideoView.START, second.getCurrentVideoState());

        second.getOnCompletionListener().onCompletion(null);
        idle();
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void deleteFromSavedShowsTheNextItemOrClosesAfterTheLast() throws Exception {
        ArrayList<PanoramaStatus> list = statuses(savedDir(), "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
        // Opened from saved at index 3 of five, so the download icon is gone and delete acts on
        // d.jpg.
        StatusDetailsActivity activity = open(list, 3, "saved");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_download).getVisibility());

        page(activity, 3).getView().findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        layOut(activity);
        assertFalse(new File(savedDir(), "d.jpg").exists());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After a delete the activity restarts on the shortened list at the same index: with d.jpg
        // gone, four items are left and index 3 now holds e.jpg.
        assertEquals(3, next.getIntExtra("position", -1));
        ArrayList<PanoramaStatus> left = (ArrayList<PanoramaStatus>) next.getSerializableExtra("model_status");
        assertEquals("e.jpg", left.get(3).fileName);
        assertEquals(4, left.size());

        // Deleting e.jpg, the last item of the four, leaves nothing at index 3, so the activity
        // closes without starting another.
        StatusDetailsActivity last = open(left, 3, "saved");
        page(last, 3).getView().findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        layOut(last);
        assertFalse(new File(savedDir(), "e.jpg").exists());
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());
    }

    @Test
    public void startOutsideTheListOrWithoutOneToastsAndCloses() throws Exception {
        // Position 1 is past the end of a one-item list, which gives the toast and closes; a
        // missing list also closes.
        assertTrue(open(statuses(savedDir(), "a.jpg"), 1, "saved").isFinishing());
        assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast());
        assertTrue(open(null, 0, "saved").isFinishing());
    }

    @Test
    public void rotateDownTurnsPagesAboutTheirBottomCentreByDistance() {
        View page = new View(org.robolectric.RuntimeEnvironment.getApplication());
        page.layout(0, 0, 200, 400);
        PanoramaRotateDownTransformer transformer = new PanoramaRotateDownTransformer();

        transformer.transformPage(page, 0f);
        assertEquals(0f, page.getRotation(), 0f);
        // On a 200 by 400 page the pivot sits at the bottom centre, x 100 and y 400.
        assertEquals(100f, page.getPivotX(), 0f);
        assertEquals(400f, page.getPivotY(), 0f);
        transformer.transformPage(page, 0.5f);
        float half = page.getRotation();
        transformer.transformPage(page, -1f);
        // Rotation is proportional to position: at 0.5 it is half, and at -1 it is minus twice
        // that, e.g. -7.5 and 15 degrees at -15 per page, so the check holds for any per-page
        // angle.
        assertEquals(-2 * half, page.getRotation(), 0.001f);
        // A zero rotation would pass the proportion check trivially, so this rules it out.
        assertTrue(half != 0f);
    }
}
