package com.selrivo.youpu.app.property;

import android.os.Bundle;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * @Descrition 订车付款界面
 */
public class BookCarPayActivity extends MFragmentActivity2 {
    /**
     * Only shows the layout; no data is loaded here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_book_car_pay);
    }
}
