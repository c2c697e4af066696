/*
 * Stand-in for cosmocalendar's CalendarView, which no registry here serves: the current month as
 * rows of seven days, weekend days and disabled days (any day holding one of the disabled
 * timestamps) in the colours set. A tap hands the day to the selection manager.
 */
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Only the current month is drawn, with no way to move to other months, unlike cosmocalendar's
 * CalendarView, which scrolls through months. A tap does nothing until setSelectionManager has
 * been called.
 */
public class CalendarView extends LinearLayout {

    private int dayTextColor = 0xFF000000;
    private int disabledDayTextColor = 0xFF999999;
    private int weekendDayTextColor = 0xFFFF0000;
    private Set<Integer> weekendDays = new HashSet<>();
    private Set<String> disabledDates = new HashSet<>();
    private BaseSelectionManager selectionManager;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        drawMonth();
    }

    /** One month is shown whatever the orientation. */
    public void setCalendarOrientation(int orientation) {
    }

    /** The selection manager decides what a tap does, whatever the type. */
    public void setSelectionType(int selectionType) {
    }

    public void setDayTextColor(int color) {
        dayTextColor = color;
        drawMonth();
    }

    public void setDisabledDayTextColor(int color) {
        disabledDayTextColor = color;
        drawMonth();
    }

    public void setWeekendDayTextColor(int color) {
        weekendDayTextColor = color;
        drawMonth();
    }

    /** Calendar.SUNDAY and the like. */
    public void setWeekendDays(Set<Integer> weekendDays) {
        this.weekendDays = weekendDays;
        drawMonth();
    }

    /** Epoch milliseconds; each marks its whole day. */
    public void setDisabledDays(Set<Long> disabledDays) {
        disabledDates = new HashSet<>();
        Calendar calendar = Calendar.getInstance();
        for (Long millis : disabledDays) {
            calendar.setTimeInMillis(millis);
            disabledDates.add(dateKey(calendar));
        }
        drawMonth();
    }

    public void setSelectionManager(BaseSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    private String dateKey(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private void drawMonth() {
        removeAllViews();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(new SimpleDateFormat("MMMM yyyy").format(first.getTime()));
        addView(title);
        LinearLayout week = null;
        int lead = first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek();
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = (lead + 7) % 7 + days;
        for (int cell = 0; cell < (cells + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 12, 0, 12);
            int dayOfMonth = cell - (lead + 7) % 7 + 1;
            if (dayOfMonth >= 1 && dayOfMonth <= days) {
                final Calendar date = (Calendar) first.clone();
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dayView.setText(String.valueOf(dayOfMonth));
                dayView.setTextColor(disabledDates.contains(dateKey(date)) ? disabledDayTextColor
                        : weekendDays.contains(date.get(Calendar.DAY_OF_WEEK)) ? weekendDayTextColor : dayTextColor);
                // Disabled days only change colour here and still hand their taps to the selection
                // manager, unlike cosmocalendar, where disabled days cannot be selected.
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectionManager != null) {
                            selectionManager.toggleDay(new Day(date));
                        }
                    }
                });
            }
            week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
