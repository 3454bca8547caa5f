/*
 * Static helpers that every screen shares, with no instance state. Preferences go through one
 * private file, so a value saved by any setter is what the matching getter reads back under the
 * same key, for example the interstitial counter. Dates are written and read in one fixed pattern,
 * which is what lets isAdWatchedWithin24Hours parse what getCurrentDateTime produced. The
 * no-internet dialog lives in a static field, so showNoInternetDialog and dismissNoInternetDialog
 * act on the same single dialog. The image helpers save a bitmap to a fixed cache file and turn it
 * into a content Uri for sharing.
 */
package com.talmenix.master.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.talmenix.master.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Preferences, dates, the ad counter, the network state and shared images for every screen.
 */
public class AppUtil {
    /**
     * Every getter and setter opens this same file, so keys are shared across all screens.
     */
    private static final String PREFERENCES_NAME = "master_preferences";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The messages the ad progress dialog and the quote card pick from at random. */
    public static final String[] loadingMessages = {
            "Loading, just a moment...",
            "Getting something good ready...",
            "Almost there...",
            "Thanks for your patience..."
    };

    /**
     * A static field, so it outlives the screen that showed it until dismissNoInternetDialog
     * clears it.
     */
    private static Dialog noInternetDialog;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferenceValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedPreferenceValue(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getSharedPreferenceValue(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getSharedPreferenceValue(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static String getCurrentDateTime() {
        // Locale.US keeps the digits and pattern stable whatever the device language, so the parse
        // in isAdWatchedWithin24Hours accepts this exact text.
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /** True for a date written by getCurrentDateTime less than 24 hours ago; "" means never. */
    public static boolean isAdWatchedWithin24Hours(String lastWatchedDate) {
        // An empty string is the stored default for a reward that was never watched, and it would
        // not parse.
        if (lastWatchedDate.isEmpty()) {
            return false;
        }
        try {
            Date watched = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(lastWatchedDate);
            // Example: a date written 23 hours ago gives 82,800,000 ms, which is below 86,400,000,
            // so true; 25 hours ago gives 90,000,000 ms, so false.
            return System.currentTimeMillis() - watched.getTime() < TimeUnit.HOURS.toMillis(24);
        } catch (ParseException e) {
            // A stored value in another format counts as not watched instead of failing the
            // caller.
            return false;
        }
    }

    public static boolean isPowerOfTwo(int number) {
        // A power of two has exactly one bit set, so clearing the lowest set bit leaves 0: 8 & 7
        // is 1000 & 0111 = 0, true; 6 & 5 is 110 & 101 = 100, false. The number > 0 test keeps 0
        // and negatives out.
        return number > 0 && (number & (number - 1)) == 0;
    }

    public static void incrementAdCounter(Context context) {
        // The counter starts at 0 when never stored. apply() updates the in-memory preferences at
        // once, so the next read sees the new value even before it reaches disk.
        int counter = getSharedPreferenceValue(context, "PREF_INTERSTITIAL_AD_COUNTER", 0);
        setSharedPreferenceValue(context, "PREF_INTERSTITIAL_AD_COUNTER", counter + 1);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Shows the no-internet dialog unless it is already up. */
    public static void showNoInternetDialog(Context context) {
        // Showing again while the dialog is up would stack a second copy.
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            return;
        }
        noInternetDialog = new Dialog(context);
        noInternetDialog.setContentView(R.layout.dialog_no_internet);
        noInternetDialog.show();
    }

    public static void dismissNoInternetDialog() {
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            // Clearing the field lets the next show build a new dialog for whatever screen calls
            // it.
            noInternetDialog = null;
        }
    }

    /** Saves the bitmap as a PNG in the cache's images folder, which the FileProvider shares. */
    public static File saveTempImage(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(context.getCacheDir(), "images");
        // Succeeds quietly when the folder already exists, so repeated saves reuse it.
        folder.mkdirs();
        // A fixed name, so each save overwrites the previous shared image.
        File file = new File(folder, "shared_image.png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored. The stream closes in
            // every case.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        return file;
    }

    /** A content Uri of the bitmap for sharing, or null when it can't be saved. */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) {
        try {
            File file = saveTempImage(context, bitmap);
            // The authority is the package name plus ".provider", for example
            // com.talmenix.master.provider, and it has to match the FileProvider's declared
            // authority for the Uri to resolve.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IOException e) {
            // Callers receive null when the image could not be written.
            return null;
        }
    }
}
