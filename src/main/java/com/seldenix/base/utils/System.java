/*
 * Android helpers for immersive full screen, for locale-based language and country codes, and for
 * opening a URL in an external viewer. Within this package the simple name System refers to this
 * class, not to java.lang.System.
 */
package com.seldenix.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

/**
 * Java端工具集
 * 公开方法：
 *    public static void hideNavigationBar(Activity activity) //隐藏底部导航栏
 */

public class System {

    static public void hideNavigationBar(final Activity activity) {
        // 隐藏导航栏和状态栏，沉浸式全屏
        int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Sticky immersive mode shows the bars briefly after an edge swipe and then hides them
        // again, without the app resetting the flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * Returns the lower-case language code, but Chinese is mapped to a script. An explicit Hans or
     * Hant subtag wins; otherwise country CN gives zh-hans and any other country gives zh-hant.
     * For example, zh_TW gives zh-hant, zh-Hans-HK gives zh-hans and en_US gives en.
     */
    static public String getLanguage() {
        try {
            Locale locale = Locale.getDefault();
            String lang = locale.getLanguage().toLowerCase();
            if (lang.equals("zh")) {
                lang = locale.toLanguageTag().toLowerCase();
                if (lang.contains("zh-hans")) {
                    return "zh-hans";
                } else if (lang.contains("zh-hant")) {
                    return "zh-hant";
                } else {
                    if (locale.getCountry().equals("CN")) {
                        return "zh-hans";
                    } else {
                        return "zh-hant";
                    }
                }
            } else {
                return lang;
            }
        } catch (Exception e) {
            return "";
        }
    }

    static public String getCountry() {
        try {
            Locale locale = Locale.getDefault();
            return locale.getCountry();
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * 打开浏览器跳转到指定页
    * */
    static public void openUrl(Activity context, String url) {
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app handles the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
