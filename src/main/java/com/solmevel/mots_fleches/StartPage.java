/*
 * Main menu activity that hosts the level pager, the side drawer and the rating prompts. onCreate
 * fixes the orientation and attaches the splash helper to the GlobalApp. Once onPuzzleLoaded
 * receives the loaded AppState, it builds the drawer buttons and the pager of level grids and sets
 * dataLoaded. Each onResume redraws the level last opened through openLevel, may show a rating
 * overlay driven by the shared PromptScheduler, and steps the shared PromptState, which can send
 * one formatted request over the network. onPause saves each grid's scroll position into
 * GameSettings.
 */
package com.solmevel.mots_fleches;

import app.norrelia.StoreHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import appstate.AppState;
import appstate.PuzzleLoadListener;
import appstate.SplashExitListener;

import com.solmevel.mots_fleches.about_settings.AboutPageV2;
import com.solmevel.mots_fleches.database.GameStateDatabase;
import com.solmevel.mots_fleches.tablet.AboutPageV2Tablet;
import com.solmevel.mots_fleches.tablet.OtherAppsPageTablet;
import com.solmevel.mots_fleches.tablet.AlvoliaPageTablet;
import com.google.android.material.tabs.TabLayout;

import connectivity.NetworkChecker;

import util.Clock;

import dialog.BaseActivity;

import app.ui.dialogs.ClearProgressDialog;
import dialogs.PageHost;
import app.ui.dialogs.RotationSettingsDialog;
import app.ui.dialogs.RotationSettingsListener;
import dialogs.SendProgressDialog;

import errors.StartupErrors;

import app.gamestate.CellStateCache;
import app.gamestate.GameSettings;

import app.ui2.GridFragment;

import links.AppLinks;

import app.menu.MenuClickListener;

import network.HttpClientHolder;


import prompt.PromptState;


import app.alvolia.FontCache;
import alvolia.AlvoliaPagerAdapter;

import splash.SplashScreenHelper;

import theme.ThemeUtils;

import java.util.List;
import java.util.Locale;
import popup.PromptScheduler;
import rating.PromptOverlay;
import common.OverlayBackCallback;

