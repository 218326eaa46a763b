package com.galnovex.cysatec.customer.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.customer.PositionListActivity;
import com.galnovex.cysatec.customer.PositionListSearchActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.SignFlowUtil;
import com.galnovex.cysatec.workField.WorkPositionListActivity;

/**
 * @describe 地址
 */
public class PositionHolder extends YYCommonHolder<AddressObject> {

    /**
     * Bound by the base holder through the annotation, so the field name must match the view id in
     * the row layout.
     */
    @ViewInject
    private TextView positionName;

    @ViewInject
    private TextView positionAddress;

    @ViewInject
    private Button positionCustomer;

    @ViewInject
    private Button positionSign;

    private CustomerService customerService = new CustomerService();

    public PositionHolder(View listitem) {
        super(listitem);
    }

    /**
     * Runs each time an entity is assigned, so recycled rows get the new entity's name and
     * address.
     */
    @Override
	protected void onEntitySetted() {
        if (entity != null) {
            positionName.setText(entity.name);
            positionAddress.setText(entity.address);
            // Compares class names, so only these three exact activities show the sign and
            // customer buttons; a subclass does not match. In any other context, visibility and
            // listeners stay as the layout and earlier binds left them.
            if (context.getClass().getName().equals(PositionListActivity.class.getName())
            		||context.getClass().getName().equals(WorkPositionListActivity.class.getName())
            		||context.getClass().getName().equals(PositionListSearchActivity.class.getName())) {
            	positionSign.setVisibility(View.VISIBLE);
            	positionCustomer.setVisibility(View.VISIBLE);
            	positionSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SignFlowUtil signFlowUtil = SignFlowUtil.getInstance();
                        signFlowUtil.setContext(context);
                        // Passes the entity's coordinates, address and name in that order.
                        signFlowUtil.startFixedOutSignFlow(entity.lat, entity.lng, entity.address, entity.name);
                    }
                });
            	positionCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Copies only address, name, lat and lng into a fresh object for the
                    	// bundle.
                    	AddressObject customerAdd=new AddressObject();
                    	customerAdd.address=entity.address;
                    	customerAdd.name=entity.name;
                    	customerAdd.lat=entity.lat;
                    	customerAdd.lng=entity.lng;
                    	Bundle bundle=new Bundle();
                    	bundle.putSerializable("WORKADDRESS", customerAdd);
                    	// IS_DETAIL is set only for these two source values; for any other value
                    	// the key is absent from the bundle.
                    	if (KeyConstant.isFromWhere.equals("ISWORKMAP")) {
                    		 bundle.putString("IS_DETAIL","ISWORKMAP");
                		}else if(KeyConstant.isFromWhere.equals("ISCUSTOMERMAP")){
                	    	 bundle.putString("IS_DETAIL","ISCUSTOMERMAP");
                	     }
                        // Not for a result, and the current screen is not finished.
                        new CustomerAddPermissionModel.PowerBuild().setmContext(context).setBundle(bundle)
						.setForResult(false).setNeedFinish(false).build();
                    }
                });
            }
        }
    }
}
