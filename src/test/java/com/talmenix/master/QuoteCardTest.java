/*
 * Robolectric tests of the card dialog that a tapped quote opens, against the rule's default three
 * quotes. openCard starts the screen, taps the first row, runs the main looper and returns the
 * latest dialog; each test then taps one button of it. The expected author is found by replacing
 * "Quote" with "Author", matching how the server pairs them.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteCardTest {
    /**
     * A rule field, so each test gets its own server and activity.
     */
    @Rule
    public final MainScreen screen = new MainScreen();

    /**
     * Set by openCard to the tapped row's text.
     */
    private String quote;

    /** Taps the first quote of the list and returns its card. */
    private Dialog openCard() {
        screen.start();
        // The row's item view is itself the TextView, and with the server's data row 0 reads
        // "Quote 0".
        TextView row = (TextView) screen.list(R.id.quotesRecyclerView).findViewHolderForAdapterPosition(0).itemView;
        quote = row.getText().toString();
        row.performClick();
        // The click's work must run on the looper before the dialog exists to be fetched.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTappedQuoteOpensItsCard() {
        Dialog card = openCard();
        assertTrue(card.isShowing());
        assertEquals(quote, ((TextView) card.findViewById(R.id.txtQuotes)).getText().toString());
        // "Quote 0" gives "Author 0".
        assertEquals(quote.replace("Quote", "Author"), ((TextView) card.findViewById(R.id.txtAuthor)).getText().toString());
    }

    @Test
    public void copyPutsTheQuoteAndAuthorOnTheClipboard() {
        Dialog card = openCard();
        card.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = screen.activity.getSystemService(ClipboardManager.class);
        // For the first row the clip reads "Quote 0" in double quotes, then " - Author 0".
        assertEquals("\"" + quote + "\" - " + quote.replace("Quote", "Author"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePictureOfTheCard() {
        Dialog card = openCard();
        card.findViewById(R.id.share).performClick();
        // getNextStartedActivity gives the first intent the activity has started.
        Intent share = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI has the provider's authority, an images path and a fixed file name, so it is the
        // same in every run.
        assertEquals("content://com.talmenix.master.provider/images/shared_image.png", picture.toString());
    }

    @Test
    public void downloadSavesThePictureToTheGallery() {
        Dialog card = openCard();
        card.findViewById(R.id.download).performClick();
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        // The first insert the shadow resolver recorded must go to the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
