package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talmenix.master.utils.AppUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void loadsTheSettingsThenTheImagesThenTheQuotes() throws Exception {
        MainActivity activity = screen.start();

        assertEquals("/apps/1/config", screen.server.takeRequest().getPath());
        assertEquals("/apps/1/images", screen.server.takeRequest().getPath());
        assertEquals("/apps/1/quotes", screen.server.takeRequest().getPath());
        assertEquals("ca-app-pub-3940256099942544/banner", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_BANNER", ""));
        assertEquals("ca-app-pub-3940256099942544/native", AppUtil.getSharedPreferenceValue(activity, "PREF_ADMOB_NATIVE", ""));
        assertFalse(AppUtil.getSharedPreferenceValue(activity, "GOOGLE_AD_STATUS", true));
        assertEquals(2, screen.list(R.id.imagesRecyclerView).getAdapter().getItemCount());
        assertEquals(3, screen.list(R.id.quotesRecyclerView).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.imageSliderViewPager).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerOnlyAsksForTheUpdate() throws Exception {
        screen.tangoVersion = 2;
        MainActivity activity = org.robolectric.Robolectric.setupActivity(MainActivity.class);
        MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.talmenix.master", store.getDataString());
        assertEquals(1, screen.server.getRequestCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }
}
