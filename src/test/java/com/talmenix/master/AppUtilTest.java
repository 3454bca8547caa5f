/*
 * Unit checks of AppUtil's 24-hour reward window and of the power-of-two rule driven through the
 * stored interstitial counter.
 */
package com.talmenix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmenix.master.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private static String hoursAgo(int hours) {
        // hours times a long constant is computed as a long, so the milliseconds cannot overflow
        // an int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3_600_000L));
    }

    @Test
    public void aRewardCountsForTwentyFourHours() {
        // An empty string means never watched.
        assertFalse(AppUtil.isAdWatchedWithin24Hours(""));
        assertTrue(AppUtil.isAdWatchedWithin24Hours(AppUtil.getCurrentDateTime()));
        assertTrue(AppUtil.isAdWatchedWithin24Hours(hoursAgo(23)));
        assertFalse(AppUtil.isAdWatchedWithin24Hours(hoursAgo(25)));
    }

    @Test
    public void interstitialsComeOnPowerOfTwoCounts() {
        Context context = RuntimeEnvironment.getApplication();
        // Index is the count: true only at 1, 2, 4 and 8.
        boolean[] expected = {false, true, true, false, true, false, false, false, true, false};
        for (int count = 0; count < expected.length; count++) {
            // Each loop checks that the stored counter matches the index, so incrementAdCounter
            // must add exactly one each time, starting from 0 in a fresh app.
            assertEquals(count, AppUtil.getSharedPreferenceValue(context, "PREF_INTERSTITIAL_AD_COUNTER", 0));
            assertEquals("count " + count, expected[count], AppUtil.isPowerOfTwo(count));
            AppUtil.incrementAdCounter(context);
        }
    }
}
