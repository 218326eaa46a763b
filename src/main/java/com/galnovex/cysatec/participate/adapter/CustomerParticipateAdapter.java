package com.galnovex.cysatec.participate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 参与人列表
 *
 */

public class CustomerParticipateAdapter extends NewParticipateAdapter {

    public CustomerParticipateAdapter(@NonNull Context context) {
        super(context);
    }

    public CustomerParticipateAdapter(@NonNull Context context, @NonNull View emptyView) {
        super(context, emptyView);
    }
}
