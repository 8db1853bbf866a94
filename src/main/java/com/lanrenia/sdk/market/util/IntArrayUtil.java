/*
 * Reports whether an int array is non-empty and holds only zeros; an empty array gives false.
 */
package com.lanrenia.sdk.market.util;

public class IntArrayUtil {

    public static boolean isAllZero(int[] arr) {
        if (arr.length < 1) return false;
        for (int value : arr) {
            if (value != 0) return false;
        }
        return true;
    }
}
