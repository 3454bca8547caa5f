/*
 * Shows a list of ImageResponse entries as circular thumbnails, each with a loading spinner until
 * its picture arrives. The adapter only reads the list it is given. It reports taps back by list
 * position through OnImageClickListener and leaves what a tap does to the caller. Each bind starts
 * two Glide loads: the animated loading drawable into the spinner view, and the entry's main URL
 * into the circle view. The request listener swaps the two views' visibility once the second load
 * settles.
 */
package com.talmenix.master.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talmenix.master.R;
import com.talmenix.master.model.ImageResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<ImageResponse> imageResponses;
    /**
     * May be null; the click handler checks before calling it, so a null listener just makes taps
     * do nothing.
     */
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public ImageAdapter(List<ImageResponse> imageResponses, OnImageClickListener onImageClickListener ) {
        this.imageResponses = imageResponses;
        this.onImageClickListener = onImageClickListener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circle_image_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // Views are recycled, so the spinner is made visible again on every bind. Otherwise a row
        // reused after a finished load would show no spinner while the new image loads.
        holder.loadingGif.setVisibility(View.VISIBLE);
        Glide.with(holder.loadingGif.getContext())
                .load(R.drawable.loading)
                .into(holder.loadingGif);

        // Reads image.main.url with no null checks, so every entry must carry a main image for
        // binding to work.
        ImageResponse imageResponse = imageResponses.get(position);
        Glide.with(holder.circleImageView.getContext())
                .load(imageResponse.getImage().getMain().getUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false lets Glide go on to show the error drawable in place of
                        // the spinner.
                        holder.circleImageView.setVisibility(View.VISIBLE);
                        holder.loadingGif.setVisibility(View.GONE);
                        return false;
                                }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the drawable into the view itself;
                        // the listener only flips visibility.
                        holder.circleImageView.setVisibility(View.VISIBLE);
                        holder.loadingGif.setVisibility(View.GONE);
                        return false;
                    }
                })
                .error(R.drawable.ic_no_internet)
                .into(holder.circleImageView);

        // The lambda captures the position passed to this bind, so the index reported is the row's
        // place in the list when it was last bound.
        holder.circleImageView.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageResponses.size();
    }



    /**
     * Caches the two child views, looked up once per inflated row, so binding need not search the
     * layout again.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        ImageView loadingGif;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.circleImage);
            loadingGif = itemView.findViewById(R.id.loadingGif);
        }
    }
}
