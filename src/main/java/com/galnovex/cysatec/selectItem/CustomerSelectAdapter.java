package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Adapter that shows customers with the name as title and the owner's name as the content line.
 */
public class CustomerSelectAdapter extends AbsSelectItemAdapter<CustomerObject> {
    public CustomerSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull CustomerObject o) {
        return o.id;
    }

    @Override
    public String getItemTitle(@NonNull CustomerObject o) {
        // isPool equal to 1 adds a frozen marker to the name; any other value shows the name
        // alone.
        return (o.isPool == 1) ? o.name + "(冻结)" : o.name;
    }

    @Override
    public String getItemContent(@NonNull CustomerObject o) {
        // A customer with no owner shows an empty content line instead of failing.
        return o.owner != null ? o.owner.name : "";
    }

    @Override
    public String getItemAvatar(@NonNull CustomerObject o) {
        return o.thumbPath;
    }
}
