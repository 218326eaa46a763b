package com.galnovex.cysatec.newcustomer.detail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.base.ViewItemType;
import com.galnovex.cysatec.bean.dynamic.DynamicDetail;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.clue.ClueDetailActivity;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.workField.WorkMapActivity;

/**
 * Shows a customer's activity feed as a flat list of two row kinds: date group headers and dynamic
 * entries. It also handles taps on the linked names inside each entry's text.
 */
public class CustomerDynamicAdapter extends BaseRefreshAdapter<ExpandableDynamic> implements SpannableStringUtils.SpanClickListener<DynamicDetail> {

    protected static final int TYPE_GROUP_ITEM = 2000;

    private String typeStr;

    private int type;
    public CustomerDynamicAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getDefaultItemType(int position) {
        // Only rows whose itemType is GROUP get the header view type. Every other row falls back
        // to the base adapter's type, which uses the child layout from getLayoutId.
        return getItem(position).itemType == ViewItemType.GROUP ? TYPE_GROUP_ITEM : super.getDefaultItemType(position);
    }

    @Override
    public BaseRecyclerViewHolder createDefaultHolder(Context context, ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP_ITEM
                ? createViewHolderByLayoutId(context,parent,R.layout.item_dynamic_list_group)
                : super.createDefaultHolder(context, parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dynamic_list_child;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, ExpandableDynamic item) {
        // The choice of branch follows the view type set in getDefaultItemType, so a header row
        // never reaches initChildHolder.
        if(holder.getItemViewType() == TYPE_GROUP_ITEM){
            holder.setText(R.id.dynamic_item_title,item.time);
        }else{
            initChildHolder(holder,item);
        }
    }



    /**
     * Each icon case sets icon_waiyue explicitly because recycled holders keep the visibility from
     * their previous row. The default branch hides icon_waiyue too, so an unknown ico never shows
     * a stale badge.
     */
    private void initChildHolder(BaseRecyclerViewHolder holder, ExpandableDynamic expandableDynamic){
        switch (expandableDynamic.dynamic.ico) {
            case 1:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_1);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 2:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_2);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 3:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_3);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 4:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_4);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 5:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_5);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 6:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_6);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 7:
                // ico 7 is the only case where the small badge can appear, and only when
                // dynamicType is 24.
                holder.setImageResource(R.id.icon,R.drawable.list_img_100);
                //判断是否是外勤签到
                if (expandableDynamic.dynamic.dynamicType == 24) {
                    holder.setVisibility(R.id.icon_waiyue, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.icon_waiyue, View.GONE);
                }
                break;
            case 8:
                holder.setImageResource(R.id.icon,R.drawable.dt_img_8);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 9:
                //外勤小图标隐藏
                holder.setImageResource(R.id.icon,R.drawable.dt_img_9);
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 10:
                holder.setImageResource(R.id.icon,R.drawable.list_img_130);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 11:
                holder.setImageResource(R.id.icon,R.drawable.btn_326);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 12:
                holder.setImageResource(R.id.icon,R.drawable.list_img_305);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 13:
                holder.setImageResource(R.id.icon,R.drawable.xiao_hui);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 14:
                holder.setImageResource(R.id.icon,R.drawable.bao_hui);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 16:
                holder.setImageResource(R.id.icon,R.drawable.list_img_1049);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            case 17:
                holder.setImageResource(R.id.icon,R.drawable.list_img_1048);
                //外勤小图标隐藏
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
            default:
                holder.setImageResource(R.id.icon,R.drawable.list_img_134);
                holder.setVisibility(R.id.icon_waiyue, View.GONE);
                break;
        }
       TextView view =  (TextView) holder.getView(R.id.dynamic_detail);
       // typeStr and type are never assigned here, so they stay null and 0 unless set elsewhere in
       // the class.
       view.setText(SpannableStringUtils.getDynamicItemString(context, typeStr, expandableDynamic.dynamic.details, this));
       // LinkMovementMethod is needed for the clickable spans to receive taps. Without it the
       // links render but do nothing.
       view.setMovementMethod(LinkMovementMethod.getInstance());
        // This null check runs after dynamic has already been dereferenced above, so it only
        // guards against a missing date. When date is null the time view is cleared, so a
        // recycled row does not keep the previous item's time.
        if (expandableDynamic.dynamic != null && expandableDynamic.dynamic.date != null) {
        String valueStr = expandableDynamic.dynamic.date.time;
        holder.setText(R.id.time, valueStr);
        } else {
        holder.setText(R.id.time, "");
        }
    }

    @Override
    public void onSpanClick(DynamicDetail dynamicDetail) {
        Intent intent = new Intent();
        // NEW_TASK is set because context may not be an Activity, and starting an activity from a
        // non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (dynamicDetail.objType) {
            case 1:
                intent.putExtra("customerId", String.valueOf(dynamicDetail.id));
                // String.valueOf turns a null name into the text "null" instead of throwing.
                intent.putExtra("customerName",String.valueOf(dynamicDetail.name));
                intent.setClass(context, NewCustomerDetailActivity.class);
                break;
            case 2:
                intent.putExtra("contactId", dynamicDetail.id);
                intent.setClass(context, ContactDetailActivity.class);
                break;
            case 3:
                // no clue detail page when type is 1
                if(type != 1){
                    intent.putExtra("clueId", dynamicDetail.id);
                    intent.setClass(context, ClueDetailActivity.class);
                }
                break;
            case 4:
                intent.putExtra("key_business_id", String.valueOf(dynamicDetail.id));
                intent.setClass(context, BusinessDetailActivity.class);
                break;
            case 41:
                // The userId extra is added only for another user. Tapping your own name opens the
                // list with no userId. This assumes getMuId() is not null.
                if (!Preferences.getInstance(context).getMuId().equals(dynamicDetail.id+"")){
                    intent.putExtra("userId", dynamicDetail.id+"");
                }
                intent.putExtra("typeTab", "one");
                intent.setClass(context, TitleListActivity.class);
                break;
            case 42:
                if (!Preferences.getInstance(context).getMuId().equals(dynamicDetail.id+"")){
                    intent.putExtra("userId", dynamicDetail.id+"");
                }
                intent.putExtra("typeTab", "two");
                intent.setClass(context, TitleListActivity.class);
                break;
            case 43:
                intent.putExtra("ourLatitude",dynamicDetail.lat);
                intent.putExtra("ourLongitude",dynamicDetail.lng);//地图位置
                intent.setClass(context, WorkMapActivity.class);
                break;
            case 99:
                intent.putExtra("userId", String.valueOf(dynamicDetail.id));
                intent.setClass(context, PersonelDetailActivity.class);
                break;
        }
        // Launch only when some case picked a target activity.
        if(intent.getComponent() != null){
            context.startActivity(intent);
        }
    }

}
