/*
 * Int codes 0 to 6 for a user's status, covering unknown, adult, age groups, guest and
 * verification in progress.
 */
package com.seldenix.base;

public class UserStatus {
    public static final int UNKNOWN = 0;    //未知
    public static final int ADULT = 1;    //成年
    public static final int JUVENILE = 2;    // 未成年
    public static final int TEENAGERS = 3;	// 青年
    /**
     * JUVENILE (2) and YOUTH (4) are distinct codes, although both carry the same minor label.
     */
    public static final int YOUTH = 4; // 未成年
    public static final int GUEST = 5; // 游客
    public static final int DOING = 6; //认证中
}
