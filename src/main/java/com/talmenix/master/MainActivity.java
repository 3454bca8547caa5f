/*
 * Drives the app's home screen. At start it fetches an app configuration and either blocks on a
 * mandatory update dialog or stores ad flags and ad unit IDs in shared preferences. It then loads
 * images and quotes in a chain, images first and quotes only on success, into lists shared by
 * three adapters. The adapters call back through showInterstitialAd with an action name, and that
 * action runs either at once or after a full-screen ad, depending on consent, server flags, a
 * recent rewarded view and a persisted action counter. Any network failure sets shouldLoadConfig,
 * and a later connectivity report restarts the whole chain from loadAppConfig.
 */
package com.talmenix.master;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talmenix.master.adapter.ImageAdapter;
import com.talmenix.master.adapter.QuotesAdapter;
import com.talmenix.master.adapter.SliderAdapter;
import com.talmenix.master.data.ApiHelper;
import com.talmenix.master.model.AppConfigResponse;
import com.talmenix.master.model.ImageResponse;
import com.talmenix.master.model.QuotesResponse;
import com.talmenix.master.utils.AppUtil;
import com.talmenix.master.utils.ConnectivityChangeReceiver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for image taps, connectivity changes and the ad requests of both the quotes and slider
 * adapters, so every user action from the lists passes back through this activity.
 */
public class MainActivity extends AppCompatActivity implements ImageAdapter.OnImageClickListener, ConnectivityChangeReceiver.ConnectivityReceiverListener, QuotesAdapter.AdInteractionListener, SliderAdapter.AdInteractionListener {
    ImageView imageButtonInfo;
    RecyclerView recyclerViewQuotes;
    RecyclerView recyclerViewImage;
    FrameLayout loadingLayout;
    SliderAdapter sliderAdapter;
    View mainLayout;
    private ViewPager2 imageSliderViewPager;
    private QuotesAdapter quotesAdapter;
    private ImageAdapter imageAdapter;
    private static final String TAG = "MainActivity.";
    private ApiHelper apiHelper;
    /**
     * getAndSet lets the body of initializeGoogleAdsSdk run only once per activity instance, even
     * if the consent callback fires again.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ConsentInformation consentInformation;
    private InterstitialAd googleInterstitialAd;
    private RewardedAd googleRewardedAd;
    /**
     * Time of the last back press that reached super.onBackPressed; it starts at 0 and is compared
     * against TIME_DELAY in onBackPressed.
     */
    private long back_pressed;
    private static final long TIME_DELAY = 2000;
    private ProgressDialog progressDialog;
    /**
     * Refilled in place by loadQuotes and loadImages. allImages is handed to both the image strip
     * and the slider, so a position in one names the same item in the other.
     */
    private final List<QuotesResponse> allQuotes = new ArrayList<>();
    private final List<ImageResponse> allImages = new ArrayList<>();
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Starts true and is set true again by every network failure; onNetworkConnectionChanged
     * reloads the config only while it is true, then clears it.
     */
    private boolean shouldLoadConfig = true;
    /**
     * True between a RewardedAd.load call and its callback, so onImageClick does not start a
     * second load while one is pending.
     */
    private boolean isRewardedAdLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageView loadingGif = findViewById(R.id.loadingGif);

        // Load the GIF from resources
        Glide.with(this)
                .load(R.drawable.loading)
                .into(loadingGif);

        // Initialize all the views
        mainLayout = findViewById(R.id.mainLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        imageSliderViewPager = findViewById(R.id.imageSliderViewPager);
        recyclerViewQuotes = findViewById(R.id.quotesRecyclerView);
        recyclerViewImage = findViewById(R.id.imagesRecyclerView);
        imageButtonInfo = findViewById(R.id.bt_info);
        imageButtonInfo.setOnClickListener(v -> {
            startActivity(new Intent(this, InfoActivity.class));
        });
        // Puts the screen into list mode before any data arrives; the slider only appears after an
        // image tap.
        hideSlider(); //for hiding the slider layout view

        apiHelper = new ApiHelper();

        ImageView btnAdRewarded = findViewById(R.id.bt_adRewarded);
        btnAdRewarded.setOnClickListener(v -> {
            showRewardVideoAdDialog();
        });
        // Starts the chain config, then consent and ads alongside images, then quotes; the loading
        // layout stays up until quotes arrive.
        loadAppConfig();
    }

