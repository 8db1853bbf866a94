/*
 * Sends quality-of-service progress events as HTTP GET requests that carry a session sequence,
 * server, user, event id and elapsed time. Each instance fixes its start time and its sequence, an
 * MD5 of a random UUID plus the current millis, at construction. setUrl must supply the endpoint
 * before anything is sent. setUser and report(JSONObject) update the user and server values that
 * later reports reuse. Step maps named milestones to fixed ids, and report(JSONObject) turns
 * ReportType codes into those steps or sends a raw step id with its data.
 */
package com.seldenix.unity;

import android.os.Build;

import com.seldenix.XSdk;
import com.seldenix.base.ReportType;
import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.Md5;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QosReport {
    public enum Step {
        Start(100, "AppStart"),
        GameStart(800, "GameStart"),
        SdkLogin(820, "SdkLogin"),
        SdkLoginSucc(821, "SdkLoginSucc"),
        SdkLoginFail(822, "SdkLoginFail"),
        NeedCreateRole(900, "NeedCreateRole"),
        SeeCreateRoleView(500, "SeeCreateRoleView"),
        CreateRoleSucc(600, "CreateRoleSucc"),
        LoginGame(700, "LoginGame");

        public int id;
        public String name;

        Step(int id, String name) {
            this.id = id;
            this.name = name;
        }

    }

    private String url = null, seq = "", server = "0", user = "";
    private int startTime = 0;

    public QosReport() {
        startTime = (int) (System.currentTimeMillis() / 1000);
        String rawSeq = UUID.randomUUID().toString()+"-"+System.currentTimeMillis();
        LogUtil.d("rawseq:"+rawSeq);
        seq = Md5.md5(rawSeq);
    }

    private void report(int id, String desc) {
        // Reports made before setUrl are dropped silently, not queued.
        if (url == null) return;

        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String agent = "Android" + Build.VERSION.RELEASE;
        String channel = XSdk.getInstance().GetValueBySdk("getChannelId", null);
        // J is whole seconds since construction; for example, constructed at 1000 s and reporting
        // at 1042 s gives 42. desc, server and user are inserted as-is.
        String qosUrl = String.format("%s?data=FY={G:1;S:%s;W:%s;U:0;N:%s;T:%d;%s;AGENT:;OS:%s;J:%d;V:;PLAT:%s;}",
                url, seq, server, user, id, desc, agent, timestamp - startTime, channel);
        LogUtil.d("qos url:"+qosUrl);
        // Fire-and-forget: success and failure are only logged, and the caller is never told.
        HttpUtil.httpGet(qosUrl, "text", new HttpUtil.HttpCallback() {
            @Override
            public void onSuccText(String text) {
                LogUtil.d("qos succ:" + (text == null ? "null" : text));
            }

            @Override
            public void onSuccJson(JSONObject json) {

            }

            @Override
            public void onError(String error) {
                LogUtil.d("qos err:" + (error == null ? "null" : error));
            }
        });
    }

    public void report(Step step) {
        report(step.id, step.name);
    }

    public void report(JSONObject json) {
        try {
            // A missing or non-integer dataType throws, and the whole report is skipped with only
            // a warning.
            int dataType = json.getInt("dataType");
            // Server is reset to "0" on each call and replaced only when serverId is present. The
            // value stays for later Step reports, even when the dataType matches no branch.
            server = "0";
            try {server = json.getString("serverId");} catch (JSONException exp) {}
            if (dataType == ReportType.QOS_STEP) {
                // A missing qosstep or qosdata also aborts through the outer catch without
                // sending.
                report(json.getInt("qosstep"), json.getString("qosdata"));
            } else if (dataType == ReportType.GAME_START) {
                report(Step.GameStart);
            } else if (dataType == ReportType.NEED_CREATE_ROLE) {
                report(Step.NeedCreateRole);
            } else if (dataType == ReportType.CREATINGROLE) {
                report(Step.SeeCreateRoleView);
            } else if (dataType == ReportType.CREATEROLE) {
                report(Step.CreateRoleSucc);
            } else if (dataType == ReportType.LOGIN) {
                report(Step.LoginGame);
            }
        } catch (JSONException exp) {
            LogUtil.w("qos report execption:"+exp.toString());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
