package com.solmevel.mots_fleches.about_settings;

import util.Clock;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

import com.solmevel.mots_fleches.R;

import dialog.BaseActivity;

import links.AppLinks;

import theme.ThemeUtils;

public class AboutPageV2 extends BaseActivity {

    public int lastTheme = -13331;
    public int lastOrientation = -123;

    /**
     * Restart the activity if the orientation changed.
     * @param newConfig New configuration.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a changed orientation restarts the activity; other configuration changes keep the
        // current instance.
        if (lastOrientation != Clock.getOrientation(this)) {
            AppLinks.recreateIfNeeded(this);
        }
    }

    /**
     * Initializes the activity.
     * @param savedInstanceState Previous instance of the activity, if any.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Theme and orientation are captured before super.onCreate and never updated afterwards.
        // onConfigurationChanged compares against this orientation and onResume reapplies this
        // theme.
        lastTheme = ThemeUtils.loadThemeMode(this);
        lastOrientation = Clock.getOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        final AboutPageV2Layout layout = findViewById(R.id.about_layout);
        layout.activity = this;
        final OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The dispatcher calls the most recently added enabled callback first, so overlayBackCallback
        // takes precedence over panelBackCallback while both are enabled.
        dispatcher.addCallback(this, layout.panelBackCallback);
        dispatcher.addCallback(this, layout.overlayBackCallback);
    }

    /**
     * Activity being paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        AppLinks.refresh();
    }

    /**
     * Activity resuming.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppLinks.refresh();
        ThemeUtils.applyThemeMode(lastTheme, this);
    }
}
