package com.galnovex.cysatec.view;

import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;

/**
 * 新建任务dialog 样式 activity
 */
public class CustomDialogActivity extends BaseAppcompatActivity implements View.OnClickListener{

    /**
     * The dialog look comes entirely from the custom theme; this activity binds no views.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected int getCustomThemeResId() {
        return R.style.dialogActivity_task;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.custom_dialog_layout;
    }

    @Override
    public void onClick(View v) {

    }
}
