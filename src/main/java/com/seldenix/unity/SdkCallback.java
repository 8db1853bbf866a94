/*
 * Turns the results of the SDK's asynchronous listener callbacks into JSON messages for Unity,
 * each sent through sendToUnity, which forwards it to GameActivity.sendGameMessage. Each callback
 * builds a fresh JSONObject with an integer msgtype naming the operation and, in most cases, a
 * result code. It copies the callback's arguments into named keys and sends the serialized string.
 * A JSONException thrown while building is printed and that message is skipped. Login, account
 * switch, logout and account deletion share the logined flag, initialisation owns inited, and the
 * login path also tags the crash reporter and records QoS steps on the owning MainActivity.
 */
package com.seldenix.unity;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.library.Bugly;
import com.seldenix.adapter.GameActivity;
import com.seldenix.base.UserInfo;
import com.seldenix.base.listener.AntiAddictionListener;
import com.seldenix.base.listener.BindAccountListener;
import com.seldenix.base.listener.BindPhoneListener;
import com.seldenix.base.listener.CustomListener;
import com.seldenix.base.listener.DeleteAccountListener;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.InviteListener;
import com.seldenix.base.listener.LaunchReviewFlowListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.PushListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.listener.QueryQuestionnaireListener;
import com.seldenix.base.listener.RegAccountListener;
import com.seldenix.base.listener.RequestServersListener;
import com.seldenix.base.listener.RewardedVideoListener;
import com.seldenix.base.listener.ShareListener;
import com.seldenix.base.listener.SwitchAccountListener;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one public listener object per SDK operation, all writing through the same sendToUnity
 * path, plus the inited and logined flags that those listeners update and that isInited and
 * isLogined expose.
 */
public class SdkCallback {

    /**
     * The listener field initializers run before this assignment. That works because each listener
     * reads activity only inside its callback methods, which run on a fully constructed instance.
     */
    public SdkCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports SDK initialisation to Unity as msgtype INIT_SDK and is the only code that writes
     * inited.
     */
    public InitListener initListener = new InitListener() {

        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("init onSuccess");
            try {
                // Set before the message is built, so isInited is already true when Unity receives
                // the OK. The catch undoes it if building fails, so inited stays true only after
                // an OK message was assembled and sent.
                inited = true;
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.INIT_SDK);
                ret.put("result", ResultType.OK);
                // toSafeString turns a null rawData into an empty string, so the key is always
                // written as text.
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                inited = false;
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            // Every argument is wrapped in toSafeString, so a null logs as an empty value instead
            // of the word null.
            LogUtil.e("init onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            // Cleared before the message is built, so a failed init leaves inited false even if
            // the failure message itself cannot be built.
            inited = false;

            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.INIT_SDK);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Written only by initListener: false until its onSuccess builds and sends the OK message, and
     * false again after any onFailed.
     */
    private boolean inited = false;

    public boolean isInited() {
        return inited;
    }

    /**
     * Handles login results, all sent to Unity as msgtype LOGIN. switchAccountListener routes its
     * success, failure and cancel callbacks here, so any change also affects account switching.
     */
    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            LogUtil.v("login onSuccess: userInfo=" + userInfo.toJSONString());
            try {
                // Set before the message is built. The catch below resets it, so a login whose
                // message could not be built is not treated as logged in.
                logined = true;
                // Starts from the user's own JSON object, so Unity receives every field
                // toJSONObject produces, with msgtype and result added at the top level. A key of
                // the same name already in that object would be replaced by put.
                JSONObject ret = userInfo.toJSONObject();
                ret.put("msgtype", MsgType.LOGIN);
                ret.put("result", ResultType.OK);
                sendToUnity(ret.toString());

                // The fybuglytype string resource picks the crash-report call. normal uses
                // CrashReport.setUserId, pro or haiwai_pro use Bugly.updateUserId with the
                // activity, and any other value tags no user. For example, a value of pro calls
                // updateUserId(activity, userId).
                String type = ResUtil.getString(activity,"fybuglytype");
                if (type.equals("normal")) {
                    CrashReport.setUserId(userInfo.getUserId());
                }else if (type.equals("pro")||type.equals("haiwai_pro")){
                    Bugly.updateUserId(activity, userInfo.getUserId());
                }
                // The QoS user is set before the success step is reported, so that step is
                // recorded against this user id.
                activity.qosReport.setUser(userInfo.getUserId());
                activity.qosReport.report(QosReport.Step.SdkLoginSucc);
            } catch (JSONException e) {
                // Reached only if building the message fails. The flag is reset and SdkLoginFail
                // is reported, so isLogined and the QoS steps match the fact that Unity got no
                // success message.
                e.printStackTrace();
                logined = false;
                activity.qosReport.report(QosReport.Step.SdkLoginFail);
            }

        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("login onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            // Unlike onSuccess, every argument passes through toSafeString, so message and rawData
            // are present as strings even when null.
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGIN);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset after the send attempt, outside the try, so it happens whether or not the
            // failure message could be built.
            logined = false;
            // Every failure path of login reports SdkLoginFail. That covers this one, cancellation
            // and a failed success message.
            activity.qosReport.report(QosReport.Step.SdkLoginFail);
        }

