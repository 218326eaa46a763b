package com.galnovex.cysatec.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.business.BussSourceItemData;

public class BusinessSourceHolder extends YYCommonHolder<BussSourceItemData> {
    @ViewInject
    private ImageView buss_source_iv, buss_source_selected;

    @ViewInject
    private TextView buss_source_name;

    public BusinessSourceHolder(View listitem) {
        super(listitem);
    }

    @Override
    protected void onEntitySetted() {
        // A null entity leaves the row's views as they were, so a recycled row keeps the previous
        // item's content.
        if (entity != null) {
            if (entity.selection) {
                buss_source_selected.setImageResource(R.drawable.pic_img_2);
            } else {
                // The unselected state still sets an image resource, so a recycled row does not
                // keep the selected mark.
                buss_source_selected.setImageResource(R.color.transparent);
            }
            buss_source_name.setText(entity.getName());
            buss_source_iv.setImageResource(entity.getResId());
        }

    }
}
