/*
 * Mutable holder pairing a time string with a JSON array; setters store values without validation
 * and getters return them unchanged.
 */
package com.welleno.patient.model.assistant;

import org.json.JSONArray;

public class SessionBookingModel {
    private String time;
    private JSONArray objectUnBooked;

    public String getTime() {
        return time;
    }

    /**
     * Returns the stored array reference itself, so changes a caller makes to it show in this
     * model.
     */
    public JSONArray getObjectUnBooked() {
        return objectUnBooked;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setObjectUnBooked(JSONArray objectUnBooked) {
        this.objectUnBooked = objectUnBooked;
    }
}
