/*
 * Shows the given strings as a single-choice list with currentDate pre-checked. On a tap it
 * dismisses the dialog and reports the tapped string through both listener methods.
 */
package com.galnovex.cysatec.utils.DateDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;

import java.util.List;

/**
 * 从给定的日期(周期)列表中选一项,当前项默认选中
 */
public class DailyDatePickerDialog extends Dialog {

    public interface OnDateChooseListener {
        void onDateChoose(String date);

        /** 报告模板中的日期项：position 为该日期项在模板中的位置 */
        void onCustomDateChoose(String date, int position);
    }

    private OnDateChooseListener onDateChooseListener;

    public DailyDatePickerDialog(Context context, final List<String> dateArray, String currentDate) {
        super(context);
        setTitle("选择日期");
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_single_choice, dateArray));
        // indexOf matches by equals; when currentDate is not in the list, nothing is checked and
        // the list starts at the top.
        int current = dateArray.indexOf(currentDate);
        if (current >= 0) {
            listView.setItemChecked(current, true);
            // setSelection scrolls the checked row into view.
            listView.setSelection(current);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onDateChooseListener != null) {
                    onDateChooseListener.onDateChoose(dateArray.get(position));
                    // Both callbacks fire for each tap. The position comes from the static
                    // ReportCustomBuildActivity.time_position as it is at click time, not from the
                    // list.
                    onDateChooseListener.onCustomDateChoose(dateArray.get(position), ReportCustomBuildActivity.time_position);
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.onDateChooseListener = onDateChooseListener;
    }
}
