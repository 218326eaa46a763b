package com.galnovex.cysatec.lifeCycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;

import java.util.List;

/**
 * Lets the user pick one customer life-cycle type and returns its id as "cycle_id" with RESULT_OK.
 */
public class CustomerTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.customer_type_list)
    ListView customerTypeList;

    private CustomerTypeSelectAdapter adapter;
    private Intent intent = new Intent();

    public List<LifeCycleObject> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_select);
        ButterKnife.bind(this);
        // The caller must pass a Serializable list of LifeCycleObject under "list"; each row of
        // the adapter comes from it.
        list = (List<LifeCycleObject>) getIntent().getSerializableExtra("list");

        middle.setText("客户类型");
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);

        leftimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        customerTypeList.setAdapter(adapter = new CustomerTypeSelectAdapter(CustomerTypeSelectActivity.this, list));
        customerTypeList.setOnItemClickListener(this);
        customerTypeList.setItemsCanFocus(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is single choice: picking an unselected row clears every other row first, and
        // picking a selected row deselects it.
        LifeCycleObject object = (LifeCycleObject) adapter.getItem(position);
        if (object.selection) {
            object.selection = false;
        } else {
            adapter.clearCheck();
            object.selection = true;
        }
        adapter.notifyDataSetChanged();
        // The result carries the clicked row's id even when that tap deselected it, and the screen
        // closes at once.
        intent.putExtra("cycle_id", object.customCycleID);
        setResult(RESULT_OK, intent);
        finish();
    }
}
