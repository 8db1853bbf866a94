/*
 * Checks AmountInputFilter by typing keys one at a time into a filtered SpannableStringBuilder.
 * Only digits are kept, a leading zero is dropped, and any edit that would exceed 2147483647, the
 * int maximum, is refused.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountInputFilterTest {

    /**
     * Each append passes through the filter on its own, so every key is judged against the text
     * typed so far.
     */
    private static String type(String... keys) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{new AmountInputFilter()});
        for (String key : keys) {
            text.append(key);
        }
        return text.toString();
    }

    @Test
    public void onlyDigitsWithoutLeadingZeroUpToIntMaxAreTaken() {
        assertEquals("120", type("1", "2", "0"));
        // A 0 typed as the first key is dropped, so typing 0 and then 5 leaves 5.
        assertEquals("5", type("0", "5"));
        assertEquals("7", type("a", "7", "-", "."));
        // Typing 8 after 214748364 would give 2147483648, one past Integer.MAX_VALUE, so the 8 is
        // refused, while 7 gives exactly the maximum and is kept.
        assertEquals("214748364", type("214748364", "8"));
        assertEquals("2147483647", type("214748364", "7"));
        SpannableStringBuilder amount = new SpannableStringBuilder(type("214748364"));
        amount.setFilters(new InputFilter[]{new AmountInputFilter()});
        // Inserting 3 at the front would give 3214748364, above the maximum, so the whole
        // insertion is refused.
        amount.insert(0, "3");
        assertEquals("214748364", amount.toString());
    }
}
