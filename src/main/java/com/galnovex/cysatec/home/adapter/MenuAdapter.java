/*
 * Turns a list of AnalogCompany entries into rows of the company menu, each row showing a name, an
 * expiry tag, a check mark and an unread-message badge. CKBaseAdapter asks for the layout, a
 * holder and the row data through getResourceId, getViewHolder and setViewData. setViewData
 * compares each entry's qzId with the signed-in user's qzId from Preferences: the matching row
 * gets the check mark, and the other rows get a badge through setShowUnreadMsg.
 */
package com.galnovex.cysatec.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.ApplyListEntity;
import com.galnovex.cysatec.bean.company.InListEntity;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.Preferences;

import java.util.ArrayList;

public class MenuAdapter extends CKBaseAdapter<AnalogCompany, MenuAdapter.MenuViewHolder> {

    private int index;
    /**
     * Rebuilt from the stored default user on every setViewData call, so it follows the current
     * company choice.
     */
    private String myQzId;
    /**
     * Kept for the Preferences lookup and for reading the badge overflow string.
     */
    private Context contex;

    public MenuAdapter(Context context, ArrayList<AnalogCompany> mDatas) {
        super(context, mDatas);
        contex=context;
    }

    public void notifySelect(int idx) {
        this.index = idx;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.item_menu_list;
    }

    @Override
    protected void setViewData(View convertView, MenuViewHolder holder, int position) {
        AnalogCompany analogCompany = mDatas.get(position);
        final DefaultUser defaultUser = Preferences.getInstance(contex).getDefaultUser();
        // The id is turned into a string here, and each row's qzId is turned into a string before
        // they are compared, e.g. "12" matches an entity qzId of 12.
        myQzId = defaultUser.qzId + "";
        // Only COMPLETE and APPLYING rows are filled in; any other status leaves the reused row
        // views exactly as they were.
        switch (analogCompany.status) {
            case COMPLETE:
                // The entity must be an InListEntity; any other model leaves the row unchanged.
                if (analogCompany.baseModel instanceof InListEntity) {
                    InListEntity inListEntity = (InListEntity) analogCompany.baseModel;

                    holder.name.setText(inListEntity.qzName);
                    // Any isActive value other than 1 shows the "已到期" tag; INVISIBLE rather than
                    // GONE keeps the tag's space so the row layout does not shift.
                    if (inListEntity.isActive != 1) {
                        holder.company_name_tag_daoqi.setText("已到期");
                        holder.company_name_tag_daoqi.setVisibility(View.VISIBLE);
                    } else {
                        holder.company_name_tag_daoqi.setText("");
                        holder.company_name_tag_daoqi.setVisibility(View.INVISIBLE);
                    }
                    // With no current company, no row is marked, and the badge is hidden first so
                    // setShowUnreadMsg shows it again only when the count is above zero.
                    if (!ConstantsStr.isNotEmty(myQzId)) {
                        holder.ll_unread_msg.setVisibility(View.GONE);
                        holder.selected.setVisibility(View.GONE);
                        setShowUnreadMsg(holder, inListEntity.qzId);
                    } else if (myQzId.equals(inListEntity.qzId + "")) {
                        holder.selected.setVisibility(View.VISIBLE);
                        holder.ll_unread_msg.setVisibility(View.GONE);

                    } else {
                        // The badge is made visible here, but setShowUnreadMsg hides it again when
                        // the count is zero.
                        holder.ll_unread_msg.setVisibility(View.VISIBLE);
                        holder.selected.setVisibility(View.GONE);
                        setShowUnreadMsg(holder, inListEntity.qzId);
                    }
                }
                break;
            case APPLYING:
                // Rows still being applied for never show either tag.
                holder.company_name_tag_daoqi.setVisibility(View.INVISIBLE);
                holder.company_name_tag_moren.setVisibility(View.INVISIBLE);

                if (analogCompany.baseModel instanceof ApplyListEntity) {
                    ApplyListEntity applyListEntity = (ApplyListEntity) analogCompany.baseModel;
                    holder.name.setText(applyListEntity.qzName);
                    // Same marking rule as the COMPLETE branch: the matching row gets the check
                    // mark and no badge, and the other rows get the badge only when there are
                    // unread messages.
                    if (!ConstantsStr.isNotEmty(myQzId)) {
                        holder.selected.setVisibility(View.GONE);
                        setShowUnreadMsg(holder, applyListEntity.qzId);
                    } else if (myQzId
                            .equals(applyListEntity.qzId + "")) {
                        holder.selected.setVisibility(View.VISIBLE);
                        holder.ll_unread_msg.setVisibility(View.GONE);
                    } else {
                        holder.selected.setVisibility(View.GONE);
                        setShowUnreadMsg(holder, applyListEntity.qzId);
                    }
                }
                break;
        }
    }

    /**
     * Shows the badge only for a positive count, and shows the badge_count_more string from 99
     * upward, e.g. 5 gives "5" but 99 or 120 give that string.
     */
    private void setShowUnreadMsg(MenuViewHolder holder, int qzid) {
        int unreadMsgCountOnlyContainQzid = IMChatManagerDecorator.getInstance().getUnreadMsgCountOnlyContainQzid(qzid);
        if (unreadMsgCountOnlyContainQzid > 0) {
            holder.ll_unread_msg.setVisibility(View.VISIBLE);
            holder.tv_unread_msg_count.setText(unreadMsgCountOnlyContainQzid >= 99 ? contex.getString(R.string.badge_count_more) : unreadMsgCountOnlyContainQzid + "");
        } else {
            holder.ll_unread_msg.setVisibility(View.GONE);
        }
    }

    @Override
    protected MenuViewHolder getViewHolder(View convertView, int position) {
        return new MenuViewHolder(convertView);
    }

    public class MenuViewHolder extends ViewHolder {

        @Bind(R.id.company_name)
        public TextView name;
        @Bind(R.id.company_name_tag_moren)
        public TextView company_name_tag_moren;
        @Bind(R.id.company_name_tag_daoqi)
        public TextView company_name_tag_daoqi;
        @Bind(R.id.selected)
        public ImageView selected;
        @Bind(R.id.ll_unread_msg)
        public LinearLayout ll_unread_msg;
        @Bind(R.id.tv_unread_msg_count)
        public TextView tv_unread_msg_count;

        public MenuViewHolder(View itemView) {
            super(itemView);
        }

    }

}
