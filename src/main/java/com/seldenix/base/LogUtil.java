/*
 * Logs each message under one fixed tag only when the static level is at least that method's
 * threshold, from e at 1 up to v at 5. setLogLevel changes the level for all later calls.
 */
package com.seldenix.base;

import android.util.Log;

public class LogUtil
{
    private static final String TAG = "[XSDK]";

    public static final int E = 1;
    public static final int W = 2;
    public static final int I = 3;
    public static final int D = 4;
    public static final int V = 5;

    /**
     * The default level of V (5) lets every method log until setLogLevel lowers it.
     */
    private static int logLevel = V;
    
    /**
     * There is no range check: any value of 5 or more logs everything, and 0 or less silences even
     * e.
     */
    public static void setLogLevel(int level)
    {
        logLevel = level;
    }
    
    public static void e(String message)
    {
        if(logLevel >= 1)
        {
            Log.e(TAG, message);
        }        
    }

    public static void w(String message)
    {
        if(logLevel >= 2)
        {
            Log.w(TAG, message);
        }        
    }
    
	public static void i(String message)
	{
        if(logLevel >= 3)
        {
            Log.i(TAG, message);
        }        
	}
    
    public static void d(String message)
    {
        if(logLevel >= 4)
        {
            Log.d(TAG, message);
        }
    }

    public static void v(String message)
    {
        if(logLevel >= 5)
        {
            Log.v(TAG, message);
        }
    }
}
