/*
 * A custom frame view that, on construction, reads its gnt_template_type attribute, inflates that
 * layout into itself and keeps the ad container and headline text. setNativeAd then fills the
 * headline and hands the ad to the container, so it must come after construction and both ids must
 * exist in whichever template is chosen.
 */
package com.talmenix.master.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talmenix.master.R;

/**
 * A native ad row: inflates the small or the medium template that gnt_template_type names and
 * shows the ad in it.
 */
public class TemplateView extends FrameLayout {
    private final NativeAdView nativeAdView;
    private final TextView primaryView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        int templateType;
        try {
            // When the layout does not set gnt_template_type, the medium template is used.
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view);
        } finally {
            // Recycling in finally hands the array back even if the lookup throws.
            attributes.recycle();
        }
        // Passing this as the root attaches the template's views inside this frame.
        LayoutInflater.from(context).inflate(templateType, this);
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
    }

    public void setNativeAd(NativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        // The headline view is registered before setNativeAd, so the ad SDK ties it to the ad it
        // is given.
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setNativeAd(nativeAd);
    }
}