public class StartPage
    extends BaseActivity implements PuzzleLoadListener, PageHost, RotationSettingsListener
{
    public final SplashScreenHelper splashScreenHelper =
        new SplashScreenHelper(R.id.start_page_root_layout);

    /**
     * Placeholders until onCreate reads the theme mode and the orientation.
     */
    public int lastTheme = -13331;
    public int lastOrientation = -123;

    public boolean isTablet = false;
    public boolean dataLoaded = false;
    /**
     * Set when onCreate changes the requested orientation; the next onPause skips AppLinks.refresh
     * once and clears the flag.
     */
    public boolean skipNextPause = false;

    public final OverlayBackCallback overlayBackCallback =
        new OverlayBackCallback(this, 1);

    // Game grid views
    public DrawerLayout drawer = null;
    public AlvoliaPagerAdapter pagerAdapter = null;
    public ViewPager viewPager = null;
    public TabLayout tabLayout = null;

    // Game objects
    public CellStateCache gameProgress = null;
    public GameStateDatabase database = null;
    /**
     * Level index opened through openLevel, or -1 for none; onResume redraws that cell and then
     * resets this value.
     */
    public int pendingLevel = -1;

    @Override
    public final BaseActivity getHostActivity()
    {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // True only on a tablet with auto-rotate turned off. Such tablets keep a free orientation,
        // and every other device is locked to portrait.
        isTablet =
            Clock.isTablet(this) &&
                !GameSettings.getInstance(this).autoRotate;

        int targetOrientation = isTablet ?
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED :
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Apply the orientation required for this kind of device
        if (getRequestedOrientation() !=  targetOrientation)
        {
            setRequestedOrientation(targetOrientation);
            skipNextPause = true;
        }

        lastTheme = ThemeUtils.loadThemeMode(this);
        lastOrientation = Clock.getOrientation(this);

        // getSplashScreen exists only from Android 12 (API 31), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            getSplashScreen().setOnExitAnimationListener(
                new SplashExitListener(this, splashScreenHelper));

        super.onCreate(savedInstanceState);

        {
            GlobalApp app = null;

            // If the Application is not a GlobalApp, the cast fails and app stays null. Startup
            // error 1 is then shown instead of attaching the splash helper.
            try
            {
                app = (GlobalApp) getApplication();
            }
            catch (ClassCastException ignored) {}

            if (app == null)
                StartupErrors.show(1, this);
            else
                splashScreenHelper.attach(this, app);
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, overlayBackCallback);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (lastOrientation != Clock.getOrientation(this))
            AppLinks.recreateIfNeeded(this);
    }

    public void DisableMenuEntriesIfNecessary(View drawer)
    {
        // Intentionally empty!
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_start;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        splashScreenHelper.resume();
        PromptScheduler.initialize();

        AlvoliaPagerAdapter adapter = pagerAdapter;
        if (adapter != null)
        {
            int levelNumber = pendingLevel;
            // The do-while(false) acts as a breakable block. A missing fragment or adapter, or an
            // index outside 0 to levelCount-1, skips the refresh.
            if (levelNumber >= 0)
            {
                GridFragment fragment = adapter.gridFragment;
                do
                {
                    if (fragment == null)
                        break;

                    if (levelNumber < 0)
                        break;

                    int levelCount = adapter.levelCount;
                    if (levelNumber >= levelCount)
                        break;

                    RecyclerView.Adapter controller = fragment.adapter;
                    if (controller == null)
                        break;

                    // Redraws only the cell of the level just played; for example, pendingLevel 5
                    // with levelCount 30 refreshes position 5.
                    controller.notifyItemChanged(levelNumber);
                }
                while (false);

                // Cleared whether or not the refresh ran, so each opened level is refreshed at
                // most once.
                pendingLevel = -1;
            }
        }

        // When this returns true, both the rating overlay and the PromptState step below are
        // skipped for this resume.
        boolean orientationChanged =
            ThemeUtils.applyThemeMode(lastTheme, this);

        boolean scheduleCheck = false;

        if (dataLoaded)
        {
            // A gap of more than 600 Clock.now() units since the last stamp allows the full
            // dialog. Once data is loaded, the stamp is renewed on every resume.
            long refTime = AppLinks.lastAdTime;
            long currentTime = Clock.now();
            if (currentTime - refTime > 600L)
                scheduleCheck = true;
            AppLinks.lastAdTime = currentTime;
        }

        // No rating prompt is shown before data is loaded, or when applyThemeMode returned true.
        if (!dataLoaded || orientationChanged)
        { /* Intentionally empty! */ }
        else if (scheduleCheck)
            showRatingPrompt(true);
        else
            showRatingPrompt(false);

        if (!orientationChanged)
        {
            PromptScheduler popup = PromptScheduler.instance;
            if (popup != null)
                popup.syncWith(this);

            if (PromptState.instance == null)
            {
                PromptState newBlock = new PromptState();
                newBlock.state = 0;
                newBlock.remaining = 0;
                newBlock.retries = 0;
                newBlock.lastTime = 0L;
                PromptState.instance = newBlock;
            }

            PromptState instance = PromptState.instance;
            block:
            do
            {
                // State 0 means idle, with nothing to send.
                if (instance.state == 0)
                    break block;

                // remaining counts resumes. When it drops below 0, the block resets to idle with
                // remaining 100 and retries 5.
                int remaining = instance.remaining - 1;
                instance.remaining = remaining;

                if (remaining < 0)
                {
                    instance.state = 0;
                    instance.remaining = 100;
                    instance.retries = 5;
                    break block;
                }

                long currentTime = ThemeUtils.currentTimeSeconds();

                // A clock set back before lastTime would block sending, so lastTime is cleared.
                if (currentTime < instance.lastTime)
                    instance.lastTime = 0L;

                long lastTime = instance.lastTime;

                // At least 60 currentTimeSeconds units must pass between attempts; for example,
                // lastTime 1000 and now 1030 waits.
                if (currentTime - lastTime < 60L)
                    break block;

                if (!NetworkChecker.getInstance(this).isConnected())
                    break block;

                // Only attempts that pass the time and network checks use up a retry. When retries
                // fall below 0, the block resets to idle.
                int retries = instance.retries - 1;
                instance.retries = retries;

                if (retries < 0)
                {
                    instance.state = 0;
                    instance.remaining = 100;
                    instance.retries = 5;
                    break block;
                }

                instance.lastTime = currentTime;

                String flag;
                String idStr;

                // States 1 and 3 give flag Y, and 2 and 4 give N. States 3 and 4 also pass the id
                // string 12. Any other state gives N with an empty id.
                switch (instance.state)
                {
                case 1:
                    flag = "Y";
                    idStr = "";
                    break;
                case 2:
                    flag = "N";
                    idStr = "";
                    break;
                case 3:
                    flag = "Y";
                    idStr = "12";
                    break;
                case 4:
                    flag = "N";
                    idStr = "12";
                    break;
                default:
                    flag = "N";
                    idStr = "";
                }

                // Locale.ENGLISH keeps the formatting independent of the device language.
                String formatted = String.format(
                    Locale.ENGLISH,
                    PromptState.template,
                    flag,
                    idStr);

                HttpClientHolder.sendPrompt(this, formatted, instance);
            }
            while (false);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // A pause flagged by onCreate skips AppLinks.refresh once; every later pause refreshes.
        if (!skipNextPause)
            AppLinks.refresh();
        else
            skipNextPause = false;

        FragmentManager fragManager = getSupportFragmentManager();
        List<Fragment> fragments = fragManager.getFragments();

        for (Fragment fragment : fragments)
        {
            // Only level grid fragments have a scroll position to save.
            if (!(fragment instanceof GridFragment))
                continue;

            // Save the current scroll position of the grid list
            //  so that it can be restored later.
            try
            {
                // Any failure, such as a fragment without a view, leaves that fragment's position
                // unsaved and moves on to the next fragment.
                RecyclerView gridView =
                    fragment.getView().findViewById(R.id.start_page_recycler_view);
                GridLayoutManager layoutManager =
                    (GridLayoutManager) gridView.getLayoutManager();
                View firstChild = gridView.getChildAt(0);
                int position = layoutManager.findFirstVisibleItemPosition();
                // The offset is the first child's top minus the list's top padding; for example,
                // top 40 and padding 16 save offset 24. With no child the offset is 0.
                int offset = firstChild == null ? 0 : firstChild.getTop() - gridView.getPaddingTop();
                GameSettings.getInstance(fragment.getContext()).setStartOffset(position, offset);
            }
            catch (Exception ignored) {}
        }
    }

    public void OnOpenAutorotateDialog(View unused)
    {
        RotationSettingsDialog dialog = new RotationSettingsDialog();
        dialog.listener = this;
        dialog.show(getSupportFragmentManager(), "RotSettings");
    }

    public void OnOpenAboutGame(View unused)
    {
        // Tablets in free orientation open the tablet variant of the page.
        Intent starter = new Intent(
            this,
            isTablet ? AboutPageV2Tablet.class : AboutPageV2.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(starter);
    }

    public void OnOpenOtherApps(View unused)
    {
        // Tablets in free orientation open the tablet variant of the page.
        Intent starter = new Intent(
            this,
            isTablet ? OtherAppsPageTablet.class : OtherAppsPage.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(starter);
    }

    public void OnRateMe(View unused)
    {
        AppLinks.openStore(this, "com.solmevel.mots_fleches");
    }

    public void OnShareApp(View unused)
    {
        AppLinks.shareApp(this);
    }

    public void OnClearProgress(View unused)
    {
        ClearProgressDialog dialog = new ClearProgressDialog();
        dialog.page = this;
        dialog.show(getSupportFragmentManager(), "ClearProgress");
    }

    public void OpenDrawer(View unused)
    {
        DrawerLayout drawer = this.drawer;
        if (drawer == null)
            return;

        // DrawerLayout throws when no drawer has that gravity.
        drawer.openDrawer(Gravity.LEFT);
    }

    public void OnSendProgress(View unused)
    {
        SendProgressDialog dialog = new SendProgressDialog();
        dialog.isTablet = isTablet;
        dialog.show(getSupportFragmentManager(), "SendProgress");
    }

    public void OnContactUs(View unused)
    {
        AppLinks.contactUs(this);
    }

    public void OnToggleDarkTheme(View ignored)
    {
        GameSettings gameData = GameSettings.getInstance(this);

        // Switches 2 to 1 and any other value to 2 and persists it under APP_THM. recreate() then
        // runs onCreate again, which reloads the theme mode.
        gameData.appTheme =
            (gameData.appTheme == 2) ?
            1 :
            2;

        SharedPreferences.Editor editor = gameData.editor;
        editor.putInt("APP_THM", gameData.appTheme);
        editor.apply();

        recreate();
    }

    public static void setupMenuButton(
        AppCompatButton button, Typeface font, MenuClickListener clickHandler)
    {
        // Buttons absent from the current layout are skipped.
        if (button == null)
            return;

        button.setTypeface(font);
        button.setOnClickListener(clickHandler);
    }

    @Override
    public final void onPuzzleLoaded(AppState data)
    {
        gameProgress = data.gameProgress;

        database = data.database;

        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> activeFragments =
                fragmentManager.getFragments();

            // Drop pager fragments left over from a previous instance
            if (!activeFragments.isEmpty())
            {
                // ViewPager page fragments get the android:switcher: tag prefix from
                // FragmentPagerAdapter. Leftovers carrying it are removed so the adapter created
                // below builds fresh pages.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : activeFragments)
                {
                    String tag = fragment.getTag();
                    if (tag == null)
                        continue;

                    if (!tag.startsWith("android:switcher:"))
                        continue;

                    transaction.remove(fragment);
                }
                // commitNow finishes the removal before the new pager adapter is attached.
                // Allowing state loss avoids an exception if state was already saved.
                transaction.commitNowAllowingStateLoss();
            }

            DrawerLayout drawer = findViewById(R.id.start_page_root_layout);
            this.drawer = drawer;
            DisableMenuEntriesIfNecessary(drawer);

            View rootView = (View) drawer;
            Typeface regularFont =
                FontCache.getInstance(this).regularTypeface;

            // Each drawer button gets a MenuClickListener with its own index, 0 to 8 in the order
            // below.
            setupMenuButton(
                rootView.findViewById(R.id.menu_button_about),
                regularFont,
                new MenuClickListener(this, 0));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_apps),
                regularFont,
                new MenuClickListener(this, 1));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_rate_me),
                regularFont,
                new MenuClickListener(this, 2));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_share),
                regularFont,
                new MenuClickListener(this, 3));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_clear_progress),
                regularFont,
                new MenuClickListener(this, 4));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_contact_us),
                regularFont,
                new MenuClickListener(this, 5));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_send_progress),
                regularFont,
                new MenuClickListener(this, 6));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_rotation_mode),
                regularFont,
                new MenuClickListener(this, 7));

            setupMenuButton(
                rootView.findViewById(R.id.menu_button_theme),
                regularFont,
                new MenuClickListener(this, 8));

            // Uses Clock.isTablet alone, so the theme button shows on every tablet whether or not
            // auto-rotate is on.
            boolean setTabletMode = Clock.isTablet(this);
            if (setTabletMode)
            {
                int visibility = View.VISIBLE;

                View themeButton =
                    findViewById(R.id.menu_button_theme);
                if (themeButton != null)
                    themeButton.setVisibility(visibility);

                View divider =
                    findViewById(R.id.divider_menu_button_theme);
                if (divider != null)
                    divider.setVisibility(View.VISIBLE);
            }

            viewPager = findViewById(R.id.view_pager);
            tabLayout = findViewById(R.id.tab_layout);

            // The pager receives the loaded progress and the level count from data.levels.
            AlvoliaPagerAdapter adapter = new AlvoliaPagerAdapter(getSupportFragmentManager(), data.gameProgress, data.levels.getCount());
            pagerAdapter = adapter;
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }

        // Same rule of a gap over 600 as in onResume, so the first load can show the full rating
        // dialog.
        dataLoaded = true;
        boolean showRateMe = false;
        long currentTime = Clock.now();
        if (currentTime - AppLinks.lastAdTime > 600L)
            showRateMe = true;
        AppLinks.lastAdTime = currentTime;

        if (showRateMe)
            showRatingPrompt(true);

        // An empty level list still builds the UI; startup error 2 is then shown.
        if (data.levels.getCount() == 0)
            StartupErrors.show(2, this);
    }

    /**
     * With dialogOnly true, the nextCheck timing gate is skipped; with false, the overlay appears
     * only once nextCheck has passed. In both cases a non-zero result is needed.
     */
    public final void showRatingPrompt(boolean dialogOnly)
    {
        PromptScheduler instance = PromptScheduler.instance;

        if (instance == null)
            return;

        int result = 0;

        // The low 4 bits of primaryState hold the state, and the higher bits hold a day count
        // since the Unix epoch.
        if ((instance.primaryState & 0xf) == 2)
        {
            int today = (int) (System.currentTimeMillis() / 86400000L);
            int ratingDay = instance.primaryState >>> 4;
            // Reset the state when its stored day falls outside the accepted range
            if (today < ratingDay - 14 || ratingDay + 360 < today)
            {
                // For example, with ratingDay 19000, today 18980 (more than 14 days earlier) or
                // 19361 (more than 360 days later) resets to state 1. A check is then scheduled
                // 259200 seconds, three days, ahead.
                instance.setState(1, 0);
                instance.nextCheck = -1L;
                if (instance.nextCheck < 0L)
                    instance.setNextCheck(ThemeUtils.currentTimeSeconds() + 259200L);
            }
        }

        // Nothing is chosen when the secondary state is 2. Result 1 needs primary state 0, and
        // result 2 needs both states at 1.
        if ((instance.secondaryState & 0xf) != 2)
        {
            // Schedules a first check three days out when the secondary state is 1 and no check is
            // pending.
            if ((instance.secondaryState & 0xf) == 1 &&
                (instance.primaryState & 0xf) != 2 &&
                instance.nextCheck < 0L)
            {
                instance.setNextCheck(
                    ThemeUtils.currentTimeSeconds() + 259200L);
            }

            if ((instance.primaryState & 0xf) == 0)
                result = 1;
            else if ((instance.primaryState & 0xf) == 1 &&
                (instance.secondaryState & 0xf) == 1)
                result = 2;
        }

        block:
        do
        {
            if (dialogOnly)
                break;

            long nextCheck = instance.nextCheck;
            // With no check pending, no overlay is shown.
            if (nextCheck < 0L)
                return;

            long currentTime = ThemeUtils.currentTimeSeconds();

            // A nextCheck more than three days ahead is treated as invalid and cleared, so no
            // check is scheduled.
            if (instance.nextCheck > (currentTime + 259200L))
            {
                // After clearing, no overlay appears until something sets nextCheck again.
                instance.setNextCheck(-1L);
                return;
            }

            if (currentTime >= instance.nextCheck)
                break;

            return;
        }
        while (false);

        // 0 means neither state combination called for an overlay.
        if (result == 0)
            return;

        ConstraintLayout containerView =
            findViewById(R.id.alvolia_page_v2_root_layout);

        PromptOverlay.show(this, overlayBackCallback, containerView, result, null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The rotation settings dialog is removed before state is saved so it is not restored
        // after recreation. Allowing state loss keeps the commit from failing at this point.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment =
            fragmentManager.findFragmentByTag("RotSettings");
        if (fragment != null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }

        super.onSaveInstanceState(outState);
    }

    public final void openLevel(int index)
    {
        // Kept so the next onResume redraws this level's cell.
        pendingLevel = index;

        Intent gridIntent = new Intent(
            this,
            isTablet ? AlvoliaPageTablet.class : AlvoliaPage.class);
        gridIntent.putExtra("solmevel.levelToStart", index);
        gridIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(gridIntent);
    }
}
