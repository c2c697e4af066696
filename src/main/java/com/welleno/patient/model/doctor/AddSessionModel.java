/*
 * Mutable holder for one day's schedule: a day string, start and end strings for up to three
 * sessions, and a Boolean flag. Each setter stores its argument as given and each getter returns
 * it, with no parsing, validation or check that a start precedes its end. Unset fields stay null,
 * except the flag.
 */
package com.welleno.patient.model.doctor;

public class AddSessionModel {

    /**
     * Day and session times are kept as raw strings, so any format the caller passes is accepted.
     */
    private String strDay;
    private String startFirstSession;
    private String endFirstSession;

    private String startSecondtSession;
    private String endSecondtSession;

    private String startThiredSession;
    private String endThiredSession;

    /**
     * Boxed Boolean initialised to false, so an unset flag reads as false rather than null.
     */
    private Boolean isSession=false;

    /**
     * Accepts null, after which getSession returns null instead of the false default.
     */
    public void setSession(Boolean session) {
        isSession = session;
    }

    public Boolean getSession() {
        return isSession;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public String getStrDay() {
        return strDay;
    }

    public void setStartFirstSession(String startFirstSession) {
        this.startFirstSession = startFirstSession;
    }

    public String getStartFirstSession() {
        return startFirstSession;
    }

    public void setEndFirstSession(String endFirstSession) {
        this.endFirstSession = endFirstSession;
    }

    public String getEndFirstSession() {
        return endFirstSession;
    }

    public void setStartSecondtSession(String startSecondtSession) {
        this.startSecondtSession = startSecondtSession;
    }

    public String getStartSecondtSession() {
        return startSecondtSession;
    }

    public void setEndSecondtSession(String endSecondtSession) {
        this.endSecondtSession = endSecondtSession;
    }

    public String getEndSecondtSession() {
        return endSecondtSession;
    }

    public void setStartThiredSession(String startThiredSession) {
        this.startThiredSession = startThiredSession;
    }

    public String getStartThiredSession() {
        return startThiredSession;
    }

    public void setEndThiredSession(String endThiredSession) {
        this.endThiredSession = endThiredSession;
    }

    public String getEndThiredSession() {
        return endThiredSession;
    }
}
