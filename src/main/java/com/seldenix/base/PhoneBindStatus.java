/*
 * Int codes for phone binding: 0 unbound, 1 bound.
 */
package com.seldenix.base;

public class PhoneBindStatus {
    public static final int UNBIND = 0;	//没绑定
    public static final int BINDED = 1;	//绑定了
}
