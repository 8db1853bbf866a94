package host;

import com.lanrenia.sdk.market.ChannelSplashActivity;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/**
 * Starts the game app from its launcher with its stand-ins and shows the screen that its start-up
 * leaves, with the messages the game has received. It taps nothing. Run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        Backend.start();
        ChannelSplashActivity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
        Host.run(2000);
        Host.show("game", splash);
        // Printed last, so the list holds every message received up to this point, oldest first.
        System.out.println("== game: messages received ==\n" + ExportJavaFunction.received());
    }
}
