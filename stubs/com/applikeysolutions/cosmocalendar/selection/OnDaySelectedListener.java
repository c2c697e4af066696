/*
 * Stand-in for cosmocalendar's OnDaySelectedListener (see CalendarView).
 */
package com.applikeysolutions.cosmocalendar.selection;

public interface OnDaySelectedListener {
    void onDaySelected();
}
