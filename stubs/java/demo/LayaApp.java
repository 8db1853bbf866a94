package demo;

import android.app.Activity;

/**
 * Stand-in for the engine template's start: it keeps the activity that the game would run in.
 */
public class LayaApp {
    public static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }
}
