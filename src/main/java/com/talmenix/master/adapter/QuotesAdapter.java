/*
 * Lists quotes, with AdMob native ad rows mixed in when ads are allowed, and opens a dialog when a
 * quote is tapped. The dialog holds the full quote, its author and share, download and copy
 * actions. getItemCount, getItemViewType and getActualQuotePosition each recheck from shared
 * preferences whether ads are allowed, and must agree on one layout: a row is an ad when its
 * 1-based position is a multiple of 8. The dialog may load a banner. Its actions hand a label to
 * the AdInteractionListener, plus a watermarked bitmap of the quote card for share and download.
 */
package com.talmenix.master.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.talmenix.master.R;
import com.talmenix.master.model.QuotesResponse;
import com.talmenix.master.utils.AppUtil;
import com.talmenix.master.utils.TemplateView;

import github.nisrulz.screenshott.ScreenShott;

import java.util.List;
import java.util.Random;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.BaseViewHolder> {
    private final List<QuotesResponse> quotes;
    private final Context context;
    /**
     * Every row whose 1-based position is a multiple of this value is an ad, so with ads on each
     * eight rows hold seven quotes and one ad.
     */
    private final int adDisplayPosition = 8;


    private final AdInteractionListener adListener;
    /**
     * Shared by every native ad load in onBindViewHolder; it is replaced with a fresh request
     * after a failed load.
     */
    AdRequest adRequest;

    /**
     * Used by the next banner in showPopup and replaced right after each banner load starts, so
     * each popup sends its own request.
     */
    AdRequest adRequestBanner;
    public interface AdInteractionListener {
        void showInterstitialAd(String adType, String outputPath, Context context, Bitmap bitmapToShare);
    }

    public QuotesAdapter(List<QuotesResponse> quotes, Context context, AdInteractionListener adListener) {
        this.quotes = quotes;
        this.context = context;
        this.adListener = adListener;
        adRequest = new AdRequest.Builder().build();
        adRequestBanner = new AdRequest.Builder().build();
    }

    /**
     * The ordinals serve as view type ids, so reordering these constants changes which layout each
     * id inflates.
     */
    public enum ItemType {
        QUOTE,
        GOOGLE_LARGE_NATIVE_AD,
        GOOGLE_SMALL_NATIVE_AD,
    }

    /**
     * Serves both native ad sizes; only the inflated layout differs, and both contain the template
     * view.
     */
    public static class GoogleAdViewHolder extends BaseViewHolder {
        TemplateView template;

        public GoogleAdViewHolder(@NonNull View itemView) {
            super(itemView);
            template = itemView.findViewById(R.id.my_template);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than the two ad ordinals falls
        // through to a quote row.
        if (viewType == ItemType.GOOGLE_LARGE_NATIVE_AD.ordinal()) {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_large_ad, parent, false);
            return new GoogleAdViewHolder(adView);
        }else if(viewType ==  ItemType.GOOGLE_SMALL_NATIVE_AD.ordinal()){
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_small_ad, parent, false);
            return new GoogleAdViewHolder(adView);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_quote, parent, false);
            return new QuoteViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof QuoteViewHolder) {

            // Converts the row position to a list index by skipping ad rows, e.g. row 9 with ads
            // on is quote 8.
            int actualPosition = getActualQuotePosition(position);
            QuotesResponse currentQuote = this.quotes.get(actualPosition);
            ((QuoteViewHolder) holder).tvQuote.setText(currentQuote.getQuote());


        } else if (holder instanceof GoogleAdViewHolder) {
            GoogleAdViewHolder view = (GoogleAdViewHolder) holder;
            // A new loader is built on every bind of an ad row, so scrolling an ad back into view
            // requests a fresh native ad. The unit id comes from preferences, with an empty
            // default.
            AdLoader adLoader = new AdLoader.Builder(context, AppUtil.getSharedPreferenceValue(context,"PREF_ADMOB_NATIVE",""))
                    .forNativeAd(nativeAd -> {
                        view.template.setNativeAd(nativeAd);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            Log.d("AdListener", "onAdClicked");
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            Log.d("AdListener", "onAdClosed");
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Resets the shared request so later ad rows build their loads from a
                            // new request.
                            adRequest = new AdRequest.Builder().build();
                            Log.d("AdListener", "onAdFailedToLoad: " + loadAdError.getMessage());
                            // Hiding the template keeps a failed slot from showing an empty ad
                            // frame. onAdLoaded shows it again if a later load on the same
                            // recycled holder succeeds.
                            view.template.setVisibility(View.GONE);
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdImpression() {
                            Log.d("AdListener", "onAdImpression");
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            view.template.setVisibility(View.VISIBLE);
                            Log.d("AdListener", "onAdLoaded");
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            Log.d("AdListener", "onAdOpened");
                            super.onAdOpened();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(adRequest);

        }
    }

    /**
     * Reached from a QuoteViewHolder tap with its adapter position, which is mapped back to a
     * quote index before the list is read.
     */
    private void showPopup(View anchorView, int position) {
        int actualPosition = getActualQuotePosition(position);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(anchorView.getContext(), R.style.CustomAlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
        View dialogView = inflater.inflate(R.layout.dialog_quote_display, null);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        TextView txtQuote = dialogView.findViewById(R.id.txtQuotes);
        TextView txtAuthor = dialogView.findViewById(R.id.txtAuthor);
        ImageView share = dialogView.findViewById(R.id.share);
        ImageView download = dialogView.findViewById(R.id.download);
        ImageView copy = dialogView.findViewById(R.id.copy);
        Random random = new Random();
        // Picks one of AppUtil.loadingMessages at random to show while the banner loads; the array
        // must not be empty, since nextInt(0) throws.
        String message = AppUtil.loadingMessages[random.nextInt(AppUtil.loadingMessages.length)];
        TextView textViewAdLoading = dialogView.findViewById(R.id.textViewAdLoading);
        textViewAdLoading.setText(message);
        LinearLayout adViewBannerLinearLayout = dialogView.findViewById(R.id.adViewBannerLinearLayout);
        txtQuote.setText(this.quotes.get(actualPosition).getQuote());
        txtAuthor.setText(this.quotes.get(actualPosition).getAuthor());
        // The banner needs ad consent, the server flag and isAdWatchedWithin24Hours returning
        // false for the stored date. These are the same checks as the list layout, but without the
        // more-than-8-quotes condition.
        boolean isAdsOn = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_CONSENT",false);
        boolean isAdsOnServer = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_STATUS",false);
        String lastWatchedDate = AppUtil.getSharedPreferenceValue(context, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE","");
        boolean isAdsOnUser = !AppUtil.isAdWatchedWithin24Hours(lastWatchedDate);


        if (isAdsOn && isAdsOnServer && isAdsOnUser){
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // Pixels over density gives dp. For example, 1080 px at density 2.75 is about 392.7 dp
            // and gets a banner, while 720 px at density 2.0 is 360 dp and does not.
            float widthDp = width / density;

            // The banner is only shown on screens at least 380dp wide
            if (widthDp >= 380){
                textViewAdLoading.setVisibility(View.VISIBLE);
                // A fresh AdView is made per popup and added to the dialog's layout; the dismiss
                // listener destroys it when the dialog goes.
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AppUtil.getSharedPreferenceValue(context,"PREF_ADMOB_BANNER",""));
                adViewBannerLinearLayout.addView(adView);
                adView.loadAd(adRequestBanner);
                dialog.setOnDismissListener(d -> adView.destroy());
                // Both callbacks hide the loading text; only a successful load shows the banner
                // container.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        textViewAdLoading.setVisibility(View.GONE);
                        adViewBannerLinearLayout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        adViewBannerLinearLayout.setVisibility(View.GONE);
                        textViewAdLoading.setVisibility(View.GONE);
                    }
                });

                // Replaced so the next popup does not reuse the request just sent.
                adRequestBanner = new AdRequest.Builder().build();

            }else{
                textViewAdLoading.setVisibility(View.GONE);
            }
        }else{
            textViewAdLoading.setVisibility(View.GONE);
        }

        // Captures the pictureQuote layout as it is drawn at tap time and watermarks it. Sharing
        // is left to the listener, which gets no output path.
        share.setOnClickListener(v -> {
            LinearLayout pictureQuote = dialog.findViewById(R.id.pictureQuote);
            Bitmap bitmap = getBitmapFromView(pictureQuote);
            Bitmap watermarkedBitmap = addWatermark(bitmap);
            adListener.showInterstitialAd("Share Quote", null, context, watermarkedBitmap);

        });

        copy.setOnClickListener(v -> {
            // Copies the text as the quote in double quotes, then a dash and the author, e.g. "Be
            // kind" - Anon. The listener then gets the label with no bitmap.
            String quoteText = "\"" + quotes.get(actualPosition).getQuote() +
                    "\" - " + quotes.get(actualPosition).getAuthor();
            ClipboardManager clipBoard = (ClipboardManager) anchorView.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("quote", quoteText);
            clipBoard.setPrimaryClip(clipData);
            adListener.showInterstitialAd("Copy Quote", null, context,null);
        });

        download.setOnClickListener(v -> {
            LinearLayout pictureQuote = dialog.findViewById(R.id.pictureQuote);
            Bitmap bitmap = getBitmapFromView(pictureQuote);
            Bitmap watermarkedBitmap = addWatermark(bitmap);
            // Builds a file name prefix from the app name, lowercased, with spaces turned into
            // underscores and a trailing underscore; e.g. "My App" gives "my_app_".
            String appNamePrefix = anchorView.getContext().getResources().getString(R.string.app_name).toLowerCase().replace(" ", "_") + "_";
            adListener.showInterstitialAd("Download Image", appNamePrefix, context , watermarkedBitmap);

        });

        // The window attributes are set after show, widening the dialog to the full screen width
        // and fitting its height to its content.
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // Posting to the decor view defers the size log until after the dialog's first layout
        // pass; it only logs and changes nothing.
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
            // WindowMetrics needs API 30 (R); older versions fall back to the metrics of the
            // window manager's default display.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics windowMetrics = dialog.getWindow().getWindowManager().getCurrentWindowMetrics();
                    Rect bounds = windowMetrics.getBounds();
                    int windowWidth = bounds.width();
                    int windowHeight = bounds.height();
                    Log.d("DialogSize", "Width: " + windowWidth + " Height: " + windowHeight);
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int windowWidth = displayMetrics.widthPixels;
                    int windowHeight = displayMetrics.heightPixels;
                    Log.d("DialogSize", "Width: " + windowWidth + " Height: " + windowHeight);
                }

            }
        });
    }




    /**
     * Takes a screenshot bitmap of the view, then paints its background (or white when it has
     * none) and draws the view again on top. A transparent card thus still comes out on a solid
     * background.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = ScreenShott.getInstance().takeScreenShotOfView(view);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Pads the capture with an 80 px white border on every side and draws a faint diagonal label
     * at the card's centre. For example, a 600 x 400 capture gives a 760 x 560 bitmap with the
     * label centred at (380, 280).
     */
    private Bitmap addWatermark(Bitmap original) {
        Bitmap watermarked = Bitmap.createBitmap(
                original.getWidth() + 160,
                original.getHeight() + 160,
                original.getConfig()
        );
        Canvas canvas = new Canvas(watermarked);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(original, 80, 80, null);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        // Alpha 10 of 255 keeps the label at about 4% opacity, so it barely shows over the quote.
        paint.setAlpha(10);
        paint.setTextSize(50);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        String watermark = "QuotifyAPP";
        float x = (original.getWidth() / 2f) + 80;
        float y = (original.getHeight() / 2f) + 80;
        // save and restore confine the -45 degree rotation about the label's centre to the text
        // alone.
        canvas.save();
        canvas.rotate(-45, x, y);
        canvas.drawText(watermark, x, y, paint);
        canvas.restore();

        return watermarked;
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Not static, so the tap handler can call the outer adapter's showPopup.
     */
    public  class QuoteViewHolder extends BaseViewHolder {
        TextView tvQuote;
        public QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuote = itemView.findViewById(R.id.tvQuote);
            // Lets a long quote scroll inside the row's text view instead of being cut off.
            this.tvQuote.setMovementMethod(new ScrollingMovementMethod());
            // getAdapterPosition can return NO_POSITION while the layout is changing; such a tap
            // opens nothing.
            tvQuote.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    showPopup(v, position);
                }
            });
        }
    }

    /**
     * With ads on and more than 8 quotes, adds one row per seven quotes. For example, 20 quotes
     * give 20 / 7 = 2 ads and 22 rows, with the ads at rows 7 and 15. The preferences are read on
     * each call, so a change in them alters the count the next time RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        boolean isAdsOn = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_CONSENT",false);
        boolean isAdsOnServer = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_STATUS",false);
        String lastWatchedDate = AppUtil.getSharedPreferenceValue(context, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE","");
        boolean isAdsOnUser = !AppUtil.isAdWatchedWithin24Hours(lastWatchedDate);
        // Eight quotes or fewer get no ads even when every other check passes; this literal must
        // match the one in getItemViewType and getActualQuotePosition.
        if(isAdsOn && isAdsOnServer && quotes.size() > 8 && isAdsOnUser){
            int adCount = this.quotes.size() / (adDisplayPosition - 1);
            return this.quotes.size() + adCount;
        }else {
            return this.quotes.size();
        }
    }

    /**
     * Adds 1 to make the position 1-based, so rows 7, 15 and 23 are ads. A row is large only when
     * that number is also a multiple of 12: rows 7 and 15 are small, and row 23 (24 divides by
     * both 8 and 12) is large.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isAdsOn = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_CONSENT",false);
        boolean isAdsOnServer = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_STATUS",false);
        String lastWatchedDate = AppUtil.getSharedPreferenceValue(context, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE","");
        boolean isAdsOnUser = !AppUtil.isAdWatchedWithin24Hours(lastWatchedDate);
        if (isAdsOn && isAdsOnServer  && quotes.size() > 8 && isAdsOnUser){
            int currentPosition = position + 1;
            if (currentPosition % adDisplayPosition == 0) {
                return currentPosition % (adDisplayPosition + 4) == 0
                        ? ItemType.GOOGLE_LARGE_NATIVE_AD.ordinal()
                        : ItemType.GOOGLE_SMALL_NATIVE_AD.ordinal();
            } else {
                return ItemType.QUOTE.ordinal();
            }
        }else{
            return ItemType.QUOTE.ordinal();
        }
    }

    // Maps an adapter position to a quote index by skipping the ad rows placed before it
    private int getActualQuotePosition(int position) {
        boolean isAdsOn = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_CONSENT",false);
        boolean isAdsOnServer = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_STATUS",false);
        String lastWatchedDate = AppUtil.getSharedPreferenceValue(context, "PREF_GOOGLE_AD_REWARDED_LAST_WATCHED_DATE","");
        boolean isAdsOnUser = !AppUtil.isAdWatchedWithin24Hours(lastWatchedDate);
        if (isAdsOn && isAdsOnServer && quotes.size() > 8 && isAdsOnUser){
            // Subtracts the count of ad rows at or before this row, e.g. row 16 has (16 + 1) / 8 =
            // 2 ads before it and shows quote 14.
            return  position - (position + 1) / adDisplayPosition;
        }else{
            return position;
        }

    }
}
