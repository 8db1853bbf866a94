/*
 * Helpers the tests share to drive Robolectric's main looper and read the screen. await and run
 * alternate between moving the looper clock on by 100 ms and sleeping 20 ms of real time, so work
 * on other threads can post back and delayed tasks fall due. click and texts walk only visible
 * views. startNext builds the activity that another one asked for, and trapExit catches
 * System.exit through a temporary SecurityManager.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The test host's part: runs the main looper while app threads talk to the stand-ins, and reads
 * what a screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Runs the main looper, moving its clock on, until the condition holds or 10 s have passed. */
    public static void await(BooleanSupplier condition) {
        // The 10 s limit is real time, and each turn sleeps at least 20 ms, giving at most about
        // 500 turns of 100 ms each. One await can therefore move the looper clock by up to about
        // 50 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The real sleep gives background threads time to finish and post their results to the
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        // Once the condition holds, a final idle runs whatever is already due, so callers see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given real time, moving its clock on as well. */
    public static void run(long millis) {
        // For run(200) this makes at most about ten turns, moving the looper clock on by up to
        // about 1 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Clicks the view under root that shows the text, as a user's tap would. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for last, as the system would, and returns it. */
    public static Activity startNext(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so the new activity sees its action, data and extras, and
            // setup takes it through create, start and resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the action and returns the status of the System.exit that it reached. */
    public static int trapExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission means only exit is intercepted while the action runs.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing out of checkExit stops System.exit, so the JVM keeps running and the
                // status can reach the caller.
                throw new ExitTrapped(status);
            }
        });
        try {
            action.run();
        } catch (Throwable t) {
            // An exit reached inside a callback can come back wrapped in another exception, so the
            // whole cause chain is searched. Any other throwable is rethrown unchanged.
            for (Throwable cause = t; cause != null; cause = cause.getCause()) {
                if (cause instanceof ExitTrapped) {
                    return ((ExitTrapped) cause).status;
                }
            }
            throw t;
        } finally {
            System.setSecurityManager(previous);
        }
        // Reaching this line means the action returned normally without calling System.exit.
        throw new AssertionError("the process did not end");
    }

    /**
     * Extends SecurityException, the type checkExit may throw, and carries the exit status out
     * with it.
     */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /**
     * Prints what the screen shows, the activity with the dialog over it, and saves it as
     * target/NAME.png.
     */
    public static void show(String name, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because createBitmap rejects a zero size, as for a
        // view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + name + ": screen ==\n" + texts(decor));
        Dialog dialog = latestDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over a translucent dark layer on top of the activity's
            // image.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            System.out.println("== " + name + ": dialog ==\n" + texts(window));
        }
        System.out.println("== " + name + ": last toast ==\n" + ShadowToast.getTextOfLatestToast());
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }

    /**
     * Robolectric keeps the latest dialog even after it is dismissed, so a dialog that is not
     * showing is reported as null.
     */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible text views under a view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the string exactly. A
     * hidden view hides its whole subtree, so nothing under it can match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree the same way as find, but appends every non-empty visible text, one per line.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