        @Override
        public void onCancel() {
            LogUtil.d("login onCancel");
            logined = false;
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGIN);
                ret.put("result", ResultType.CANCEL);
                ret.put("message", "user cancel");
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.qosReport.report(QosReport.Step.SdkLoginFail);
        }

        @Override
        public void onAgree(boolean agree) {
            // Sends only msgtype LOGIN with result AGREE. The agree argument is not forwarded, and
            // neither logined nor the QoS report changes here.
            LogUtil.d("login onAgree");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGIN);
                ret.put("result", ResultType.AGREE);
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set true by a successful login or account switch. Cleared by login failure or cancel, logout
     * success, setLogout and successful account deletion.
     */
    private boolean logined = false;

    public boolean isLogined() {
        return logined;
    }

    /**
     * Forwards anti-addiction results as msgtype ANTIADDICTION. This code gives status and age no
     * meaning.
     */
    public AntiAddictionListener antiAddictionListener = new AntiAddictionListener() {

        @Override
        public void onSuccess(int status, int age, String rawData) {
            LogUtil.v("antiAddiction onSuccess: userStatus=" + status + ", age=" + age);

            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.ANTIADDICTION);
                ret.put("result", ResultType.OK);
                // status and age are put as integers under userStatus and userAge, unchanged from
                // the callback.
                ret.put("userStatus", status);
                ret.put("userAge", age);
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("antiAddiction onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.ANTIADDICTION);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports logout results as msgtype LOGOUT and clears logined on success or when setLogout is
     * called.
     */
    public LogoutListener logoutListener = new LogoutListener() {

        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("logout onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGOUT);
                ret.put("result", ResultType.OK);
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
                // Cleared after the send, inside the try. If building the message throws, logined
                // keeps its old value.
                logined = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("logout onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGOUT);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setLogout(){
            LogUtil.d("logout setLogout");
            logined = false;
        }
    };

    public ExitListener exitListener = new ExitListener() {

        @Override
        public void onExit() {
            LogUtil.d("exit onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.EXIT);
                ret.put("result", ResultType.EXIT);
                sendToUnity(ret.toString());

                JSONObject ret2 = new JSONObject();
                ret2.put("msgtype", MsgType.EXIT);
                ret2.put("result", ResultType.OK);
                sendToUnity(ret2.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("exit onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.EXIT);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports purchase results as msgtype PAY. Success carries both order ids, while failure and
     * cancel carry only cp_order_id.
     */
    public PayListener payListener = new PayListener() {

        @Override
        public void onSuccess(String sdkOrderId, String cpOrderID, String extrasParams, String rawData) {
            // The verbose log includes both order ids, extras and rawData. The following debug
            // line logs only the event name.
            LogUtil.v("pay onSuccess sdkOrderId=" + toSafeString(sdkOrderId) + ",cpOrderID="
                    + toSafeString(cpOrderID) + ", extrasParams=" + toSafeString(extrasParams)
                    + ", rawData=" + toSafeString(rawData));
            LogUtil.d("pay onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.PAY);
                ret.put("result", ResultType.OK);
                // order_id holds the SDK's order id and cp_order_id the caller's. Each is written
                // as an empty string when null.
                ret.put("order_id", toSafeString(sdkOrderId));
                ret.put("cp_order_id", toSafeString(cpOrderID));
                ret.put("extras", toSafeString(extrasParams));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace, String rawData) {
            LogUtil.e("pay onCancel sdkOrderId=" + toSafeString(cpOrderID) + ", message="
                    + toSafeString(message) + ", trace=" + toSafeString(trace) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.PAY);
                ret.put("result", ResultType.FAIL);
                ret.put("cp_order_id", toSafeString(cpOrderID));
                ret.put("message", toSafeString(message));
                ret.put("trace", toSafeString(trace));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(String cpOrderID, String rawData) {
            LogUtil.v("pay onCancel sdkOrderId=" + toSafeString(cpOrderID) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.PAY);
                ret.put("result", ResultType.CANCEL);
                ret.put("cp_order_id", toSafeString(cpOrderID));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports share results as msgtype SHARE, with rawData on success and message plus rawData on
     * failure.
     */
    public ShareListener shareListener = new ShareListener() {

        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("share onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.SHARE);
                ret.put("result", ResultType.OK);
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("share onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.SHARE);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports invite results as msgtype INVITE. The recipient list is flattened into one string
     * before sending.
     */
    public InviteListener inviteListener = new InviteListener() {

        @Override
        public void onSuccess(String requestId, List<String> recipients, String rawData) {
            LogUtil.d("invite onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.INVITE);
                ret.put("result", ResultType.OK);
                // requestId and rawData go in as given, without toSafeString.
                ret.put("requestId", requestId);
                ret.put("rawData", rawData);
                // Builds the recipients as quoted, comma-separated text. The empty-string check
                // only holds before the first element, because every element adds two quote
                // characters. For example, recipients a and b produce "a","b", and an empty list
                // produces nothing.
                String recipientsArr = "";
                for (String tmp : recipients) {
                    if (!recipientsArr.equals("")) {
                        recipientsArr += ",";
                    }
                    recipientsArr += "\"";
                    recipientsArr += tmp;
                    recipientsArr += "\"";
                }
                // Stored as a string, not a JSONArray. Recipients a and b give the value ["a","b"]
                // as text inside the outer JSON, which Unity has to parse a second time.
                ret.put("facebookInviteRecipients", "["+recipientsArr+"]");
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }// end onSuccess

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.d("invite onFailed");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.INVITE);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }; // end inviteListener

    /**
     * Reports the server list as msgtype REQUESTSERVERS. servers arrives as one string and is
     * forwarded unparsed.
     */
    public RequestServersListener requestServersListener = new RequestServersListener() {

        @Override
        public void onSuccess(String servers, String rawData) {
            LogUtil.v("request servers onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.REQUESTSERVERS);
                ret.put("result", ResultType.OK);
                ret.put("servers", toSafeString(servers));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("request servers onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.REQUESTSERVERS);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Account-switch results go out through loginListener, so Unity sees them as LOGIN messages,
     * not under a separate message type.
     */
    public SwitchAccountListener switchAccountListener = new SwitchAccountListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            LogUtil.v("switchAccount onSuccess: userInfo=" + userInfo.toJSONString());
            // Delegating means a switch updates logined, the crash-report user id and the QoS
            // steps exactly as a fresh login does.
            loginListener.onSuccess(userInfo);
		}
		
		@Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("switchAccount onFailed: message=" + toSafeString(message) + ", rawData="
                    + toSafeString(rawData));
            // The failure is logged twice: once here with the switch tag and again inside
            // loginListener.onFailed.
            loginListener.onFailed(message, rawData);
		}
		
		@Override
        public void onCancel() {
            LogUtil.d("switchAccount onCancel");
            loginListener.onCancel();
		}

        @Override
        public void onAgree(boolean agree) {
            LogUtil.d("login onAgree");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.LOGIN);
                ret.put("result", ResultType.AGREE);
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

	};

    /**
     * Reports account deletion as msgtype DELETEACCOUNT. Success also logs the session out
     * locally.
     */
    public DeleteAccountListener deleteAccountListener = new DeleteAccountListener() {
        @Override
        public void onSuccess(String rawData) {
            try {
                // Cleared before the message is built, so the account counts as logged out even if
                // the message fails to build.
                logined = false;
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.DELETEACCOUNT);
                ret.put("result", ResultType.OK);
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.DELETEACCOUNT);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports phone binding as msgtype BINDPHONE. The integer status is forwarded unchanged on
     * success.
     */
    public BindPhoneListener bindPhoneListener = new BindPhoneListener() {
        @Override
        public void onSuccess(int status, String rawData) {
            LogUtil.d("bind phone onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.BINDPHONE);
                ret.put("result", ResultType.OK);
                ret.put("status", status);
                ret.put("rawData", toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("bind phone onFailed");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.BINDPHONE);
                ret.put("result", ResultType.FAIL);
                ret.put("message",toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards free-form SDK results as msgtype CUSTOM with no result key.
     */
    public CustomListener customListener = new CustomListener() {
        @Override
        public void onResult(String json) {
            LogUtil.d("miscJsonListener::onResult");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.CUSTOM);
                // The SDK's JSON text is stored as a string value under json, not parsed or
                // checked, so Unity receives it escaped inside the outer object.
                ret.put("json", json);
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports store product details as msgtype QUERY_PRODUCTS, one JSON object per product.
     */
    public QueryProductsListener queryProductsListener = new QueryProductsListener() {
        @Override
        public void onSuccess(List<QueryProductsListener.SdkProductInfo> productInfoList,String rawData) {
            LogUtil.d("query product onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_PRODUCTS);
                ret.put("result", ResultType.OK);
                JSONArray items = new JSONArray();
                // Each product becomes one object with eight fields copied straight from
                // SdkProductInfo. An empty list yields an empty items array, and a JSONException
                // on any product drops the whole message.
                for (QueryProductsListener.SdkProductInfo info : productInfoList) {
                    JSONObject product = new JSONObject();
                    product.put("productId", info.productId);
                    product.put("price", info.price);
                    product.put("type", info.type);
                    product.put("itemType", info.itemType);
                    product.put("currency", info.currency);
                    product.put("title", info.title);
                    product.put("amountMicros", info.amountMicros);
                    product.put("description", info.description);
                    items.put(product);
                }
                // The success message carries only msgtype, result and items. rawData is not
                // included.
                ret.put("items", items);

                sendToUnity(ret.toString());
            } catch (JSONException e) {
                // The exception text is also logged, so a dropped product message still leaves a
                // trace in the debug log.
                LogUtil.d("query product exception:"+e.toString());
                e.printStackTrace();
            }
        }
        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("query product onFailed, msg:"+message);
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_PRODUCTS);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports notices as msgtype QUERY_NOTICES. Each Notice is copied field by field.
     */
    public QueryNoticesListener queryNoticesListener = new QueryNoticesListener() {
        @Override
        public void onSuccess(List<Notice> notices,String rawData) {
            LogUtil.d("query notices succ");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_NOTICES);
                ret.put("result", ResultType.OK);
                JSONArray items = new JSONArray();
                // Each notice becomes an object with id, category, title, content, is_top,
                // start_date and end_date in the order given by the list. An empty list gives an
                // empty notices array.
                for (Notice info : notices) {
                    JSONObject notice = new JSONObject();
                    notice.put("id", info.id);
                    notice.put("category", info.category);
                    notice.put("title", info.title);
                    notice.put("content", info.content);
                    notice.put("is_top", info.is_top);
                    notice.put("start_date", info.start_date);
                    notice.put("end_date", info.end_date);
                    items.put(notice);
                }
                ret.put("notices", items);
                // Unlike the product query, the notice success message also carries rawData.
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("query notices onFailed, msg:"+message);
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_NOTICES);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports the questionnaire query as msgtype QUERY_QUESTIONAIRE. The integer num is forwarded
     * unchanged.
     */
    public QueryQuestionnaireListener queryQuestionnaireListener = new QueryQuestionnaireListener() {

        @Override
        public void onSuccess(int num, String rawData) {
            LogUtil.d("query questionnaire onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_QUESTIONAIRE);
                ret.put("result", ResultType.OK);
                ret.put("num", num);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("query questionnaire onFailed");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.QUERY_QUESTIONAIRE);
                ret.put("result", ResultType.FAIL);
                ret.put("message", toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports account binding as msgtype BIND_ACCOUNT. channel goes in as given, without
     * toSafeString.
     */
    public BindAccountListener bindAccountListener = new BindAccountListener() {
        @Override
        public void onSuccess(String channel,String rawData) {
            LogUtil.d("bind account onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.BIND_ACCOUNT);
                ret.put("result", ResultType.OK);
                ret.put("channel",channel);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("bind account onFailed");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.BIND_ACCOUNT);
                ret.put("result", ResultType.FAIL);
                ret.put("message",toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports account registration as msgtype REG_ACCOUNT. logined is not changed here.
     */
    public RegAccountListener regAccountListener = new RegAccountListener() {
        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("reg account onSuccess");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.REG_ACCOUNT);
                ret.put("result", ResultType.OK);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("reg account onFailed");
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.REG_ACCOUNT);
                ret.put("result", ResultType.FAIL);
                ret.put("message",toSafeString(message));
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reports push topic results as msgtype PUSH.
     */
    public PushListener pushListener = new PushListener() {

        @Override
        public void onSuccess(List<String> topics, String rawData) {
            LogUtil.d("PushListener onSuccess rawData:"+toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                JSONArray items = new JSONArray();
                // Topics are copied into a JSONArray in list order, so unlike invite recipients
                // they reach Unity as a real array.
                for(String tag : topics){
                    items.put(tag);
                }

                ret.put("msgtype", MsgType.PUSH);
                ret.put("result", ResultType.OK);
                ret.put("topics", items);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData ) {
            LogUtil.d("PushListener onFailed rawData:"+toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.PUSH);
                ret.put("result", ResultType.FAIL);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Has one onResult callback and always reports result OK, so any detail about the outcome
     * travels only in rawData.
     */
    public RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {

        @Override
        public void onResult(String rawData) {
            LogUtil.d("RewardedVideoListener onResult rawData:"+toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", MsgType.REWARDED_VIDEO);
                ret.put("result", ResultType.OK);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uses the literal msgtype 40 for both outcomes instead of a MsgType constant, so the Unity
     * side has to match on that number.
     */
    public LaunchReviewFlowListener launchReviewFlowListener = new LaunchReviewFlowListener() {

        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("LaunchReviewFlowListener onSuccess rawData:"+toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", 40);
                ret.put("result", ResultType.OK);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData ) {
            LogUtil.d("LaunchReviewFlowListener onFailed rawData:"+toSafeString(rawData));
            try {
                JSONObject ret = new JSONObject();
                ret.put("msgtype", 40);
                ret.put("result", ResultType.FAIL);
                // message goes in as given, without toSafeString.
                ret.put("message", message);
                ret.put("rawData",toSafeString(rawData));
                sendToUnity(ret.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static, so it needs no instance. Each listener above reaches Unity only through this call,
     * with one serialized JSON object per call.
     */
    public static void sendToUnity(String jsonStr){
        GameActivity.sendGameMessage(jsonStr);
    }

    /**
     * Maps null to an empty string and leaves any other value unchanged. For example, null becomes
     * "" and "abc" stays "abc", so logs never show the word null and JSON keys always hold text.
     */
    private String toSafeString(String message) {
		return (message == null ? "" : message);
	}

    /**
     * The owning activity. It supplies the fybuglytype resource, serves as the context for
     * Bugly.updateUserId and provides the qosReport that login callbacks report to.
     */
    private MainActivity activity;

}
