package com.galnovex.cysatec.selectItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.ContactObject;

/**
 * Adapter that shows contacts with the name, the job title and an avatar path.
 */
public class ContactSelectAdapter extends AbsSelectItemAdapter<ContactObject> {
    public ContactSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemId(@NonNull ContactObject o) {
        return o.id;
    }

    @Override
    public String getItemTitle(@NonNull ContactObject o) {
        return o.name;
    }

    @Override
    public String getItemContent(@NonNull ContactObject o) {
        return o.title;
    }

    @Override
    public String getItemAvatar(@NonNull ContactObject o) {
        // Unlike the business and clue adapters, this one has a real avatar source.
        return o.imgPath;
    }

}
