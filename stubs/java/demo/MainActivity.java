package demo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the game engine's Android template activity, which is not part of this program. It
 * sets no content view, so that a subclass may still request window features; startInit, which the
 * engine runs once the platform SDK is ready, closes the splash, as there is no game to load.
 */
public class MainActivity extends Activity {

    public SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startInit() {
        System.out.println("[engine] startInit");
        if (mSplashDialog != null) {
            mSplashDialog.dismiss();
        }
    }
}
