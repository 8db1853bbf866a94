/*
 * Limits typed or pasted text to digits whose combined value stays at or below Integer.MAX_VALUE,
 * and drops a lone "0" typed into an empty field.
 */
package com.lanrenia.sdk.market.demo;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 只允许输入数字，不允许以0开头，且数值不超过Integer.MAX_VALUE
 */
public class AmountInputFilter implements InputFilter {

    private static final int MAX_AMOUNT = Integer.MAX_VALUE;

    Pattern digitsPattern = Pattern.compile("([0-9])*");

    private static final String ZERO="0";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceValue = source.toString();
        String destValue = dest.toString();
        if(TextUtils.isEmpty(sourceValue)){
            return "";
        }

        Matcher m = digitsPattern.matcher(source);
        if (!m.matches()) {
            return "";
        }else if(ZERO.equals(source.toString())&&TextUtils.isEmpty(destValue)){
            return "";
        }else{
            // The value checked is the text as it will be, with source in place of dest's
            // dstart..dend.
            String inputValue = destValue.substring(0, dstart)+sourceValue+destValue.substring(dend);
            // Parsing as a double lets an over-range value such as 2147483648 parse, so the
            // comparison below can catch it.
            double newValue = Double.parseDouble(inputValue);
            if(newValue > MAX_AMOUNT){
                // Returning the replaced span cancels the edit. For example, typing "8" after
                // "214748364" has dstart equal to dend, so the span is empty and nothing is
                // inserted.
                return dest.subSequence(dstart, dend);
            }else{
                return   sourceValue;
            }
        }
    }
}
