/*
 * Int codes for showing an ad: 0 OK, 1 still loading.
 */
package com.seldenix.base;

public class ShowAdResult {
    public static final int OK = 0;
    public static final int LOADING = 1;
}
