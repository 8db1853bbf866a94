/*
 * Fetches an online JSON config and applies it. It points QoS reporting at a URL, starts Bugly
 * crash reporting, and checks for an app update. load requests the file with a timestamp query. On
 * success the JSON goes to onLoaded and then to XSdk on the UI thread; on failure an empty object
 * goes to onLoaded, so local settings still apply. onLoaded picks the Bugly flavour from a string
 * resource and the id from the online config or else from the local AppCfg. upgradeApk then walks
 * apks, game id and channel id to find an update entry and passes it to DownLoader.
 */
package com.seldenix.unity;

import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.seldenix.XSdk;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LocalStorage;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.Md5;
import com.seldenix.base.utils.ResUtil;
import com.seldenix.base.utils.VersionUtil;

import java.util.Random;

import org.json.JSONObject;

public class LoadOnlineCfg {
    private MainActivity mainActivity;
    private QosReport qosReport;

    public LoadOnlineCfg(MainActivity mainActivity, QosReport qosReport) {
        this.mainActivity = mainActivity;
        this.qosReport = qosReport;
    }

    private void onLoaded(final JSONObject cfg) {
        JSONObject appCfg = AppCfg.getCfg(this.mainActivity);
        // Without a local config nothing is applied, and the update check is skipped as well.
        if (appCfg == null) {
            return;
        }

        String qosUrl = cfg.optString("qosUrl");
        // The QoS start step is reported only once a report URL is known.
        if (!qosUrl.isEmpty()) {
            this.qosReport.setUrl(qosUrl);
            this.qosReport.report(QosReport.Step.Start);
        }

        // The online value wins over the local one; a value starting with "${" is treated as an
        // unfilled placeholder and skipped.
        String buglyId = cfg.optString(AppCfg.buglyId, appCfg.optString(AppCfg.buglyId));
        if (!buglyId.isEmpty() && !buglyId.startsWith("${")) {
            LogUtil.v("buglyId:" + buglyId);
            this.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The id is stored locally so later launches reuse it; on first run it is the
                    // MD5 of four random ints.
                    String deviceId = LocalStorage.getString(mainActivity, "bugly-deviceid");
                    if (deviceId.isEmpty()) {
                        Random rand = new Random();
                        String s = String.format("%d:%d:%d:%d", rand.nextInt(), rand.nextInt(), rand.nextInt(),
                                rand.nextInt());
                        deviceId = Md5.md5(s);
                        LocalStorage.put(mainActivity, "bugly-deviceid", deviceId);
                    }
                    // One open in X records the ANR main stack; an X of 0 or less turns it off.
                    int onePerXOpenAnr = cfg.optInt("onePerXOpenAnr", 10);
                    // With the default 10, nextInt(10) == 0 gives a 1 in 10 chance per launch, and
                    // an X of 1 always enables it.
                    boolean enableAnrMainStack = onePerXOpenAnr > 0 && new Random().nextInt(onePerXOpenAnr) == 0;

                    // The "fybuglytype" resource chooses the SDK: "normal" uses CrashReport, "pro"
                    // and "haiwai_pro" use the newer Bugly builder, and anything else disables
                    // crash reporting.
                    String type = ResUtil.getString(mainActivity, "fybuglytype");
                    if (type.equals("normal")) {
                        LogUtil.v("init normal bugly");
                        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mainActivity);

                        strategy.setEnableCatchAnrTrace(true);
                        strategy.setEnableRecordAnrMainStack(enableAnrMainStack);
                        strategy.setDeviceID(deviceId);
                        strategy.setDeviceModel(Build.MODEL);

                        CrashReport.initCrashReport(mainActivity, buglyId, false, strategy);
                        CrashReport.setAllThreadStackEnable(mainActivity, true, enableAnrMainStack);
                    } else if (type.equals("pro") || type.equals("haiwai_pro")) {
                        // Pro ids must be "appId|appKey", with the pipe escaped for the regex;
                        // "abc|def" gives ["abc","def"], and any other part count skips
                        // initialisation.
                        String[] buglyIds = buglyId.split("\\|");
                        if (buglyIds.length == 2) {
                            String appId = buglyIds[0];
                            String appKey = buglyIds[1];
                            LogUtil.v("init pro bugly, appid:" + appId);
                            BuglyBuilder buglyBuilder = new BuglyBuilder(appId, appKey);

                            buglyBuilder.uniqueId = deviceId;
                            buglyBuilder.userId = "";
                            buglyBuilder.deviceModel = Build.MODEL;
                            buglyBuilder.appVersion = ResUtil.getVersionName(mainActivity);
                            buglyBuilder.buildNumber = ResUtil.getVersionCode(mainActivity);
                            buglyBuilder.appVersionType = "Release";
                            buglyBuilder.appChannel = "";
                            buglyBuilder.logLevel = BuglyLogLevel.LEVEL_DEBUG;
                            buglyBuilder.enableAllThreadStackCrash = true;
                            buglyBuilder.enableAllThreadStackAnr = true;
                            buglyBuilder.enableCrashProtect = true;
                            buglyBuilder.debugMode = false;
                            boolean ret = Bugly.init(mainActivity.getApplicationContext(), buglyBuilder);
                            LogUtil.v("init pro bugly result:" + ret);
                        }
                    } else {
                        LogUtil.v("not use bugly!");
                    }
                }
            });
        }

        // Runs whether or not Bugly was configured, since crash setup is only posted to the UI
        // thread.
        upgradeApk(cfg);
    }

    private void upgradeApk(JSONObject cfg) {
        String gameId = ResUtil.getString(mainActivity, "fygameId");
        // Update entries are keyed by the channel id the SDK reports.
        String channelId = mainActivity.GetValueBySdk("getChannelId", null);

        JSONObject apks = cfg.optJSONObject("apks");
        if (apks == null) {
            return;
        }
        JSONObject gameApks = apks.optJSONObject(gameId);
        if (gameApks == null) {
            return;
        }
        JSONObject obj = gameApks.optJSONObject(channelId);
        if (obj == null) {
            return;
        }

        String fixver = obj.optString("fixver", "0.0.0.0");
        String localver = ResUtil.getVersionName(mainActivity);
        LogUtil.d("gameId:" + gameId + ", channelId:" + channelId + ", appver:" + localver + ", fixver:" + fixver);
        if (VersionUtil.compare(localver, fixver) < 0) {
            boolean forceDownload = obj.optBoolean("force");
            String downloadType = obj.optString("type", "download");
            String url = obj.optString("url");
            JSONObject desc = obj.optJSONObject("desc");
            // A per-channel desc overrides the shared one stored directly under apks.
            if (desc == null) {
                desc = apks.optJSONObject("desc");
            }
            // Both a url and dialog text are required; without either, no update is offered.
            if (!url.isEmpty() && desc != null) {
                // init must come before download, which uses the activity at once.
                DownLoader.getInstance().init(mainActivity);
                DownLoader.getInstance().download(forceDownload, downloadType, url, desc);
            }
        }
    }

    public void load(String cfgUrl) {
        // An empty or placeholder base URL means no request is made, so neither Bugly setup nor
        // the update check runs.
        if (cfgUrl.isEmpty() || cfgUrl.startsWith("${")) {
            return;
        }

        // The timestamp query makes each request URL unique, so the JSON is not served from a
        // cache.
        HttpUtil.httpGet(cfgUrl + "/assets/android/onlinecfg.json?v=" + System.currentTimeMillis(),
                "json", new HttpUtil.HttpCallback() {
                    public void onSuccText(String s) {
                    }

                    public void onSuccJson(final JSONObject cfg) {
                        onLoaded(cfg);
                        mainActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                XSdk.getInstance().setOnlineCfg(cfg);
                            }
                        });
                    }

                    public void onError(String error) {
                        LogUtil.w("get app online cfg error:" + error);
                        // An empty object makes Bugly fall back to the local id, and upgradeApk
                        // returns early because "apks" is missing.
                        onLoaded(new JSONObject());
                    }
                });
    }
}
