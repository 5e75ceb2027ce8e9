/*
 * Shows the end-of-game screen after a grid is finished. onCreate adds the fill percentage to the
 * game statistics. It then picks one of three screen kinds from the store counters: plain, a
 * promotion of another app, or a rating request. It also persists the next threshold for the kind
 * it showed. The chosen kind is kept in endType, and every click handler reads it to decide
 * whether to go back to StartPage, open the store, open a promoted app or open contact. Before the
 * store is opened, leftForExternalApp is set so that onResume sends the user straight on to
 * StartPage.
 */
package com.solmevel.mots_fleches;

import app.norrelia.StoreHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solmevel.mots_fleches.layouts.GameEndLayout;

import util.Clock;

import dialog.BaseActivity;

import app.gamestate.GameSettings;

import links.AppLinks;

import app.messages.EndMessages;

import app.alvolia.GridConstants;

import theme.ThemeUtils;

public class GameEndPage
    extends BaseActivity
{
    /**
     * Placeholder until onCreate reads the theme mode; onResume passes the stored value back to
     * ThemeUtils.applyThemeMode.
     */
    public int lastTheme = -13331;
    /**
     * 1 is the plain end screen, 2 the promotion and 3 the rating request; chosen in onCreate and
     * read by every click handler.
     */
    public int endType = 1;
    public float fillPercent = 100f;

    public GameEndPage sharePage = null;

    // Set when the store or another app is opened; on return we move
    //  directly to the start page.
    public boolean leftForExternalApp = false;

    public String promoPackage = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate and kept so onResume can reapply the same mode.
        lastTheme = ThemeUtils.loadThemeMode(this);

        super.onCreate(savedInstanceState);

        GameSettings gameData = GameSettings.getInstance(this);

        sharePage = this;

        // Update fill statistics
        Intent i = getIntent();
        // A missing extra counts as a fully filled grid (100).
        fillPercent = i.getFloatExtra("solmevel.fill_percent", 100f);
        gameData.totalGames++;
        gameData.bestGame = Math.max(gameData.bestGame, fillPercent);
        // A negative worstGame means no game has been recorded yet, so the first value is taken as
        // is.
        if (gameData.worstGame < 0f)
            gameData.worstGame = fillPercent;
        else
            gameData.worstGame = Math.min(gameData.worstGame, fillPercent);
        gameData.sumGames += fillPercent;
        gameData.saveGameStats();

        // This counter is persisted under its own key, apart from saveGameStats.
        gameData.compGames++;
        SharedPreferences.Editor editor = gameData.editor;
        editor.putInt("COMP_GAMES", gameData.compGames);
        editor.apply();

        leftForExternalApp = false;

        setContentView(R.layout.activity_game_end);

        GameEndLayout layout = (GameEndLayout)
            findViewById(R.id.game_end_window_layout_root);

        StoreHolder holder = StoreHolder.getInstance(this);

        int type = 1;

        // Rating takes priority over promotion. For example, with rateDone false, compGames 12,
        // nextRate 10 and nextPromo 5, type becomes 3. Both thresholds need strictly more
        // completed games than the stored value.
        if (!holder.store.rateDone &&
            holder.store.compGames > holder.store.nextRate)
            type = 3;
        else if (holder.store.compGames > holder.store.nextPromo)
            type = 2;

        endType = type;

        if (type == 3)
        {
            gameData = GameSettings.getInstance(this);
            gameData.rateCount++;
            editor = gameData.editor;
            editor.putInt("RATE_COUNT", gameData.rateCount);
            editor.apply();

            holder = StoreHolder.getInstance(this);

            // The gap grows with rateCount: 0 gives 4, 1 gives 8, 2 gives 16, and 3 or more gives
            // 25. For example, compGames 10 with rateCount 1 gives nextRate 18.
            holder.store.nextRate = holder.store.compGames +
                (holder.store.rateCount == 0 ? 4 : holder.store.rateCount == 1 ? 8 : holder.store.rateCount == 2 ? 16 : 25);

            editor = holder.store.editor;
            editor.putInt("NEXT_RATE", holder.store.nextRate);
            editor.apply();

            // setContent receives 2 for the rating screen, 3 for the promotion screen and 1 for
            // the plain one.
            layout.setContent(getEndMessage(), 2);
        }
        else if (type == 2)
        {
            gameData = GameSettings.getInstance(this);
            // The count before the increment is used below to select the promoted entry.
            int oldPromoCount = gameData.promoCount;
            gameData.promoCount = oldPromoCount + 1;
            editor = gameData.editor;
            editor.putInt("PROMO_COUNT", gameData.promoCount);
            editor.apply();

            holder = StoreHolder.getInstance(this);

            // The gap is 7 while promoCount is 0 and 10 otherwise. For example, compGames 20 with
            // promoCount 3 gives nextPromo 30.
            holder.store.nextPromo = holder.store.compGames +
                (holder.store.promoCount == 0 || holder.store.promoCount % 1 != 0 ? 7 : 10);

            editor = holder.store.editor;
            editor.putInt("NEXT_PROMO", holder.store.nextPromo);
            editor.apply();

            // The same index picks the package, icon and title, so those three arrays must line up
            // entry by entry.
            int index = oldPromoCount % 1;

            promoPackage = EndMessages.promoPackages[index];

            layout.setContent(getEndMessage(), 3);

            layout.trophyImage.setImageResource(EndMessages.icons[index]);
            layout.lineOneText.setText(R.string.endTextPromoOne);
            layout.lineTwoText.setText(EndMessages.titles[index]);
        }
        else
            layout.setContent(getEndMessage(), 1);
    }

    public final String getEndMessage()
    {
        // Excellent is tested first, so a value that meets both thresholds gets that message.
        if (fillPercent >= GridConstants.excellentFill)
            return "Excellent !";
        else if (fillPercent >= GridConstants.goodFill)
            return "Très bien !";
        else
            return "Niveau terminé !";
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        AppLinks.refresh();

        if (leftForExternalApp)
            // Do not restore orientation. Move directly to next page.
            ContinueToStartPage(null);
        else
            ThemeUtils.applyThemeMode(lastTheme, this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AppLinks.refresh();
    }

    /**
     * On the plain and promotion screens the main button returns to StartPage; on the rating
     * screen it opens the store.
     */
    public void OnClickOnEndScreenButton(View v)
    {
        if (endType == 1 || endType == 2)
        {
            Intent intent = new Intent(GameEndPage.this, StartPage.class);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing StartPage instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        else if (endType == 3)
            DoRateMe(null);
    }

    /**
     * On the plain and promotion screens the bottom text opens contact; on the rating screen it is
     * the way to skip straight to StartPage.
     */
    public void OnClickGameEndBottomText(View v)
    {
        if (endType == 1 || endType == 2)
            ContactUs(null);
        else if (endType == 3)
        {
            Intent intent = new Intent(GameEndPage.this, StartPage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Does nothing on the plain screen.
     */
    public void GameEndImageClick(View v)
    {
        if (endType == 2)
            OpenPromoApp(null);
        else if (endType == 3)
            DoRateMe(null);
    }

    public void CloseGameEndWindow(View v)
    {
        onBackPressed();
    }

    /**
     * Marks rating as done and persists it, so onCreate no longer picks the rating screen.
     * setNextAd gets a time 240 after Clock.now().
     */
    public void DoRateMe(View v)
    {
        leftForExternalApp = true;

        GameSettings store = StoreHolder.getInstance(this).store;
        store.rateDone = true;
        SharedPreferences.Editor editor = store.editor;
        editor.putBoolean("RATE_DONE", true);
        editor.apply();
        store.setNextAd(Clock.now() + 240);

        AppLinks.openStore(this, "com.solmevel.mots_fleches");
    }

    public void ContactUs(View v)
    {
        AppLinks.contactUs(this);
    }

    public void ContinueToStartPage(View v)
    {
        Intent intent = new Intent(this, StartPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void OnOpenShareDialog(View v)
    {
        if (sharePage != null)
            AppLinks.shareApp(sharePage);
    }

    public void OpenPromoApp(View v)
    {
        // Reached from GameEndImageClick only on the promotion screen, where onCreate has set
        // promoPackage.
        leftForExternalApp = true;
        AppLinks.openStore(this, promoPackage);
    }
}
