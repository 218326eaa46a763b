package com.galnovex.cysatec.record;

import android.content.Intent;
import android.view.View;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.customer.PositionMapActivity;

/**
 * Opens the map picker. The picked address comes back as an IS_PIC broadcast handled in onReceive.
 */
class AddressClickListener implements View.OnClickListener {
    final PhotoFragment temp;

    AddressClickListener(PhotoFragment temp) {
        this.temp = temp;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(temp.getActivity(), PositionMapActivity.class);
        intent.putExtra(PhotoFragment.IS_PIC, PhotoFragment.IS_PIC);
        // Passes the current address, or null when none has been picked.
        intent.putExtra(AddressObject.class.getName(), temp.addressObject);
        temp.startActivity(intent);
    }
}
