package com.selrivo.youpu.app.property;

import android.os.Bundle;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

public class BookCarComplaintActivity extends MFragmentActivity2 {

    /**
     * Shows the complaint layout only; it receives no order id.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_book_car_complaint);
    }

}
