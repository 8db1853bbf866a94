package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the engine's call from Java into the game's script: there is no game here, so it
 * keeps and prints each message that the game would receive.
 */
public class ExportJavaFunction {

    private static final List<String> received = new CopyOnWriteArrayList<>();

    public static void CallBackToJS(Class<?> bridge, String function, Object message) {
        received.add(String.valueOf(message));
        System.out.println("[game] " + bridge.getSimpleName() + "." + function + ": " + message);
    }

    /** The messages the game has received so far, oldest first. */
    public static List<String> received() {
        return new ArrayList<>(received);
    }
}
