/*
 * Demo screen that drives the MixSDKAPI singleton: onCreate initializes it, and login, pay, role
 * reports, logout, account deletion and exit are started from public methods that take a View. A
 * successful login stores the user and shows the inner panel; logout, account deletion and the
 * channel's forced logout clear the user and hide the panel again. Most lifecycle, window, intent,
 * permission and configuration callbacks call super and then pass the same event to the SDK.
 * Results are shown to the player as short toasts.
 */
package com.lanrenia.sdk.market.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanrenia.sdk.market.util.ResourceUtil;

public class MainActivity extends Activity {
    static final String TAG = MainActivity.class.getSimpleName();

    private TextView tipsView;
    /**
     * Set only by a successful login and reset to null on every logout path.
     */
    private IUserInfo userInfo;
    /**
     * Hidden at start and shown only after a successful login.
     */
    private ScrollView insideScrollView;

    private void exitGame() {
        // The SDK decides when exit is finished, and only then is the EXIT_GAME report sent. The
        // report must come before System.exit(0), because that call ends the process and nothing
        // after it runs.
        MixSDKAPI.getInstance().exit(new ExitCallback() {

            @Override
            public void exitFinish() {
                reportRoleInfo(GameRoleInfo.EXIT_GAME); // 游戏退出时调用
                System.exit(0);
            }
        });

    }

