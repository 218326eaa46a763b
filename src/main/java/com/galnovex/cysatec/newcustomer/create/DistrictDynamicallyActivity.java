package com.galnovex.cysatec.newcustomer.create;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-choice picker for a customer district. The list comes from the custom-dimension endpoint,
 * and the chosen value and key go back to the caller with result code 1006.
 */
public class DistrictDynamicallyActivity extends BaseAppcompatActivity {

    private ListView lv_district;
    private List<CustomObject> listItems;
    private DisrictAdapter listItemAdapter;

    private TextView districtOk;
    private ImageView btn_back;
    private ImageView emptyImageView;

    /**
     * Both fields are seeded from the launching intent. If the caller passed no "selectDistrict"
     * extra, getStringExtra leaves this null, and OK then returns null unless the user taps a row.
     */
    private String districtChecked = "";
    private int districtCheckedKey = 0;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_district_dy;
    }

    @Override
    protected void initView() {
        // The incoming key is matched against CustomObject.getKey() in formatData to pre-check a
        // row. The default of 0 pre-checks any item whose key is 0.
        districtCheckedKey = getIntent().getIntExtra("selectDistrictIndex", 0);
        districtChecked = getIntent().getStringExtra("selectDistrict");
        initListView();
    }

    private void initListView() {
        emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
        lv_district = (ListView) findViewById(R.id.district_list);
        btn_back = (ImageView) findViewById(R.id.district_btn_back);
        districtOk = (TextView) findViewById(R.id.district_tv_ok);
        lv_district.setOnItemClickListener(onItemClick);
        districtOk.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);

        getCustomList();

    }

    // 获取自定义维度
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        put("objName", "Account");
                    }
                };
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {
            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject object, Object tag) {
                // A null body shows the empty image and sets no adapter, so listItems stays null.
                if (object != null) {
                    CustomList customObject = object.getAttrList();
                    // A null getAttrList() is treated as an empty list.
                    listItems = formatData(customObject == null ? null : customObject.getAreaList());
                    // When the filtered list is empty, the adapter is still set so the list shows
                    // no rows.
                    if (listItems.isEmpty()) {
                        emptyImageView.setVisibility(View.VISIBLE);
                    } else {
                        emptyImageView.setVisibility(View.GONE);
                    }
                    listItemAdapter = new DisrictAdapter(DistrictDynamicallyActivity.this, listItems);
                    lv_district.setAdapter(listItemAdapter);
                } else {
                    emptyImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                emptyImageView.setVisibility(View.VISIBLE);
                Toast.showToast(DistrictDynamicallyActivity.this, exception.showErrorMessage());
            }
        });
    }

    /**
     * Keeps only items with isDeleted == 0 and isStop == 0, in source order. The item matching
     * districtCheckedKey is marked checked in place on the server object. A null or empty source
     * gives an empty list, never null.
     */
    private List<CustomObject> formatData(List<CustomObject> sourceList) {
        List<CustomObject> customObjectList = new ArrayList<>();
        if (sourceList != null && !sourceList.isEmpty()) {
            for (CustomObject customObject : sourceList) {
                if (customObject.getIsDeleted() == 0 && customObject.getIsStop() == 0) {
                    if (districtCheckedKey == customObject.getKey()) {
                        customObject.setChecked(true);
                    }
                    customObjectList.add(customObject);
                }
            }
        }
        return customObjectList;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent in = null;
            switch (v.getId()) {
                case R.id.district_btn_back:
                    finish();
                    break;

                case R.id.district_tv_ok:
                    in = new Intent();
                    // OK returns the current selection even if nothing was tapped. In that case it
                    // is the values passed in.
                    in.putExtra("selectDistrict", districtChecked);
                    in.putExtra("selectDistrictIndex", districtCheckedKey);
                    // 1006 is the result code the caller must check for a district pick.
                    setResult(1006, in);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Inflates a new row for every position and ignores convertView. The row layout is shared with
     * the customer source picker.
     */
    public class DisrictAdapter extends BaseAdapter {
        private List<CustomObject> list = new ArrayList<>();
        private Context context;

        public DisrictAdapter(Context context, List<CustomObject> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);

        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The click handler uses position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_source_lv, parent, false);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.cust_source_iv_img);
            TextView tv = (TextView) view.findViewById(R.id.cust_source_tv);
            CustomObject item = list.get(position);
            if (item != null) {
                tv.setText(item.getVal());
                checkbox.setChecked(item.isChecked());
            }
            return view;
        }
    }

    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // This toggle is overwritten by the loop below, which always sets the tapped row to
            // true. Tapping a checked row therefore keeps it selected.
            listItems.get(position).setChecked(!listItems.get(position).isChecked());
            // Enforces single selection: only the tapped row stays checked, and its value and key
            // become the pending result.
            for (int i = 0; i < listItems.size(); i++) {
                if (i == position) {// 判断是否是点击的position
                    listItems.get(i).setChecked(true);
                    districtChecked = listItems.get(i).getVal();
                    districtCheckedKey = listItems.get(i).getKey();
                } else {
                    listItems.get(i).setChecked(false);
                }
            }
            listItemAdapter.notifyDataSetChanged();
        }
    };
}
