/*
 * Int result codes: 0 OK, 1 cancel, -1 fail, 8 exit and 9 agree.
 */
package com.seldenix.unity;

public class ResultType {
    public static final int OK = 0;
    public static final int CANCEL = 1;
    public static final int FAIL = -1;

    public static final int EXIT = 8;
    public static final int AGREE = 9;
}
