/*
 * Checks the start-up path end to end on two seeded statuses, one image and one video, using the
 * folder, file, permission and idle helpers of StatusTestBase. It pins the splash delay from both
 * sides, follows the intent it sends into CustomTabsActivity, and then reads the home pager's
 * titles and the recent list's item count.
 */
package com.bravador.devswall.status;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bravador.devswall.status.adapter.PagerAdapter;
import com.bravador.devswall.status.statusdownloader.CustomTabsActivity;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends StatusTestBase {

    @Test
    public void splashOpensHomeWhoseRecentTabListsTheStatuses() throws Exception {
        file(statusDir(), "a.jpg", 2);
        file(statusDir(), "b.mp4", 1);
        grantStorage();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started at 1900 ms but something is by 2000 ms, which holds the splash delay
        // between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(CustomTabsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The home activity is built with the splash's own intent, so any extras it carries reach
        // CustomTabsActivity.
        CustomTabsActivity home = Robolectric.buildActivity(CustomTabsActivity.class, next).setup().get();
        idle();
        PagerAdapter pages = (PagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter();
        assertEquals("RECENT SAVED MORE", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2));
        // The recent tab's list must hold one item per seeded file, the video as well as the
        // image.
        RecyclerView recent = pages.getItem(0).getView().findViewById(R.id.recycler);
        assertEquals(2, recent.getAdapter().getItemCount());
    }
}
