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
 * 描述：负责人
 */

public class AgentActivity extends BaseAppcompatActivity {
    /**
     * Single-choice picker over the Account level list. It returns the chosen value and key to the
     * caller.
     */
    private ListView lv_agent;
    private TextView check_agent_ok;
    private ImageView btn_back;
    /**
     * Overwritten in initView with the "selectAgent" extra, which is null when the caller does not
     * send one.
     */
    private String agentIsChecked = "";
    private int agentIsCheckedKey = 0;
    private AgentAdapter listItemAdapter;
    private List<CustomObject> listItems;
    private ImageView emptyImageView;
private View.OnClickListener listener =new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agent_btn_back:
                finish();
                break;
            case R.id.check_agent_ok:
                Intent in = new Intent();
                in.putExtra("selectAgent", agentIsChecked);
                in.putExtra("selectAgentIndex", agentIsCheckedKey);
                // Result code 1007 is what the caller must check for. The back button finishes
                // without setting a result.
                setResult(1007, in);
                finish();
                break;
        }
    }
};
    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected void initView() {
        // The incoming key preselects the matching row in formatData. Key 0 is the default when no
        // extra is passed.
        agentIsCheckedKey = getIntent().getIntExtra("selectAgentIndex", 0);
        agentIsChecked = getIntent().getStringExtra("selectAgent");
        initListView();
    }

    @Override
    protected int getInflateLayout() {
        return  R.layout.activity_select_agent;
    }
    private void initListView() {
        btn_back= (ImageView) findViewById(R.id.agent_btn_back);
        emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
        check_agent_ok= (TextView) findViewById(R.id.check_agent_ok);
        lv_agent= (ListView) findViewById(R.id.agent_list);
        lv_agent.setOnItemClickListener(onItemClick);
        check_agent_ok.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        getCustomList();
    }
    private void getCustomList() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {{
                    put("objName", "Account");
                }};
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {
            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data,CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject object,Object tag) {
                // A non-null response with no usable items still shows the empty image, because
                // formatData returns an empty list in that case.
                if(object!=null){
                    emptyImageView.setVisibility(View.GONE);
                    // A response without getAttrList is treated as an empty list.
                    CustomList customObject =object.getAttrList();
                    listItems=formatData(customObject == null ? null : customObject.getAccountLevelList());
                    if(listItems.isEmpty()){
                        emptyImageView.setVisibility(View.VISIBLE);
                    }else{
                        emptyImageView.setVisibility(View.GONE);
                    }
                    listItemAdapter=new AgentAdapter(AgentActivity.this,listItems);
                    lv_agent.setAdapter(listItemAdapter);
                }else{
                    emptyImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAsynError(HttpException exception,Object tag) {
                Toast.showToast(AgentActivity.this,exception.showErrorMessage());
            }
        });
    }


    /**
     * 列表项点击事件
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index,
                                long id) {
            // The toggle on this line is overridden by the loop below, so a tap always selects the
            // row and never deselects it.
            listItems.get(index).setChecked(!listItems.get(index).isChecked());
            // Clears every other row so at most one item stays checked, and records the tapped
            // item's value and key.
            for (int i = 0; i < listItems.size(); i++) {
                if (i == index) {
                    listItems.get(i).setChecked(true);
                    agentIsChecked = listItems.get(i).getVal();
                    agentIsCheckedKey = listItems.get(i).getKey();
                } else {
                    listItems.get(i).setChecked(false);
                }
            }
            listItemAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 描述：格式化数据源中的数据集合
     *
     * @param sourceList
     * @return
     */
    private List<CustomObject> formatData(List<CustomObject> sourceList) {
        // Keeps only items with isDeleted 0 and isStop 0, and marks checked the one whose key
        // equals the preselected key. A null or empty source gives an empty list.
        List<CustomObject> customObjectList = new ArrayList<CustomObject>();
        if (sourceList != null && !sourceList.isEmpty()) {
            for (CustomObject customObject : sourceList) {
                if (customObject.getIsDeleted() == 0) {
                    if (customObject.getIsStop() == 0) {
                        if (agentIsCheckedKey == customObject.getKey()) {
                            customObject.setChecked(true);
                        }
                        customObjectList.add(customObject);
                    }
                }
            }
        }
        return customObjectList;
    }
    // 自定义adapter
    public class AgentAdapter extends BaseAdapter {

        /**
         * The list passed in replaces this default, so the adapter and the activity share the same
         * list and its checked flags.
         */
        private List<CustomObject> list = new ArrayList<CustomObject>();

        private Context context;

        public AgentAdapter(Context context, List<CustomObject> list) {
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox checkbox;
            TextView tv;

            // Inflates a new row on every call without reusing convertView, so each checkbox
            // always shows the item's current state.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_source_lv,parent,false);
            checkbox = (CheckBox) view.findViewById(R.id.cust_source_iv_img);
            tv = (TextView) view.findViewById(R.id.cust_source_tv);
            CustomObject item = list.get(position);
            if (item != null) {
                tv.setText(item.getVal());
                checkbox.setChecked(item.isChecked());
            }
            return view;
        }
    }

}
