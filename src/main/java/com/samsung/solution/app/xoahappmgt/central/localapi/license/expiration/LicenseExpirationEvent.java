/*
 * Holds a foreign resource id together with the calendar time a license expiration event was sent.
 * The id can only be set through the constructor, while the send time also has a setter.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.license.expiration;

import java.util.Calendar;

public class LicenseExpirationEvent {

    private Long foreignResourceId;
    private Calendar dateEventSent;

    public void setDateEventSent(Calendar dateEventSent) {
        this.dateEventSent = dateEventSent;
    }

    /**
     * Leaves both fields null, and only the send time can be filled in later.
     */
    public LicenseExpirationEvent() {

    }

    /**
     * The second argument is stored as the send time.
     */
    public LicenseExpirationEvent(Long foreignId, Calendar expirationEvent) {
        this.dateEventSent = expirationEvent;
        this.foreignResourceId = foreignId;
    }

    public Long getForeignResourceId() {
        return this.foreignResourceId;
    }

    public Calendar getDateEventSent() {
        return this.dateEventSent;
    }

}
