/*
 * Subclass that only forwards to the DailyDateDialog constructor and adds no behavior of its own.
 */
package com.galnovex.cysatec.utils.DateDialog;

import android.content.Context;

/**
 * 报表用的周期选择框,与 {@link DailyDateDialog} 相同
 */
public class DailyDateDialogs extends DailyDateDialog {

    public DailyDateDialogs(Context context, String timeType) {
        super(context, timeType);
    }
}
