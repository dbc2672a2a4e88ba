/*
 * Runs the app from start to finish as a script rather than as a set of checks: it seeds the
 * status folder, runs the splash, follows whichever activity the splash starts, and reports what
 * the home screen holds as text and as a picture. The main looper is idled by hand at each stage,
 * so delayed and posted work runs only where the script lets it. The statuses helper reads each
 * list fragment's private field by reflection, so it depends on the field names inside
 * StatusFragment and SavedFragment.
 */
package com.bravador.devswall.status;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravador.devswall.status.fragment.SavedFragment;
import com.bravador.devswall.status.fragment.StatusFragment;
import com.bravador.devswall.status.modal.PanoramaStatus;
import com.bravador.devswall.status.statusdownloader.SplashActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, on the status files of -Dstatuses=DIR: they are
 * copied with their modified times into WhatsApp/Media/.Statuses, the storage permissions are
 * granted, SplashActivity runs its 2 s, and the screen it lands on is printed and drawn to
 * target/screen.png. Run through the README's start command; the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The folder under the emulated external storage where the app looks for statuses; mkdirs
        // makes it, and any missing parents, before the copy.
        File statusDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statusDir.mkdirs();
        // Without the property the current directory is used; listFiles returns null when the path
        // is not a directory, and then nothing is copied.
        File[] files = new File(System.getProperty("statuses", ".")).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // Only plain files are copied, so subfolders are skipped; the true argument
                    // keeps each file's modified time.
                    FileUtils.copyFileToDirectory(file, statusDir, true);
                }
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        // Granting both storage permissions up front lets the app's runtime permission checks pass
        // without a prompt.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper's clock by 2000 ms so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The home class is taken from the intent the splash actually started, so it is not fixed
        // here; if the splash started nothing, this line throws.
        Class<? extends Activity> next = Class.forName(shadowOf(splash.get()).getNextStartedActivity()
                .getComponent().getClassName()).asSubclass(Activity.class);
        // The next activity is built fresh, without the splash's intent or its extras.
        Activity home = Robolectric.buildActivity(next).setup().get();
        // Idle, sleep, then idle again: the sleep gives other threads time to finish, and the
        // second idle runs whatever they posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + next.getSimpleName());

        // The loop guard allows a home layout with no tablayout view, in which case no tab lines
        // are printed.
        TabLayout tabs = home.findViewById(com.bravador.devswall.status.statusdownloader.R.id.tablayout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            // Only the recent and saved list fragments are reported; any other fragment is
            // skipped.
            if (fragment instanceof StatusFragment || fragment instanceof SavedFragment) {
                System.out.println(fragment instanceof StatusFragment ? "Recent:" : "Saved:");
                for (PanoramaStatus status : statuses(fragment)) {
                    System.out.println("  " + status.fileName);
                }
            }
        }

        View screen = home.getWindow().getDecorView();
        // Laid out twice: the thumbnails load once their views have a size.
        for (int pass = 0; pass < 2; pass++) {
            // Measures and lays out the whole window at 720 by 1280, the same size as the bitmap
            // drawn below.
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            // Runs the pre-draw listeners that views have registered, much as a real frame would
            // just before drawing.
            screen.getViewTreeObserver().dispatchOnPreDraw();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there; PNG
        // is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static List<PanoramaStatus> statuses(Fragment fragment) throws Exception {
        // The list lives in a field named statusArrayList on StatusFragment and list on
        // SavedFragment.
        Field field = fragment.getClass().getDeclaredField(fragment instanceof StatusFragment ? "statusArrayList" : "list");
        field.setAccessible(true);
        return (List<PanoramaStatus>) field.get(fragment);
    }
}
