/*
 * A JUnit rule that, before each test, serves the app's config, images and quotes from a
 * MockWebServer and points ApiHelper at it through a system property, then shuts the server down
 * after. The dispatcher reads the package-private fields at each request, so a test can set them
 * once the rule has run and before the activity asks. open or start launches MainActivity and
 * keeps it in activity, which list and slide need first. waitFor lets the server's threads answer
 * while it advances the main looper.
 */
package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talmenix.master.data.ApiHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** A local content server for app 1 and the main screen started against it. */
public class MainScreen extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    /**
     * These four are read at each request, not copied at start, so changing them between requests
     * changes the next answer.
     */
    int tangoVersion = 1;
    boolean googleAds = false;
    int quoteCount = 3;
    boolean imagesFail = false;
    MainActivity activity;

    @Override
    protected void before() throws Exception {
        // FileProvider keeps each authority's folders in a static cache, but every test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The image is read once, from a path resolved against the working directory, and every
        // request the switch does not name gets these bytes.
        byte[] image = Files.readAllBytes(Paths.get("stubs/server/data/files/sea.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/apps/1/config":
                        // Both values are spliced in bare, so tangoVersion arrives as a JSON
                        // number and googleAds as true or false.
                        return json("{\"data\":{\"attributes\":{\"tangoVersion\":" + tangoVersion
                                + ",\"adStatus\":true,\"googleAdStatus\":" + googleAds + ",\"customAdStatus\":false,"
                                + "\"tango_banner_ad_unit_id\":\"banner\",\"tango_interstitial_ad_unit_id\":\"interstitial\","
                                + "\"tango_native_ad_unit_id\":\"native\",\"tango_rewarded_ad_unit_id\":\"rewarded\"}}}");
                    case "/apps/1/images":
                        // Absolute URLs on this same server, so loading either image comes back to
                        // the default case.
                        return json("[{\"image\":{\"main\":{\"url\":\"" + server.url("/files/0.png") + "\"}}},"
                                + "{\"image\":{\"main\":{\"url\":\"" + server.url("/files/1.png") + "\"}}}]");
                    case "/apps/1/quotes":
                        StringBuilder quotes = new StringBuilder("[");
                        // Quote i is paired with Author i; with quoteCount 2 the body is
                        // [{"quote":"Quote 0","author":"Author 0"},{"quote":"Quote
                        // 1","author":"Author 1"}], and with 0 it is [].
                        for (int i = 0; i < quoteCount; i++) {
                            quotes.append(i == 0 ? "" : ",").append("{\"quote\":\"Quote ").append(i).append("\",\"author\":\"Author ").append(i).append("\"}");
                        }
                        return json(quotes.append("]").toString());
                    default:
                        // With imagesFail set, every image request gets a 404 instead.
                        return imagesFail ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(image));
                }
            }
        });
        server.start();
        // The base URL ends in "/", and it is set for each test because each server may bind
        // another port.
        System.setProperty(ApiHelper.BASE_URL_SETTING, server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            // A failure to shut down is dropped so that it cannot fail a test that has already
            // run.
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    MainActivity open() {
        // setupActivity takes the activity through create to resume, and the result is stored for
        // list, slide and start.
        return activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Opens MainActivity and waits until the quotes are shown. */
    MainActivity start() {
        open();
        // The loading layout being GONE is the sign that the server's answers have been shown.
        waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return activity;
    }

    RecyclerView list(int id) {
        // The return type is inferred, so an id that is not a RecyclerView fails with a
        // ClassCastException here.
        return activity.findViewById(id);
    }

    /** The slider's page at this position, once it is laid out. */
    View slide(int position) {
        ViewPager2 slider = activity.findViewById(R.id.imageSliderViewPager);
        // The holder is null until that position is laid out, and then null is returned.
        RecyclerView.ViewHolder page = ((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return page == null ? null : page.itemView;
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of a 10 ms sleep plus 10 ms of looper time, so about 5 seconds of
        // real time; the sleep lets the server's threads answer and idleFor runs what they post.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // If the condition still fails after the last round, the test fails here.
        assertTrue(condition.getAsBoolean());
    }
}
