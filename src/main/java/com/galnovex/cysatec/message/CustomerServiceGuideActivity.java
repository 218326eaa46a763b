package com.galnovex.cysatec.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;

/**
 * 客服引导页面，点击引导层关闭
 */
public class CustomerServiceGuideActivity extends BaseAppcompatActivity implements View.OnClickListener {

    @Bind(R.id.customer_service_guide_layout)
    RelativeLayout customer_service_guide_layout;
    @Bind(R.id.customer_service)
    protected TextView customer_service;

    @Override
    protected void initView() {
        // A tap anywhere on the guide layer closes the page.
        customer_service_guide_layout.setOnClickListener(this);
    }

    @Override
    protected int getCustomThemeResId() {
        // Uses the dialog theme, so the guide sits above the page below it.
        return R.style.dialogActivity_task;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.customer_service_guide_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.customer_service_guide_layout:
                finish();
                break;
        }
    }
}
