/*
 * Receives DistributableEvents from messaging and republishes them on the local OSGi EventAdmin,
 * skipping any whose source is this instance so an event is not redelivered where it began. Before
 * posting, prepareEvent removes the source-instance property; because
 * OsgiEventToXoaMessagingProducer forwards only events that carry it, a republished event is not
 * forwarded again, which keeps it from circulating between instances. The local id is read from
 * InstanceSettingsService on each message.
 */
package com.samsung.solution.xoah.spireq.central.business.instance.events;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import java.util.Dictionary;
import java.util.Hashtable;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class XoaMessagingToOsgiEventConsumer implements IHandler<DistributableEvent> {

    private final EventAdmin eventAdmin;
    private final InstanceSettingsService instanceSettingsService;

    public XoaMessagingToOsgiEventConsumer(EventAdmin eventAdmin, InstanceSettingsService instanceSettingsService) {
        this.eventAdmin = eventAdmin;
        this.instanceSettingsService = instanceSettingsService;
    }

    private static final Logger logger = Logger.getLogger(XoaMessagingToOsgiEventConsumer.class);

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, DistributableEvent message) {

        Event originalEvent = message.getOriginalEvent();

        // equals is called on the local id, so a null originatedFrom counts as a foreign instance
        // and is republished.
        if (!instanceSettingsService.getInstance().getInstanceId().equals(message.getOriginatedFrom())) {
            // Both messages, including the warn one, are written only when info logging is
            // enabled.
            if (logger.isInfoEnabled()) {
                if (originalEvent != null) {
                    logger.info("Got event from ("+message.getOriginatedFrom()+"). : " + originalEvent.toString());
                } else {
                    logger.warn("Got event from ("+message.getOriginatedFrom()+"). Can't get event data.");
                }

            }

            if (originalEvent != null) {
                // sendEvent delivers synchronously, so this call returns after local handlers have
                // run.
                eventAdmin.sendEvent(prepareEvent(originalEvent));
            }
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("XoaMessagingToOsgiEventHandler captures event from same instance - ignored");
            }
        }
    }

    /**
     * Copies every property except the source-instance marker into a new Hashtable and keeps the
     * original topic.
     */
    private Event prepareEvent(Event originalEvent) {
        Dictionary<String, Object> properties = new Hashtable<String, Object>();
        for (String propName : originalEvent.getPropertyNames()){
            if (!"com.samsung.solutions.cluster.events.SourceInstance".equals(propName)){
                properties.put(propName, originalEvent.getProperty(propName));
            }
        }
        return new Event(originalEvent.getTopic(), properties);
    }
}
