package com.talmenix.master;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talmenix.master.data.ApiHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A local content server for app 1 and the main screen started against it. */
public class MainScreen extends ExternalResource {
    final MockWebServer server = new MockWebServer();
    int tangoVersion = 1;
    boolean googleAds = false;
    int quoteCount = 3;
    MainActivity activity;

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/apps/1/config":
                        return json("{\"data\":{\"attributes\":{\"tangoVersion\":" + tangoVersion
                                + ",\"adStatus\":true,\"googleAdStatus\":" + googleAds + ",\"customAdStatus\":false,"
                                + "\"tango_banner_ad_unit_id\":\"banner\",\"tango_interstitial_ad_unit_id\":\"interstitial\","
                                + "\"tango_native_ad_unit_id\":\"native\",\"tango_rewarded_ad_unit_id\":\"rewarded\"}}}");
                    case "/apps/1/images":
                        return json("[{\"image\":{\"main\":{\"url\":\"" + server.url("/files/0.png") + "\"}}},"
                                + "{\"image\":{\"main\":{\"url\":\"" + server.url("/files/1.png") + "\"}}}]");
                    case "/apps/1/quotes":
                        StringBuilder quotes = new StringBuilder("[");
                        for (int i = 0; i < quoteCount; i++) {
                            quotes.append(i == 0 ? "" : ",").append("{\"quote\":\"Quote ").append(i).append("\",\"author\":\"Author ").append(i).append("\"}");
                        }
                        return json(quotes.append("]").toString());
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty(ApiHelper.BASE_URL_SETTING, server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Starts MainActivity and waits until the quotes are shown. */
    MainActivity start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return activity;
    }

    RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
