/*
 * Int codes naming message kinds, from SDK init, login and pay to push, notices and rewarded
 * video.
 */
package com.seldenix.unity;

public class MsgType {
    /**
     * Declaration order is not numeric order: QUERY_PRODUCTS (32) comes last, and KEYCODE_BACK
     * (39), the highest code, appears early.
     */
    public static final int INIT_SDK     = 1;
    public static final int LOGIN        = 3;
    public static final int LOGOUT       = 4;
    public static final int PAY          = 5;
    public static final int ANTIADDICTION = 6;
    /**
     * The value 8 matches ResultType.EXIT.
     */
    public static final int EXIT         = 8;

    public static final int REQUESTSERVERS = 15;
    public static final int SHARE = 17;

    public static final int KEYCODE_BACK = 39;

    public static final int INVITE = 24;

    public static final int GETPAYTYPE = 26;
    public static final int BINDPHONE = 27;
    public static final int COMMON_CB = 28;
    /**
     * DELETEACCOUNT is 30 here and in ReportType.
     */
    public static final int DELETEACCOUNT = 30;

    public static final int CUSTOM = 31;

    public static final int BIND_ACCOUNT = 33;

    public static final int QUERY_QUESTIONAIRE = 34;

    public static final int REG_ACCOUNT = 35;

    public static final int PUSH = 36;

    public static final int QUERY_NOTICES = 37;

    public static final int REWARDED_VIDEO = 38;

    public static final int QUERY_PRODUCTS = 32;
}
