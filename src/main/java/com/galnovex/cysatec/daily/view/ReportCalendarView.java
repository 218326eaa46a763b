package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.task.utils.TaskConfig;
import com.galnovex.cysatec.utils.CalendarUtil;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * A base calendar view that draws a month or a single week. Subclasses supply the title, the day
 * cells, hit testing and the click handling.
 */
public class ReportCalendarView extends View {


    public static final int MAX_QUARTER_MONTH = 3;

    public static final int MAX_WEEK_DAY = 7;
    /**
     * 是否收缩
     */
    public boolean canShrink = true;
    /**
     * 星期起始格式
     */
    private int mWeekStart = Calendar.MONDAY;

    private int titleTextColor;

    private int weekTitleTextColor;

    protected int todayTextColor;

    protected int defaultDayTextColor;
    protected int invalidDayTextColor;
    protected int selectDayTextColor;

    private int todayBg;


    private int selectDayBg;

    private Calendar mDayOfWeekLabelCalendar = Calendar.getInstance();

    private SimpleDateFormat mDayOfWeekFormatter;

    protected SimpleDateFormat mDayFormatter;

    protected SimpleDateFormat mMonthYearFormatter;

    protected SimpleDateFormat mMonthFormatter;


    protected int delayReportColor;
    protected int alreadReportColor;
    protected int noReportColor;


    public boolean isShrink() {
        return isShrink;
    }

    /**
     * 是否收缩了
     */
    protected boolean isShrink;

    protected SimpleDateFormat mFirstDayFormatter = new SimpleDateFormat("d/MM月", Locale.getDefault());

    /**
     * 选择框颜色
     */
    protected int selectDayStokeColor;

    protected SimpleDateFormat titleFormatter;

    protected SimpleDateFormat simpleDateFormat = TaskConfig.getNetDateFormat();

    private int weekTitleTextSize;

    private int mMonthTitleTextSize;

    private int dayTextSize;

    private int selectDayStroke;

    private boolean showDivider = true;

    private int dividerStroke;

    protected int dividerColor;

    protected Paint mDaySelectorPaint = new Paint();

    protected Paint mWeekSelectorPaint = new Paint();

    protected Paint delayReportPaint = new Paint();
    protected Paint alreadReportPaint = new Paint();
    protected Paint noReportPaint = new Paint();

    protected Paint mTodayPaint = new Paint();
    private final TextPaint mMonthTitlePaint = new TextPaint();
    private final TextPaint mDayOfWeekPaint = new TextPaint();
    protected final TextPaint mDayPaint = new TextPaint();
    private final TextPaint mReportPaint = new TextPaint();
    private final TextPaint mReportNumPaint = new TextPaint();
    protected final Paint dividerPaint = new Paint();

    private final Paint headerBgPaint = new Paint();

    protected int headerBg;


    protected Calendar todayCalendar = Calendar.getInstance();

    protected Calendar mCalendar = Calendar.getInstance();

    protected Calendar selectCalendar = Calendar.getInstance();

    protected int mDaysInMonth;


    protected Calendar minCalendar;


    protected Calendar maxCalendar;

    protected int reportTextSize;

    public boolean showCurrentMonthAtFirstDay = true;

    int mPaddedWidth;
    int mPaddedHeight;

    int mMonthTitleHeight;
    int mDesiredMonthTitleHeight;

    int mDayOfWeekHeight;
    int mDesiredDayOfWeekHeight;

    int mDayHeight;
    int mDesiredDayHeight;

    int mDesiredCellWidth;

    /**
     * Single-cell width(weeks).
     */
    float mCellWidth;

    float mCellMonthWidth;

    private OnShrinkListener onShrinkListener;

    private OnDayClickListener onDayClickListener;

    public ReportCalendarView(Context context) {
        super(context);
        init(null);
    }

