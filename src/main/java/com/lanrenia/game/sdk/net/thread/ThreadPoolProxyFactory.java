/*
 * Lazily creates two shared ThreadPoolProxy instances, one for reporting and one for general
 * network work. Each is built at most once, under a lock on the class.
 */
package com.lanrenia.game.sdk.net.thread;

/**
 * 创建不同的线程池
 */
public class ThreadPoolProxyFactory {

    static ThreadPoolProxy mNetThreadPoolProxy;//网络池子
    static ThreadPoolProxy mCPSThreadPoolProxy;//上报池子


    public static ThreadPoolProxy getCPSThreadPoolProxy() {
        // The outer check skips the lock once the pool exists, and the inner check stops two
        // threads that both saw null from building two pools.
        if (mCPSThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mCPSThreadPoolProxy == null) {
                    mCPSThreadPoolProxy = new ThreadPoolProxy(5, 5);
                }
            }
        }
        return mCPSThreadPoolProxy;
    }

    public static ThreadPoolProxy getNormalThreadPoolProxy() {
        if (mNetThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (mNetThreadPoolProxy == null) {
                    mNetThreadPoolProxy = new ThreadPoolProxy(5, 8);
                }
            }
        }
        return mNetThreadPoolProxy;
    }


}
