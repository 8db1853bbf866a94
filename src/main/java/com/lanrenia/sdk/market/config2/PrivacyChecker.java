/*
 * Gates game startup on privacy consent and an optional update prompt, driven by MarketManager's
 * channel switches. It needs MarketManager.init to have run first; before that every switch reads
 * false and consent is recorded without a dialog. privacy_forever_show asks once per process,
 * privacy_link asks until consent is stored with SpUtil, and otherwise consent is stored at once.
 * Both dialog clicks and the no-dialog path enable CpsStartupReporter before calling onSuccess.
 */
package com.lanrenia.sdk.market.config2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chuanqu.common.EventCallback;
import com.lanrenia.sdk.market.app.dialog.PrivacyDialog;
import com.lanrenia.sdk.market.app.dialog.UpdateDialog;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.core.CpsStartupReporter;
import com.lanrenia.sdk.market.core.ServerApi;
import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.SpUtil;

public class PrivacyChecker {

    private static volatile PrivacyChecker instance;

    public static PrivacyChecker getInstance() {
        if (instance == null) {
            synchronized (PrivacyChecker.class) {
                if (instance == null) instance = new PrivacyChecker();
            }
        }
        return instance;
    }

    private boolean privacyAgreed=false;

    //检测隐私协议
    public void checkPrivacy(final Activity activity, final EventCallback callback) {
        if (MarketManager.getInstance().isChannelSwitchOn("privacy_forever_show")) {

            // Consent here lives only in memory and is never written to SpUtil, so the dialog
            // appears again in each new process.
            if(privacyAgreed){
                callback.onSuccess();
                return;
            }

            new PrivacyDialog(activity, MarketFacade.getConfigValue("privacy_link"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The startup event is sent only when the reporter was not already enabled,
                    // for example by an earlier call.
                    if (!CpsStartupReporter.getInstance().enabled) {
                        CpsStartupReporter.getInstance().enabled = true;
                        CpsStartupReporter.getInstance().reportSimpleEvent(activity, CpsStartupReporter.startUpGameEvent);
                    }

                    privacyAgreed=true;
                    callback.onSuccess();
                }
            }).show();
        } else if (MarketManager.getInstance().isChannelSwitchOn("privacy_link")
                && !SpUtil.getBoolean(activity, ServerApi.PRIVACY_AGREED_KEY, false)) {
            new PrivacyDialog(activity, MarketFacade.getConfigValue("privacy_link"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no guard here. This dialog only appears while no stored consent
                    // exists, and the event is sent on every agreement click.
                    CpsStartupReporter.getInstance().enabled = true;
                    CpsStartupReporter.getInstance().reportSimpleEvent(activity, CpsStartupReporter.startUpGameEvent);
                    SpUtil.putBoolean(activity, ServerApi.PRIVACY_AGREED_KEY, true);
                    callback.onSuccess();
                }
            }).show();
        } else {
            if (!CpsStartupReporter.getInstance().enabled) {
                CpsStartupReporter.getInstance().enabled = true;
                CpsStartupReporter.getInstance().reportSimpleEvent(activity, CpsStartupReporter.startUpGameEvent);
            }
            // Consent is stored even though no dialog was shown, so if privacy_link is switched on
            // later, this device skips the dialog.
            SpUtil.putBoolean(activity,ServerApi.PRIVACY_AGREED_KEY,true);
            callback.onSuccess();
        }
    }

    public void checkUpdate(final Activity activity, final EventCallback callback) {
        String gameVersionName = MarketManager.getInstance().getDataString("gameVersionName");
        // An empty gameVersionName, which is the default before init, or a false update_show skips
        // the check.
        if (!TextUtils.isEmpty(gameVersionName) && MarketManager.getInstance().isChannelSwitchOn("update_show")) {
            try {
                int compare = CommonUtil.compareVersion(
                        gameVersionName,
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName
                );
                // A positive result from compareVersion, with the server version first, shows the
                // update dialog. Clicking it calls onFailed, and until a click neither callback
                // runs.
                if (compare > 0) {
                    new UpdateDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            callback.onFailed();
                        }
                    }).show();
                } else {

                    callback.onSuccess();
                }
            } catch (Exception e) {
                // A failed package lookup or version comparison does not block startup.
                e.printStackTrace();
                callback.onSuccess();
            }
        } else {

            callback.onSuccess();
        }
    }
}
