package com.seldenix.unity;

import static org.robolectric.Shadows.shadowOf;

import com.lanrenia.sdk.market.ChannelSplashActivity;
import com.lanrenia.sdk.market.util.SpUtil;
import com.seldenix.laya.JSBridge;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.Host;
import standin.Backend;

/**
 * Runs the game app from its launcher against the stand-ins, and plays the game's side of the
 * bridge. Each job has a class of its own, so that it runs in a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected static Backend backend;
    protected MainActivity game;
    protected ActivityController<MainActivity> controller;
    /** How many messages the game had received before this test's game started. */
    private int firstMessage;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** Launcher, privacy dialog, user agreement, then the game's activity until its init message. */
    protected MainActivity startGame() {
        ChannelSplashActivity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
        // The first dialog is privacy on the splash. It is accepted with the same button text as
        // the agreement.
        Host.await(() -> Host.latestDialog() != null);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        // Robolectric only records the splash's start request. startNext then builds the activity
        // it names.
        Host.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LaunchActivity launch = (LaunchActivity) Host.startNext(splash);
        Host.await(() -> Host.latestDialog() != null && Host.latestDialog() instanceof AgreeDialog);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        // Counted before the game's activity is built, so messages from earlier games in the same
        // process are skipped.
        firstMessage = ExportJavaFunction.received().size();
        game = (MainActivity) Host.startNext(launch);
        return loaded();
    }

    /**
     * The game's activity opened on a later run, once privacy and agreement were given and the
     * game's page had registered its receiver, until the game has its init message.
     */
    protected MainActivity openGame() {
        // Privacy is marked as already given, so no privacy dialog holds up the activity.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "MIX_SDK_IS_AGREE_PRIVACY", true);
        // This registers the receiver as the page would, so the init message awaited below can
        // reach it.
        JSBridge.nativeMessageCallback("");
        firstMessage = ExportJavaFunction.received().size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        awaitMessage(1);
        return game;
    }

    /** The engine has started the game, whose page then registers its receiver. */
    private MainActivity loaded() {
        // The splash dialog closing marks the point where the engine has started the game.
        Host.await(() -> game.mSplashDialog != null && !game.mSplashDialog.isShowing());
        JSBridge.nativeMessageCallback("");
        return game;
    }

    /** The game started from its launcher and logged in to the channel, as the game logs in. */
    protected JSONObject startGameAndLogin() {
        startGame();
        call("login", "{}");
        return awaitMessage(3);
    }

    /** Calls the shell as the game's script does and runs the main looper. */
    protected void call(String method, String param) {
        JSBridge.CallSDKFunc(method, param);
        // The 200 ms of real time with the looper running lets replies posted from other threads
        // arrive.
        Host.run(200);
    }

    /** The messages of one type that the game has received, oldest first. */
    protected List<JSONObject> messages(int msgtype) {
        List<JSONObject> found = new ArrayList<>();
        List<String> received = ExportJavaFunction.received();
        // Only messages received after firstMessage count, that is, those of this test's game.
        for (String message : received.subList(firstMessage, received.size())) {
            try {
                JSONObject json = new JSONObject(message);
                // optInt gives 0 for a missing msgtype, so type 0 also collects untyped messages.
                if (json.optInt("msgtype") == msgtype) {
                    found.add(json);
                }
            } catch (JSONException e) {
                // A message that is not JSON fails the test at once.
                throw new AssertionError(message, e);
            }
        }
        return found;
    }

    /** Waits for the first message of the type and returns it. */
    protected JSONObject awaitMessage(int msgtype) {
        Host.await(() -> !messages(msgtype).isEmpty());
        // This returns the oldest message, even if more of the type have arrived.
        return messages(msgtype).get(0);
    }
}
