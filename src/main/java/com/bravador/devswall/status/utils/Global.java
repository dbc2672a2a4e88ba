package com.bravador.devswall.status.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravador.devswall.status.statusdownloader.R;

public class Global {

    /**
     * Name of the app's folder for saved statuses.
     */
    public static final String App_Folder = "StatusSaver";

    public static void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Opens the share chooser with a text that recommends the app with its store link.
     */
    public static void shareApp(Context mContext) {
        String text = "Now, Download your other friend's WhatsApp status in 2 steps via WhatsAppStatus Downloader. \n\nDownload this Application\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "\n\n\uD83D\uDC4C\uD83D\uDC4C\uD83D\uDC4C";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        mContext.startActivity(Intent.createChooser(shareIntent, "Choose one..."));
    }
}
