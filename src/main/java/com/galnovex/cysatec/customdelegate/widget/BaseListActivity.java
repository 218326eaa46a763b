/*
 * A ListActivity base that inflates the shared title-bar layout and looks up the title text, the
 * confirm text and the back image. Subclasses can fill these views after calling super.onCreate.
 */
package com.galnovex.cysatec.customdelegate.widget;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 定制字段选项列表的基类：标题栏（返回、标题、确定）下是一个列表。
 */
public class BaseListActivity extends ListActivity {

    protected TextView titleTextView;
    protected TextView tv_check_source;
    protected ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below; otherwise findViewById finds none of
        // the three views.
        setContentView(R.layout.custom_base_list_activity);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        tv_check_source = (TextView) findViewById(R.id.check_source_ok);
        btn_back = (ImageView) findViewById(R.id.cust_btn_back);
    }
}
