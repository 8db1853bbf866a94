/*
 * Relays messages between the game's script side and the native GameActivity. Messages from
 * nativeSendMessage are queued until the script side registers through nativeMessageCallback; they
 * are then delivered in order on the main thread via CallBackToJS. An onBeforeReloadGame call
 * resets this, so messages queue again. The first message with msgtype 1 and result 0 also starts
 * the activity's init, once. mMainActivity must be set before any call that reaches it.
 */
package com.seldenix.laya;

import android.os.Handler;
import android.os.Looper;

import com.seldenix.adapter.GameActivity;
import com.seldenix.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

/**
 * 网页端与Java的消息交互
 */
public class JSBridge {
    static public GameActivity mMainActivity;
    static public String GetValueBySdk(String key, String param) {
        return mMainActivity.GetValueBySdk(key, param);
    }
    static public void CallSDKFunc(String name, String param) {
        if(name.equals("onBeforeReloadGame")){
            // Clearing the flag makes messages sent after this call wait in cacheMsgs until
            // nativeMessageCallback is called again.
            callbackSetted = false;
        }
        mMainActivity.CallSDKFunc(name, param);
    }
    static private boolean inited = false;
    static private void initEngine(String msg){
        if(!inited){
            try {
                JSONObject jo = new JSONObject(msg);
                int msgtype = jo.optInt("msgtype", -1);
                int result = jo.optInt("result", -1);
                if(msgtype == 1 && result == 0){
                    mMainActivity.startInit();
                    inited = true;
                }
            }catch (Exception e){
            }
        }
    }
    static private List<String>cacheMsgs = new ArrayList<>();
    static private boolean callbackSetted = false;
    static public void nativeMessageCallback(String msg){
        LogUtil.v("set nativeMessageCallback");
        callbackSetted = true;
    }
    static public void nativeSendMessage(final String msg){
        LogUtil.v("send msg1:" + msg);
        initEngine(msg);
        // Queued messages go out only when a new message arrives after registration; they are sent
        // ahead of it, which keeps the send order.
        if(!callbackSetted){
            cacheMsgs.add(msg);
        }else{
            if(cacheMsgs.size()>0){
                for(int i=0;i<cacheMsgs.size();i++){
                    nativeSendMessageInner(cacheMsgs.get(i));
                }
                cacheMsgs.clear();
            }
            nativeSendMessageInner(msg);
        }
    }

    static private Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Posting to the main looper means delivery happens on the UI thread, after nativeSendMessage
     * has returned.
     */
    static private void nativeSendMessageInner(final String msg){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class,"nativeMessageCallback", msg);
            }
        });
    }
}
