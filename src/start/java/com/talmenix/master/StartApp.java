/*
 * Runs the app end to end under Robolectric against the stub content server started as a child
 * process. It waits until the server's port accepts connections, runs the splash past its timer,
 * then builds the main screen from the intent the splash started. It waits for loading to finish
 * or for a dialog and prints the image count, each quote row or native ad headline, and any open
 * alert.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.time.Duration;

/**
 * The app's start in its host, Robolectric (`mvn -B -q test -Pstart`): starts the content server of
 * stubs/ with its sample data, opens the launcher activity as a user would, and prints what the main
 * screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A separate JVM runs the single-file server source with its data folder and port 8080.
        // inheritIO sends the server's output to this console.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/ContentServer.java", "stubs/server/data", "8080").inheritIO().start();
        try {
            // start() returns before the server listens, so the first request could otherwise be
            // refused.
            waitForServer();
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.tvAppName)).getText());
            // This advances the main looper's clock by 3 s, so the splash's delayed step runs
            // without real waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
            // The started intent is popped here and reused below to build MainActivity exactly as
            // it was launched.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("After 3 s: " + next.getComponent().getShortClassName() + " started, splash finishing: " + splash.isFinishing());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // A dialog also ends the wait, because an update or no-internet dialog leaves the
            // loading layout on screen.
            MainScreen.waitFor(() -> main.findViewById(R.id.loadingLayout).getVisibility() == View.GONE
                    || ShadowDialog.getLatestDialog() != null);
            // A further 5 s of looper time lets delayed tasks posted after loading run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));

            RecyclerView images = main.findViewById(R.id.imagesRecyclerView);
            System.out.println("Images in the strip: " + images.getAdapter().getItemCount());
            RecyclerView quotes = main.findViewById(R.id.quotesRecyclerView);
            RecyclerView.Adapter adapter = quotes.getAdapter();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Each row is created and bound straight from the adapter, so every position is
                // printed, not only those laid out on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(quotes, adapter.getItemViewType(position));
                adapter.bindViewHolder(holder, position);
                // Runs the tasks that binding posted to the main looper, such as a native ad
                // filling its row.
                shadowOf(getMainLooper()).idle();
                // Only the ad template has a primary view, so a non-null result marks an ad row.
                TextView ad = holder.itemView.findViewById(R.id.primary);
                System.out.println(ad != null ? "  [native ad] " + ad.getText() : "  " + ((TextView) holder.itemView).getText());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only an alert that is still showing is printed. Other dialogs, such as a progress
            // dialog, are skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("Dialog: " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                        + " - " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
        } finally {
            // In finally, so the child server is stopped even when a step above throws.
            server.destroy();
        }
    }

    private static void waitForServer() throws InterruptedException {
        // 100 tries with 100 ms sleeps give about 10 s. After that the method returns without
        // error and the run goes on.
        for (int attempt = 0; attempt < 100; attempt++) {
            try (Socket ignored = new Socket("localhost", 8080)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
    }
}
