package com.galnovex.cysatec.filter.wiget;

import com.galnovex.cysatec.R;

/**
 * Date filter dialog with only the theme changed.
 */
public class CustomerDateFilterDialogActivity extends DateFilterDialogActivity {

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity_customer;
    }

}
