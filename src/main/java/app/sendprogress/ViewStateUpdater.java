/*
 * Runnable that holds a snapshot of four game statistics, writes them onto a GameSettings instance
 * when run, then saves the settings. All four fields are final, so the stored values are fixed
 * when the task is created.
 */
package app.sendprogress;

import app.gamestate.GameSettings;

public final class ViewStateUpdater implements Runnable {
    public final GameSettings settings;
    public final int totalGames;
    public final float bestGame;
    public final float worstGame;
    public final float sumGames;

    public ViewStateUpdater(GameSettings gameSettings, int totalGames, float bestGame, float worstGame, float sumGames) {
        this.settings = gameSettings;
        this.totalGames = totalGames;
        this.bestGame = bestGame;
        this.worstGame = worstGame;
        this.sumGames = sumGames;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameSettings gameSettings = this.settings;
        gameSettings.totalGames = this.totalGames;
        gameSettings.bestGame = this.bestGame;
        gameSettings.worstGame = this.worstGame;
        gameSettings.sumGames = this.sumGames;
        // The save runs after all four fields are assigned, so the persisted stats always come
        // from one snapshot.
        gameSettings.saveGameStats();
    }
}
