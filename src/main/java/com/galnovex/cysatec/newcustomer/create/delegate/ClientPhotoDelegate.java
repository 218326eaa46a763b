package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BasePhotoDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Photo row; PHOTO_KEY is the dataDetail key under which the thumbnail path is stored.
 */
public class ClientPhotoDelegate extends BasePhotoDelegate {
    public static final String PHOTO_KEY = "ThumbPath";

    public ClientPhotoDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
    }
}