    /**
     * Asks UMP for the current consent state and shows the form when required. Ads are initialized
     * only when canRequestAds is true afterwards; an update error is only logged, which leaves ads
     * uninitialized for this launch.
     */
    private void checkGoogleConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, () -> {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                // Checked even when the form reports an error, since consent given earlier can
                // still allow ads.
                if (consentInformation.canRequestAds()) {
                    initializeGoogleAdsSdk();
                }
            });
        }, requestConsentError -> Log.d("CONSENT_INFORMATION", requestConsentError.getMessage()));
    }

    private void initializeGoogleAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // GOOGLE_AD_CONSENT is written only when initialization completes, and
        // shouldShowInterstitialAd requires it, so interstitials stay off until then even if an ad
        // has already loaded.
        MobileAds.initialize(this, initializationStatus -> AppUtil.setSharedPreferenceValue(MainActivity.this, "GOOGLE_AD_CONSENT", true));

        new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("A285C2AA25E7A5848E8D1F14D1485A83");

        new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("A285C2AA25E7A5848E8D1F14D1485A83"));

        new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("30E10639EBFC72D329D3E870504ED109"));

        new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("7675788949E0084821299756158BD7FB"));

        // Both loads start right after initialize is called, without waiting for its completion
        // callback.
        loadGoogleInterstitialAd();
        loadGoogleRewardedAd();
    }

    /**
     * Loads one interstitial into googleInterstitialAd using the unit ID that loadAppConfig stored
     * under PREF_ADMOB_INTERSTITIAL.
     */
    private void loadGoogleInterstitialAd() {
        String googleAdInterstitialId = AppUtil.getSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_INTERSTITIAL", "");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                googleAdInterstitialId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes showInterstitialAd run the requested action
                        // without an ad.
                        googleInterstitialAd = null;
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The loaded ad is held until showInterstitialAd shows it once.
                        googleInterstitialAd = interstitialAd;
                        super.onAdLoaded(googleInterstitialAd);
                    }
                }
        );
    }

    /**
     * Does nothing while AppUtil.isAdWatchedWithin24Hours accepts the stored last-watched time, so
     * an earned reward stops further rewarded offers for that span.
     */
    private void loadGoogleRewardedAd() {

        String lastWatchedDate = AppUtil.getSharedPreferenceValue(this, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE", "");

        if (!AppUtil.isAdWatchedWithin24Hours(lastWatchedDate)) {
            // Proceed with loading the rewarded ad
            String rewardedAdId = AppUtil.getSharedPreferenceValue(this, "PREF_ADMOB_REWARDED", "");
            AdRequest adRequest = new AdRequest.Builder().build();
            isRewardedAdLoading = true;
            RewardedAd.load(this, rewardedAdId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    isRewardedAdLoading = false;
                    Log.d("AdLoad", "Rewarded ad was loaded successfully");
                    googleRewardedAd = rewardedAd;
                    // The offer button appears only once an ad is actually in hand.
                    findViewById(R.id.bt_adRewarded).setVisibility(View.VISIBLE);

                    // Delay the showReward dialog by 5 seconds, unless the user has left by then
                    new Handler().postDelayed(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            showRewardVideoAdDialog();
                        }
                    }, 5000);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    isRewardedAdLoading = false;
                    Log.d("AdLoad", "Failed to load rewarded ad: " + loadAdError.getMessage());
                    // Hide the button if the ad can't load
                    findViewById(R.id.bt_adRewarded).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Restores list mode: slider gone, both lists visible.
     */
    private void hideSlider() {
        imageSliderViewPager.setVisibility(View.GONE);
        recyclerViewImage.setVisibility(View.VISIBLE);
        recyclerViewQuotes.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the server config for the app_id string resource. With no network it only flags a
     * retry and shows the no-internet dialog.
     */
    private void loadAppConfig() {
        if (!AppUtil.isNetworkAvailable(this)) {
            shouldLoadConfig = true; // Set to true if no internet
            AppUtil.showNoInternetDialog(this);
            return;
        }

        // parseInt throws NumberFormatException if the app_id resource is not a plain integer.
        int appId = Integer.parseInt(getString(R.string.app_id));
        apiHelper.getAppConfig(appId, new Callback<AppConfigResponse>() {
            @Override
            public void onResponse(@NonNull Call<AppConfigResponse> call, @NonNull Response<AppConfigResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    int currentlyInstalledVersion = getCurrentAppVersionCode();
                    int updateVersion = response.body().getData().getAttributes()
                            .getTangoVersion();

                    // Example: installed version 12 against server version 13 shows the update
                    // dialog and stops there, so no preferences are written and no content loads;
                    // 13 against 13 takes the else branch. A failed version lookup returns -1,
                    // which is below any non-negative server version.
                    if (currentlyInstalledVersion < updateVersion) {
                        showUpdateDialog();
                        // UI Show Update to User
                    } else {
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "AD_STATUS", response.body().getData().getAttributes().isAdStatus());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "GOOGLE_AD_STATUS", response.body().getData().getAttributes().isGoogleAdStatus());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "CUSTOM_AD_STATUS", response.body().getData().getAttributes().isCustomAdStatus());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "VERSION", updateVersion);
                        // Resetting the counter on each successful config restarts the ad schedule
                        // checked in shouldShowInterstitialAd from 0.
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_INTERSTITIAL_AD_COUNTER", 0);
                        // Each stored unit ID is the admob_account_id string, a slash, then the
                        // server's unit ID; for account A and unit U the stored value is A/U.
                        String ACCOUNT_ID = getString(R.string.admob_account_id) + "/";
                        String bannerId = ACCOUNT_ID + response.body().getData().getAttributes().getTango_banner_ad_unit_id();
                        String interstitialId = ACCOUNT_ID + response.body().getData().getAttributes().getTango_interstitial_ad_unit_id();
                        String nativeId = ACCOUNT_ID + response.body().getData().getAttributes().getTango_native_ad_unit_id();
                        String rewardedId = ACCOUNT_ID + response.body().getData().getAttributes().getTango_rewarded_ad_unit_id();

                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_BANNER", bannerId);
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_INTERSTITIAL", interstitialId);
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_NATIVE", nativeId);
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_REWARDED", rewardedId);

                        // Consent, and with it all ad loading, is sought only when the server
                        // enables Google ads; content loads either way, right after the consent
                        // request starts.
                        if (response.body().getData().getAttributes().isGoogleAdStatus()) {
                            checkGoogleConsent();
                        }
                        loadQuotesAndImages();
                    }
                } else {
                    // A failed response is treated as an outage only if the device is offline now;
                    // otherwise it is just logged and nothing retries.
                    if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                        shouldLoadConfig = true; // Set to true if no internet
                        AppUtil.showNoInternetDialog(MainActivity.this);
                    } else {
                        Log.e(TAG, "Response error: " + response.code() + " - " + response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppConfigResponse> call, @NonNull Throwable t) {
                if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                    shouldLoadConfig = true; // Set to true if no internet
                    AppUtil.showNoInternetDialog(MainActivity.this);
                } else {
                    Log.e(TAG, "API call failed: ", t);
                }
            }

        });
    }

    /**
     * Reads the int versionCode and returns -1 if the package cannot be found, which makes any
     * non-negative server version look newer.
     */
    private int getCurrentAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Non-cancelable with only a positive button, so the content never loads from this state; the
     * button opens the play_store_url resource formatted with the package name.
     */
    private void showUpdateDialog() {

        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.update_dialog_title)
                .setMessage(R.string.update_dialog_message)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url, getPackageName())));
                    startActivity(intent);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The positive button opens the store listing and leaves the app running; the negative one
     * calls finishAffinity, which finishes this activity and those below it in the task with the
     * same affinity.
     */
    private void showExitDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Your Feedback Matters!")
                .setMessage(R.string.exit_popup_message)
                .setPositiveButton("Sure, I'd love to!", (dialog, which) -> {
                    // Open the app link in the Play Store
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                })
                .setNegativeButton("Maybe Later", (dialog, which) -> {
                    dialog.dismiss();
                    finishAffinity(); // This will exit all activities in your app
                })
                .setCancelable(false) // Prevent the dialog from being dismissed by touching outside of it
                .show();
    }

    /**
     * Can be opened by the offer button and by the 5 second timer after a load. The first Watch
     * press shows the ad and clears the field, so any later press gets the not-ready toast.
     */
    private void showRewardVideoAdDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Tired of Ads?")
                .setMessage(R.string.show_reward_video_ad_message)
                .setCancelable(false)
                .setPositiveButton("Watch Video", (dialog, which) -> {
                    // Show the rewarded ad
                    if (googleRewardedAd != null) {
                        googleRewardedAd.show(this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Check if the reward amount is 1 (assuming 1 represents the full viewing of the ad)
                                if (rewardItem.getAmount() == 1) {
                                    // Handle the user earning the reward after watching the ad completely
                                    AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_GOOGLE_AD_REWARDED_WATCHED_TODAY", true);
                                    // isAdWatchedWithin24Hours reads this timestamp, so setting it
                                    // stops both interstitials and further rewarded loads.
                                    AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE", AppUtil.getCurrentDateTime());
                                    findViewById(R.id.bt_adRewarded).setVisibility(View.GONE);
                                    // Both lists are redrawn so their rows bind again after the
                                    // preference change.
                                    quotesAdapter.notifyDataSetChanged();
                                    imageAdapter.notifyDataSetChanged();
                                    Toast.makeText(MainActivity.this, "Enjoy 48 hours without ads!", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MainActivity.this, "Thank you for watching! However, the reward was not granted this time. Please try again later.", Toast.LENGTH_LONG).show();
                                    // Any other amount grants nothing and starts a new load so the
                                    // offer can come back.
                                    loadGoogleRewardedAd();
                                }
                            }
                        });
                        // A shown rewarded ad can't be shown again.
                        googleRewardedAd = null;
                    } else {
                        // Handle the case where the ad is not ready
                        Toast.makeText(MainActivity.this, "Rewarded ad not ready. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * In slider mode, back returns to list mode. Otherwise super.onBackPressed runs only for a
     * press within TIME_DELAY of back_pressed; because back_pressed starts at 0, the first press
     * always opens the exit dialog. Example: with 10000 stored, a press at 11500 passes through,
     * while a press at 12000 shows the dialog.
     */
    @Override
    public void onBackPressed() {
        // Check if the slider is visible
        if (imageSliderViewPager.getVisibility() == View.VISIBLE) {
            // If the slider is visible, hide it
            imageSliderViewPager.setVisibility(View.GONE);
            findViewById(R.id.imagesRecyclerView).setVisibility(View.VISIBLE);
            findViewById(R.id.quotesRecyclerView).setVisibility(View.VISIBLE);
        } else {
            // If the slider is not visible, ask for feedback before exiting
            if (back_pressed + TIME_DELAY <= System.currentTimeMillis()) {
                showExitDialog();
                return;
            }
            super.onBackPressed();
            back_pressed = System.currentTimeMillis();
        }
    }

    /**
     * Builds the three adapters over the shared lists, then starts loadImages. Each successful
     * config load, including one after a reconnect, builds fresh adapters over the same lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void loadQuotesAndImages() {
        // Set up the quotes RecyclerView
        LinearLayoutManager quoteLayoutManager = new LinearLayoutManager(this);
        recyclerViewQuotes.setLayoutManager(quoteLayoutManager);
        quotesAdapter = new QuotesAdapter(allQuotes, getBaseContext(), this);
        recyclerViewQuotes.setAdapter(quotesAdapter);
        // setHasFixedSize tells the RecyclerView that item changes do not change its own size, so
        // it can skip full relayouts.
        recyclerViewQuotes.setHasFixedSize(true);
        recyclerViewQuotes.setItemViewCacheSize(5);

        recyclerViewImage.setVisibility(View.VISIBLE);
        // Set up the images RecyclerView with horizontal orientation
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewImage.setLayoutManager(imageLayoutManager);
        imageAdapter = new ImageAdapter(allImages, this);
        recyclerViewImage.setAdapter(imageAdapter);
        recyclerViewImage.setItemViewCacheSize(5);

        // Set up the ViewPager using the SliderAdapter
        sliderAdapter = new SliderAdapter(allImages, this, this);
        imageSliderViewPager.setAdapter(sliderAdapter);
        // Keeps five pages on each side of the current one created and bound.
        imageSliderViewPager.setOffscreenPageLimit(5);

        // Load images
        loadImages();
    }

    /**
     * First link of the content chain: on success it replaces allImages with the response in
     * random order and only then calls loadQuotes. A failed image fetch therefore leaves quotes
     * unloaded and the loading layout showing.
     */
    private void loadImages() {
        if (!AppUtil.isNetworkAvailable(this)) {
            shouldLoadConfig = true; // Set to true if no internet
            AppUtil.showNoInternetDialog(this);
            return;
        }

        int appId = Integer.parseInt(getString(R.string.app_id));

        apiHelper.getImages(appId, new Callback<List<ImageResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<List<ImageResponse>> call, @NonNull Response<List<ImageResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    allImages.clear();
                    // shuffle reorders the response list in place before it is copied in, giving a
                    // new order on each load.
                    Collections.shuffle(response.body());
                    allImages.addAll(response.body());
                    sliderAdapter.notifyDataSetChanged();
                    imageAdapter.notifyDataSetChanged();
                    loadQuotes();
                } else {
                    if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                        shouldLoadConfig = true; // Set to true if no internet
                        AppUtil.showNoInternetDialog(MainActivity.this);
                    } else {
                        Log.e(TAG, "Response error: " + response.code() + " - " + response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ImageResponse>> call, @NonNull Throwable t) {
                if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                    shouldLoadConfig = true; // Set to true if no internet
                    AppUtil.showNoInternetDialog(MainActivity.this);
                } else {
                    Log.e(TAG, "API call failed: ", t);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadQuotes() {
        // Second link of the chain; only its success hides loadingLayout.
        if (!AppUtil.isNetworkAvailable(this)) {
            shouldLoadConfig = true; // Set to true if no internet
            AppUtil.showNoInternetDialog(this);
            return;
        }

        int appId = Integer.parseInt(getString(R.string.app_id));

        apiHelper.getQuotes(appId, new Callback<List<QuotesResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<List<QuotesResponse>> call, @NonNull Response<List<QuotesResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    allQuotes.clear();
                    Collections.shuffle(response.body());
                    allQuotes.addAll(response.body());
                    quotesAdapter.notifyDataSetChanged();
                    // Reached only after both images and quotes have arrived.
                    loadingLayout.setVisibility(View.GONE);
                    // A second full rebind 3 seconds after the first.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        quotesAdapter.notifyDataSetChanged(); // Reload the recycler view
                    }, 3000); // Delay of 3000 milliseconds = 3 seconds
                } else {
                    if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                        shouldLoadConfig = true; // Set to true if no internet
                        AppUtil.showNoInternetDialog(MainActivity.this);
                    } else {
                        Log.e(TAG, "Response error: " + response.code() + " - " + response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<QuotesResponse>> call, @NonNull Throwable t) {
                if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                    shouldLoadConfig = true; // Set to true if no internet
                    AppUtil.showNoInternetDialog(MainActivity.this);
                } else {
                    Log.e(TAG, "API call failed: ", t);
                }
            }
        });
    }

    @Override
    public void onImageClick(int position) {
        // Tapping an image retries the rewarded load when no rewarded ad is held or loading, so the
        // offer can return after an earlier failure.
        if (googleRewardedAd == null && !isRewardedAdLoading) {
            loadGoogleRewardedAd();
        }
        showSlider(position);
    }

    private void showSlider(int position) {
        // Hide the quotes and images RecyclerViews
        recyclerViewImage.setVisibility(View.GONE);
        recyclerViewQuotes.setVisibility(View.GONE);

        // Show the ViewPager to display the slider
        imageSliderViewPager.setVisibility(View.VISIBLE);

        // Scroll the slider to the selected image
        imageSliderViewPager.post(() -> {
            // Posting defers setCurrentItem until the pager has handled its visibility change; the
            // position indexes allImages, the list both image adapters share.
            imageSliderViewPager.setCurrentItem(position, true);
        });
        // Counts toward the ad counter like any other action; performAction treats Show Slider as
        // a no-op because the views are already switched.
        showInterstitialAd("Show Slider", "", this, null);
    }

    /**
     * Restarts from loadAppConfig, not from the failed step, so a reconnect refetches config,
     * images and quotes and builds new adapters.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected && shouldLoadConfig) {
            // Dismiss the dialog if it's showing
            AppUtil.dismissNoInternetDialog();
            // Try loading the app configuration again
            loadAppConfig();
            // Cleared after the call returns; any failure reported later by the asynchronous
            // callbacks sets it true again.
            shouldLoadConfig = false; // Reset the flag
        }
    }

    /**
     * Entry point for the adapters and showSlider: method names the action, and url and
     * watermarkedBitmap are its inputs. The action runs immediately when no ad applies or none is
     * loaded, otherwise from the ad's dismiss or failed-to-show callback; the counter is
     * incremented on every path.
     */
    @Override
    public void showInterstitialAd(String method, String url, Context context, Bitmap watermarkedBitmap) {

        if (!shouldShowInterstitialAd()) {
            // If conditions are not met, skip showing advertisement
            performAction(method, url, context, watermarkedBitmap);
            incrementAdCounter();
            return;
        }

        // Proceed to show the advertisement
        if (googleInterstitialAd != null) {
            // A 2 second non-cancelable progress dialog comes before the ad.
            showProgressDialog();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressDialog.dismiss();
                // Callbacks are attached before show so that the pending action runs when the ad
                // closes or fails to show.
                setupAdCallbacks(method, url, context, watermarkedBitmap);
                googleInterstitialAd.show(this);
                incrementAdCounter();
                // A shown interstitial cannot be shown again, so it is dropped and a fresh one is
                // requested at once; until it arrives, actions go ahead without an ad.
                googleInterstitialAd = null;
                loadGoogleInterstitialAd(); // Reload the interstitial ad after showing
            }, 2000);
        } else {
            performAction(method, url, context, watermarkedBitmap);
            incrementAdCounter();
        }
    }

    /**
     * All four must hold: Ads SDK initialization finished, the server flag is on,
     * isAdWatchedWithin24Hours does not accept the stored time, and AppUtil.isPowerOfTwo accepts
     * the persisted counter. The counter rises after every action, ad or not, and resets to 0 on
     * each config load, so the values that check accepts set how often ads appear.
     */
    private boolean shouldShowInterstitialAd() {

        boolean isGoogleAdConsent = AppUtil.getSharedPreferenceValue(this, "GOOGLE_AD_CONSENT", false);
        boolean isGoogleAdStatusOn = AppUtil.getSharedPreferenceValue(this, "GOOGLE_AD_STATUS", false);

        String lastWatchedDate = AppUtil.getSharedPreferenceValue(this, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE", "");

        boolean hasWatchedAdWithin24Hours = AppUtil.isAdWatchedWithin24Hours(lastWatchedDate);
        int adCounter = AppUtil.getSharedPreferenceValue(getApplicationContext(), "PREF_INTERSTITIAL_AD_COUNTER", 0);

        return isGoogleAdConsent && isGoogleAdStatusOn && !hasWatchedAdWithin24Hours && AppUtil.isPowerOfTwo(adCounter);
    }

    /**
     * Maps the method string from showInterstitialAd to its action; an unknown string throws
     * IllegalArgumentException, so any new action name from an adapter needs a case here.
     */
    private void performAction(String method, String url, Context context, Bitmap watermarkedBitmap) {
        switch (method) {
            case "Share Slider Image":
                shareImage(url, context);
                break;
            case "Show Slider":
                // Nothing to do: showSlider switched the views before asking for an ad.
                break;
            case "Copy Quote":
                // Only the toast happens here; the quote text is not touched in this method.
                Toast.makeText(this, "Quote copied to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case "Share Quote":
                shareQuote(watermarkedBitmap);
                break;
            case "Download Image":
                downloadImage(watermarkedBitmap, url);
                break;
            default:
                throw new IllegalArgumentException("Unsupported method: " + method);
        }
    }

    /**
     * Registers a callback on the current googleInterstitialAd. Both dismissal and failure to show
     * run the pending action, and the other hooks only pass through to the superclass.
     */
    private void setupAdCallbacks(String method, String url, Context context, Bitmap watermarkedBitmap) {
        googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                performAction(method, url, context, watermarkedBitmap);
                super.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                performAction(method, url, context, watermarkedBitmap);
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
        });
    }

    /**
     * Writes the bitmap to a temp file via AppUtil, wraps it in a content URI from the
     * FileProvider whose authority is the package name plus .provider, and sends it without a
     * chooser. Any exception, including getUriForFile rejecting a file outside the provider's
     * paths, ends in a toast.
     */
    private void shareQuote(Bitmap watermarkedBitmap) {
        try {
            File cachePath = AppUtil.saveTempImage(this, watermarkedBitmap);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cachePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            startActivity(shareIntent);
        } catch (Exception ex) {
            Toast.makeText(this, "An error occurred while sharing the image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a MediaStore image entry under Pictures, using the url argument as its display name,
     * then writes the bitmap into it as a quality-100 JPEG. RELATIVE_PATH is a MediaStore column
     * from API 29 on, and only IOException is caught.
     */
    private void downloadImage(Bitmap watermarkedBitmap, String url) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, url);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Toast.makeText(this, "Image saved to gallery", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Error saving image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on each call and replaces the field, showing a random entry of
     * AppUtil.loadingMessages; nextInt needs a non-empty array or it throws
     * IllegalArgumentException.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        Random random = new Random();
        String randomMessage = AppUtil.loadingMessages[random.nextInt(AppUtil.loadingMessages.length)];
        progressDialog.setMessage(randomMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Increments the persisted action counter that shouldShowInterstitialAd checks.
     */
    private void incrementAdCounter() {
        AppUtil.incrementAdCounter(getApplicationContext());
    }

    /**
     * The receiver is created once and registered on every resume, paired with the unregister in
     * onPause. Unregistering a receiver that is not registered throws IllegalArgumentException, so
     * the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectivityChangeReceiver == null) {
            connectivityChangeReceiver = new ConnectivityChangeReceiver(MainActivity.this);
        }
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, connectivityFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (connectivityChangeReceiver != null) {
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    /**
     * Loads the url through Glide as a Bitmap, stores it through AppUtil.getLocalBitmapUri and
     * shares it through a chooser after 100 ms. A null URI means nothing is shared and no message
     * is shown, and a failed load does nothing here because onLoadFailed is not overridden.
     */
    public void shareImage(String url, Context context) {
        Glide.with(context)
                .asBitmap()
                .load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Uri bmpUri = AppUtil.getLocalBitmapUri(resource, context);
                        if (bmpUri != null) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            }, 100); // Delay of 100 milliseconds
                        }
                    }

                    // Nothing to release: the bitmap is only handed to getLocalBitmapUri and is
                    // not kept.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
