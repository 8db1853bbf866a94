/*
 * Activity that calls the empty, overridable onSplashStop hook right after the base onCreate
 * finishes.
 */
package com.seldenix;

import android.app.Activity;
import android.os.Bundle;

public class XSdkLaunchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashStop();
    }

    public void onSplashStop() {
    }
}
