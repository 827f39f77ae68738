/* Stand-in for the platform API type net.xoaframework.ext.event.XoaPropertyChangedEvent (the host platform is not available): members the project calls. */
package net.xoaframework.ext.event;

import java.beans.PropertyChangeEvent;
import java.util.Calendar;

/**
 * Change of one property of a resource (the source): the property id, the old and the new value
 * and the time the change was seen.
 */
public class XoaPropertyChangedEvent extends PropertyChangeEvent {

    private static final long serialVersionUID = 1L;

    private final Calendar time;

    public XoaPropertyChangedEvent(Object source, String propertyName, Object oldValue, Object newValue, Calendar time) {
        super(source, propertyName, oldValue, newValue);
        this.time = time;
    }

    /** @return when the change was seen. */
    public Calendar getTime() {
        return time;
    }
}
