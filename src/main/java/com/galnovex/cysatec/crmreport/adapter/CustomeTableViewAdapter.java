/*
 * Turns rows of string-keyed maps into horizontally scrolling table rows that scroll in step with
 * each other and with the header view. Each row view is a MyHScrollView wrapping one horizontal
 * LinearLayout. getView rebuilds the cells from keys "0", "1", … up to the first missing key.
 * Every row scroll view it creates is recorded in rowScrollViews and reports scrolls to
 * onScrollChanged. onScrollChanged stores the offset in scrollX and moves the other recorded rows
 * and the header to match, and each bound row is re-scrolled to scrollX after layout.
 */
package com.galnovex.cysatec.crmreport.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.util.CellTypeEnum;
import com.galnovex.cysatec.crmreport.util.ItemCell;
import com.galnovex.cysatec.crmreport.view.MyHScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报表表格：每行是 "0"、"1"… 列的 ItemCell，列宽取表头的像素宽度；rowtype "css1" 为分组行（浅底）；
 * STRING 类型的单元格是可填写的输入框。
 * 各行和表头（界面上 id 为 layout 的 MyHScrollView）横向一起滚动。
 */
public class CustomeTableViewAdapter extends BaseAdapter implements MyHScrollView.OnScrollChangedListener {

    protected final Context context;
    protected final ListView listView;
    /**
     * When true, a 1px grey line separates neighbouring sized columns.
     */
    protected final boolean isShowLine;
    /**
     * A shallow copy of the caller's list: later changes to the caller's list do not show here,
     * but the row maps themselves are shared.
     */
    private ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
    /**
     * Pixel width for each column index; columns past the end of this array wrap their content.
     */
    private int[] widths = new int[0];
    /**
     * Every row scroll view this adapter has created. Recycled views are reused, so the list grows
     * with the number of distinct row views, not with the row count.
     */
    private final List<MyHScrollView> rowScrollViews = new ArrayList<MyHScrollView>();
    /**
     * Last horizontal offset, shared by all rows and the header.
     */
    private int scrollX;

    public CustomeTableViewAdapter(Context context, ArrayList<HashMap<String, Object>> lists, ListView listView,
                                   boolean isShowLine, int[] widths) {
        this.context = context;
        this.listView = listView;
        this.isShowLine = isShowLine;
        setData(lists, widths);
        // Only an Activity context can reach the header. With any other context the rows still
        // keep in step with each other, but the header is not linked.
        if (context instanceof Activity) {
            View head = ((Activity) context).findViewById(R.id.layout);
            if (head instanceof MyHScrollView) {
                ((MyHScrollView) head).setOnScrollChangedListener(this);
            }
        }
    }

    public void setData(ArrayList<HashMap<String, Object>> lists, int[] widths) {
        // A null lists gives getCount 0, and a null widths makes every cell wrap its content.
        this.lists = lists == null ? new ArrayList<HashMap<String, Object>>() : new ArrayList<HashMap<String, Object>>(lists);
        this.widths = widths == null ? new int[0] : widths;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears only the adapter's copy; widths and recorded scroll views stay as they are.
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHScrollView scrollView;
        LinearLayout row;
        // A recycled row keeps its scroll view and LinearLayout, and only the cells are rebuilt.
        if (convertView instanceof MyHScrollView) {
            scrollView = (MyHScrollView) convertView;
            row = (LinearLayout) scrollView.getChildAt(0);
            // Old cells are dropped because the new row may have a different number of columns or
            // cell types.
            row.removeAllViews();
        } else {
            scrollView = new MyHScrollView(context);
            scrollView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            scrollView.setHorizontalScrollBarEnabled(false);
            // New row views report their own scrolls as well, so dragging any row moves all the
            // others.
            scrollView.setOnScrollChangedListener(this);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(row);
            // Recorded only at creation, because recycled views are already in the list.
            rowScrollViews.add(scrollView);
        }
        HashMap<String, Object> data = getItem(position);
        // Rows whose "rowtype" is "css1" get the grey background; a missing rowtype counts as a
        // normal row.
        boolean groupRow = "css1".equals(data.get("rowtype"));
        row.setBackgroundColor(groupRow ? Color.parseColor("#F0F0F0") : Color.WHITE);
        // 8dp of vertical padding, e.g. 24px at density 3; the horizontal padding is a fixed 2px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Columns run from "0" up to the first missing key, so a row with keys 0, 1 and 3 shows
        // only two cells.
        for (int i = 0; data.containsKey(String.valueOf(i)); i++) {
            Object cell = data.get(String.valueOf(i));
            // Only ItemCell values of STRING type become EditTexts; other ItemCells and plain
            // values become read-only TextViews.
            TextView text = cell instanceof ItemCell && ((ItemCell) cell).getCellType() == CellTypeEnum.STRING
                    ? editable((ItemCell) cell) : new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(2, pad, 2, pad);
            // Values that are not ItemCells are shown through String.valueOf, so a null value
            // displays as "null". For an EditText this setText also fires its watcher, which
            // writes the cell's own value back into the cell.
            text.setText(cell instanceof ItemCell ? ((ItemCell) cell).getCellValue() : String.valueOf(cell));
            // e.g. with widths {120, 80} and three columns, the cells are 120px, 80px, then
            // WRAP_CONTENT.
            int width = i < widths.length ? widths[i] : LinearLayout.LayoutParams.WRAP_CONTENT;
            row.addView(text, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A line follows a column only when another width entry comes after it, so widths
            // {120, 80} give one line, between columns 0 and 1.
            if (isShowLine && i < widths.length - 1) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                row.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        final MyHScrollView target = scrollView;
        // Posted so the offset is applied after the row has been laid out; before that the content
        // has no width and the scroll would be clamped to 0.
        target.post(new Runnable() {
            @Override
            public void run() {
                target.scrollTo(scrollX, 0);
            }
        });
        return scrollView;
    }

    /** A cell the user fills in (CellTypeEnum.STRING): what is typed becomes the cell's value. */
    private EditText editable(final ItemCell cell) {
        EditText edit = new EditText(context);
        edit.setId(R.id.report_cell);
        edit.setSingleLine(true);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes straight into the ItemCell held in the row map, so a typed value is still
                // there when the row is rebuilt.
                cell.setCellValue(s.toString());
            }
        });
        return edit;
    }

    @Override
    public void onScrollChanged(MyHScrollView view, int x) {
        // Returning on an unchanged offset keeps views scrolled below from re-entering this loop
        // if they report the same x back.
        if (x == scrollX) {
            return;
        }
        scrollX = x;
        // Also moves recorded rows that are currently off screen, so their offset is already right
        // when they are reused.
        for (MyHScrollView other : rowScrollViews) {
            if (other != view) {
                other.scrollTo(x, 0);
            }
        }
        if (context instanceof Activity) {
            // The header is looked up again on each scroll and skipped when it is the view that
            // scrolled.
            View head = ((Activity) context).findViewById(R.id.layout);
            if (head != view && head instanceof MyHScrollView) {
                head.scrollTo(x, 0);
            }
        }
    }
}
