package com.galnovex.cysatec.workField.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYCommonHolder;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.PositionListActivity;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.WorkPositionListActivity;

public class WorkPositionHolder extends YYCommonHolder<AddressObject> {

    CustomerService customerService = new CustomerService();

    public WorkPositionHolder(View listitem) {
        super(listitem);

    }


    @ViewInject
    private TextView positionName;
    @ViewInject
    private TextView positionAddress;
    @ViewInject
    private Button positionSign;
    @ViewInject
    private Button positionCustomer;

    /**
     * Called after the entity is set. A null entity leaves the row as it was.
     */
    @Override
    protected void onEntitySetted() {
        if (entity != null) {
            positionName.setText(entity.name);
            positionAddress.setText(entity.address);

            // The sign and customer buttons appear and get handlers only when the hosting activity
            // is PositionListActivity or WorkPositionListActivity. This is compared by class name,
            // so subclasses do not match.
            if (context.getClass().getName().equals(PositionListActivity.class.getName()) || context.getClass().getName().equals(WorkPositionListActivity.class.getName())) {
                positionSign.setVisibility(View.VISIBLE);
                positionCustomer.setVisibility(View.VISIBLE);
                positionSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before signing in at the current position. Only
                        // "yes" continues.
                        iAlertDialog.showAlertDialog(context, "提示", "阿哦，你好像离该客户有点远哦~是否在当前位置签到？", "确定", "取消", new iAlertDialog.OnClickYesListener() {
                            @Override
                            public void onClickYes() {


                                // Global flag set before the activity starts, so the started
                                // screen can read it.
                                ActionData.isWorkToGuiJi = true;
                                Intent intent = new Intent();

                                // Coordinates are sent as strings, not numbers.
                                intent.putExtra("mLatitude", String.valueOf(entity.lat));
                                intent.putExtra("mLongitude", String.valueOf(entity.lng));
                                intent.putExtra("addrName", entity.name);
                                intent.putExtra("address", entity.address);
                                context.startActivity(intent);

                            }
                        }, new iAlertDialog.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                                iAlertDialog.dismissDialog();
                            }
                        }, true);
                    }
                });

                positionCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the add-customer flow from this context, with no result expected
                        // and without finishing the caller.
                        CustomerAddPermissionModel.PowerBuild builder = new CustomerAddPermissionModel
                                .PowerBuild()
                                .setmContext(context)
                                .setForResult(false).setNeedFinish(false);
                        builder.build();
                    }
                });

            }
        }
    }

    /**
     * Sends a sign-in for the customer. On success it shows a toast and starts an activity
     * carrying the customer id. Otherwise it shows only a failure toast.
     */
    private void customerSign(final String customerId, String lat, String lng, String addrName, String address) {
        customerService.customerSign(new YYCallback<Boolean>() {
            @Override
            public void invoke(Boolean result, Throwable t, String errMsg) {
                if (result) {
                    Toast.showToast(context, "签到成功");
                    Intent intent = new Intent();
                    intent.putExtra("userId", customerId);
                    context.startActivity(intent);
                } else {
                    Toast.showToast(context, "签到失败");
                }
            }
        }, customerId, lat, lng, addrName, address);
    }
}
