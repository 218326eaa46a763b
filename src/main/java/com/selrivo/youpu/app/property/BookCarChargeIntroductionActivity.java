package com.selrivo.youpu.app.property;

import android.os.Bundle;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * 计费说明
 */
public class BookCarChargeIntroductionActivity extends MFragmentActivity2 {

    /**
     * Static page that only shows the charge explanation layout.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_bookcar_charge_introduction);
    }

}
