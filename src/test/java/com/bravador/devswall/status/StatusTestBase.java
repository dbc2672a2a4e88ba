/*
 * Shared by the Robolectric tests: paths and back-dated files under external storage, the storage
 * grant and the delete dialog's confirmation. The in-line AsyncTask executor is set again before
 * each test. Work posted to the main looper runs only when a test calls idle.
 */
package com.bravador.devswall.status;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Status files in the emulated external storage, AsyncTasks run in line and the main looper idled
 * on demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StatusTestBase {

    /**
     * One hour in milliseconds, 3,600,000, used to back-date files.
     */
    public static final long HOUR = 60 * 60 * 1000L;

    @Before
    public void runAsyncTasksInLine() {
        // The executor runs each task as soon as execute is called, so background work ends before
        // execute returns; the result callback still goes through the main looper and waits for
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    public static File statusDir() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    public static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/StatusSaver");
    }

    /**
     * Makes a file in the folder, last modified the given number of hours ago.
     */
    public static File file(File dir, String name, double hoursAgo) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Each file's bytes are its own name, so no file is empty.
        Files.write(file.toPath(), name.getBytes());
        // The fraction survives until the cast: 0.5 hours puts the time 1,800,000 ms before now,
        // and 25 hours puts it 90,000,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - (long) (hoursAgo * HOUR));
        return file;
    }

    /**
     * Grants to the application, so it must come before an activity starts for that activity's
     * permission check to pass without a request.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the tasks now due on the main looper; tasks posted with a delay stay queued until the
     * clock moves.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the latest dialog asks before deleting, then confirms it with its OK button.
     */
    public static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the message text, then clicks the negative button, which carries the confirming
        // action here. The cast fails unless the latest dialog is the support library AlertDialog.
        assertEquals("Are you sure, you want to delete this status?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }
}
