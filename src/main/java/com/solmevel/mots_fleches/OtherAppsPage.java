/*
 * Lists other apps in a horizontal RecyclerView filled by MenuAdapter, with a divider that matches
 * the theme. Theme and orientation are recorded at creation. The theme is reapplied on resume, and
 * AppLinks is asked to recreate the page when the orientation differs from the recorded one.
 * OnGoBack closes the page.
 */
package com.solmevel.mots_fleches;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.Clock;

import dialog.BaseActivity;

import links.AppLinks;

import app.menu.MenuAdapter;

import app.alvolia.FontCache;

import theme.ThemeUtils;

import app.ui.ActionClickListener;

public class OtherAppsPage extends BaseActivity
{
    public int lastTheme = -13331;
    public int lastOrientation = -123;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        lastTheme = ThemeUtils.loadThemeMode(this);
        // Recorded before super.onCreate; onConfigurationChanged compares against this value.
        lastOrientation = Clock.getOrientation(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_other_apps);

        TextView titleView = findViewById(R.id.other_apps_title);
        titleView.setTypeface(FontCache.getInstance(this).regularTypeface);

        RecyclerView gridView = findViewById(R.id.other_apps_recycler_view);
        gridView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        MenuAdapter adapter = new MenuAdapter();
        adapter.clickListener = new ActionClickListener(1, adapter);
        // The adapter gets its click listener and context before it is attached to the list.
        adapter.context = this;
        gridView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(gridView.getContext(), DividerItemDecoration.HORIZONTAL);

        int mode = ThemeUtils.getThemeMode(getTheme());

        // Dark theme uses its own divider drawable
        if (mode == 2)
        {
            Drawable drawable = getResources().getDrawable(R.drawable.page_item_divider_dark);

            // A missing drawable fails at once instead of leaving the divider unset; in other
            // modes the decoration keeps its default drawable.
            if (drawable == null)
                throw new IllegalArgumentException("Drawable cannot be null.");

            divider.setDrawable(drawable);
        }

        gridView.addItemDecoration(divider);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Recreation happens only when the orientation actually changed since creation; other
        // configuration changes are handled in place.
        if (lastOrientation != Clock.getOrientation(this))
            AppLinks.recreateIfNeeded(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AppLinks.refresh();
        ThemeUtils.applyThemeMode(lastTheme, this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AppLinks.refresh();
    }

    public void OnGoBack(View v)
    { finish(); }
}
