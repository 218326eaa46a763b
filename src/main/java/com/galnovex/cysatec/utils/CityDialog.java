package com.galnovex.cysatec.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.cityinfo.ProvinceEntry;
import com.galnovex.cysatec.view.wheelview.CityWheelGroup;

public class CityDialog extends Dialog implements View.OnClickListener {

    private OnAddChooseListener listener;
    private TextView tv_provence_title;
    private TextView tv_city_title;
    private TextView tv_distry_title;
    /**
     * This holds the region data, despite the field name.
     */
    private ProvinceEntry dateArray;
    private CityWheelGroup cityWheelGroup;

    public interface OnAddChooseListener {
        void onAddChoose(String provence,String city,String distry);
    }

    public CityDialog(Context context, ProvinceEntry dateArray) {
        super(context, R.style.ShareDialog);
        this.dateArray = dateArray;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_choose);
        tv_provence_title = (TextView) findViewById(R.id.tv_provence_title);
        tv_city_title = (TextView) findViewById(R.id.tv_city_title);
        tv_distry_title = (TextView) findViewById(R.id.tv_distry_title);
        ImageView btnSure = (ImageView) findViewById(R.id.confirm);
        ImageView btnCancel = (ImageView) findViewById(R.id.cancel);
        TextView sharetitle = (TextView) findViewById(R.id.tv_share_title);
        sharetitle.setVisibility(View.GONE);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        cityWheelGroup = (CityWheelGroup) findViewById(R.id.cityWheelGroup);
    }

    @Override
    protected void onStart() {
        super.onStart();

        configCityWheelGroup(cityWheelGroup);
    }
    private void configCityWheelGroup(CityWheelGroup cityWheelGroup) {
        cityWheelGroup.setOnAfterScrolledListener(new CityWheelGroup.OnAfterScrolledListener() {
            @Override
            public void afterScrolled(String province, String city, String district) {
                tv_provence_title.setText(province);
                tv_city_title.setText(city);
                tv_distry_title.setText(district);
            }
        });

        int proKey;
        int cityKey;
        int disKey;
        // The edit-customer flag selects which set of saved region keys seeds the wheels.
        if (KeyConstant.CUSTOMER_EDIT) {//编辑客户的时候
            proKey = Preferences.getInstance().getEditCustomerProvence();
            cityKey = Preferences.getInstance().getEditCustomerCity();
            disKey = Preferences.getInstance().getEditCustomerDistct();
        } else {
            proKey = Preferences.getInstance().getCustomerProvence();
            cityKey = Preferences.getInstance().getCustomerCity();
            disKey = Preferences.getInstance().getCustomerDistct();
        }

        CityWheelGroup.Builder builder = new CityWheelGroup.Builder()
                .setDefaultProvinceKey(proKey)
                .setDefaultCityKey(cityKey)
                .setDefaultDistrictKey(disKey);

        cityWheelGroup.setUpData(dateArray, builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String str_Provences = tv_provence_title.getText().toString().trim();
                String str_City = tv_city_title.getText().toString().trim();
                String str_Distry = tv_distry_title.getText().toString().trim();
                // setOnAddChooseListener must be called before the user confirms.
                listener.onAddChoose(str_Provences,str_City,str_Distry);
                dismiss();
                break;

            default:
                dismiss();
                break;
        }
    }

    public void setOnAddChooseListener(OnAddChooseListener listener) {
        this.listener = listener;
    }
}
