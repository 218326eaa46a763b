package com.selrivo.youpu.app.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * @Descrition 用车首页
 */
public class CarActivity extends MFragmentActivity2 {

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car);
        findViewById(R.id.use_car).setOnClickListener(this);
        findViewById(R.id.pool_car).setOnClickListener(this);
    }

    /**
     * Only the use_car button opens a screen; pool_car is registered, but clicking it only reaches
     * the base handler.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.use_car:
                Intent intent = new Intent(this, BookCarActivity.class);
                startActivity(intent);
                break;
        }
    }
}
