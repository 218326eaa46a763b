package com.galnovex.cysatec.mvvm.business.payment;

import android.content.Context;
import android.view.View;

import com.galnovex.cysatec.bean.business.payment.PaymentModel;
import com.galnovex.cysatec.databinding.BusinessPaymentListItemBinding;
import com.galnovex.cysatec.mvvm.base.BindingHolder;
import com.galnovex.cysatec.utils.Constants;

/**
 * Binds one payment row and gives it the payment type list from Constants before the item itself
 * is bound.
 */
public class PaymentBindingHolder extends BindingHolder<PaymentModel, BusinessPaymentListItemBinding> {

    public PaymentBindingHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getVarialbe() {
        // 数据绑定变量id
        return 6;
    }

    @Override
    public void init(PaymentModel item) {
        // The type list is set before super.init binds the item.
        getBinding().setList(Constants.getPaymentType(context));
        super.init(item);
    }
}
