package com.selrivo.youpu.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter for a selectable list of users; rows are ordered by pname and show a select mark from
 * the index array.
 */
public class UserSelectableAdapter extends ContactsSelectableAdapter<UserData> {

    public UserSelectableAdapter(Context context, int[] ids) {
        super(context, R.layout.contacts_select_item, ids);
    }

    @Override
    public void setData(List<UserData> data) {
        // A null list is ignored, so the adapter keeps whatever data it already had.
        if (data != null) {
            // Sorts the caller's list in place before handing it on; the order ignores case, and a
            // null pname throws.
            Collections.sort(data, new Comparator<UserData>() {
                @Override
                public int compare(UserData lhs, UserData rhs) {
                    return lhs.getPname().compareToIgnoreCase(rhs.getPname());
                }
            });
            super.setData(data);
        }
    }

    @Override
    public void updateView(View parent, boolean result) {
        ViewHolder holder = (ViewHolder) parent.getTag();
        if (result) {
            holder.setImageResource(R.id.select_btn, R.drawable.contacts_item_select);
        } else {
            holder.setImageResource(R.id.select_btn, R.drawable.select);
        }
    }

    @Override
    public void convert(ViewHolder holder, UserData body, int position) {
        // The select mark comes from index by position, so index must be at least as long as the
        // data list.
        if (index[position]) {
            holder.setImageResource(R.id.select_btn, R.drawable.contacts_item_select);
        } else {
            holder.setImageResource(R.id.select_btn, R.drawable.select);
        }
        // Only the first avatar is used and ".middle.jpg" is appended; an empty avatars array
        // throws here.
        ImageLoader.getInstance().displayImage(body.getAvatars()[0] + ".middle.jpg", (ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.user_name, body.getName());
    }
}
