/*
 * Int codes 0 and 1 for whether permissions are managed.
 */
package com.seldenix.base;

public class PermissionsResult {
    public static final int SUPERCALL = 0;	//管理
    public static final int SUPERNOTCALL = 1;	//不管理
}