    public ReportCalendarView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ReportCalendarView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CKCalendarMonthView, 0, R.style.CKMonthView);
        showDivider = a.getBoolean(R.styleable.CKCalendarMonthView_show_divider, true);
        canShrink = a.getBoolean(R.styleable.CKCalendarMonthView_can_shrink, true);
        mDesiredMonthTitleHeight = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_title_height, 40);
        mDesiredDayOfWeekHeight = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_label_height, 36);
        mDesiredDayHeight = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_day_height, 32);
        mDesiredCellWidth = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_cell_width, 46);
        dividerStroke = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_divider_stroke, 1);

        mMonthTitleTextSize = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_month_title_textsize, 14);
        weekTitleTextSize = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_week_title_textsize, 12);
        dayTextSize = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_day_text_size, 12);
        selectDayStroke = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_select_day_stroke, 4);

        titleTextColor = a.getColor(R.styleable.CKCalendarMonthView_month_title_textcolor, Color.BLACK);
        defaultDayTextColor = a.getColor(R.styleable.CKCalendarMonthView_default_day_textcolor, Color.BLACK);
        invalidDayTextColor = a.getColor(R.styleable.CKCalendarMonthView_invalid_day_textcolor, Color.BLACK);
        selectDayTextColor = a.getColor(R.styleable.CKCalendarMonthView_select_day_textcolor, Color.BLACK);
        weekTitleTextColor = a.getColor(R.styleable.CKCalendarMonthView_week_title_textcolor, Color.BLACK);
        todayBg = a.getColor(R.styleable.CKCalendarMonthView_today_bg, Color.BLUE);
        todayTextColor = a.getColor(R.styleable.CKCalendarMonthView_today_text_color, Color.WHITE);
        reportTextSize = a.getDimensionPixelSize(R.styleable.CKCalendarMonthView_report_text_size, 10);
        selectDayBg = a.getColor(R.styleable.CKCalendarMonthView_select_daybg, Color.BLACK);
        headerBg = a.getColor(R.styleable.CKCalendarMonthView_report_header_bg, Color.GRAY);
        dividerColor = a.getColor(R.styleable.CKCalendarMonthView_divider_color, Color.GRAY);
        selectDayStokeColor = a.getColor(R.styleable.CKCalendarMonthView_select_day_stroke_color, Color.BLACK);

        noReportColor = a.getColor(R.styleable.CKCalendarMonthView_no_report_color, Color.BLACK);
        delayReportColor = a.getColor(R.styleable.CKCalendarMonthView_delay_report_color, Color.BLACK);
        alreadReportColor = a.getColor(R.styleable.CKCalendarMonthView_already_report_color, Color.BLACK);


        int weekTitleFormat = a.getInt(R.styleable.CKCalendarMonthView_week_title_format, 0);
        if (weekTitleFormat == 1) {
            mDayOfWeekFormatter = new SimpleDateFormat("EEEEE", Locale.CHINA);//星期中文
        } else {
            mDayOfWeekFormatter = new SimpleDateFormat("EEEEE", Locale.US);//星期英文
        }
        String titleFormat = a.getString(R.styleable.CKCalendarMonthView_title_format);
        if (!TextUtils.isEmpty(titleFormat)) {
            titleFormatter = new SimpleDateFormat(titleFormat, Locale.getDefault());
        } else {
            titleFormatter = new SimpleDateFormat("yyyy.MM", Locale.getDefault());
        }
        yearTitleFormater = new SimpleDateFormat("yyyy", Locale.getDefault());
        String dayFormat = a.getString(R.styleable.CKCalendarMonthView_day_format);
        // The default locale is switched only while the formatters below are built and is then
        // restored. Formatters built above this line use the locale that was in effect before; the
        // day, month and month-year formatters built below use Locale.CHINA.
        Locale previousLocale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        if (!TextUtils.isEmpty(dayFormat)) {
            mDayFormatter = new SimpleDateFormat(dayFormat, Locale.getDefault());
        } else {
            mDayFormatter = new SimpleDateFormat("d", Locale.getDefault());
        }
        mMonthFormatter = new SimpleDateFormat("MM", Locale.getDefault());
        mMonthYearFormatter = new SimpleDateFormat("yyyy/MM", Locale.getDefault());
        Locale.setDefault(previousLocale);
        // This runs after the attributes are read, so the preference-based canShrink value
        // replaces the XML one.
        setOnShrink();
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        mMonthTitlePaint.setAntiAlias(true);
        mMonthTitlePaint.setTextSize(mMonthTitleTextSize);
        mMonthTitlePaint.setTextAlign(Align.CENTER);
        mMonthTitlePaint.setColor(titleTextColor);
        mMonthTitlePaint.setStyle(Style.FILL);

        mDayOfWeekPaint.setAntiAlias(true);
        mDayOfWeekPaint.setTextSize(weekTitleTextSize);
        mDayOfWeekPaint.setColor(weekTitleTextColor);
        mDayOfWeekPaint.setTextAlign(Align.CENTER);
        mDayOfWeekPaint.setStyle(Style.FILL);

        mDaySelectorPaint.setAntiAlias(true);
        mDaySelectorPaint.setColor(selectDayStokeColor);
        mDaySelectorPaint.setColor(alreadReportColor);
        mDaySelectorPaint.setStyle(Style.FILL);

        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setColor(alreadReportColor);
        mTodayPaint.setStrokeWidth(selectDayStroke);
        mTodayPaint.setStyle(Style.STROKE);


        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerStroke);
        dividerPaint.setStyle(Style.FILL);

        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextSize(dayTextSize);
        mDayPaint.setColor(defaultDayTextColor);
        mDayPaint.setTextAlign(Align.CENTER);
        mDayPaint.setStyle(Style.FILL);

        mReportPaint.setAntiAlias(true);
        mReportPaint.setColor(Color.GRAY);
        mReportPaint.setStrokeWidth(3);
        mReportPaint.setStyle(Style.FILL);

        mReportNumPaint.setAntiAlias(true);
        mReportNumPaint.setTextSize(reportTextSize);
        mReportNumPaint.setColor(Color.WHITE);
        mReportNumPaint.setTextAlign(Align.CENTER);
        mDayPaint.setStyle(Style.FILL);

        headerBgPaint.setAntiAlias(true);
        headerBgPaint.setStyle(Style.FILL);
        headerBgPaint.setColor(headerBg);

        mWeekSelectorPaint.setAntiAlias(true);
        mWeekSelectorPaint.setColor(alreadReportColor);
        mWeekSelectorPaint.setStyle(Style.FILL);

        noReportPaint.setAntiAlias(true);
        noReportPaint.setColor(noReportColor);
        noReportPaint.setStyle(Style.FILL);


        delayReportPaint.setAntiAlias(true);
        delayReportPaint.setColor(delayReportColor);
        delayReportPaint.setStyle(Style.FILL);

        alreadReportPaint.setAntiAlias(true);
        alreadReportPaint.setColor(alreadReportColor);
        alreadReportPaint.setStyle(Style.FILL);

    }

    public int getmMonthTitleHeight() {
        return mMonthTitleHeight;
    }

    public float getmCellWidth() {
        return mCellWidth;
    }

    /**
     * 设置月视图参数
     *
     * @param isShrink
     * @param curCalendar
     * @param selectCalendar
     * @param minCalendar
     * @param maxCalendar
     */
    public void setMonthViewParams(boolean isShrink, Calendar curCalendar, Calendar selectCalendar, Calendar minCalendar, Calendar maxCalendar) {
        this.isShrink = isShrink;
        this.selectCalendar = selectCalendar;
        this.mCalendar = curCalendar;
        Logger.e("初始化curCalendar", curCalendar.get(Calendar.MONTH) + 1 + "");
        Logger.e("初始化mCalendar", mCalendar.get(Calendar.MONTH) + 1 + "");
        // The day count comes from curCalendar, so mCalendar must be assigned first. The calendars
        // are stored by reference: later changes made by the caller show up in this view.
        mDaysInMonth = getMaxDaysInMonth();
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        // The measured height depends on isShrink, so a relayout is requested rather than just a
        // redraw.
        requestLayout();
    }

    private int getMaxDaysInMonth() {
        return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            int w = right - left;
            int h = bottom - top;

            int paddedRight = w - getPaddingLeft() - getPaddingRight();

            int paddedBottom = h - getPaddingTop() - getPaddingBottom();

            // The cached sizes are recomputed when the padded width or the padded height differs
            // from the stored values.
            if ((paddedRight != mPaddedWidth) || (paddedBottom != mPaddedHeight)) {

                mPaddedWidth = paddedRight;
                mPaddedHeight = paddedBottom;

                int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                // The desired heights are scaled by how much of the measured content height the
                // view actually received. For example, if 300px was measured and 150px was laid
                // out, the ratio is 0.5 and a 40px title becomes 20px. While the view is shrunk,
                // this ratio is also applied to the header heights that are not drawn.
                float ratio = (float) paddedBottom / viewHeight;

                mMonthTitleHeight = (int) (mDesiredMonthTitleHeight * ratio);
                mDayOfWeekHeight = (int) (mDesiredDayOfWeekHeight * ratio);
                mDayHeight = (int) (mDesiredDayHeight * ratio);
                // Multiplying by the float 1 makes the division run in float arithmetic, so the
                // fraction is kept. For example, 1000 / 7 gives 142.857, so the seven cells fill
                // the full width.
                mCellWidth = paddedRight / (MAX_WEEK_DAY * 1f);
                mCellMonthWidth = paddedRight / (MAX_QUARTER_MONTH * 1f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // Every drawing step works in content coordinates. The padding translation is undone at
        // the end so the canvas is returned as it was received.
        canvas.translate(paddingLeft, paddingTop);

        drawMonthTitle(canvas);

        drawDayOfWeek(canvas);

        drawDays(canvas);

        // The divider is drawn after the days so that the grid lines stay on top of the cell
        // backgrounds.
        if (showDivider) {
            drawDivider(canvas);
        }

        canvas.translate(-paddingLeft, -paddingTop);
    }

    protected void drawMonthTitle(Canvas canvas) {
        if (!isShrink) {
            final float x = mPaddedWidth / 2f;
            // ascent() is negative, so this sum is the text's vertical offset from the baseline.
            // Subtracting it centres the text vertically inside the title band.
            final float lineHeight = mMonthTitlePaint.ascent() + mMonthTitlePaint.descent();
            final float y = (mMonthTitleHeight - lineHeight) / 2f;
            canvas.drawRect(0, 0, mPaddedWidth, mMonthTitleHeight, headerBgPaint);
            canvas.drawText(getTitle(), x, y, mMonthTitlePaint);
        }
    }

    /**
     * @param canvas
     */
    private void drawDayOfWeek(Canvas canvas) {
        if (!isShrink) {//非收缩的情况下
            final float lineHeight = mDayOfWeekPaint.ascent() + mDayOfWeekPaint.descent();
            // The label is centred vertically inside the band of the week row, which starts right
            // below the month title.
            final float y = mMonthTitleHeight + mDayOfWeekHeight / 2 - (lineHeight / 2);
            canvas.drawRect(0, mMonthTitleHeight, mPaddedWidth, mDayOfWeekHeight + mMonthTitleHeight, headerBgPaint);
            for (int col = 0; col < MAX_WEEK_DAY; col++) {
                // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7. With mWeekStart = MONDAY
                // (2), the columns get (0 + 2) % 7 = 2 (Monday) up to (5 + 2) % 7 = 0. Zero is not
                // a Calendar constant; the lenient calendar treats it as the day before Sunday, so
                // the last column shows Saturday's label.
                final int dayOfWeek = (col + mWeekStart) % MAX_WEEK_DAY;
                final float x = mCellWidth / 2 + (col * mCellWidth);
                String label = getDayOfWeekLabel(dayOfWeek);
                canvas.drawText(label, x, y, mDayOfWeekPaint);
            }
        }
    }

    private String getDayOfWeekLabel(int dayOfWeek) {
        // A single shared calendar is changed in place on every call. It must only be used from
        // the drawing thread.
        mDayOfWeekLabelCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        String result = mDayOfWeekFormatter.format(mDayOfWeekLabelCalendar.getTime());
        if (result != null) {
            try {
                // The "EEEEE" pattern normally yields a narrow label. Any label longer than three
                // characters is cut to its first character so that it fits in one cell.
                if (result.length() > 3) {
                    result = result.substring(0, 1);
                }

            } catch (Exception e) {
            }

        }
        return result;
    }

    /**
     * 判断是否是选中的具体那一天
     *
     * @param calendar
     * @return
     */
    protected boolean isSelectDay(Calendar calendar) {
        return CalendarUtil.isSameDay(calendar, selectCalendar);
    }

    /**
     * 判断是否是当前选中的那一周
     *
     * @param calendar
     * @return
     */

    protected boolean isReportSelectWeek(Calendar calendar) {
        return CalendarUtil.isWeekReportSameWeek(calendar, selectCalendar);
    }

    protected boolean isSelectMonth(Calendar calendar) {
        return CalendarUtil.isSameMonth(calendar, selectCalendar);
    }

    private void drawDays(Canvas canvas) {
        // The calendar is copied so that the subclass's month and week drawing can move tempCal
        // without changing mCalendar.
        Calendar tempCal = Calendar.getInstance();//当前的月
        tempCal.setTime(mCalendar.getTime());
        int baseLy = mMonthTitleHeight + mDayOfWeekHeight;
        // In the shrunk state the title and week-label bands are not drawn, so the day rows start
        // at the top.
        if (isShrink) {
            baseLy = 0;
        }
        int y = baseLy + mDayHeight / 2;
        final float textHeight = (mDayPaint.ascent() + mDayPaint.descent()) / 2;
        if (isShrink) {
            adapterWeekType(canvas, tempCal, y, textHeight);
        } else {
            adapterMonthType(canvas, tempCal, textHeight, y);
        }
    }

    /**
     * 适配周
     *
     * @param canvas
     * @param tempCal
     * @param y
     * @param textHeight
     */
    public void adapterWeekType(Canvas canvas, Calendar tempCal, int y, float textHeight) {

    }

    /**
     * 适配月
     *
     * @param canvas
     * @param tempCal
     * @param textHeight
     * @param y
     */
    public void adapterMonthType(Canvas canvas, Calendar tempCal, float textHeight, int y) {

    }

    public void showDateState(Canvas canvas, Calendar cal, int row, int col, float cx, float cy) {
    }

    /**
     * 初始化部分日期的未提交方案数量
     *
     * @param hasEventSet
     */
    public void setHasEventSet(HashSet<ReportCalendarListBean> hasEventSet) {
    }


    /**
     * A rounded badge is drawn 60px wide, from cy + 6 to cy + 30 below the day's centre. The
     * number's baseline sits a quarter of the badge height above its bottom edge.
     */
    protected void initReportNum(Canvas canvas, float cx, float cy, int value) {
        int left = (int) (cx - 30);
        int top = (int) (cy + 6);
        int right = (int) (cx + 30);
        int bottom = (int) (cy + 30);
        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, 10, 10, mReportPaint);
        canvas.drawText(value + "", cx, bottom - (bottom - top) / 4, mReportNumPaint);
    }

    /**
     * 点击月日历后的回调
     *
     * @param yVelocity
     * @param xMove
     * @param yMove
     * @param x
     * @param y
     */
    public void onClickSelected(float yVelocity, float xMove, float yMove, int x, int y) {


    }

    public String getTitle() {
        return "";
    }

    /**
     * 根据点击的坐标返回当前的日历
     *
     * @param x
     * @param y
     * @return
     */
    public Calendar getCalendarFromLocation(int x, int y) {
        return null;
    }

    /**
     * 收缩回调
     *
     * @param canShrink 是否被收缩
     */
    public void onShrink(boolean canShrink) {
    }

    public void setOnShrink() {
        // The preference value overrides the can_shrink attribute read earlier in init. Shrinking
        // is allowed only when the value is 1.
        int ifMaster = Preferences.getIsMaster();
        if (ifMaster != 1) {
            this.canShrink = false;
        } else {
            this.canShrink = true;
        }
    }

    public Calendar getCurrentCalendar() {
        return mCalendar;
    }

    protected SimpleDateFormat yearTitleFormater;

    private void drawDivider(Canvas canvas) {
        int baseLy = mMonthTitleHeight + mDayOfWeekHeight;
        if (isShrink) {
            baseLy = 0;
        }
        // The number of rows is the leading blank cells plus the days in the month, rounded up to
        // whole weeks. For example, an offset of 5 plus 31 days is 36 cells, which needs 6 rows.
        // When the view is shrunk, only a single week row is drawn.
        int row = findDayOffset() + mDaysInMonth;
        if (row % 7 == 0) {
            row = row / 7;
        } else {
            row = row / 7 + 1;
        }
        if (isShrink) {
            row = 1;
        }
        //竖线
        for (int i = 0; i <= 7; i++) {
            canvas.drawLine(i * mCellWidth, baseLy, i * mCellWidth, mDayHeight * row + baseLy, dividerPaint);
            //横线
            if (i <= row) {
                canvas.drawLine(0, mDayHeight * i + baseLy, mPaddedWidth, mDayHeight * i + baseLy, dividerPaint);
            }

        }
    }

    /**
     * 查找当前月的天数的偏移量
     *
     * @return
     */
    protected int findDayOffset() {
        //设置当前的日历
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCalendar.getTime());
        //设置为一号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //当前天数的偏移量
        int mCurWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // This is the number of blank cells before the 1st in a week that starts on mWeekStart.
        // For example, a month beginning on Sunday (1) with a Monday start gives -1, which wraps
        // to 6.
        int dayoffset = mCurWeekDay - mWeekStart;
        if (dayoffset < 0)
            dayoffset += 7;
        return dayoffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //6行加
        int measureHeight = mDesiredDayHeight * 6 + mDesiredDayOfWeekHeight + mDesiredMonthTitleHeight + getPaddingTop() + getPaddingBottom();
        //收缩的高度
        if (isShrink) {
            measureHeight = mDesiredDayHeight + getPaddingTop() + getPaddingBottom();
        }
        int measureWidth = mDesiredCellWidth * MAX_WEEK_DAY + getPaddingLeft() + getPaddingRight();
        // resolveSize honours EXACTLY and AT_MOST specs from the parent. It uses the desired size
        // only when the parent does not constrain the view or allows more.
        int w = resolveSize(measureWidth, widthMeasureSpec);
        int h = resolveSize(measureHeight, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    private float startX;
    private float startY;

    private VelocityTracker velocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onDayTouch(event);
    }

    private boolean onDayTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The tracker is created on DOWN and released on UP. MOVE and UP assume a DOWN
                // arrived first, because the tracker is null at any other time.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                startX = event.getX();
                startY = event.getY();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Adding 0.5 before truncating rounds the non-negative touch coordinates to the
                // nearest pixel.
                int locationX = (int) (x + 0.5f);
                int locationY = (int) (y + 0.5f);
                // The argument 1000 makes the velocity unit pixels per second, which is the same
                // unit as the 2000 threshold in triggerShrink.
                velocityTracker.computeCurrentVelocity(1000);
                final float yVelocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float xMove = x - startX;
                float yMove = y - startY;
                onClickSelected(yVelocity, xMove, yMove, locationX, locationY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed so that this view receives the whole gesture through to UP.
        return true;
    }

    /**
     * 触发收缩
     *
     * @param yVelocity 下滑速率
     * @param xMove     x移动距离
     * @param yMove     y移动距离
     * @return
     */
    protected boolean triggerShrink(float yVelocity, float xMove, float yMove) {
        // Shrinking is triggered by a fast vertical fling faster than 2000 px/s. A slower gesture
        // also triggers it when it is mostly vertical, with a vertical distance more than twice
        // the horizontal distance.
        return (Math.abs(yVelocity) > 2000 || (Math.abs(xMove) < Math.abs(yMove) && Math.abs(yMove) / Math.abs(xMove) > 2));
    }


    /**
     * 判断是否是合法的日期
     *
     * @param day
     * @return
     */

    protected boolean isValidDayOfMonth(int day) {
        // Day numbers are 1-based and are valid only up to the length of the month given by the
        // last setMonthViewParams call.
        return (day >= 1 && day <= mDaysInMonth);
    }


    public OnShrinkListener getOnShrinkListener() {
        return onShrinkListener;
    }

    public void setOnShrinkListener(OnShrinkListener onShrinkListener) {
        this.onShrinkListener = onShrinkListener;
    }

    public interface OnShrinkListener {
        void onShrink(boolean isShrink, Calendar calendar);
    }

    public OnDayClickListener getOnDayClickListener() {
        return onDayClickListener;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public interface OnDayClickListener {
        void onDayClick(Calendar calendar);
    }
}
