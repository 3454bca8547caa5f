/*
 * Checks the splash screen's app name and its colorPrimary text right after create, then that
 * MainActivity starts and the splash finishes at exactly 3000 ms of main-looper time, not before.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheTintedNameThenStartsMainActivityAfterThreeSeconds() {
        // Only create() is run, so all that is checked comes from create and from what it posts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        TextView name = splash.findViewById(R.id.tvAppName);
        assertEquals(splash.getColor(R.color.colorPrimary), name.getCurrentTextColor());
        assertEquals("Master Quotes", name.getText().toString());

        // 2999 ms is one short of the delay, so nothing may have started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The one more ms reaches 3000 ms and runs the delayed start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
