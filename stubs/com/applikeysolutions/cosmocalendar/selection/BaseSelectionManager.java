/*
 * Stand-in for cosmocalendar's selection-manager base (see CalendarView): CalendarView hands it
 * each tapped day.
 */
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public abstract class BaseSelectionManager {
    public abstract void toggleDay(Day day);
}
