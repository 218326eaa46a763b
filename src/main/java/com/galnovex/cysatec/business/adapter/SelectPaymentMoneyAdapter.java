package com.galnovex.cysatec.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.business.payment.PaymentListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectPaymentMoneyAdapter extends BaseRefreshAdapter<PaymentListModel> {

    /**
     * Items previously chosen are matched by id in convert, which copies the checked flag and the
     * amount back onto freshly loaded items.
     */
    private List<PaymentListModel> checkedList = new ArrayList<>();

    public static final int SHOWCHECKBOX = 1;
    public static final int UNSHOWCHECKBOX = 2;

    private int type;
    private ClickListener clickListener;
    public SelectPaymentMoneyAdapter(Context context,int type) {
        super(context, true);
        this.type = type;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_select_list_item;
    }

    @Override
    protected void convert(final BaseRecyclerViewHolder holder,final  PaymentListModel item) {

        // Ids are compared with ==. If getId returns a boxed type, this compares references, not
        // values.
        for(PaymentListModel models : checkedList){
            if(models.getId() == item.getId()){
                item.setChecked(1);
                item.setPaymentAmount(models.getPaymentAmount());
                break;
            }
        }

        // Vouch type "48" is a receipt whose amount can be tapped. "49" is a refund, whose tap
        // listener is removed. Any other type leaves these views as the recycled row had them.
        if(item.getVouchType().equals("48")){
            holder.setVisibility(R.id.view_top_line_red, View.GONE);
            holder.setVisibility(R.id.view_top_line_blue, View.VISIBLE);
            holder.setTextBackgroundResource(R.id.txt_type,R.drawable.shape_select_payment_background_blue);
            holder.setTextColor(R.id.txt_type, R.color.ring_blue);
            holder.setText(R.id.txt_type, context.getResources().getString(R.string.payment_receipt));
            holder.setBackgroundResource(R.id.payment_list_item_type,R.drawable.receipt_icon);
            holder.setVisibility(R.id.payment_select_list_item_image, View.VISIBLE);
            holder.setTextColor(R.id.payment_select_list_item_count, R.color.red);
            holder.setText(R.id.payment_select_list_item_count, "￥"+decimalFormat(item.getPaymentAmount()));

            holder.setOnclick(R.id.payment_select_list_item_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener must be set before a receipt amount is tapped.
                    clickListener.clickCount(holder.getPosition(),item.getUnUsedAmount());
                }
            });

        }else if(item.getVouchType().equals("49")){
            holder.setVisibility(R.id.view_top_line_red, View.VISIBLE);
            holder.setVisibility(R.id.view_top_line_blue, View.GONE);
            holder.setTextBackgroundResource(R.id.txt_type,R.drawable.shape_select_payment_background);
            holder.setTextColor(R.id.txt_type, R.color.red);
            holder.setText(R.id.txt_type, context.getResources().getString(R.string.refund_order));
            holder.setBackgroundResource(R.id.payment_list_item_type,R.drawable.payment_order_icon);
            holder.setVisibility(R.id.payment_select_list_item_image, View.GONE);
            holder.setTextColor(R.id.payment_select_list_item_count,R.color.color_9f9f9f9);
            holder.setText(R.id.payment_select_list_item_count, "￥"+decimalFormat(item.getPaymentAmount()));
            holder.setOnclick(R.id.payment_select_list_item_count, null);

        }

        holder.setText(R.id.txt_time_payment, item.getVouchDate());
        holder.setText(R.id.txt_count_payment, ""+decimalFormat(item.getAmount()));
        holder.setText(R.id.used_amount,"￥"+decimalFormat(item.getUsedAmount()));
        holder.setText(R.id.un_used_amount,"￥"+decimalFormat(item.getUnUsedAmount()));

        CheckBox checkBox_payment = (CheckBox) holder.getView(R.id.checkbox_payment);
        // In hide mode the checkbox is INVISIBLE, not GONE, so the row layout keeps its space.
        if(type == UNSHOWCHECKBOX){
            checkBox_payment.setVisibility(View.INVISIBLE);
            holder.setVisibility(R.id.payment_select_list_item_image,View.GONE);
        }else {
            checkBox_payment.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring a recycled row's state does
            // not fire the previous item's callback.
            checkBox_payment.setOnCheckedChangeListener(null);
            if(item.getChecked() == 1){
                checkBox_payment.setChecked(true);
            }else {
                checkBox_payment.setChecked(false);
            }
            CompoundButton.OnCheckedChangeListener l = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        item.setChecked(1);
                    }else {
                        item.setChecked(0);
                    }
                    // The callback reports the holder's current position, not the position at bind
                    // time.
                    clickListener.checkedListener(isChecked,item,holder.getPosition());
                }
            };
            checkBox_payment.setOnCheckedChangeListener(l);
        }

    }

    /**
     * The list is kept by reference, and getSaveList returns that same list.
     */
    public void setEditList(List<PaymentListModel> list){
        this.checkedList = list;
    }

    public List<PaymentListModel> getSaveList(){
        return this.checkedList;
    }

    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
    /**
     * Values of zero or below print as "0.00". Positive values get grouping and two decimals, so
     * 1234.5 becomes "1,234.50" and 0.5 becomes "0.50". A null
     * number throws on unboxing.
     */
    private String decimalFormat(Double number){
        String dfNumber = "0.00";
        if(number>0){
            dfNumber = decimalFormat.format(number);
        }
        return dfNumber;
    }

    public interface ClickListener{
        void checkedListener(boolean isChecked,PaymentListModel paymentListModel,int postion);
        void clickCount(int postion, double unUsedAmount);
    }

}
