package com.galnovex.cysatec.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.MessageObject;

/**
 * Binds MessageObject rows to message_alter_item; the base adapter handles the list data and
 * refresh.
 */
public class MessgaeAdapter extends BaseRefreshAdapter<MessageObject> {

    public MessgaeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_alter_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MessageObject item) {
        holder.setText(R.id.message_title, item.getHeader());
        holder.setText(R.id.message_content, item.getContent());
        holder.setText(R.id.message_time, item.getCreateTime());
        // Icon codes 1 to 5 each pick a drawable. Any other code sets nothing, so a recycled row
        // keeps the icon of the item it showed before.
        if (item.getIco() == 1) {
            holder.setImageResource(R.id.message_icon, R.drawable.icon_renew_message);
        } else if (item.getIco() == 2) {
            holder.setImageResource(R.id.message_icon, R.drawable.icon_product_message);
        } else if (item.getIco() == 3) {
            holder.setImageResource(R.id.message_icon, R.drawable.icon_operate_message);
        } else if (item.getIco() == 4) {
            holder.setImageResource(R.id.message_icon, R.drawable.icon_update_message);
        } else if (item.getIco() == 5) {
            holder.setImageResource(R.id.message_icon, R.drawable.icon_other_message);
        }
        RelativeLayout view = (RelativeLayout) holder.getView(R.id.message_alter_item);
        ImageView readImageView = (ImageView) holder.getView(R.id.message_read);
        //未读时显示标记
        if (item.getRead() == 0) {
            readImageView.setVisibility(View.VISIBLE);
        } else {
            readImageView.setVisibility(View.GONE);
        }
    }
}
