package host;

import com.lanrenia.sdk.market.demo.GlobalApplication;
import com.lanrenia.sdk.market.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.Backend;

/**
 * Starts the channel library's demo program with its stand-ins and shows the screen that its
 * start-up leaves. It taps nothing. Run: mvn test -Dtest=StartDemo
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDemo {

    @Test
    public void start() throws Exception {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(3000);
        Host.show("demo", activity);
    }
}
