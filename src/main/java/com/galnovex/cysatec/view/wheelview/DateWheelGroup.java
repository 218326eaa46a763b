package com.galnovex.cysatec.view.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期级联控件
 */
public class DateWheelGroup extends LinearLayout implements
    CKWheelView.ICKWheelChangedListener {
    /**起始时间*/
    public static final int START_YEAR = 1949;
    /**默认可视化数量*/
    public static final int VISIBLE_ITEM = 5;
    /**最大行数*/
    public static final int MAX_ROW = 6;
    /**起始显示坐标*/
    public static int STARTER = 0;

    /**
     * Fixed order by index: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second; onChanged and
     * changeDays rely on these positions.
     */
    private CKWheelView[] ckWheelViews = new CKWheelView[MAX_ROW];
    private Calendar nowCalender = Calendar.getInstance();
    private int curYear;
    private int curMonth;
    private OnAfterScrolledListener onAfterScrolledListener;
    private Context context;
    private CKWheelNumberAdapter[] adapters;
    private String[] selectArray;

    public DateWheelGroup(Context context) {
        super(context);
        initData(context);
    }

    public DateWheelGroup(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DateWheelGroup(Context context,
                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    public void initData(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row evenly across the visible wheels.
        LayoutParams itemLayoutParams = new LayoutParams(
                0,
                LayoutParams.MATCH_PARENT, 1);
        selectArray = new String[ckWheelViews.length];

        CKWheelView CKWheelView;
        for (int i = 0; i < ckWheelViews.length; i++) {
            CKWheelView = new CKWheelView(context);
            CKWheelView.setLayoutParams(itemLayoutParams);

            this.addView(CKWheelView);

            CKWheelView.addChangingListener(this);
            ckWheelViews[i] = CKWheelView;
        }
    }

    public void setSelectItem(int[] selectItem) {
        // adapters must already exist, so this only works after setUpData. Values not found leave
        // that wheel where it was but are still stored in selectArray.
        if (selectItem != null && selectItem.length <= MAX_ROW) {
            for (int i = 0;i<selectItem.length;i++) {
                //选中段
                for (int j = 0; j<adapters[i].getList().size(); j++) {
                    int temp = adapters[i].getList().get(j);
                    if (temp == selectItem[i]) {
                        //选中坐标
                        ckWheelViews[i].setCurrentItem(j);
                        break;
                    }
                }
                selectArray[i] = "" + selectItem[i];
            }
        }
    }

    @Override
    public void onChanged(CKWheelView wheel, int oldValue, int newValue) {
        for (int i=0;i<ckWheelViews.length;i++) {
            CKWheelView ckWheelView = ckWheelViews[i];
            if (ckWheelView == wheel) {
                if (i == 0) {
                    //year board
                    curYear = adapters[0].getList().get(newValue);
                    //改变月份天数变化
                    changeDays();
                } else if (i == 1) {
                    //month board
                    curMonth = adapters[1].getList().get(newValue) - 1;
                    //改变月份天数变化
                    changeDays();
                }
                // selectArray keeps the shown value of each wheel as a string, e.g. month wheel
                // index 0 stores "1".
                selectArray[i] = String.valueOf(adapters[i].getList().get(newValue));
            }
        }

        if (null != onAfterScrolledListener) {
            onAfterScrolledListener.afterScrolled(selectArray);
        }
    }

    private void changeDays() {
        // clear() drops the day and time fields, so a day such as 31 can't roll the month over
        // before getActualMaximum is read.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(Calendar.YEAR, curYear);
        monthCalendar.set(Calendar.MONTH, curMonth);
        int dayOfMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        //更新天数
        adapters[2].changeMax(dayOfMonth);
        //change day board
        int curDay = ckWheelViews[2].getCurrentItem();
        // If the new month is shorter, e.g. day index 30 (the 31st) moving to a 28-day February,
        // the day wheel clamps to its last item, 27, and selectArray records "28".
        if (curDay >= adapters[2].getItemsCount()) {
            ckWheelViews[2].setCurrentItem(adapters[2].getItemsCount() - 1);
            selectArray[2] = "" + dayOfMonth;
        }
    }

    /** 填充数据(默认数据) */
    public void setUpData() {
        setUpData(MAX_ROW, START_YEAR, nowCalender.get(Calendar.YEAR));
    }

    /** 填充数据(默认数据) */
    public void setUpData(int maxRow) {
        setUpData(maxRow, START_YEAR, nowCalender.get(Calendar.YEAR));
    }

    /** 填充数据(默认数据) */
    public void setUpData(int maxRow, int startYear, int endYear) {
        // Out-of-range counts fall back to showing all six wheels; hidden wheels still get
        // adapters and selections.
        if (maxRow <=0 || maxRow > MAX_ROW) {
            maxRow = MAX_ROW;
        }
        for (int i=0;i<MAX_ROW;i++) {
            if (i < maxRow) {
                ckWheelViews[i].setVisibility(VISIBLE);
            } else {
                ckWheelViews[i].setVisibility(GONE);
            }
        }
        //初始化数值
        adapters = new CKWheelNumberAdapter[ckWheelViews.length];
        //设置年的数据值
        adapters[0] = new CKWheelNumberAdapter(context, startYear, endYear);
        //设置月
        adapters[1] = new CKWheelNumberAdapter(context, nowCalender.getActualMaximum(Calendar.MONTH) + 1);
        //设置天
        adapters[2] = new CKWheelNumberAdapter(context, nowCalender.getActualMaximum(Calendar.DATE));
        //设置小时
        adapters[3] = new CKWheelNumberAdapter(context, nowCalender.getActualMinimum(Calendar.HOUR_OF_DAY), nowCalender.getActualMaximum(Calendar.HOUR_OF_DAY));
        //设置分钟
        adapters[4] = new CKWheelNumberAdapter(context, nowCalender.getActualMinimum(Calendar.MINUTE), nowCalender.getActualMaximum(Calendar.MINUTE));
        //设置秒数
        adapters[5] = new CKWheelNumberAdapter(context, nowCalender.getActualMinimum(Calendar.SECOND), nowCalender.getActualMaximum(Calendar.SECOND));

        for (int i = 0;i<ckWheelViews.length;i++) {
            //设置适配器
            ckWheelViews[i].setViewAdapter(adapters[i]);
            //设置可视化数量
            ckWheelViews[i].setVisibleItems(VISIBLE_ITEM);
        }
        int[] selects = new int[ckWheelViews.length];
        // The default selection is the current moment; a year outside startYear..endYear leaves
        // the year wheel where it was.
        selects[0] = curYear = nowCalender.get(Calendar.YEAR);
        //curMonth 与 Calendar.MONTH 一致，从0开始
        curMonth = nowCalender.get(Calendar.MONTH);
        selects[1] = curMonth + 1;
        selects[2] = nowCalender.get(Calendar.DAY_OF_MONTH);
        selects[3] = nowCalender.get(Calendar.HOUR_OF_DAY);
        selects[4] = nowCalender.get(Calendar.MINUTE);
        selects[5] = nowCalender.get(Calendar.SECOND);
        //设置选中值
        setSelectItem(selects);
    }

    public class CKWheelNumberAdapter extends CKWheelTextAdapter<Integer> {
        private int start;
        private int end;

        /**
         * Single-bound form counts from 1, e.g. end 31 gives 1..31.
         */
        public CKWheelNumberAdapter(Context context, int end) {
            this(context, 1, end);
        }

        public CKWheelNumberAdapter(Context context, int start, int end) {
            super(context);
            this.start = start;
            this.end = end;
            setList(createList());
        }

        private List<Integer> createList() {
            List<Integer> list = new ArrayList<>();
            for (int i=start;i<=end;i++) {
                list.add(i);
            }
            return list;
        }

        /**
         * Rebuilds the list from the same start; used to resize the day wheel to the month length.
         */
        public void changeMax(int end) {
            this.end = end;
            setList(createList());
        }

        @Override
        public String getTextFromItem(Integer integer) {
            return String.valueOf(integer);
        }
    }

    public void setOnAfterScrolledListener(OnAfterScrolledListener onAfterScrolledListener) {
        this.onAfterScrolledListener = onAfterScrolledListener;
    }

    /** 滑动值监听*/
    public interface OnAfterScrolledListener {
        
        void afterScrolled(String[] arrays);
    }
}
