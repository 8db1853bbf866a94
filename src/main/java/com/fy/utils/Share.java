/*
 * Declares a public class with no fields or methods.
 */
package com.fy.utils;

public class Share {
}
