package com.galnovex.cysatec.newcustomer.create.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.widget.BaseListActivity;
import com.galnovex.cysatec.newcustomer.bean.CustomWidgetEvent;
import com.galnovex.cysatec.newcustomer.create.adapter.ListAdapter;
import com.galnovex.cysatec.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list for a module's enum options; on confirm it posts the chosen keys,
 * comma-joined, on the event bus.
 */
public class CustomMutiSelectActivity extends BaseListActivity implements View.OnClickListener {

    private ListView listView;
    private RadioGroup rg_content;
    private RadioButton multi;
    private RadioButton radioButton;
    private SourceEnumBean adapter;
    private List<SourceEnumBean>lists;
    private ModuleBean module;
    /**
     * Rebuilt from the checked flags in lists after every click, so it always mirrors the list's
     * order.
     */
    private List<SourceEnumBean> selected=new ArrayList<>();
    public static final String SPLIT_KEY=",";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = (ModuleBean)getIntent().getSerializableExtra("customer_source_value");
        initListData(module);
        initTitle(module);
        initAdapter();
    }

    private void initTitle(ModuleBean module) {
        titleTextView.setText(module.getLabel());
        tv_check_source.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    private void initAdapter() {
        ListAdapter adapter = new ListAdapter(CustomMutiSelectActivity.this, lists);
        setListAdapter(adapter);
        listView=getListView();
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    private void initListData(ModuleBean module) {
        if(module!=null)
        lists=module.getEnums();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cust_btn_back:
                finish();
                break;
            case R.id.check_source_ok:
                String valuelasted = "";
                StringBuilder b=new StringBuilder();
                if(selected!=null&&selected.size()>0){
                    for (SourceEnumBean s:selected){
                        // Each key gets a trailing comma, so keys 3 and 7 build "3,7,".
                        valuelasted= b.append(s.getK()).append(SPLIT_KEY).toString();
                    }
                }
                String value="";
                if (!TextUtils.isEmpty(valuelasted)&&!"valuelasted".equals("null")) {
                    // Strips the last trailing comma: "3,7," becomes "3,7". With nothing selected,
                    // value stays empty.
                    if (valuelasted.contains(SPLIT_KEY)) {
                        value=valuelasted.substring(0,valuelasted.length() - 1);
                    }else{
                        value=valuelasted;
                    }
                }
                CustomWidgetEvent customWidgetEvent = new CustomWidgetEvent(CustomWidgetEvent.ACTION_MORE_STRING);
                customWidgetEvent.setMoreSelectKey(value);
                // Uses module without a null check, so the activity needs the
                // "customer_source_value" extra.
                customWidgetEvent.setSourceName(module.getName());
                BusProvider.getInstance().post(customWidgetEvent);
                finish();
                break;
            default:
                break;

        }
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        SourceEnumBean select = lists.get(position);
        // Flips the bean's own flag; the checked state lives in the beans, not in the ListView.
        select.setChecked(!select.isChecked());
        SourceEnumBean en = lists.get(position);
        getSelected(position, en);

    }

    private void getSelected(int poi,SourceEnumBean select) {
        // Cleared first and rebuilt from scratch, so a removed selection cannot linger.
        selected.clear();
        if (lists!=null&&lists.size()>0){
        for (SourceEnumBean en:lists){
            if(en.isChecked()){
                selected.add(en);
            }else{
                if (selected.contains(en))
                selected.remove(en);
            }

        }
        }

    }

}
