/*
 * Reads a U8CloudYYObjcetList from the "obj" extra, shows its name as the page title, and puts
 * that single group in a grid through U8CloudGridViewAdapter. The back bar finishes the activity.
 */
package com.galnovex.cysatec.u8;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;
import com.galnovex.cysatec.u8.adapter.U8CloudGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One U8 group of the work page ("obj"): its applications; tapping one's name opens its page.
 */
public class BusinessReportYWActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.u8_app_grid)
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u8_group);
        backBtn.setOnClickListener(this);
        // If the extra is missing, the group is null, so the title is left unset and the grid gets
        // no adapter.
        U8CloudYYObjcetList group = (U8CloudYYObjcetList) getIntent().getSerializableExtra("obj");
        if (group != null) {
            title.setText(group.getName());
            // The adapter takes a list of groups, so the single group is wrapped in a one-element
            // list.
            List<U8CloudYYObjcetList> groups = new ArrayList<U8CloudYYObjcetList>();
            groups.add(group);
            gridView.setAdapter(new U8CloudGridViewAdapter(this, groups, 0, null));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_linear) {
            finish();
        }
    }
}
