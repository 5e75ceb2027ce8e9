/*
 * Reads all app preferences from the default SharedPreferences once, in the constructor, into
 * public fields, and keeps one editor for every write. getInstance shares a single lazily created
 * instance. putInt and putString only stage a change. setNextAd, setStartOffset and saveGameStats
 * stage their values and then apply. Because the editor is shared, any apply also persists earlier
 * staged puts. A field changed directly is not saved until one of these methods writes it.
 */
package app.gamestate;

import util.Clock;

import settings.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class GameSettings implements Settings {
    public static GameSettings instance;

    public final SharedPreferences prefs;
    /**
     * One editor is created up front, so staged edits build up on it until the next apply.
     */
    public final SharedPreferences.Editor editor;

    public int startOffsetIndex;
    public int startOffsetTop;
    public boolean persAds;
    public int totalGames;
    public float bestGame;
    public float worstGame;
    public float sumGames;
    public int gameOpen;
    public int helpCount;
    public int nextHelpAdCount;
    public int nextStartAdCount;
    public long nextHelpAd;
    public long nextStartAd;
    public long nextAd;
    public int compGames;
    public int rateCount;
    public int promoCount;
    public int nextPromo;
    public int nextRate;
    public boolean rateDone;
    public boolean iniHelp;
    public final boolean iniTerms;
    public boolean iniHand;
    public String versionLabel;
    public int appTheme;
    public int keyboard;
    public boolean keySound;
    public boolean autoRotate;

    public GameSettings(final Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        startOffsetIndex = prefs.getInt("START_OFFSET_INDEX", -1234567);
        startOffsetTop = prefs.getInt("START_OFFSET_TOP", -1234567);
        persAds = prefs.getBoolean("PERS_ADS", true);
        totalGames = prefs.getInt("TOTAL_GAMES", 0);
        bestGame = prefs.getFloat("BEST_GAME", -1);
        worstGame = prefs.getFloat("WORST_GAME", -1);
        sumGames = prefs.getFloat("SUM_GAMES", 0);
        // The three ad time defaults are this clock value plus 300, 420 and 240. They are used
        // only when the key is absent.
        long time4ads = Clock.now();
        gameOpen = prefs.getInt("GAME_OPEN", 0);
        helpCount = prefs.getInt("HELP_COUNT", 0);
        nextHelpAdCount = prefs.getInt("NEXT_HELP_AD_COUNT", 5);
        nextStartAdCount = prefs.getInt("NEXT_START_AD_COUNT", 4);
        nextHelpAd = prefs.getLong("NEXT_HELP_AD", time4ads + 5 * 60);
        nextStartAd = prefs.getLong("NEXT_START_AD", time4ads + 7 * 60);
        nextAd = prefs.getLong("NEXT_AD", time4ads + 4 * 60);
        compGames = prefs.getInt("COMP_GAMES", 0);
        rateCount = prefs.getInt("RATE_COUNT", 0);
        promoCount = prefs.getInt("PROMO_COUNT", 0);
        nextPromo = prefs.getInt("NEXT_PROMO", 7);
        nextRate = prefs.getInt("NEXT_RATE", 4);
        rateDone = prefs.getBoolean("RATE_DONE", false);
        iniHelp = prefs.getBoolean("INI_HELP", false);
        // Final, so it keeps the value read here for the life of the instance.
        iniTerms = prefs.getBoolean("INI_TERMS", false);
        iniHand = prefs.getBoolean("INI_HAND", false);
        versionLabel = prefs.getString("VERSION_LABEL", "");
        prefs.getString("LANG_VARIANT", "");
        appTheme = prefs.getInt("APP_THM", 1);
        keyboard = prefs.getInt("KEYBRD", 0);
        keySound = prefs.getBoolean("KEY_SND", false);
        autoRotate = prefs.getBoolean("AUTOROT", false);
    }

    /**
     * The first call creates the instance; later calls ignore their context and return the same
     * object.
     */
    public static GameSettings getInstance(final Context context) {
        if (instance == null) {
            instance = new GameSettings(context);
        }
        return instance;
    }

    /**
     * Only stages the value; it is written when one of the applying methods runs.
     */
    public final void putInt(final String key, final int value) {
        editor.putInt(key, value);
    }

    public final void putString(final String key, final String value) {
        editor.putString(key, value);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public final void setNextAd(final long nextAd) {
        this.nextAd = nextAd;
        editor.putLong("NEXT_AD", nextAd);
        editor.apply();
    }

    public final void setStartOffset(final int startOffsetIndex, final int startOffsetTop) {
        this.startOffsetIndex = startOffsetIndex;
        this.startOffsetTop = startOffsetTop;
        editor.putInt("START_OFFSET_INDEX", startOffsetIndex);
        editor.putInt("START_OFFSET_TOP", startOffsetTop);
        editor.apply();
    }

    /**
     * Saves only the four game statistic fields; other changed fields stay unsaved.
     */
    public final void saveGameStats() {
        editor.putInt("TOTAL_GAMES", totalGames);
        editor.putFloat("BEST_GAME", bestGame);
        editor.putFloat("WORST_GAME", worstGame);
        editor.putFloat("SUM_GAMES", sumGames);
        editor.apply();
    }
}
