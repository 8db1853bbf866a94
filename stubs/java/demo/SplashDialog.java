package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Stand-in for the engine template's splash: a full-screen placeholder with the app's name.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(0x1E, 0x4F, 0x8A));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        setContentView(view);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }
}
