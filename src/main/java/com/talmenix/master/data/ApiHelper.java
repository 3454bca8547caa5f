package com.talmenix.master.data;

import android.os.Handler;
import android.os.Looper;

import com.talmenix.master.model.AppConfigResponse;
import com.talmenix.master.model.ImageResponse;
import com.talmenix.master.model.QuotesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The app's content server client. Its address is the "content.server.url" setting (a system
 * property), by default the server of stubs/ on this machine.
 */
public class ApiHelper {
    /**
     * Read once per constructor call, so setting the property afterwards leaves an existing helper
     * on its old server.
     */
    public static final String BASE_URL_SETTING = "content.server.url";

    private final ContentService contentService;

    interface ContentService {
        @GET("apps/{appId}/config")
        Call<AppConfigResponse> getAppConfig(@Path("appId") int appId);

        @GET("apps/{appId}/images")
        Call<List<ImageResponse>> getImages(@Path("appId") int appId);

        @GET("apps/{appId}/quotes")
        Call<List<QuotesResponse>> getQuotes(@Path("appId") int appId);
    }

    public ApiHelper() {
        contentService = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // The screens touch their views in the callbacks: answers come on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ContentService.class);
    }

    /**
     * Returns at once. The callback runs later on the main thread through the executor above, for
     * success and failure alike.
     */
    public void getAppConfig(int appId, Callback<AppConfigResponse> callback) {
        contentService.getAppConfig(appId).enqueue(callback);
    }

    public void getImages(int appId, Callback<List<ImageResponse>> callback) {
        contentService.getImages(appId).enqueue(callback);
    }

    public void getQuotes(int appId, Callback<List<QuotesResponse>> callback) {
        contentService.getQuotes(appId).enqueue(callback);
    }
}