    private void reportRoleInfo(int type) {
        // Each report builds a fresh GameRoleInfo with fixed demo values. Fields not set here keep
        // their placeholders, and setnGameRolePower leaves the int power at 1.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID("1");  //设置服务器ID
        gameRoleInfo.setServerName("这是我的服务器名称"); //设置服务器名
        gameRoleInfo.setGameRoleName("这是我的角色名称");//设置游戏角色名
        gameRoleInfo.setGameRoleID("10101");//设置游戏角色ID
        gameRoleInfo.setGameRoleLevel(15);//设置游戏角色等级
        gameRoleInfo.setnGameRolePower(38);//设置游戏角色战斗力
        gameRoleInfo.setChapter("demo测试，暂无关卡");//设置游戏角色当前所在关卡
        gameRoleInfo.setGameRoleCTime(1456789000);// 设置创建角色的时间戳
        gameRoleInfo.setType(type);//设置角色信息上报类型
        MixSDKAPI.getInstance().setGameRoleInfo(gameRoleInfo);
        showToast("上报信息：" + gameRoleInfo);
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    private void startPay(String productId, int amount) {
        // The role here is built like the one in reportRoleInfo, but with level 10 and no setType
        // call, so its type is the default UPGRADE.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID("1");  //设置服务器ID
        gameRoleInfo.setServerName("这是我的服务器名称"); //设置服务器名
        gameRoleInfo.setGameRoleName("这是我的角色名称");//设置游戏角色名
        gameRoleInfo.setGameRoleID("10101");//设置游戏角色ID
        gameRoleInfo.setGameRoleLevel(10);//设置游戏角色等级
        gameRoleInfo.setnGameRolePower(38);//设置游戏角色战斗力
        gameRoleInfo.setChapter("demo测试，暂无关卡");//设置游戏角色当前所在关卡
        gameRoleInfo.setGameRoleCTime(1456789000);// 设置创建角色的时间戳

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCPOrderID("游戏方订单ID");
        orderInfo.setProductID(productId);
        orderInfo.setProductName("屠龙宝刀");
        orderInfo.setProductDesc("屠龙宝刀使用说明");
        orderInfo.setAmount(amount); // 支付总额，单位分
        // The toast is shown before pay is called, so it reflects the order as sent; the pay
        // result arrives later in the callback.
        showToast("订单信息：" + orderInfo);

        // Fields left unset on orderInfo, such as price 0, count 1 and currency CNY, go to the SDK
        // with their defaults.
        MixSDKAPI.getInstance().pay(this, gameRoleInfo, orderInfo, new PayCallback() {
            @Override
            public void onSuccess(IPayInfo payInfo) {
                showToast("支付成功，返回结果：" + payInfo);
            }

            @Override
            public void onFaild(int code, String message) {
                showToast("支付失败，返回结果：code " + code + ", " + message);
            }
        });
    }

    private void login() {
        MixSDKAPI.getInstance().login(new LoginCallback() {
            @Override
            public void onSuccess(IUserInfo userInfo) {
                tipsView.setText(userInfo.toString());
                showToast("登录成功" + userInfo);
                // The callback parameter shadows the field, so MainActivity.this is needed to
                // store the user.
                MainActivity.this.userInfo = userInfo;
                // The panel is shown only after the user is stored, so its actions stay hidden
                // until a user exists.
                insideScrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFaild(int code, String msg) {
                showToast("登录失败:" + code + ", " + msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees the result after super has run; the other forwarding overrides below follow
        // the same order.
        MixSDKAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MixSDKAPI.getInstance().onAttachedToWindow(this);
    }

    @Override
    public void onBackPressed() {
        // Only super runs here; the SDK is not told about back presses.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MixSDKAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view IDs are looked up by resource name through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId("demo_activity_main"));
        LinearLayout externalLL = findViewById(ResourceUtil.getIdId("demo_ll_external"));
        externalLL.setVisibility(View.VISIBLE);
        insideScrollView = findViewById(ResourceUtil.getIdId("demo_sv_inside"));
        // The inner panel starts hidden; login success shows it, and every logout path hides it
        // again.
        insideScrollView.setVisibility(View.GONE);
        tipsView = findViewById(ResourceUtil.getIdId("demo_tv_tips"));
        // init takes the activity plus two callbacks: one for the init result and one fired when
        // the channel SDK logs the user out on its own.
        MixSDKAPI.getInstance().init(this, new InitCallback() {
            @Override
            public void onSuccess() {
                showToast("Activity初始化成功");
            }

            @Override
            public void onFaild(int code, String message) {
                showToast(code + " " + message);
            }
        }, new ChannelLogoutCallback() {
            @Override
            public void channelLogout() {
                //渠道SDK悬浮球强制登出回调
                showToast("渠道SDK悬浮球退出登录");
                userInfo = null;
                insideScrollView.setVisibility(View.GONE);
                // After a forced logout the state is cleared first, and then login starts again so
                // the player can sign back in.
                login();
            }
        });
    }

    public void onCreateRoleEvent(View view) {
        reportRoleInfo(GameRoleInfo.CREATE); // 创建角色时调用
    }

    public void onCustomizePaymentEvent(View view) {

        final EditText editText = new EditText(this);
        // The input type allows a decimal point, but AmountInputFilter rejects any non-digit.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new AmountInputFilter()});
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入金额,单位：分").setView(editText).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String num = editText.getText().toString();
            // Empty text is the only case refused here. The filter keeps any other text to digits
            // no greater than Integer.MAX_VALUE, which is within what Integer.parseInt accepts.
            if (TextUtils.isEmpty(num)) {
                showToast("请输入正确金额");
                return;
            }
            // The typed value is the amount in fen; for example, entering 600 pays 600 fen, or 6
            // yuan, under product "88002".
            startPay("88002", Integer.parseInt(num));
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MixSDKAPI.getInstance().onDestroy(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MixSDKAPI.getInstance().onDetachedFromWindow(this);
    }

    public void onEnterGameEvent(View view) {
        reportRoleInfo(GameRoleInfo.ENTER_GAME);
    }

    public void onExitEvent(View view) {
        exitGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is handled as exit here, and returning true consumes the key so the default
            // back handling in super.onKeyDown is skipped.
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoginEvent(View view) {
        login();
    }


    public void onLogoutEvent(View view) {
        // Success clears the user and hides the panel without a toast; failure only shows the
        // SDK's message.
        MixSDKAPI.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                userInfo = null;
                insideScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MixSDKAPI.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MixSDKAPI.getInstance().onPause(this);
    }

    public void onPaymentEvent(View view) {
        // The product ID and the amount in fen are picked by the channel string. For example,
        // "yyb" pays 10 fen for "test01", and any channel not listed pays 1 fen for "1".
        if (MixSDKAPI.getInstance().getChannel().equals("huawei")) {
            startPay("com.junhai.szqx.pay6", 1);
        } else if (MixSDKAPI.getInstance().getChannel().equals("testhuawei")) {
            startPay("100", 100);
        } else if (MixSDKAPI.getInstance().getChannel().equals("yiyuan") || MixSDKAPI.getInstance().getChannel().equals("ninenineoneseven") ||
                MixSDKAPI.getInstance().getChannel().equals("gamefan") || MixSDKAPI.getInstance().getChannel().equals("btgo") ||
                MixSDKAPI.getInstance().getChannel().equals("chudian") || MixSDKAPI.getInstance().getChannel().equals("tzoo") ||
                MixSDKAPI.getInstance().getChannel().equals("manba") || MixSDKAPI.getInstance().getChannel().equals("lizi") ||
                MixSDKAPI.getInstance().getChannel().equals("zixia") || MixSDKAPI.getInstance().getChannel().equals("wanka")) {
            startPay("1", 100);
        } else if (MixSDKAPI.getInstance().getChannel().equals("yyb")) {
            startPay("test01", 10);
        } else {
            startPay("1", 1);
        }
    }

    public void onRemoveAccountEvent(View view) {
        // The second argument is passed as null. On success the user is cleared and the panel
        // hidden, as on logout.
        MixSDKAPI.getInstance().deleteAccount(this, null, new DeleteAccountCallback() {
            @Override
            public void onSuccess() {
                showToast("注销成功");
                userInfo = null;
                insideScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast("注销失败 code=" + code + ", msg=" + msg);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MixSDKAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MixSDKAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MixSDKAPI.getInstance().onResume(this);
    }

    public void onRoleUpgradeEvent(View view) {
        reportRoleInfo(GameRoleInfo.UPGRADE); // 角色升级时调用
    }

    @Override
    protected void onStart() {
        super.onStart();
        MixSDKAPI.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MixSDKAPI.getInstance().onStop(this);
    }

    public void onVersionEvent(View view) {
        // This is fixed text and is not read from the SDK.
        showToast("MixSDK版本号:130\nMixSDK版本名:1.3.0");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MixSDKAPI.getInstance().onWindowFocusChanged(hasFocus);
    }
}
