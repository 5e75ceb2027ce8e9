package app.sendprogress;

import app.gamestate.GameSettings;

/**
 * Deferred write of four game statistics, followed by a save.
 */
public final class ViewStateUpdater implements Runnable {
    public final GameSettings settings;
    public final int mode;
    public final float offsetX;
    public final float offsetY;
    public final float scale;

    public ViewStateUpdater(GameSettings gameSettings, int mode, float offsetX, float offsetY, float scale) {
        this.settings = gameSettings;
        this.mode = mode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameSettings gameSettings = this.settings;
        // Values are assigned by position, so mode goes to totalGames, offsetX to bestGame,
        // offsetY to worstGame and scale to sumGames.
        gameSettings.totalGames = this.mode;
        gameSettings.bestGame = this.offsetX;
        gameSettings.worstGame = this.offsetY;
        gameSettings.sumGames = this.scale;
        gameSettings.saveGameStats();
    }
}
