/*
 * Lets the user pick a received-payment source from a fixed two-entry list and returns the choice
 * to the caller. The caller passes its current choice as selectSourceIndex, and the matching row
 * is drawn checked. Tapping a row returns RESULT_OK with the row's text as selectSource and its
 * code from SOURCE_INDEX as selectSourceIndex, then closes the screen. Backing out sets no result.
 */
package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;

/**
 * 选择回款来源：1 手工创建、2 U8回款单。选中后把文字（selectSource）和序号（selectSourceIndex）带回。
 */
public class ReceivedPaymentsSourceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Codes returned to the caller, parallel to sourceNames by position: position 0 gives 1 and
     * position 1 gives 2. Both arrays must keep the same order and length.
     */
    private static final int[] SOURCE_INDEX = {1, 2};
    private String[] sourceNames;
    /**
     * Code of the caller's current choice; the default 0 matches no entry, so no row is checked.
     */
    private int selectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_payments_source);
        showTitle(getString(R.string.received_payments_source_title));
        showCommonBackButton();
        selectIndex = getIntent().getIntExtra("selectSourceIndex", 0);
        // This order must match SOURCE_INDEX, because onItemClick and getView read both arrays
        // with the same position.
        sourceNames = new String[]{getString(R.string.resceived_payments_source_sdcj),
                getString(R.string.resceived_payments_source_u8)};
        ListView listView = (ListView) findViewById(R.id.source_list);
        listView.setAdapter(new SourceAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("selectSource", sourceNames[position]);
        data.putExtra("selectSourceIndex", SOURCE_INDEX[position]);
        setResult(RESULT_OK, data);
        finish();
    }

    private class SourceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sourceNames.length;
        }

        @Override
        public Object getItem(int position) {
            return sourceNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(ReceivedPaymentsSourceActivity.this)
                        .inflate(R.layout.activity_customer_source_lv, parent, false);
            }
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cust_source_iv_img);
            // The checkbox is display only: when it is neither focusable nor clickable, the row
            // gets the tap and the list's onItemClick fires.
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
            // Matching is by code, not by position: for example, selectIndex 2 checks row 1.
            checkBox.setChecked(SOURCE_INDEX[position] == selectIndex);
            ((TextView) view.findViewById(R.id.cust_source_tv)).setText(sourceNames[position]);
            return view;
        }
    }
}
