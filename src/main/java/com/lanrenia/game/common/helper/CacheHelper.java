/*
 * Process-wide singleton that holds state shared by the SDK: the application context, a weak
 * reference to the current activity, a "width*height" resolution string, version values, the init
 * params and the ad parameter list. BaseStrategy.initApplication stores the context and params
 * first, and onActivityCreate later stores the activity. Storing the activity also recomputes the
 * resolution from the stored context, so the context has to be set before any activity is. The ad
 * parameter list is either supplied through its setter, which marks it ready, or parsed lazily
 * from the adParam.json asset.
 */
package com.lanrenia.game.common.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.sdk.data.bean.AdParamBean;
import com.lanrenia.game.sdk.utils.AssetsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CacheHelper {
    private Context applicationContext = null;
    private WeakReference<Activity> activity = null;
    /**
     * Empty until setActivity runs; it then holds screen pixels, e.g. 1080 wide and 2340 high
     * gives "1080*2340".
     */
    private String resolution = "";
    private String VERSION;
    private int VERSION_CODE;
    private InitParams params;
    private List<AdParamBean> adParamBeanList;
    /**
     * Only setAdParamBeanList with a non-null list sets this to true; loading the list from the
     * asset leaves it unchanged.
     */
    private Boolean adParamListIsReady = false;

    private static volatile CacheHelper instance;

    private CacheHelper() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper();
                }
            }
        }
        return instance;
    }

    public void setApplicationContext(Context context) {
        // A null context is ignored, so an earlier context stays in place.
        if (context == null) {
            return;
        }
        this.applicationContext = context;
    }

    /**
     * @description 功能描述：获取客户端环境
     */
    private void initClientEnv() {
        // Relies on setApplicationContext having been called first, because the display metrics
        // come from this context.
        Context context = getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        resolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    public void setActivity(Activity activity) {
        // A null, finishing or destroyed activity keeps the previous reference, but the resolution
        // below is still recomputed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Held weakly, so a destroyed activity can still be collected.
            this.activity = new WeakReference<>(activity);
        }
        initClientEnv();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Activity getActivity() {
        // Null when no activity was stored or the stored one has been garbage collected.
        return activity == null ? null : activity.get();
    }


    public String getOperatorName() {
        String operator = "未知";
        Context context = getApplicationContext();
        // Falls back to the default string when there is no context, the API level is below M, the
        // service is not a TelephonyManager, or the SIM operator name is empty.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Object telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyService instanceof TelephonyManager) {
                String tempOperator = ((TelephonyManager) telephonyService).getSimOperatorName();
                operator = TextUtils.isEmpty(tempOperator) ? "未知" : tempOperator;
            }
        }
        return operator;
    }

    public String getResolution() {
        return resolution;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public int getVERSION_CODE() {
        return VERSION_CODE;
    }

    public void setVERSION_CODE(int VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
    }

    public void setVersionCode(String version, int versionCode) {
        this.VERSION = version;
        this.VERSION_CODE = versionCode;
    }

    public List<AdParamBean> getAdParamBeanList(Activity activity) {
        // Parsed only once; later calls return the cached list and ignore their activity argument.
        // If reading or parsing throws, the error is logged, null is returned and the next call
        // tries again.
        if (adParamBeanList == null) {
            try {
                String content = AssetsUtil.getAssetsJson("adParam.json", activity);
                adParamBeanList = new Gson().fromJson(
                        content,
                        new TypeToken<List<AdParamBean>>() {
                        }.getType());
            } catch (Exception e) {
                Log.e("CacheHelper", "get adParam.json exception: " + e.getMessage());
            }
        }
        return adParamBeanList;
    }

    public void setAdParamBeanList(List<AdParamBean> adParamBeanList) {
        // Null is ignored, so this setter cannot clear a list that is already set.
        if (adParamBeanList!= null) {
            this.adParamBeanList = adParamBeanList;
            setAdParamListIsReady(true);
        }
    }

    public void setAdParamListIsReady(Boolean adParamListIsReady) {
        this.adParamListIsReady = adParamListIsReady;
    }

    public Boolean getAdParamListIsReady() {
        return adParamListIsReady;
    }

    public InitParams getParams() {
        return params;
    }

    public void setParams(InitParams params) {
        this.params = params;
    }
}
