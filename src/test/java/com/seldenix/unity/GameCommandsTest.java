/*
 * Calls JSBridge commands and queries against a game opened with privacy already agreed. Answers
 * are checked by the msgtype of the messages the game receives: 1 for init, 8 for exit, 30 for
 * account deletion, 38 for rewarded video and 39 for the back key. Each test opens its own game,
 * so messages only counts what arrived after that opening.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.seldenix.XSdk;
import com.seldenix.laya.JSBridge;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/**
 * The commands and queries that need no login, each from a newly opened game.
 */
public class GameCommandsTest extends GameTestBase {

    @Test
    public void initSdkAnswersInitialised() throws Exception {
        openGame();
        call("initSdk", null);
        JSONObject init = awaitMessage(1);
        assertEquals(0, init.getInt("result"));
        assertEquals("{}", init.getString("rawData"));
    }

    @Test
    public void exitSendsTheExitMessageThenItsResult() throws Exception {
        openGame();
        call("exit", null);
        // Exit sends two type-8 messages, and their order matters: the first carries result 8 and
        // the second result 0.
        Host.await(() -> messages(8).size() == 2);
        List<JSONObject> exit = messages(8);
        assertEquals(8, exit.get(0).getInt("result"));
        assertEquals(0, exit.get(1).getInt("result"));
    }

    @Test
    public void deleteAccountIsNotSupportedByThisChannel() throws Exception {
        openGame();
        call("deleteAccount", null);
        JSONObject delete = awaitMessage(30);
        assertEquals(-1, delete.getInt("result"));
        assertEquals("-1", delete.getString("message"));
        assertEquals("暂不支持", delete.getString("rawData"));
    }

    @Test
    public void rewardedVideoIsGrantedWithoutAnAdPlugin() throws Exception {
        openGame();
        call("playRewardedVideo", "{\"scene\":\"shop\"}");
        JSONObject video = awaitMessage(38);
        // rawData is itself a JSON string, so it is parsed again to read retCode.
        assertEquals(0, new JSONObject(video.getString("rawData")).getInt("retCode"));
    }

    @Test
    public void showTipIsAnsweredByTheActivity() {
        openGame();
        call("showTip", "{\"text\":\"hello\",\"duration\":1}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyIsSentToTheGame() throws Exception {
        openGame();
        // onKeyDown returns false, so the back key is not consumed by the activity, yet it still
        // reaches the game as a type-39 message.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(39, awaitMessage(39).getInt("msgtype"));
    }

    @Test
    public void unknownCommandIsLeftUnhandled() {
        openGame();
        // messages(0) matches messages whose msgtype is 0 or absent, because optInt defaults to 0.
        // Its size must stay the same after the unknown command.
        int before = messages(0).size();
        call("noSuchCommand", "{}");
        assertFalse(XSdk.getInstance().CallHandled());
        assertEquals(before, messages(0).size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queriesAnswerAsTheChannelAndTheShellDefine() throws Exception {
        openGame();
        // Queries answer synchronously as strings: flags come back as "true" or "false", and an
        // unknown query comes back as the empty string.
        assertEquals("1.3", JSBridge.GetValueBySdk("getVersion", null));
        assertEquals("1.0", JSBridge.GetValueBySdk("getSdkVersion", null));
        assertEquals("true", JSBridge.GetValueBySdk("hasLogout", null));
        assertEquals("true", JSBridge.GetValueBySdk("hasExit", null));
        assertEquals("jy", JSBridge.GetValueBySdk("getChannelId", null));
        assertEquals("en-US", JSBridge.GetValueBySdk("getSysLang", null));
        assertEquals("US", new JSONObject(JSBridge.GetValueBySdk("getDeviceInfo", null)).getString("country"));
        // With one missing and one installed package the answer is "true"; with only the missing
        // package it is "false".
        assertEquals("true", JSBridge.GetValueBySdk("packageInstalled", "{\"packages\":[\"no.such.app\",\"com.fy.seabraves.mb.jy\"]}"));
        assertEquals("false", JSBridge.GetValueBySdk("packageInstalled", "{\"packages\":[\"no.such.app\"]}"));
        for (String query : new String[]{"hasGameCenter", "hasUserCenter", "hasDeleteAccount", "hasShare",
                "hasLaunchReviewFlow", "hasRewardedVideo"}) {
            // The query name is the assertion message, so a failure names which query answered
            // wrongly.
            assertEquals(query, "false", JSBridge.GetValueBySdk(query, null));
        }
        assertEquals("true", JSBridge.GetValueBySdk("isInited", null));
        assertEquals("false", JSBridge.GetValueBySdk("isLogined", null));
        assertEquals("", JSBridge.GetValueBySdk("noSuchQuery", null));
    }
}
