/*
 * Asynchronous request layer above HttpRequestor. doGet merges the caller's parameters with a
 * block of client and device details, encrypts the JSON with AesUtil and sends it as the params
 * query value. It then parses the reply with Gson into a BaseData of the caller's Type and reports
 * to an HttpCall. loadImg fetches a Bitmap the same way. Each request is handed to ThreadTool as
 * an RxRunnable: run does the network work and compare reports the result to the callback.
 */
package com.lanrenia.game.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.game.sdk.data.BaseData;
import com.lanrenia.game.sdk.data.bean.BaseSuccessBean;
import com.lanrenia.game.sdk.net.cps.ResponseDataParser;
import com.lanrenia.game.sdk.net.thread.ThreadTool;
import com.lanrenia.game.sdk.utils.AesUtil;
import com.lanrenia.game.sdk.utils.AppUtil;
import com.lanrenia.game.sdk.utils.ChannelUtil;
import com.lanrenia.game.sdk.utils.DeviceUtil;
import com.lanrenia.game.sdk.utils.SPUtil;
import com.lanrenia.game.sdk.utils.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil<P> {
    public static final String ERR_IDENTIFY = "err->";
    private static final String TAG = "HTTPLOG";

    /**
     * Without parameters, a null JSONObject is passed on, and getAesData turns it into the string
     * "{}" under api_params.
     */
    public void doGet(String url, HttpCall call, Type type) {
        doGet(false, url, (JSONObject) null, call, type);
    }

    public void doGet(String url, HashMap<String, Object> params, HttpCall call, Type type) {
        doGet(false, url, params, call, type);
    }

    /**
     * Copies the map into a JSONObject. JSONObject.put rejects a null key or a non-finite number;
     * in that case nothing is sent and call, if present, gets -1.
     */
    public void doGet(boolean isEncrypt, String url, HashMap<String, Object> params, HttpCall call, Type type) {
        if (params == null) {
            doGet(isEncrypt, url, (JSONObject) null, call, type);
        } else {
            JSONObject jo = new JSONObject();
            try {
                for (Map.Entry<String, Object> me : params.entrySet()) {
                    jo.put(me.getKey(), me.getValue());
                }
                doGet(isEncrypt, url, jo, call, type);
            } catch (JSONException e) {
                e.printStackTrace();
                if (call != null) call.onError(-1, "参数错误");
            }
        }

    }

    /**
     * Local error codes are -2 when compare reports failure and -3 for an empty body. Otherwise
     * the code parsed from the body is passed on. A thrown exception in run becomes a body with
     * status 0 and no code, so it reaches onError with code 0 and the exception message.
     */
    public void doGet(final boolean isEncrypt, final String url, final JSONObject parameter, final HttpCall call, final Type type) {
        new ThreadTool<String>().dispose(new ThreadTool.RxRunnable<String>() {
            @Override
            public String run() {
                try {
                    HttpRequestor http = new HttpRequestor();
                    // The encrypted payload is appended directly as the value of the params query
                    // key.
                    String link = url + "?params=" + getAesData(parameter);
                    return http.doGet(link);
                } catch (Exception e) {
                    Log.e(TAG, "<- " + url + "\ne: " + e.getMessage());
                    return getErrorResponse(0, e.getMessage());
                }
            }

            @Override
            public void compare(String data, boolean success) {
                if (success) {
                    if (!TextUtils.isEmpty(data)) {
                        // Gson uses ResponseDataParser for the caller's type, so the shape of data
                        // depends on that adapter. The type must describe a BaseData, because the
                        // result is assigned to one.
                        GsonBuilder gb = new GsonBuilder().registerTypeAdapter(type, new ResponseDataParser());
                        BaseData bd = gb.create().fromJson(data, type);
                        if (bd.isSuccess()) {
                            // A BaseSuccessBean payload gets the envelope's msg copied onto it
                            // before onSuccess. A null payload fails the instanceof test and is
                            // skipped.
                            if (bd.getData() != null && bd.getData() instanceof BaseSuccessBean) {
                                ((BaseSuccessBean) bd.getData()).setMsg(bd.getMsg());
                            }
                            call.onSuccess(bd.getParseCode(), bd.getData());
                        } else {
                            call.onError(bd.getParseCode(), bd.getMsg());
                        }
                    } else {
                        call.onError(-3, "请求出错");
                    }
                } else {
                    call.onError(-2, "请求出错");
                }
            }
        });
    }

    /**
     * 下载图片
     */
    public void loadImg(final String url, final HttpCall<Bitmap> call) {
        // A missing callback ends the call with only a log line, and an empty url is reported as
        // -1 without any network work.
        if (call == null) {
            Log.e(TAG, "loadImg: 不能获取加载结果");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            call.onError(-1, "url为空");
            return;
        }
        new ThreadTool<Bitmap>().dispose(new ThreadTool.RxRunnable<Bitmap>() {
            @Override
            public Bitmap run() {
                HttpRequestor http = new HttpRequestor();
                return http.getImageBitmap(url);
            }

            @Override
            public void compare(Bitmap data, boolean success) {
                if (success) {
                    // onSuccess always reports status 1 for images, because there is no envelope
                    // to parse a code from.
                    call.onSuccess(1, data);
                    Log.i(TAG, url + "--> Image Loader Success");
                } else {
                    call.onError(0, "获取Bitmap出错");
                    Log.e(TAG, url + " --> Image Loader Error");
                }
            }
        });
    }

    /**
     * Builds {"status":..,"msg":..} with no code field, so BaseData.getParseCode later yields 0
     * for it.
     */
    private String getErrorResponse(int status, String message) {
        String json = "";
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", status);
            jo.put("msg", message);
            json = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            String msg = "设置错误返回数据失败：" + e.getMessage();
            Log.e(TAG, msg);
            json = "{\"status\":0,\"code\":0,\"msg\":\"" + msg + "\"";
        }
        return json;
    }

    /**
     * Wraps apiParams and a client_env object into {"api_params":..,"client_env":..} and encrypts
     * the whole string. ts is in seconds, for example 1234567 ms gives "1234". An unset SDK
     * version falls back to "1.0.0" and a zero version code falls back to 1. If a put throws, the
     * partial object is still encrypted. Other exceptions here propagate to run's catch and become
     * its error reply.
     */
    private String getAesData(JSONObject apiParams) {
        Context context = CacheHelper.getInstance().getApplicationContext();
        JSONObject jo = new JSONObject();
        JSONObject clientEnv = new JSONObject();
        try {
            clientEnv.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
            clientEnv.put("gid", CacheHelper.getInstance().getParams().gid);
            clientEnv.put("mac", DeviceUtil.getMacAddress(context));
            clientEnv.put("imei", DeviceUtil.getMachineImei1(context));
            clientEnv.put("imei1", DeviceUtil.getMachineImei2(context));
            clientEnv.put("os", "android");
            clientEnv.put("os_version", Build.VERSION.RELEASE);
            clientEnv.put("game_version", AppUtil.getVersionName(context));
            clientEnv.put("oaid", SPUtil.get(context, "SM_OAID"));
            clientEnv.put("model", Build.MODEL);
            clientEnv.put("resolution",CacheHelper.getInstance().getResolution());
            String sdkVersion = "";
            int sdkVersionCode = 0;
            if (CacheHelper.getInstance().getVERSION() == null) {
                sdkVersion = "1.0.0";
            } else {
                sdkVersion = CacheHelper.getInstance().getVERSION();
            }

            if (CacheHelper.getInstance().getVERSION_CODE() == 0) {
                sdkVersionCode = 1;
            } else {
                sdkVersionCode = CacheHelper.getInstance().getVERSION_CODE();
            }
            clientEnv.put("version", sdkVersion);
            clientEnv.put("version_code", sdkVersionCode);
            clientEnv.put("channel", ChannelUtil.getChannel(context));
            clientEnv.put("token", "");
            clientEnv.put("device_id_uuid", DeviceUtil.getAndroidUniqueID(context));
            clientEnv.put("android_id", DeviceUtil.getAndroidId(context));
            clientEnv.put("old_device_id", DeviceUtil.getOldAndroidUniqueID(context));
            clientEnv.put("network", Util.getNetworkTypeNoProvider(context));
            clientEnv.put("operator", CacheHelper.getInstance().getOperatorName());
            clientEnv.put("sub_tag", "");
            clientEnv.put("cp_identify", "");
            clientEnv.put("openid", "");
            // A null apiParams is stored as the string "{}" rather than as an empty JSON object.
            jo.put("api_params", apiParams == null ? "{}" : apiParams);
            jo.put("client_env", clientEnv);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        return AesUtil.encrypt(jo.toString());
    }


    /**
     * status carries the code parsed from the reply, 1 for images, or a negative local code for
     * client-side failures.
     */
    public interface HttpCall<T> {
        void onError(int status, String err);

        void onSuccess(int status, T t);
    }
}
