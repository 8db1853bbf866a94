/*
 * Orientation names as strings, each value spelled exactly like its field, so sensorLandscape
 * holds "sensorLandscape".
 */
package com.seldenix.base;

public class ScreenOrientation {
    public final static String landscape = "landscape";
    public final static String portrait = "portrait";
    public final static String sensorLandscape = "sensorLandscape";
    public final static String sensorPortrait = "sensorPortrait";
    public final static String unspecified = "unspecified";
}
