/*
 * Pins addSeparatorMoney: plain or currency-prefixed numbers gain comma grouping and two decimals,
 * while text that already has commas, or isn't a number, comes back unchanged.
 */
package com.galnovex.cysatec.daily.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyStringUtilTest {

    @Test
    public void groupsThousandsAndKeepsTheCurrencySign() {
        assertEquals("1,234.50", MoneyStringUtil.addSeparatorMoney("1234.5"));
        assertEquals("￥1,234,567.00", MoneyStringUtil.addSeparatorMoney("￥1234567"));
        assertEquals("$0.50", MoneyStringUtil.addSeparatorMoney("$0.5"));
    }

    @Test
    public void leavesFormattedOrUnparseableTextAlone() {
        assertEquals("1,234", MoneyStringUtil.addSeparatorMoney("1,234"));
        assertEquals("abc", MoneyStringUtil.addSeparatorMoney("abc"));
    }
}
