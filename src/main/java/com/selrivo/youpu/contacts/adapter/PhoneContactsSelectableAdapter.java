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
 * personnel selected adapter
 * 
 */
public class PhoneContactsSelectableAdapter extends ContactsSelectableAdapter<UserData>
{
    private String slectids;

    public PhoneContactsSelectableAdapter(Context context, int[] ids, String slectids)
    {
        super(context, R.layout.contacts_phone_select_item, ids);
        this.slectids = slectids;
    }

    /**
     * personnel selected
     */
    @Override
    public void setData(List<UserData> items)
    {
        if (items != null)
        {
            // Sorts the caller's list in place by getPname, ignoring case; a null pname throws
            // during the sort.
            Collections.sort(items, new Comparator<UserData>()
            {

                @Override
                public int compare(UserData lhs, UserData rhs)
                {
                    return lhs.getPname().compareToIgnoreCase(rhs.getPname());
                }
            });
        }
        super.setData(items);
    }
    

    @Override
    public void updateView(View view, boolean isSelect) {
        ViewHolder holder = (ViewHolder) view.getTag();
        
        if (isSelect) {
            holder.setImageResource(R.id.select_btn, R.drawable.btn_img_5_h);
        }
        else {
            holder.setImageResource(R.id.select_btn, R.drawable.btn_img_5_n);
        }
    }

    @Override
    public void convert(ViewHolder helper, UserData item, int position)
    {

        // The check allows position equal to index.length, which would read past the end of the
        // array.
        if (index != null && index.length >= position)
        {
            if (index[position])
            {
                helper.setImageResource(R.id.select_btn, R.drawable.contacts_item_select);
            }
            else
            {
                helper.setImageResource(R.id.select_btn, R.drawable.select);
            }
        }
        ImageLoader.getInstance().displayImage(item.getAvatars()[0],
                (ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.user_name, item.getName());
        helper.setText(R.id.phone_num, item.getMobilePhone());
        // A number counts only when it appears in slectids as a whole number, not inside a longer
        // one; the disabled icon replaces any selection icon set above.
        if (containsPhone(slectids, item.getMobilePhone()))
        {
            helper.setImageResource(R.id.select_btn, R.drawable.btn_img_5_d);
        }
    }

    public static boolean containsPhone(String ids, String phone)
    {
        if (phone == null || phone.length() == 0)
        {
            return false;
        }
        int from = ids.indexOf(phone);
        while (from > -1)
        {
            int end = from + phone.length();
            boolean startOk = from == 0 || !Character.isDigit(ids.charAt(from - 1));
            boolean endOk = end == ids.length() || !Character.isDigit(ids.charAt(end));
            if (startOk && endOk)
            {
                return true;
            }
            from = ids.indexOf(phone, from + 1);
        }
        return false;
    }
}
