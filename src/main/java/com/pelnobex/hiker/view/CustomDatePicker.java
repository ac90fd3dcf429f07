/*
 * Date and time picking built on the platform dialogs. The constructor parses start and end once
 * into bounds. show opens a DatePickerDialog at the given day, limited to those bounds. After a
 * day is chosen it either opens a 24-hour TimePickerDialog or reports at once, depending on
 * showSpecificTime. Both paths hand the result to the ResultHandler as "yyyy-MM-dd HH:mm", so a
 * date-only pick carries the hour and minute of the date passed to show.
 */
package com.pelnobex.hiker.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（时间）选择：交给系统的 DatePickerDialog / TimePickerDialog，
 * 可选范围为构造时给的 start 到 end（"yyyy-MM-dd HH:mm"），结果以 "yyyy-MM-dd HH:mm" 交给 ResultHandler。
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private Context context;
    private ResultHandler handler;
    private Date startDate;
    private Date endDate;
    /**
     * Defaults to true, so the time dialog follows the date dialog unless showSpecificTime(false)
     * is called first.
     */
    private boolean showTime = true;

    public CustomDatePicker(Context context, ResultHandler handler, String start, String end) {
        this.context = context;
        this.handler = handler;
        // Parsed here, so a malformed start or end fails at construction with
        // IllegalArgumentException, and null throws NullPointerException.
        this.startDate = parse(start);
        this.endDate = parse(end);
    }

    //是否还要选时和分
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    //系统选择器没有循环滚动，保留此调用
    public void setIsLoop(boolean isLoop) {
    }

    //date 为 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"，选择器停在这一天
    public void show(String date) {
        final Calendar calendar = Calendar.getInstance();
        // A date-only string sets the time to midnight, which also becomes the starting time of
        // the time dialog.
        calendar.setTime(parse(date));
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog gives a zero-based month, the same as Calendar, so the month is
                // set unchanged.
                calendar.set(year, month, dayOfMonth);
                if (showTime) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            handler.handle(format(calendar.getTime()));
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                } else {
                    handler.handle(format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The limits use the bounds in milliseconds, so the start's time of day is part of the
        // minimum.
        dialog.getDatePicker().setMinDate(startDate.getTime());
        dialog.getDatePicker().setMaxDate(endDate.getTime());
        dialog.show();
    }

    private static String format(Date date) {
        // A new formatter is made per call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        // The length picks the pattern: a 10-character "yyyy-MM-dd" string uses the date pattern,
        // and anything longer uses the full one.
        String pattern = time.length() > 10 ? FORMAT : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
