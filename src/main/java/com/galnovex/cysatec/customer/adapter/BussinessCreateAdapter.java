package com.galnovex.cysatec.customer.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;

/**
 * Lists customers in the customer_list_item row, bound through CustomerHolder.
 */
public class BussinessCreateAdapter extends YYCommonAdapter<CustomerObject, CustomerHolder>{
    
    private Context context;

    public BussinessCreateAdapter(Context context) {
        super(context, R.layout.customer_list_item, CustomerHolder.class);
        this.context = context;
    }
    
    /**
     * Adds nothing beyond the parent's binding.
     */
    @Override
    protected void onHolderEntitySetted(CustomerHolder holder) {
        super.onHolderEntitySetted(holder);
        
        
    }

}
