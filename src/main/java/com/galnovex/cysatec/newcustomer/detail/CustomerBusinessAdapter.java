package com.galnovex.cysatec.newcustomer.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.CustomBusinessStageLayout;

/**
 * Card adapter for the business items listed under a customer. A tap on the card or its stage
 * strip opens the business detail.
 */
public class CustomerBusinessAdapter extends BaseRefreshAdapter<BusinessObject.BussItemData> {

    public CustomerBusinessAdapter(Context context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_bussiness_card;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final BusinessObject.BussItemData item) {
        holder.setText(R.id.card_name,item.Name);
        //WFFlag 为 0 时展示 AmountPlanDisplay,否则展示 AmountDisplay
        if(item.getWFFlag() == 0){
            holder.setText(R.id.card_money,item.AmountPlanDisplay);
        }else{
            holder.setText(R.id.card_money,item.AmountDisplay);
        }
        holder.setText(R.id.date_create,context.getString(R.string.create_date)+item.getCreatTime());
        holder.setText(R.id.date_deal,context.getString(R.string.deal_date)+item.getEndDate());
        // Owner name and avatar are set when an owner exists, and cleared otherwise, so recycled
        // holders do not keep the previous card's owner text and image.
        if(item.getOwner() != null) {
            holder.setText(R.id.business_person, context.getString(R.string.customer_person) + item.getOwner().name);
            if(!TextUtils.isEmpty(item.getOwner().avatar)){
                ImageLoader.getInstance().displayImage(item.getOwner().avatar, (CircleImageView) holder.getView(R.id.person_avatar),
                        BaseApplication.getInstance().options_persion);
            } else {
                ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.person_avatar),
                        BaseApplication.getInstance().options_persion);
            }

        } else {
            holder.setText(R.id.business_person, "");
            ImageLoader.getInstance().displayImage(null, (CircleImageView) holder.getView(R.id.person_avatar),
                    BaseApplication.getInstance().options_persion);
        }

        CustomBusinessStageLayout customBusinessStageLayout = (CustomBusinessStageLayout) holder.getView(R.id.stage_layout);
        // getCurrentStageTemplate must not be null, or this line throws for the item.
        customBusinessStageLayout.setList(item.getWFFlag(),item.StageLabel,item.getCurrentStageTemplate().getItemsList());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a custom stat event before navigating. The event key is kept exactly as it
                // is.
                StatService.trackCustomKVEvent(context, "CRM_kehu_0024", null);
                Intent mIntent = new Intent(context, BusinessDetailActivity.class);
                mIntent.putExtra("key_business_id",item.ID);
                context.startActivity(mIntent);
            }
        };
        // The stage layout gets the same listener as the card, so a tap on the stage strip also
        // opens the detail.
        customBusinessStageLayout.setOnClickListener(clickListener);
        holder.setOnclick(R.id.card_layout,clickListener);
    }
}
