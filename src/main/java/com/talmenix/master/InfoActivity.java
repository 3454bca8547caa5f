/*
 * Builds the app's info screen: shows the installed version, wires the back button and connects
 * each social, contact, rating, share and privacy item to an outside app or web page. All wiring
 * happens once in onCreate, after setContentView, so every findViewById call resolves against the
 * inflated layout. The WhatsApp, contact and privacy links go through openCustomTab, which tries a
 * Chrome custom tab tinted with the primary color and falls back to a plain view intent; the other
 * links use a plain view intent directly.
 */
package com.talmenix.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

@SuppressLint("NonConstantResourceId")
public class InfoActivity extends AppCompatActivity {

    /**
     * These view fields stay null until onCreate assigns them, so no listener or method should
     * touch them earlier.
     */
    ImageView ivAppLogo, ivHelp;
    LinearLayout contact_us, rate_app, share_app, privacy_policy;
    ImageView ivWhatsapp, ivPinterest, ivLinkedin, ivTwitter, ivInstagram, ivTelegram;
    ImageButton bt_back;
    TextView tvAppVersion, tvContact, tvRateApp, tvShareApp, tvHeading;
    NestedScrollView mainLayout;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        mainLayout = findViewById(R.id.mainLayout);
        ivAppLogo = findViewById(R.id.ivAppLogo);

        bt_back = findViewById(R.id.bt_back);
        tvHeading = findViewById(R.id.tvHeading);
        // Finishing returns the user to whatever activity sits below this one on the back stack.
        bt_back.setOnClickListener(v -> finish());

        tvContact = findViewById(R.id.tvContact);
        tvRateApp = findViewById(R.id.tvRateApp);
        tvShareApp = findViewById(R.id.tvShareApp);

        // Starts empty so that, if the package lookup fails, the label still renders as "Version:
        // 1." instead of throwing.
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvAppVersion = findViewById(R.id.tvAppVersion);
        // The version name is appended after a fixed "1." prefix, so a version name of "4" shows
        // as "Version: 1.4".
        tvAppVersion.setText("Version: 1." + versionName);

        contact_us = findViewById(R.id.contact_us);
        rate_app = findViewById(R.id.rate_app);
        share_app = findViewById(R.id.share_app);

        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            openCustomTab(this, builder.build(), Uri.parse(this.getString(R.string.whatsapp_link)));
        });

        ivPinterest = findViewById(R.id.ivPinterest);
        ivPinterest.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.pinterest_link)))));

        ivLinkedin = findViewById(R.id.ivLinkedin);
        ivLinkedin.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.linkedin_link)))));

        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.twitter_link)))));

        ivInstagram = findViewById(R.id.ivInstagram);
        ivInstagram.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.instagram_link)))));

        ivTelegram = findViewById(R.id.ivTelegram);
        ivTelegram.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.telegram_link)))));

        privacy_policy = findViewById(R.id.privacy_policy);

        contact_us.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // getString with an argument formats the feedback_form resource, inserting the app
            // name into its placeholder before the result is parsed as a URI.
            openCustomTab(this, builder.build(), Uri.parse(this.getString(R.string.feedback_form, this.getString(R.string.app_name))));
        });

        // The store link is built from the running package name, so package com.talmenix.master
        // gives details?id=com.talmenix.master.
        rate_app.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()))));

        share_app.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The %s placeholder takes the package name, so the shared text points to the same
            // store page as the rate item.
            String message = String.format("Take a look at this amazing app! Get it from: https://play.google.com/store/apps/details?id=%s", this.getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This App!");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Wrapping in a chooser shows the app picker on every share instead of reusing a
            // remembered default app.
            this.startActivity(Intent.createChooser(intent, "Share App via"));
        });
        privacy_policy.setOnClickListener((view) -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            openCustomTab(this, builder.build(), Uri.parse(this.getString(R.string.privacy_policy, this.getString(R.string.app_name))));
        });
    }

    /**
     * Static and dependent only on its arguments, so any Activity can call it with its own builder
     * output.
     */
    public static void openCustomTab(@NonNull Activity activity, @NonNull CustomTabsIntent customTabsIntent, @NonNull Uri uri) {
        try {
            // Restricting the intent to the Chrome package means launchUrl throws if Chrome cannot
            // handle it, which sends control to the fallback below.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            // The fallback drops the custom-tab styling and lets any app that handles the URI open
            // it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
