package com.galnovex.cysatec.customerhighsea;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.customerhighsea.fragment.TurnHighSeaReasonFragment;
import com.galnovex.cysatec.customerhighsea.interfaces.ExcessCustomerCount;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen where the user picks a reason and confirms moving the customers passed in the intent to
 * the high sea; it also reports how many customers are selected.
 */
public class TurnHighSeaReasonActivity extends AbsBaseFragmentActivity implements ExcessCustomerCount {

    private final static String TAG = Utility.getTAG(TurnHighSeaReasonActivity.class);

    /**
     * Tag attached to the confirm request so its callbacks can tell it apart.
     */
    private final static String TURN_HIGH_SEA_SURE = "turn_high_sea_sure";
    @ViewInject(R.id.topbar)
    Topbar topbar;

    private TurnHighSeaReasonFragment fragment;

    private List<CustomerObject> customerObjectList;
    /**
     * Guards against sending the request twice; set before the call and cleared on every exit
     * path.
     */
    boolean isRequest = false;

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_turn_high_sea;
    }

    @Override
    protected void setUpView(View view) {
        // Must run before the fragment is created, since the fragment may ask for the customer
        // count through ExcessCustomerCount.
        getIntentData();
        topbar.showConfig(getString(R.string.turn_high_sea_reason), R.string.turn_high_sea_sure, new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View v) {
                finish();
            }

            @Override
            public void onButton2Click(View v) {

            }

            @Override
            public void onButton3Click(View v) {
                // Taps on the confirm button while a request is in flight are ignored.
                if (!isRequest) {
                    isRequest = true;
                    request();
                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragementtransaction = fm.beginTransaction();
        fragment = new TurnHighSeaReasonFragment();
        fragementtransaction.replace(R.id.fl_maimcontent, fragment);
        fragementtransaction.commit();
    }

    private void getIntentData() {
        // Unchecked cast of the "selected_list" extra; null if the caller did not pass it, which
        // later code other than getExcessCustomerCount does not handle.
        customerObjectList = (List<CustomerObject>) getIntent().getSerializableExtra("selected_list");
    }

    @Override
    public int getExcessCustomerCount() {
        // Returns 0 when no list was passed, so callers need no null check.
        return customerObjectList != null ? customerObjectList.size() : 0;
    }

    public void handleHttpException(HttpException e) {
        // An error code of 0 is treated as no error and nothing is logged or shown.
        if (e.getError_code() != 0) {
            Logger.e(TAG, e.showErrorMessage());
            showToast(e.getError_description());
        }
    }

    /**
     * Builds the JSON array of customer ids sent as accountID, e.g. ids "12" and "7" give
     * "[12,7]". Ids must parse as integers or Integer.valueOf throws.
     */
    private String handleCustomerData() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < customerObjectList.size(); i++) {
            ids.add(Integer.valueOf(customerObjectList.get(i).getId()));
        }
        Gson gson = new Gson();
        return gson.toJson(ids);
    }


    private void request() {
        // Nothing is sent until a reason is selected; the flag is reset so the user can try again.
        if (fragment.getSelectedItems().size() == 0) {
            showToast(R.string.select_turn_high_sea_reason);
            isRequest = false;
            return;
        }
        showProgressDialog();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> data = new HashMap<>();
                // Only the first selected reason is sent; the reason adapter keeps at most one
                // selected.
                data.put("reasonID", String.valueOf(fragment.getSelectedItems().get(0).getId()));
                data.put("reasonName", fragment.getSelectedItems().get(0).getReason());
                data.put("accountID", handleCustomerData());
                return data;
            }

            @Override
            public String getBaseUrl() {
                return getString(R.string.sure_charge_high_sea);
            }

            @Override
            public Object getTag() {
                return TURN_HIGH_SEA_SURE;
            }
        }, new HttpAsynCallback<String>() {
            @Override
            public String parseData(Gson gson, String data) {
                return data;
            }

            @Override
            public void onAsynSuccess(String result, Object tag) {
                // Flag reset and dialog dismissed before finish so a later screen state is
                // consistent.
                isRequest = false;
                dismissProgressDialog();
                // The success message shows the number of customers moved, taken from the list
                // size.
                showToast(String.format(getString(R.string.charge_person_success), customerObjectList.size()));
                // Posted on the bus so list screens listening for these strings can close or
                // reload.
                BusProvider.getInstance().post(getString(R.string.turn_high_sea_finish));
                BusProvider.getInstance().post(getString(R.string.reflash_data_excess_customer));

                CustomerEvent customerEvent = new CustomerEvent(CustomerEvent.ACTION_CHANGE_SEA_STRING);
                customerEvent.setChargeHighSeaCount(customerObjectList.size());
                BusProvider.getInstance().post(customerEvent);

                finish();
            }

            @Override
            public void onAsynError(HttpException e, Object tag) {
                isRequest = false;
                dismissProgressDialog();
                handleHttpException(e);
                // The error description may be shown twice: once here and once in
                // handleHttpException when the code is non-zero.
                showToast(e.getError_description());
            }
        });
    }
}
