/*
 * Wraps a batch of changed UI view items and publishes them as one OSGi event. The constructor
 * copies the items, toEvent places the whole object under a single property, and toString lists
 * the items for logging.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiChangeEvent;

import org.osgi.service.event.Event;

public class RemoteUiChangedEventImpl implements IRemoteUiChangeEvent {

    private Collection<IRemoteUiViewItem> uiViewItems;

    public RemoteUiChangedEventImpl(
            final Collection<IRemoteUiViewItem> uiViewItems_p) {
        // Copies into a Vector, so later changes to the caller's collection are not seen; a null
        // collection throws NullPointerException.
        this.uiViewItems = new Vector<IRemoteUiViewItem>(uiViewItems_p);

    }

    public Collection<IRemoteUiViewItem> getUiViewItems() {
        // Returns the internal Vector itself, so callers can change the event's contents.
        return (this.uiViewItems);
    }

    @Override
    public Event toEvent(final String topic,
            final String providerId,
            final String serviceId) {
        // The only property is "EventResourceKey"; receivers read the items through it.
        Dictionary<String, IRemoteUiChangeEvent> dictionary = new Hashtable<String, IRemoteUiChangeEvent>();
        dictionary.put("EventResourceKey",
                this);

        Event event = new Event(topic,
                dictionary);

        return (event);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("RemoteUiChangedEvent(toString)\n");

        // Lists id, fqId and uri of each item on separate lines.
        for (IRemoteUiViewItem remoteUiViewItem : this.getUiViewItems()) {
            sb.append(" id: " +
                    remoteUiViewItem.getId() + "\n");
            sb.append(" fqId: " +
                    remoteUiViewItem.getFqId() + "\n");
            sb.append(" url: " +
                    remoteUiViewItem.getUri() + "\n");

        }

        return sb.toString();
    }
}
