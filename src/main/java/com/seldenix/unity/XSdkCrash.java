/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler so unInit can restore it. init and unInit are synchronized, and count caps successful
 * installs at 10.
 */
package com.seldenix.unity;

import com.seldenix.base.utils.LogUtil;

public class XSdkCrash implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private int count = 0;
    private boolean initFlag = false;

    public final synchronized void init() {
        if (count >= 10) {
            LogUtil.d("java crash handler over 10, no need set.");
            return;
        }

        Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
        if (eh != null) {
            // Returns without changes if the current default already has this class's name, so the
            // instance never saves itself as the previous handler.
            if (this.getClass().getName().equals(eh.getClass().getName())) return;
            defaultHandler = eh;
            if ("com.android.internal.os.RuntimeInit$UncaughtHandler".equals(eh.getClass().getName()))
                LogUtil.d("backup system java handler: " + eh.toString());
            else
                LogUtil.d("backup java handler: " + eh.toString());

        }

        Thread.setDefaultUncaughtExceptionHandler(this);
        ++count;
        initFlag = true;
    }

    public final synchronized void unInit() {
        initFlag = false;
        LogUtil.d("close java monitor!");
        // The saved handler is restored, and count lowered, only when the current default's class
        // name contains this substring. Otherwise only initFlag is cleared.
        if (Thread.getDefaultUncaughtExceptionHandler().getClass().getName().contains("bugly")) {
            LogUtil.d("Java monitor to unregister: " + this.toString());
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            --count;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

    }
}
