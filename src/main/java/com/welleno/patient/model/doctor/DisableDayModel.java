package com.welleno.patient.model.doctor;

import com.applikeysolutions.cosmocalendar.model.Day;

/**
 * One day marked as a full day off.
 */
public class DisableDayModel {
    private Day day;

    public void setDay(Day day) {
        this.day = day;
    }

    public Day getDay() {
        return day;
    }
}
