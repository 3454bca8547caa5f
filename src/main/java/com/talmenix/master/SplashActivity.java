package com.talmenix.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * After 3000 ms the splash hands off to MainActivity; the wait does not depend on any loading.
     */
    private static final int SPLASH_DISPLAY_DURATION = 3000; // Time to display splash in milliseconds
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView ivAppLogo = findViewById(R.id.ivAppLogo);
        ivAppLogo.setColorFilter(getColor(R.color.colorPrimary));

        TextView tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setTextColor(getColor(R.color.colorPrimary));

        // Handler() with no Looper binds to the main thread's Looper, where the activity is made.
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack so Back from MainActivity leaves
            // the app.
            finish();
        }, SPLASH_DISPLAY_DURATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the hand-off.
        handler.removeCallbacksAndMessages(null);
    }
}
