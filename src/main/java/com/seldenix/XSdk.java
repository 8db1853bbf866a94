/*
 * Each request hook calls MixSDKAPI with an anonymous callback that turns the channel's answer
 * into a call on the matching listener held by XSdkBase, passing integer codes on as strings.
 * Login builds a UserInfo plus a raw JSON copy of the channel user; pay and role reports share
 * roleInfo to read the role from the game's JSON. The lifecycle hooks pass the inherited activity,
 * or only the event data, to the same MixSDKAPI instance.
 */
package com.seldenix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.api.MixSDKAPI;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.seldenix.base.ReportType;
import com.seldenix.base.UserInfo;
import com.seldenix.base.XSdkBase;
import com.seldenix.unity.MainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform adapter of this channel: the hooks that the channel answers go to MixSDKAPI, every
 * other hook keeps XSdkBase's default. Created on the main thread by the game's activity.
 */
public class XSdk extends XSdkBase {

    /**
     * Set on the first getInstance call and kept for the process; the null check has no lock, so
     * it relies on calls coming from one thread.
     */
    private static XSdk instance;

    /**
     * The one MixSDKAPI instance through which every hook below reaches the channel.
     */
    private final MixSDKAPI mix = MixSDKAPI.getInstance();

    public static XSdk getInstance() {
        if (instance == null) {
            instance = new XSdk();
        }
        return instance;
    }

    @Override
    protected void initSdk() {
        // The three-argument init registers the channel-started logout callback in the same call
        // as start-up.
        mix.init(activity, new InitCallback() {
            @Override
            public void onSuccess() {
                // The channel's success carries no data, so the platform gets an empty JSON object
                // as raw data.
                initListener.onSuccess("{}");
            }

            @Override
            public void onFaild(int code, String message) {
                initListener.onFailed(String.valueOf(code), message);
            }
        }, new ChannelLogoutCallback() {
            @Override
            public void channelLogout() {
                // A logout the channel starts goes to the same logoutListener.onSuccess("") as a
                // logout the game asks for, so the game sees no difference between them.
                logoutListener.onSuccess("");
            }
        });
    }

