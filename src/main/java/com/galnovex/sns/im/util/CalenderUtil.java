/*
 * Reads and writes events in the device calendar through the CalendarContract content provider.
 * Adding an event puts it in the first calendar the provider returns, attaches a five-minute alert
 * reminder, and returns the new event id. The caller passes that id back to modify or delete the
 * same event. Each operation goes ahead only when calendar read or write permission is granted,
 * and otherwise does nothing.
 */
package com.galnovex.sns.im.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;

import com.galnovex.sns.im.entity.YYCalendarEntity;

import java.util.TimeZone;

/**
 * @Desc 日历工具类
 */
public class CalenderUtil {
    /**
     * 删除日历事件
     */
    public static void delCalenderEvent(Context context, long event_id) {

        // Either permission alone is enough to proceed; with neither granted the method returns
        // without touching the provider.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            context.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id), null, null);
            // Reminder rows are keyed by event id, so this clears the reminder that
            // addCalenderEvent attached to the event.
            context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, "event_id =?", new String[]{"" + event_id});
        }
    }

    /**
     * 修改日历事件
     */
    public static void modifyCalenderEvent(Context context, long event_id, YYCalendarEntity calendar) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Only title, start and end are changed; location and time zones set when the event
            // was added stay as they were.
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.TITLE, calendar.getTitle());
            values.put(CalendarContract.Events.DTSTART, calendar.getBeginTime());
            values.put(CalendarContract.Events.DTEND, calendar.getEndTime());
            // The update targets the single event row whose id is appended to the URI; the number
            // of rows changed is not returned to the caller.
            context.getContentResolver().update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event_id), values, null, null);
        }
    }

    /**
     * 添加日历事件
     */
    public static long addCalenderEvent(Context context, YYCalendarEntity calendar) {
        // -1 is returned when permission is missing, no calendar exists, or the provider returns
        // no URI for the insert.
        long event_id = -1;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

            Cursor eventCursor = null;
            try {
                // Queries only the _ID column of every calendar, with no filter or sort order; the
                // first row returned is used below.
                eventCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
                if ((eventCursor == null) || (eventCursor.getCount() <= 0)) {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on this path too.
                    return event_id;
                }
                eventCursor.moveToFirst();
                String calId = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.TITLE, calendar.getTitle());
                event.put(CalendarContract.Events.CALENDAR_ID, calId);
                event.put(CalendarContract.Events.EVENT_LOCATION, calendar.getLocation());
                // DTSTART and DTEND take the entity's begin and end values unchanged, and
                // CalendarContract reads them as epoch milliseconds.
                event.put(CalendarContract.Events.DTSTART, calendar.getBeginTime());
                event.put(CalendarContract.Events.DTEND, calendar.getEndTime());
                event.put(CalendarContract.Events.HAS_ALARM, 0);
                // Both the start and end zones use the device's default zone id, read when the
                // event is added.
                event.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getDefault().getID());
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
                if (newEvent == null) {
                    return event_id;
                }
                // The URI of the inserted row ends in its id, so a last segment of "42" yields
                // event_id 42.
                event_id = Long.parseLong(newEvent.getLastPathSegment());
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, event_id);
                // The reminder fires as an alert five minutes before the event's start.
                values.put(CalendarContract.Reminders.MINUTES, 5);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                // The result of this insert is not checked, so event_id is returned even if no
                // reminder row was created.
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);

            } finally {
                // Closing here covers the normal path and both early returns.
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }
        }
        return event_id;
    }
}
