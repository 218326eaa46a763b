package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * 卡片布局适配器
 */
public class CustomerCardListAdapter extends BaseCustomerRecyclerAdapter
{
    public CustomerCardListAdapter(@NonNull Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_base;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, CustomerObject item)
    {
        convertCard(holder, item);
    }

    /**
     * Card row: common fields first, then lifecycle, last follow-up time and money totals.
     */
    public void convertCard(BaseRecyclerViewHolder itemViewHolder, CustomerObject entity){
        onEntitySetted(itemViewHolder, entity);
        // %1$s is filled by String.format and the result is rendered with Html.fromHtml, so the
        // value is parsed as HTML.
        String time_html = "<html><body><font color=\"#272727\">最后跟进时间：</font> <font color=\"#25a6fa\">%1$s</font></body></html>";
        String sum_html = "<html><body><font color=\"#272727\">生意数量：</font> <font color=\"#ff911b\">%1$s</font></body></html>";

        String entityCycle=entity.lifeCycles;
        if(!TextUtils.isEmpty(entityCycle)){
            // For a comma-separated lifecycle list only the last entry is shown, e.g. "A,B,C"
            // shows "(C)".
            if(entityCycle.contains(",")){
                String[] strCycle=entity.lifeCycles.split(",");
                // A trailing comma makes split drop the empty tail, so "A,B," shows "(B)"; a value
                // of only commas yields an empty array and throws.
                itemViewHolder.setText(R.id.customerName_cycle, "("+strCycle[strCycle.length-1]+")");
            }else {
                // A single value is shown only if it contains a Chinese character; otherwise the
                // label is cleared.
                boolean isChess=adjustCheness(entityCycle);
                if (isChess){
                    itemViewHolder.setText(R.id.customerName_cycle, "("+entityCycle+")");
                }else{
                    itemViewHolder.setText(R.id.customerName_cycle, "");
                }
            }
        }else{
            itemViewHolder.setText(R.id.customerName_cycle, "");
        }

        if(TextUtils.isEmpty(entity.followTime)){
            // "--" is shown when there is no follow-up time.
            itemViewHolder.setText(R.id.tv_follow_lasttime, Html.fromHtml(String.format(time_html,"--")));
        }else{
            itemViewHolder.setText(R.id.tv_follow_lasttime, Html.fromHtml(String.format(time_html,entity.followTime)));
        }

        itemViewHolder.setText(R.id.tv_business_sum, Html.fromHtml(String.format(sum_html,entity.optntyCount)));
        itemViewHolder.setText(R.id.tv_expected_salesum, entity.amountPlan);
        itemViewHolder.setText(R.id.tv_deal_sum, entity.tradingAmount);
        itemViewHolder.setText(R.id.tv_return_sum, entity.paymentAmount);
    }
}
