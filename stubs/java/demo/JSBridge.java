package demo;

import android.app.Activity;

/**
 * Stand-in for the engine template's bridge: it holds the activity that hosts the game.
 */
public class JSBridge {
    public static Activity mMainActivity;
}
