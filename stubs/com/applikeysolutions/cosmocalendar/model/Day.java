/*
 * Stand-in for cosmocalendar's Day, which no registry here serves: one date of CalendarView.
 */
package com.applikeysolutions.cosmocalendar.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Day {

    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
