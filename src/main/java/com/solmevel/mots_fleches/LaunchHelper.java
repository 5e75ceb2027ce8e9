package com.solmevel.mots_fleches;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public final class LaunchHelper
{
    /**
     * Registers the page's back-press callback for the activity's lifetime.
     */
    public static void setup(ComponentActivity activity, OnBackPressedCallback callback)
    {
        activity.getOnBackPressedDispatcher().addCallback(activity, callback);
    }
}
