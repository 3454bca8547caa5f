/*
 * Shows ImageResponse entries as slider pages, each with a spinner over the image while Glide
 * fetches it and a share button. Binding loads the entry's main URL. The listener hides the
 * spinner once the load succeeds or fails, and the error drawable stands in on failure. Sharing is
 * not done here: a tap hands the image URL and the view's context to the AdInteractionListener
 * given at construction, tagged "Share Slider Image", with no bitmap.
 */
package com.talmenix.master.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.talmenix.master.R;
import com.talmenix.master.model.ImageResponse;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    Context context;

    private final List<ImageResponse> imageResponses;
    private ProgressDialog progressDialog;
    private InterstitialAd mInterstitialAd;
    public interface AdInteractionListener {
        /**
         * Callers receive a type label, a URL, a context and a bitmap; this adapter passes null
         * for the bitmap.
         */
        void showInterstitialAd(String adType,String url,Context context, Bitmap watermarkedBitmap);
    }
    private final AdInteractionListener adListener;
    private int interactionCount = 0;
    private int AD_INTERVAL = 5;

    public SliderAdapter(List<ImageResponse> imageResponses, Context context, AdInteractionListener adListener) {
        this.imageResponses = imageResponses;
        this.context = context;
        this.adListener = adListener;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slider_image, parent, false);
        return new SliderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        Log.d("SliderAdapter", "onBindViewHolder called for position: " + position);
        // Positions outside the list leave the holder as it was, so a stale request binds nothing
        // rather than throwing.
        if (position >= 0 && position < imageResponses.size()) {
            // Made visible again on each bind because a recycled page may still have it hidden
            // from its last finished load.
            holder.loadingGif.setVisibility(View.VISIBLE);
            Glide.with(holder.loadingGif.getContext())
                    .load(R.drawable.loading)
                    .into(holder.loadingGif);
            // Reads image.main.url with no null checks, so every entry must carry a main image.
            String imageUrl = imageResponses.get(position).getImage().getMain().getUrl();
            Log.d("SliderAdapter", "Image URL: " + imageUrl);
            Glide.with(holder.itemView.getContext())
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show ic_no_internet in place of the spinner.
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.loadingGif.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into imageView; the
                            // listener only changes visibility.
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.loadingGif.setVisibility(View.GONE);
                            return false;
                        }

                    })
                    .error(R.drawable.ic_no_internet)
                    .into(holder.imageView);


            // imageUrl is captured per bind, so the button shares the page it was last bound to.
            // adListener is called without a null check, so it must be supplied.
            holder.shareImageButton.setOnClickListener(v -> {
                adListener.showInterstitialAd("Share Slider Image",imageUrl,holder.itemView.getContext(),null);
            });
        }
    }



    @Override
    public int getItemCount() {
        return imageResponses.size();
    }

    /**
     * Holds the page's image, spinner and share button, looked up once when the row is inflated.
     */
    static class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView loadingGif;
        ImageButton shareImageButton;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sliderImage);
            shareImageButton = itemView.findViewById(R.id.shareImageButton);
            loadingGif = itemView.findViewById(R.id.loadingGif);
        }
    }
}
