/*
 * Drives the app's screens under Robolectric through their views and checks what each tap starts,
 * reading the activity shadow's queue of started intents, the latest toast and view state. Each
 * screen is built through setup, and the main looper is idled so posted work has run before any
 * check; clicks idle the looper as well. Tests that need the pages grant storage before starting.
 * Without that grant the home screen is left waiting on a permission request. A launcher entry for
 * com.whatsapp is added to the shadow package manager when a test needs that app to count as
 * installed.
 */
package com.bravador.devswall.status;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravador.devswall.status.adapter.PagerAdapter;
import com.bravador.devswall.status.statusdownloader.CustomTabsActivity;
import com.bravador.devswall.status.statusdownloader.FeedbackActivity;
import com.bravador.devswall.status.statusdownloader.HowToActivity;
import com.bravador.devswall.status.statusdownloader.R;
import com.bravador.devswall.status.statusdownloader.TabsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends StatusTestBase {

    /**
     * Runs the activity through create, start, resume and visible, then idles so anything it
     * posted to the main looper during setup has run before the caller looks at it.
     */
    private static <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles after the click so whatever the click handler posted to the main looper has run before
     * the caller asserts.
     */
    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /**
     * Registers a com.whatsapp component with a MAIN and LAUNCHER filter; adding the activity
     * alone would not match launcher queries, and the filter is what makes them resolve. The tests
     * may call it after the activity has started, because the lookup they check happens only when
     * the icon is tapped.
     */
    private static void installWhatsApp(Activity activity) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName launcher = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void toolbarSharesTheAppAndOpensHowTo() {
        grantStorage();
        CustomTabsActivity home = start(CustomTabsActivity.class);

        // The share icon starts a chooser that wraps the real share intent in EXTRA_INTENT; that
        // intent's text must carry this app's package name after details?id=.
        click(home, R.id.iv_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));

        // getNextStartedActivity pops the queue, so once the chooser has been taken this returns
        // only what the help icon started.
        click(home, R.id.iv_help);
        assertEquals(HowToActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsAppIconToastsUntilWhatsAppIsInstalledThenLaunchesIt() {
        grantStorage();
        CustomTabsActivity home = start(CustomTabsActivity.class);

        // No com.whatsapp launcher is known yet, so the tap only toasts and starts nothing.
        click(home, R.id.iv_whatsapp);
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Once the launcher entry exists, the same icon starts an activity in that package.
        installWhatsApp(home);
        click(home, R.id.iv_whatsapp);
        assertEquals("com.whatsapp", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void deniedPermissionsLeaveTheHomeScreenUpWithNoPages() {
        // Storage is not granted here, so starting leaves a pending permission request to be
        // answered by hand.
        CustomTabsActivity home = start(CustomTabsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Two denials are fed back, and ActivityManagePermission reads permissions[i] for each
        // result, so this array must be no longer than the requested list. A denial leaves the
        // pager without an adapter while the activity stays open.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        assertNull(((ViewPager) home.findViewById(R.id.pager)).getAdapter());
        assertFalse(home.isFinishing());
    }

    @Test
    public void moreTabOpensTheFeedbackForm() {
        grantStorage();
        CustomTabsActivity home = start(CustomTabsActivity.class);
        ViewPager pager = home.findViewById(R.id.pager);
        // By default ViewPager keeps only neighbouring pages alive, so page 2 has no view until
        // the pager moves to it and the looper runs the change.
        pager.setCurrentItem(2);
        idle();

        TextView feedback = ((PagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.tv_feedback);
        assertEquals("Feedback", feedback.getText().toString());
        feedback.performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsNameAndTextThenMailsThemWithTheRating() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        TextInputEditText name = feedback.findViewById(R.id.tip_edtName);
        TextInputEditText text = feedback.findViewById(R.id.tip_edtAmount);

        // Only the text is filled in, so sending must flag the name field, leave the text field
        // without an error and start nothing.
        text.setText("Works well");
        click(feedback, R.id.toolbar_iv_send);
        assertNotNull(name.getError());
        assertNull(text.getError());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // With the name set, the rating row's child at index 3 is chosen; SmileRating gives index
        // i the value i + 1, so the body must carry Rating: 4.
        name.setText("Asha");
        ((ViewGroup) feedback.findViewById(R.id.ratingView)).getChildAt(3).performClick();
        click(feedback, R.id.toolbar_iv_send);
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals(feedback.getString(R.string.app_name) + " Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Asha") && body.contains("Rating: 4") && body.contains("Works well"));

        click(feedback, R.id.iv_back);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void howToButtonOpensWhatsApp() {
        HowToActivity howTo = start(HowToActivity.class);
        installWhatsApp(howTo);

        click(howTo, R.id.tv_whatsApp);
        assertEquals("com.whatsapp", shadowOf(howTo).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tabsStripShowsThePagesAndATapSelectsOne() {
        grantStorage();
        TabsActivity tabs = start(TabsActivity.class);
        // The tab layout's first child is the strip that holds one view per tab, so its children
        // are the tabs in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("RECENT", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("MORE", ((TextView) strip.getChildAt(2)).getText().toString());

        // Tapping the middle tab must move the pager to page 1 and mark that tab selected.
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        // The outer tabs must be equally wide within one pixel; the delta form compares the widths
        // as doubles.
        assertEquals(strip.getChildAt(0).getWidth(), strip.getChildAt(2).getWidth(), 1);
    }
}
