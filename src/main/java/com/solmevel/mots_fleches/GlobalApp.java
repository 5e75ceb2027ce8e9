/*
 * Application object that owns the single AppState shared across the app; on creation it starts a
 * background thread that runs DispatchTask on that state with this Application.
 */
package com.solmevel.mots_fleches;

import android.app.Application;

import appstate.AppState;

import dialog.DispatchTask;

public class GlobalApp extends Application
{
    public final AppState appState;

    public GlobalApp()
    {
        // Every field starts empty, null or false, so readers see a not-started, unfinished state
        // until loading fills it in.
        AppState state = new AppState();
        state.listener = null;
        state.status = 0;
        state.message = "";
        state.levels = null;
        state.database = null;
        state.gameProgress = null;
        state.started = false;
        state.finished = false;
        state.result = null;
        appState = state;
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        AppState state = this.appState;
        state.message = "";
        state.levels = null;
        state.database = null;
        state.gameProgress = null;
        state.started = false;
        state.finished = false;
        state.result = null;

        // Load the game data in the background
        Thread thread = new Thread(
            new DispatchTask(this.appState, 9, this));

        thread.start();
    }
}
