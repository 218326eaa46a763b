package com.galnovex.cysatec.task.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

// 任务类型
public class TaskTypeActivity extends AppCompatActivity {
    private ImageView btn_back;// 返回按钮
    private ListView lv_agent;// listview
    private AgentAdapter listItemAdapter;// 自定义的适配器
    private List<CustomObject> listItems;// 存放listView中显示的项目数据
    private ImageView emptyImageView;
    private String typeIsChecked = "";
    private int typeIsCheckedKey = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_type_layout);
        // Key of the item to show as checked; it defaults to 1 when the caller passes none.
        typeIsCheckedKey = getIntent().getIntExtra("selectTypeIndex", 1);
        typeIsChecked = getIntent().getStringExtra("selectType");
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText("任务类型");
        btn_back = (ImageView) findViewById(R.id.type_btn_back);
        emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
        lv_agent = (ListView) findViewById(R.id.agent_list);
        // Clicks do nothing until the list arrives, because listItems stays null until the request
        // succeeds.
        lv_agent.setOnItemClickListener(onItemClick);
        btn_back.setOnClickListener(listener);
        getCustomList();
    }

    /**
     * 监听
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.type_btn_back:// 点击返回后退出当前活动
                    TaskTypeActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击每项后返回到任务页面
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // This toggle has no lasting effect, because the loop below sets the clicked item to
            // checked anyway.
            listItems.get(position).setChecked(!listItems.get(position).isChecked());
            // Only one item stays checked: the clicked one. Its value and key become the result.
            for (int i = 0; i < listItems.size(); i++) {
                if (i == position) {
                    listItems.get(i).setChecked(true);
                    typeIsChecked = listItems.get(i).getVal();
                    typeIsCheckedKey = listItems.get(i).getKey();
                } else {
                    listItems.get(i).setChecked(false);
                }
            }

            listItemAdapter.notifyDataSetChanged();

            // Returns the choice under "selectType" and "selectTypeIndex", the same keys read in
            // onCreate.
            Intent in = new Intent();
            in.putExtra("selectType", typeIsChecked);
            in.putExtra("selectTypeIndex", typeIsCheckedKey);
            setResult(RESULT_OK, in);
            finish();
        }
    };

    // 获取各项类型数据
    private void getCustomList() {

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                return (new HashMap<String, String>() {
                    {
                        put("objName", "Task");
                    }
                });
            }

            @Override
            public Object getTag() {
                return this.getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {
            @Override
            public CustomListObject parseData(Gson gson, String jsonData) {
                return gson.fromJson(jsonData, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject customListObject, Object tag) {
                // With no response body the empty image is shown and no adapter is set.
                if (customListObject != null) {
                    emptyImageView.setVisibility(View.GONE);
                    CustomList customList = customListObject.getAttrList();
                    // 1-整理agent里的数据,放入listItems
                    listItems = formatData(customList == null ? null : customList.getTypeList());
                    if (listItems.isEmpty()) {
                        emptyImageView.setVisibility(View.VISIBLE);
                    } else {
                        emptyImageView.setVisibility(View.GONE);
                    }

                    // 2-设置agent适配器 this上下文，list：显示的数据
                    listItemAdapter = new AgentAdapter(TaskTypeActivity.this, listItems);
                    lv_agent.setAdapter(listItemAdapter);
                } else {
                    emptyImageView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAsynError(HttpException ex, Object tag) {
                // On error the empty image keeps whatever visibility it had before.
                Toast.showToast(TaskTypeActivity.this, ex.showErrorMessage());
            }
        });

    }

    /**
     * Same filtering as the item screen: deleted and stopped entries are dropped, and the
     * preselected key is checked. Unlike there, the selection flag is not set.
     */
    private List<CustomObject> formatData(List<CustomObject> sourceList) {
        List<CustomObject> customObjectList = new ArrayList<>();

        if (!(sourceList == null || sourceList.isEmpty())) {
            for (CustomObject customObject : sourceList) {
                if (customObject.getIsDeleted() == 0 && customObject.getIsStop() == 0) {
                    if (typeIsCheckedKey == customObject.getKey()) {
                        customObject.setChecked(true);
                    }
                    customObjectList.add(customObject);
                }
            }
        }

        return customObjectList;
    }

    /*
     * ListView的自定义适配器
     */
    public class AgentAdapter extends BaseAdapter {
        private List<CustomObject> list = new ArrayList<CustomObject>();
        private Context context;// 运行上下文

        public AgentAdapter(Context context, List<CustomObject> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated each time and convertView is never reused.
            View view = LayoutInflater.from(context).inflate(R.layout.task_type_item, parent, false);
            CheckBox okBtn = (CheckBox) view.findViewById(R.id.task_type_ok);
            TextView tv = (TextView) view.findViewById(R.id.task_type_tv);
            CustomObject customObject = list.get(position);
            if (customObject != null) {
                // 选中的项显示打勾
                tv.setText(customObject.getVal());
                // The check mark is visible only on the checked item.
                if (customObject.isChecked()) {
                    okBtn.setVisibility(View.VISIBLE);
                } else {
                    okBtn.setVisibility(View.GONE);
                }

            }

            return view;
        }

    }
}
