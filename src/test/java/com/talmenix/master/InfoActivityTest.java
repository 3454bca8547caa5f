/*
 * Opens the info screen from the main screen's info button and checks its version text, that each
 * link view starts a view intent with its address, and the share chooser and back button. A helper
 * taps a view and pops the intent that tap started.
 */
package com.talmenix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    @Rule
    public final MainScreen screen = new MainScreen();

    private InfoActivity info;

    /** Taps the view and returns the intent it started. */
    private Intent tap(int id) {
        info.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked on its own
        // intent.
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void theInfoButtonOpensTheScreenWithItsVersionAndLinks() {
        MainActivity main = screen.start();
        main.findViewById(R.id.bt_info).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), opened.getComponent().getClassName());
        info = Robolectric.buildActivity(InfoActivity.class, opened).setup().get();

        assertEquals("Version: 1.0", ((TextView) info.findViewById(R.id.tvAppVersion)).getText().toString());
        // View ids are kept as strings so they fit one array with their addresses, and they are
        // parsed back at each tap.
        String[][] links = {
                {"" + R.id.ivPinterest, "https://www.pinterest.com/"}, {"" + R.id.ivLinkedin, "https://www.linkedin.com/"},
                {"" + R.id.ivTwitter, "https://twitter.com/"}, {"" + R.id.ivInstagram, "https://www.instagram.com/"},
                {"" + R.id.ivTelegram, "https://t.me/"},
                {"" + R.id.rate_app, "https://play.google.com/store/apps/details?id=com.talmenix.master"},
                {"" + R.id.ivWhatsapp, "https://wa.me/"}, {"" + R.id.contact_us, "https://example.com/contact?app=Master Quotes"},
                {"" + R.id.privacy_policy, "https://example.com/privacy?app=Master Quotes"}};
        for (String[] link : links) {
            Intent view = tap(Integer.parseInt(link[0]));
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
        // The privacy policy is tapped a second time to check that its intent names a fixed
        // browser package.
        assertEquals("com.android.chrome", tap(R.id.privacy_policy).getPackage());

        Intent chooser = tap(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.talmenix.master"));

        info.findViewById(R.id.bt_back).performClick();
        assertTrue(info.isFinishing());
    }
}
