/*
 * Checks the main screen's loading and navigation against the request log of the rule's server.
 * The tests cover the order of the three requests and what is saved from the settings, the update
 * request, offline start then recovery on a connectivity broadcast, the image slider and its error
 * and share paths, and back leading to the feedback dialog. start() is used where loading must
 * complete, and open() where it stops early or is held back.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.talmenix.master.utils.AppUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void loadsTheSettingsThenTheImagesThenTheQuotes() throws Exception {
        MainActivity activity = screen.start();

        // takeRequest returns requests in arrival order, so these three lines fix the order
        // config, images, quotes.
        assertEquals("/apps/1/config", screen.server.takeRequest().getPath());
        assertEquals("/apps/1/images", screen.server.takeRequest().getPath());
        assertEquals("/apps/1/quotes", screen.server.takeRequest().getPath());
        // The ad unit ids from the settings are copied into preferences under these keys.
        assertEquals("ca-app-pub-3940256099942544/banner", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_BANNER", ""));
        assertEquals("ca-app-pub-3940256099942544/native", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_NATIVE", ""));
        // The default passed is true, so reading false proves the settings wrote the key.
        assertFalse(AppUtil.getSharedPreferenceValue(activity, "GOOGLE_AD_STATUS", true));
        // 2 images and 3 quotes come from the rule's sample data.
        assertEquals(2, screen.list(R.id.imagesRecyclerView).getAdapter().getItemCount());
        assertEquals(3, screen.list(R.id.quotesRecyclerView).getAdapter().getItemCount());
        // The slider stays hidden until an image in the strip is tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.imageSliderViewPager).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerOnlyAsksForTheUpdate() throws Exception {
        // A server version of 2 makes the screen ask for an update instead of loading.
        screen.tangoVersion = 2;
        MainActivity activity = screen.open();
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.talmenix.master", store.getDataString());
        // Only the config request was made, so images and quotes are never fetched in this case.
        assertEquals(1, screen.server.getRequestCount());
        // The loading layout stays up behind the update dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheDialogThenLoadsWhenTheNetworkReturns() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, AppUtil.isNetworkAvailable returns false from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = screen.open();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        // No request is sent while offline.
        assertEquals(0, screen.server.getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The broadcast makes the screen re-check the network, which is now restored, so loading
        // begins and the dialog is dismissed.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainScreen.waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertFalse(noInternet.isShowing());
        assertEquals("/apps/1/config", screen.server.takeRequest().getPath());
        assertEquals(3, screen.list(R.id.quotesRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void anImageOpensTheSliderThereAndBackReturnsToTheLists() {
        MainActivity activity = screen.start();
        ViewPager2 slider = activity.findViewById(R.id.imageSliderViewPager);
        // The image at position 1 opens the slider at item 1 and hides both lists.
        screen.list(R.id.imagesRecyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.circleImage).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, screen.list(R.id.imagesRecyclerView).getVisibility());
        assertEquals(View.GONE, screen.list(R.id.quotesRecyclerView).getVisibility());
        assertEquals(1, slider.getCurrentItem());

        // Back with the slider open returns to the lists instead of asking for feedback.
        activity.onBackPressed();
        assertEquals(View.GONE, slider.getVisibility());
        assertEquals(View.VISIBLE, screen.list(R.id.imagesRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, screen.list(R.id.quotesRecyclerView).getVisibility());
    }

    @Test
    public void aSliderImageThatFailsToLoadShowsTheErrorIconNotTheSpinner() {
        screen.imagesFail = true;
        screen.start();
        screen.list(R.id.imagesRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.circleImage).performClick();
        MainScreen.waitFor(() -> screen.slide(0) != null);
        // After a failed load, the spinner is hidden and the image view stays visible to show the
        // error.
        MainScreen.waitFor(() -> screen.slide(0).findViewById(R.id.loadingGif).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.slide(0).findViewById(R.id.sliderImage).getVisibility());
    }

    @Test
    public void theSliderSharesItsImageThroughAChooser() {
        MainActivity activity = screen.start();
        screen.list(R.id.imagesRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.circleImage).performClick();
        MainScreen.waitFor(() -> screen.slide(0) != null);
        screen.slide(0).findViewById(R.id.shareImageButton).performClick();
        // The wait allows for the image being saved before the chooser starts.
        MainScreen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is built from the provider authority and the fixed cache path that
        // AppUtil.saveTempImage uses.
        assertEquals("content://com.talmenix.master.provider/images/shared_image.png", image.toString());
    }

    @Test
    public void backOnTheListsAsksForFeedbackAndMaybeLaterClosesTheApp() {
        MainActivity activity = screen.start();
        activity.onBackPressed();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // The first back on the lists only asks for feedback and does not close the screen.
        assertFalse(activity.isFinishing());

        feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(feedback.isShowing());
        // The negative button closes the dialog and finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
