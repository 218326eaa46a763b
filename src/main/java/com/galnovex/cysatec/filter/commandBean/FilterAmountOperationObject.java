/*
 * Keeps the range in nullable boxed doubles, so an unset bound stays distinct from zero until it
 * is formatted.
 */
package com.galnovex.cysatec.filter.commandBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 金额筛选的范围：不小于 moreThan、不大于 lessThan，任一端可不填（不填时格式化为空串）。
 */
public class FilterAmountOperationObject implements Serializable {
    private Double moreThan;
    private Double lessThan;

    public double getMoreThan() {
        // An unset bound reads as 0 here, while getFormatMoreThan gives an empty string for it.
        return moreThan == null ? 0 : moreThan;
    }

    public void setMoreThan(double moreThan) {
        this.moreThan = moreThan;
    }

    public double getLessThan() {
        return lessThan == null ? 0 : lessThan;
    }

    public void setLessThan(double lessThan) {
        this.lessThan = lessThan;
    }

    public String getFormatMoreThan() {
        return format(moreThan);
    }

    public String getFormatLessThan() {
        return format(lessThan);
    }

    private static String format(Double value) {
        if (value == null) {
            return "";
        }
        // stripTrailingZeros with toPlainString turns 1500.0 into "1500" and 12.50 into "12.5",
        // with no scientific notation.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
