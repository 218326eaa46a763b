package com.galnovex.cysatec.filter.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;

import java.util.List;

/**
 * Filter popup built as a list of filter commands with OK and reset buttons.
 */
public class FilterPopupWindow extends BaseFilterPopupWindow implements View.OnClickListener {


    public FilterPopupWindow(Context context, List<AbsFilterCommand> filterCommandList, OnConfirmListener listener) {
        super(context, R.layout.filter_container_new, filterCommandList, listener);
    }


    @Override
    public BaseFilterPopupWinAdapter initAdapter() {
        return new CommonFilterAdapter(context);
    }

    @Override
    public void configPopWindowView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.filter_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button reset = (Button) view.findViewById(R.id.reset);
        ok.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // The result is built before dismiss so the listener receives the current selections.
            createFilterResultToNet();
            dismiss();
        } else if (v.getId() == R.id.reset) {
            // Reset keeps the popup open so the user can pick again.
            reset();
        }
    }

    public static class CommonFilterAdapter extends BaseFilterPopupWinAdapter {
        public CommonFilterAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.filter_item;
        }

        @Override
        public void convert(BaseViewHolder holder, AbsFilterCommand itemData) {
            TextView filterContent = (TextView) holder.getView(R.id.filter_content);
            EditText filterEdit = (EditText) holder.getView(R.id.filter_edit);
            filterContent.setHint(itemData.getHint());
            filterContent.setText(itemData.getFilterResultDescription());
            holder.setText(R.id.filter_title, itemData.getFilterResultTitle());
            CheckBox filterCheck = (CheckBox) holder.getView(R.id.ck_filter);
            ImageView ivForward = (ImageView) holder.getView(R.id.iv_forward);
            // Contact, customer and stage rows always show the forward arrow, whatever
            // isShowForwardIcon returns. INVISIBLE keeps the arrow's space so row layouts stay
            // aligned.
            if (itemData.isShowForwardIcon() || itemData.getType() == AbsFilterCommand.TYPE.TYPE_CONTACT|| itemData.getType() == AbsFilterCommand.TYPE.TYPE_CUSTOMER|| itemData.getType() == AbsFilterCommand.TYPE.TYPE_STAGE) {
                ivForward.setVisibility(View.VISIBLE);
            } else {
                ivForward.setVisibility(View.INVISIBLE);
            }
            switch (itemData.getType()) {
                case TYPE_INPUT:
                    filterCheck.setVisibility(View.GONE);
                    Object oldWatcher = filterEdit.getTag(R.id.filter_edit);
                    if (oldWatcher instanceof TextWatcher) {
                        filterEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    filterEdit.setText(itemData.getFilterResultDescription());
                    if (itemData.isFocusable()) {
                        // The watcher from an earlier bind is removed first, so one EditText
                        // feeds only its current command.
                        TextWatcher watcher = new SimpleTextWatcher(itemData);
                        filterEdit.addTextChangedListener(watcher);
                        filterEdit.setTag(R.id.filter_edit, watcher);
                        filterEdit.setVisibility(View.VISIBLE);
                        filterContent.setVisibility(View.GONE);
                        filterEdit.requestFocus();//请求焦点
                        // Puts the cursor after the existing text.
                        filterEdit.setSelection(filterEdit.getText().toString().length());
                    } else {
                        filterContent.setVisibility(View.VISIBLE);
                        filterEdit.setVisibility(View.GONE);
                        filterEdit.clearFocus();
                    }
                    break;
                case TYPE_CHECK:
                    filterCheck.setVisibility(View.VISIBLE);
                    filterEdit.setVisibility(View.GONE);
                    filterContent.setVisibility(View.GONE);
                    filterCheck.setOnCheckedChangeListener(null);
                    filterCheck.setChecked(itemData.selection);
                    // The old listener is cleared and the new one set after setChecked, so the
                    // bind itself does not fire any listener.
                    filterCheck.setOnCheckedChangeListener(new SimpleOnCheckedChangeListener(itemData));
                    break;

                default:
                    filterCheck.setVisibility(View.GONE);
                    filterEdit.setVisibility(View.GONE);
                    filterContent.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
