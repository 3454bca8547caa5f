/*
 * Checks the ad behaviour of the main screen through the MainScreen rule: native ad rows in the
 * quote list, interstitials gated by the counter, the rewarded video, and the offer after leaving.
 * Each test sets the rule's fields before start(), then drives clicks and the main looper and
 * reads dialogs and toasts through Robolectric shadows.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talmenix.master.utils.AppUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The rule supplies the activity, the server and its settings. Its fields must be set before
     * start().
     */
    @Rule
    public final MainScreen screen = new MainScreen();

    /** Starts the main screen with Google ads on and 9 quotes, and waits for the ad row. */
    private RecyclerView startWithAds() {
        screen.googleAds = true;
        screen.quoteCount = 9;
        screen.start();
        RecyclerView quotes = screen.list(R.id.quotesRecyclerView);
        // 9 quotes plus 1 ad row gives 10, so the wait ends once the ad row has been inserted.
        MainScreen.waitFor(() -> quotes.getAdapter().getItemCount() == 10);
        return quotes;
    }

    @Test
    public void everyEighthRowIsANativeAdShowingItsHeadline() {
        RecyclerView quotes = startWithAds();
        RecyclerView.Adapter adapter = quotes.getAdapter();
        for (int position = 0; position < 10; position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(quotes, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            // Lets the native ad posted during binding reach the row before it is read.
            shadowOf(getMainLooper()).idle();
            TextView headline = row.itemView.findViewById(R.id.primary);
            // Position 7 is the eighth row. Its headline equals the string MainActivityTest
            // expects to be stored as the native unit id.
            if (position == 7) {
                assertEquals("ca-app-pub-3940256099942544/native", headline.getText().toString());
            } else {
                // Quote rows use the plain text layout, which has no primary view.
                assertNull(headline);
                assertTrue(((TextView) row.itemView).getText().toString().startsWith("Quote "));
            }
        }
    }

    @Test
    public void anActionOnAPowerOfTwoCountWaitsForTheInterstitial() {
        startWithAds();
        TextView row = (TextView) screen.list(R.id.quotesRecyclerView).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        shadowOf(getMainLooper()).idle();
        View copy = ShadowDialog.getLatestDialog().findViewById(R.id.copy);

        // The counter is 0 at this click, and 0 is not a power of two, so the copy happens at once
        // and the counter becomes 1.
        copy.performClick();
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppUtil.getSharedPreferenceValue(screen.activity, "PREF_INTERSTITIAL_AD_COUNTER", 0));

        ShadowToast.reset();
        // The counter is now 1, a power of two, so a progress dialog with one of the loading
        // messages shows and the copy waits.
        copy.performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(Arrays.asList(AppUtil.loadingMessages).contains(shadowOf(progress).getMessage().toString()));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The ad comes after 2000 ms, then the asked action.
        while (ShadowToast.getTextOfLatestToast() == null) {
            // Stepping one task at a time stops right at the toast, so the dialog state can be
            // checked at that moment.
            shadowOf(getMainLooper()).runOneTask();
        }
        assertFalse(progress.isShowing());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppUtil.getSharedPreferenceValue(screen.activity, "PREF_INTERSTITIAL_AD_COUNTER", 0));

        // The used ad is not shown again: until a fresh one arrives, the next action goes ahead.
        ShadowToast.reset();
        copy.performClick();
        // The same progress dialog is still the latest, which shows no new wait began at count 2.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchingTheRewardedVideoHidesTheAds() {
        RecyclerView quotes = startWithAds();
        View gift = screen.activity.findViewById(R.id.bt_adRewarded);
        gift.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the offer and starts the rewarded ad.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Enjoy 48 hours without ads!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, gift.getVisibility());
        // The reward time is stored in getCurrentDateTime's format, so the 24-hour check reads it
        // back as recent.
        assertTrue(AppUtil.isAdWatchedWithin24Hours(AppUtil.getSharedPreferenceValue(screen.activity, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE", "")));
        // The ad row is removed from the list, leaving the 9 quotes.
        assertEquals(9, quotes.getAdapter().getItemCount());

        // The offer that comes up 5 s after the load can't show the used ad again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Rewarded ad not ready. Try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOfferIsNotShownAfterTheUserLeaves() {
        startWithAds();
        // Back on the lists opens the feedback dialog, and its negative button leaves.
        screen.activity.onBackPressed();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        // After 5 s the feedback dialog is still the latest, so no offer appeared once the user
        // had left.
        assertSame(feedback, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withAdsOffThereAreNoAdRowsAndNoRewardedAd() {
        // googleAds is left unset here, so the list has no ad row and the rewarded ad never
        // becomes ready.
        screen.quoteCount = 9;
        screen.start();
        assertEquals(9, screen.list(R.id.quotesRecyclerView).getAdapter().getItemCount());
        screen.activity.findViewById(R.id.bt_adRewarded).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Rewarded ad not ready. Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
