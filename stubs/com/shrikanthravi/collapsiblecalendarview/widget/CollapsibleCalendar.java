/*
 * Stand-in for collapsiblecalendarview's CollapsibleCalendar, which no registry here serves: one
 * row of seven days from today, today selected at the start. A tap selects that day and calls the
 * listener's onDaySelect.
 */
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shrikanthravi.collapsiblecalendarview.data.Day;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CollapsibleCalendar extends LinearLayout {

    /**
     * This stub only ever calls onDaySelect, on a tap on a day. The library's calendar also
     * reports item clicks, data updates, and month and week changes; none of these happen here,
     * since it shows one fixed row of seven days.
     */
    public interface CalendarListener {
        void onDaySelect();

        void onItemClick(View view);

        void onDataUpdate();

        void onMonthChange();

        void onWeekChange(int position);
    }

    private CalendarListener calendarListener;
    private TextView selectedView;

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            final TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 16, 0, 16);
            dayView.setText(new SimpleDateFormat("EEE\nd").format(calendar.getTime()));
            dayView.setTag(new Day(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(dayView);
                    if (calendarListener != null) {
                        calendarListener.onDaySelect();
                    }
                }
            });
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                select(dayView);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void select(TextView dayView) {
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
            selectedView.setTextColor(Color.DKGRAY);
        }
        selectedView = dayView;
        dayView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        dayView.setTextColor(Color.WHITE);
    }

    public Day getSelectedDay() {
        return (Day) selectedView.getTag();
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }
}
