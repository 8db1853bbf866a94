package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * Stand-in for the channel's sign-in and billing SDK. It answers every call through the
 * registered receivers' {@code @Subscribe(event = N)} methods on the main looper: 1/2 init, 4 login
 * with a new session id, 13 logout, 15 exit, 7 and 8 pay, 23 account switch. Pay answers unpaid
 * (event 8 without an order) unless a test has called {@link #payNextOrder()}; then it notifies
 * the order's notify URL, as the channel's server would, before it reports the order paid.
 */
public class UCGameSdk {

    private static final UCGameSdk sdk = new UCGameSdk();
    /** Session id to channel account, the lookup the channel offers its partners' servers. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final List<SDKParams> submittedRoles = new CopyOnWriteArrayList<>();
    private boolean inited;
    private boolean nextPayPaid;
    private String account = newId();

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    /** The channel account of a live session, or null. */
    public static String accountOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params.get("gameParams");
        if (!(gameParams instanceof ParamInfo) || ((ParamInfo) gameParams).getGameId() <= 0) {
            dispatch(2, "invalid gameId");
            return;
        }
        inited = true;
        dispatch(1);
    }

    /**
     * The real channel SDK shows its own sign-in screen here; this stub shows none and answers
     * event 4 at once with a fresh session id tied to the current account, so every call gives a
     * new session.
     */
    public void login(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        dispatch(4, newSession());
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        sessions.values().removeIf(account::equals);
        dispatch(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        dispatch(15);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        require(params, "roleId", "roleName", "zoneId");
        submittedRoles.add(params);
    }

    /**
     * The real channel SDK opens the channel's pay screen here. This stub shows nothing. It checks
     * only that the five fields are present. Each paid order is then reported from the device
     * itself on a new thread.
     */
    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        require(params, "cpOrderId", "amount", "notifyUrl", "accountId", "sign");
        if (!nextPayPaid) {
            dispatch(8, (Object) null);
            return;
        }
        nextPayPaid = false;
        final Map<String, Object> order = new SDKParams();
        order.putAll(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyPaid(order);
            }
        }).start();
    }

    /** Test call: the user pays the next order. */
    public void payNextOrder() {
        nextPayPaid = true;
    }

    /** Test call: the user switches to another account from the channel's float menu. */
    public void switchAccount() {
        account = newId();
        dispatch(23, newSession());
    }

    /** The role reports received so far. */
    public List<SDKParams> submittedRoles() {
        return new ArrayList<>(submittedRoles);
    }

    private void notifyPaid(Map<String, Object> order) {
        String orderId = String.valueOf(order.get("cpOrderId"));
        try {
            StringBuilder url = new StringBuilder(String.valueOf(order.get("notifyUrl")));
            for (String key : Arrays.asList("cpOrderId", "amount", "accountId", "sign")) {
                url.append(url.indexOf("?") < 0 ? "?" : "&").append(key).append("=")
                        .append(URLEncoder.encode(String.valueOf(order.get(key)), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != 200) {
                throw new IllegalStateException("notify answered " + code);
            }
            float amount = Float.parseFloat(String.valueOf(order.get("amount")));
            OrderInfo info = new OrderInfo(orderId, amount, 101, "stand-in pay");
            dispatch(7, info);
            dispatch(8, info);
        } catch (Exception e) {
            e.printStackTrace();
            dispatch(8, (Object) null);
        }
    }

    private void check(Activity activity) throws AliNotInitException, AliLackActivityException {
        if (!inited) {
            throw new AliNotInitException();
        }
        if (activity == null) {
            throw new AliLackActivityException();
        }
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null || String.valueOf(value).isEmpty()) {
                throw new IllegalArgumentException(key + " is empty");
            }
        }
    }

    private String newSession() {
        String sid = newId();
        sessions.put(sid, account);
        return sid;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void dispatch(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }
}
