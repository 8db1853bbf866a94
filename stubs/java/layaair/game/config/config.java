package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the engine's settings: it reads config.ini as key=value lines.
 */
public class config {

    private static final config instance = new config();

    private final Properties properties = new Properties();

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream in) {
        try {
            properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("config.ini unreadable", e);
        }
    }
}
