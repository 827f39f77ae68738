/*
 * Listens for local OSGi events and hands to the messaging sender only those that carry the
 * source-instance property, wrapping each in a DistributableEvent tagged with that source id. The
 * connection setting passed to send is the current instance's, looked up from
 * InstanceSettingsService at each event. XoaMessagingToOsgiEventConsumer is the receiving half and
 * strips the property again.
 */
package com.samsung.solution.xoah.spireq.central.business.instance.events;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class OsgiEventToXoaMessagingProducer implements EventHandler {
    public OsgiEventToXoaMessagingProducer(ISender<DistributableEvent> sender, InstanceSettingsService instanceSettingsService) {
        this.sender = sender;
        this.instanceSettingsService = instanceSettingsService;
    }

    private static final Logger logger = Logger.getLogger(OsgiEventToXoaMessagingProducer.class.getName());

    private final ISender<DistributableEvent> sender;
    private final InstanceSettingsService instanceSettingsService;

    @Override
    public void handleEvent(Event event) {
        // The cast requires the property, when present, to be a String; events without it are
        // skipped without logging.
        String originatedInstanceId = (String) event.getProperty("com.samsung.solutions.cluster.events.SourceInstance");
        if(event.getProperty("com.samsung.solutions.cluster.events.SourceInstance") != null) {
            // events carrying a source instance are forwarded to the other instances
            try {
                sender.send(instanceSettingsService.getInstance().getConnectionSetting(), new DistributableEvent(originatedInstanceId, event));
            } catch (CommunicationException e) {
                logger.error("Can't send distributed event", e);
            }
        }
    }
}
