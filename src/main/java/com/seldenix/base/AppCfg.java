package com.seldenix.base;

import android.content.Context;

import com.seldenix.base.utils.AssetLoader;
import com.seldenix.base.utils.LogUtil;

import org.json.JSONObject;

/**
 * Builds a merged JSON app config from two asset files, once per process, and caches it in cfg.
 * Both file names take an optional prefix from a string resource. The xsdk file becomes the
 * result, and for eight known keys any value it lacks is filled from the base file. Failing to
 * load either file, or failing during the merge, ends the process.
 */
public class AppCfg {
  public static String isDebug = "isDebug";
  public static String channelId = "channelId";
  public static String buglyId = "buglyId";
  public static String showUserAgree = "showUserAgree";
  public static String userAgreeContent = "userAgreeContent";
  public static String skipAlertWndPermission = "skipAlertWndPermission";
  public static String getHighPermission = "getHighPermission";
  public static String cdn_append_plat = "cdn_append_plat";

  private static JSONObject cfg = null;

  public static JSONObject getCfg(Context ctx) {
    if (cfg == null) {
      int buildinKeyId = ctx.getResources().getIdentifier("buildinKey", "string", ctx.getPackageName());
      String buildinKey = ctx.getResources().getString(buildinKeyId);
      // An unsubstituted build placeholder starting with "${" means no prefix.
      if (buildinKey.startsWith("${"))
        buildinKey = "";

      // For example, buildinKey "test_" gives "test_fy_base_app.cfg", and an empty key gives
      // "fy_base_app.cfg".
      String fileName = buildinKey + "fy_base_app.cfg";
      JSONObject envCfg = AssetLoader.load(ctx, fileName);
      if (envCfg == null) {
        LogUtil.e("load base app cfg failed! " + fileName);
        System.exit(1);
      }

      fileName = buildinKey + "fy_xsdk_app.cfg";
      cfg = AssetLoader.load(ctx, fileName);
      if (cfg == null) {
        LogUtil.e("load xsdk app cfg failed! " + fileName);
        System.exit(1);
      }

      try {
        String[] settingKeys = {
          //key, type
          //string, bool
          buglyId, "string",
          isDebug, "boolean",
          getHighPermission, "boolean",
          skipAlertWndPermission, "boolean",
          channelId, "string",
          showUserAgree, "boolean",
          userAgreeContent, "string",
          cdn_append_plat, "boolean",
        };

        // The array holds key/type pairs, so its 16 entries give 8 iterations.
        for (int i = 0; i < settingKeys.length / 2; i++) {
          String key = settingKeys[i * 2];
          String type = settingKeys[i * 2 + 1];
          if (type.equals("string")) {
            // The xsdk value wins; otherwise the base value, or an empty string, is written, and a
            // value that is still a placeholder is then cleared.
            cfg.put(key, cfg.optString(key, envCfg.optString(key)));
            if (cfg.optString(key).startsWith("${"))
              cfg.put(key, "");
          } else if (type.equals("boolean")) {
            // A boolean key missing from both files becomes false.
            cfg.put(key, cfg.optBoolean(key, envCfg.optBoolean(key)));
          }
        }
        LogUtil.v("app cfg: " + cfg.toString());
      } catch (Exception e) {
        e.printStackTrace();
        System.exit(1);
      }
    }

    return cfg;
  }

}