    @Override
    protected void login() {
        mix.login(new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo channelUser) {
                // userName reaches the game only through this raw JSON, since the UserInfo below
                // is given only id, token and raw data.
                JSONObject raw = new JSONObject();
                try {
                    raw.put("userId", channelUser.getUserId());
                    raw.put("userName", channelUser.getUserName());
                    raw.put("userToken", channelUser.getUserToken());
                } catch (JSONException e) {
                    // The keys are fixed literals, so this catch only logs; a null value simply
                    // leaves its key out of raw.
                    e.printStackTrace();
                }
                UserInfo user = new UserInfo();
                user.setUserId(channelUser.getUserId());
                user.setToken(channelUser.getUserToken());
                user.setRawData(raw.toString());
                loginListener.onSuccess(user);
            }

            @Override
            public void onFaild(int code, String message) {
                loginListener.onFailed(String.valueOf(code), message);
            }
        });
    }

    @Override
    protected void logout() {
        mix.logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                // Success carries no data, so raw data is "".
                logoutListener.onSuccess("");
            }

            @Override
            public void onFailed(int code, String message) {
                logoutListener.onFailed(String.valueOf(code), message);
            }
        });
    }

    @Override
    protected boolean hasLogout() {
        // Answers with the channel's own logout support flag.
        return mix.isSupportLogout();
    }

    @Override
    protected boolean hasExit() {
        // Answers with whether the channel shows its own exit dialog.
        return mix.isSupportExitDialog();
    }

    @Override
    protected void exit() {
        mix.exit(new ExitCallback() {
            @Override
            public void exitFinish() {
                // The channel only signals that exit is confirmed, so onExit takes no code or
                // message.
                exitListener.onExit();
            }
        });
    }

    @Override
    protected void deleteAccount() {
        // The role list is always empty, so the channel gets no role data with the deletion
        // request.
        mix.deleteAccount(activity, new ArrayList<GameRoleInfo>(), new DeleteAccountCallback() {
            @Override
            public void onSuccess() {
                deleteAccountListener.onSuccess("");
            }

            @Override
            public void onFailed(int code, String message) {
                deleteAccountListener.onFailed(String.valueOf(code), message);
            }
        });
    }

    /**
     * The game's order: cpOrderId, productId, productName, productDesc, amount (fen), extras, and
     * the role fields.
     */
    @Override
    protected void pay(JSONObject param) {
        // optString gives "" for a missing key, so an absent cpOrderId or extras travels as "" and
        // that same value is echoed back in the callbacks.
        final String cpOrderId = param.optString("cpOrderId");
        final String extras = param.optString("extras");
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCPOrderID(cpOrderId);
        orderInfo.setProductID(param.optString("productId"));
        orderInfo.setProductName(param.optString("productName"));
        orderInfo.setProductDesc(param.optString("productDesc"));
        // optInt gives 0 for a missing or non-numeric amount; 6 yuan arrives as 600 fen.
        orderInfo.setAmount(param.optInt("amount"));
        orderInfo.setExtrasParams(extras);
        // The role comes from the same JSON as the order, with roleLevel falling back to 1.
        mix.pay(activity, roleInfo(param), orderInfo, new PayCallback() {
            @Override
            public void onSuccess(IPayInfo payInfo) {
                // Arguments are "", then cpOrderId and extras captured at call time, then
                // payInfo's toString; String.valueOf writes "null" if payInfo is null.
                payListener.onSuccess("", cpOrderId, extras, String.valueOf(payInfo));
            }

            @Override
            public void onFaild(int code, String message) {
                // The failure order differs from success: cpOrderId, message, the code as a
                // string, then "".
                payListener.onFailed(cpOrderId, message, String.valueOf(code), "");
            }
        });
    }

    /**
     * Role reports of the kinds the channel knows go to it; every report also reaches the QoS
     * beacons.
     */
    @Override
    protected void reportData(JSONObject param) {
        ((MainActivity) activity).qosReport.report(param);
        // Only the four report kinds below have a channel role type.
        int type;
        switch (param.optInt("dataType")) {
            // For example dataType ReportType.LEVELUP matches the third case and becomes
            // GameRoleInfo.UPGRADE.
            case ReportType.LOGIN:
                type = GameRoleInfo.ENTER_GAME;
                break;
            case ReportType.CREATEROLE:
                type = GameRoleInfo.CREATE;
                break;
            case ReportType.LEVELUP:
                type = GameRoleInfo.UPGRADE;
                break;
            case ReportType.EXIT_GAME:
                type = GameRoleInfo.EXIT_GAME;
                break;
            default:
                // Any other dataType stops here, after the QoS report, so the channel never sees
                // it.
                return;
        }
        GameRoleInfo roleInfo = roleInfo(param);
        // roleInfo leaves the type unset, so it is filled in here from the switch.
        roleInfo.setType(type);
        mix.setGameRoleInfo(roleInfo);
    }

    /**
     * Reads serverId, serverName, roleId, roleName as strings, "" when absent, and roleLevel as an
     * int, 1 when absent or not numeric.
     */
    private static GameRoleInfo roleInfo(JSONObject param) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(param.optString("serverId"));
        roleInfo.setServerName(param.optString("serverName"));
        roleInfo.setGameRoleID(param.optString("roleId"));
        roleInfo.setGameRoleName(param.optString("roleName"));
        roleInfo.setGameRoleLevel(param.optInt("roleLevel", 1));
        return roleInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is not passed on; the channel gets only the activity.
        mix.onCreate(activity);
    }

    @Override
    public void onStart() {
        mix.onStart(activity);
    }

    @Override
    public void onRestart() {
        mix.onRestart(activity);
    }

    @Override
    public void onResume() {
        mix.onResume(activity);
    }

    @Override
    public void onPause() {
        mix.onPause(activity);
    }

    @Override
    public void onStop() {
        mix.onStop(activity);
    }

    @Override
    public void onDestroy() {
        mix.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mix.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mix.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mix.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes carry no activity, only the flag.
        mix.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        mix.onAttachedToWindow(activity);
    }

    @Override
    public void onDetachedFromWindow() {
        mix.onDetachedFromWindow(activity);
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mix.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Always returns 0 after forwarding the permission result.
        return 0;
    }
}
