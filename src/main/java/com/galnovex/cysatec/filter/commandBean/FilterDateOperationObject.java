package com.galnovex.cysatec.filter.commandBean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds a start/end date range for a date filter. Either end may be null, and a null end formats
 * to an empty string.
 */
public class FilterDateOperationObject implements Serializable {
    private Date start;
    private Date end;
    /**
     * This is the display format. When it is null, the first display call sets it to
     * defaultFormat, and it then keeps that value.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Server-bound text always uses these fixed patterns, whatever display format is set, so the
     * wire format does not depend on the UI.
     */
    private SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat defaultFormat_with_hour = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public FilterDateOperationObject() {
    }

    public FilterDateOperationObject(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Display formatting. Later calls reuse the format chosen here unless setDateFormat replaces
     * it.
     */
    public String format(@NonNull Date date) {
        if (dateFormat == null) {
            dateFormat = defaultFormat;
        }
        return format(date, dateFormat);
    }

    /**
     * Formats the start date date-only for the request. It ignores dateFormat and returns "" when
     * no start has been chosen.
     */
    public String formatStartToNet() {
        return format(start, defaultFormat);
    }
    public String formatEndToNet() {
        return format(end, defaultFormat);
    }

    /**
     * Same as formatStartToNet, but includes hours and minutes, for filters whose server field
     * takes a time.
     */
    public String formatStartWithHourToNet() {
        return format(start, defaultFormat_with_hour);
    }

    public String formatEndWithHourToNet() {
        return format(end, defaultFormat_with_hour);
    }

    public String formatStart() {
        return format(start);
    }

    public String formatEnd() {
        return format(end);
    }

    /**
     * Despite the annotation, a null date is handled and yields "". The unset-end case depends on
     * this.
     */
    public String format(@NonNull Date date, @NonNull SimpleDateFormat simpleDateFormat) {
        return date == null ? "" : simpleDateFormat.format(date);
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }


}
