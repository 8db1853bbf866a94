/*
 * Runs a caller-supplied job on the shared normal network pool and hands its outcome to the
 * Android main thread. dispose stores the callback, and the worker sleeps for the configured
 * delay, calls run and posts a message to a main-looper Handler. The Handler then calls compare
 * with the stored result, flagged successful only when run returned non-null. A thrown exception
 * is reported the same way as a null result.
 */
package com.lanrenia.game.sdk.net.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自定义异步回调用户封装
 */
public class ThreadTool<P> {

    static final int SUCCESS = 1;
    private P result;
    /**
     * Milliseconds the worker sleeps before calling run. It is 0 by default and must be set
     * through setDelay before dispose to take effect.
     */
    private int delay = 0;

    /**
     * 回调方法：run 在子线程执行业务，compare 在主线程处理结果
     */
    public interface RxRunnable<P> {
        P run();

        void compare(P result, boolean successful);
    }


    public ThreadTool setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    private RxRunnable<P> runs;

    /**
     * 方法调用
     */
    public void dispose(RxRunnable<P> runs) {
        this.runs = runs;
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(delay);
                            result = runs.run();
                            Message msg = new Message();
                            if (result != null) {
                                msg.what = SUCCESS;
                            } else {
                                // A null result counts as failure, so a job with nothing to return
                                // still reaches compare, with successful set to false.
                                msg.what = 0;
                            }
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                }
        );
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                // Runs on the main looper, so compare may touch UI. result and runs are read from
                // the instance fields that the worker set.
                runs.compare(result, true);
            } else {
                runs.compare(result, false);
                super.handleMessage(msg);
            }
        }
    };


}
