/*
 * Timer task that, on each run, looks up the current instance and sends it a string ping carrying
 * this host's address and the current calendar text, but only when its role is CrossMd. A failure
 * to resolve the host is logged and tolerated, and communication or service-unavailable failures
 * are logged and swallowed.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.heartbeat;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceManagementSpiService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimerTask;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;

import org.eclipse.gemini.blueprint.service.ServiceUnavailableException;
import org.osgi.service.log.LogService;

/**
 * This class provides a heartbeat pinger to the given Instance.
 */
public class InstanceHeartbeatProvider extends TimerTask {

    //**************************************************** attributes **************************************************//

    private ISender<String> sender;
    private final LogService logger;
    private final InstanceManagementSpiService instanceManagementService;

    //****************************************************** logic *****************************************************//

    public InstanceHeartbeatProvider(ISender<String> sender, InstanceManagementSpiService instanceManagementService, LogService logger) {
        this.sender = sender;
        this.logger = logger;
        this.instanceManagementService = instanceManagementService;
    }

    @Override
    public void run() {
        ping();
    }

    protected void ping() {
        try {
            // Stays null when the local host cannot be resolved, which switches the message to the
            // bare "ping" prefix.
            String address = null;
            try {
                address = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                logger.log(LogService.LOG_ERROR, "Couldn't get server address", e);
            }

            Instance currentInstance = instanceManagementService.getInstance();
            // Instances with any other role get no message, and nothing is logged for them.
            if(currentInstance.getRole() == Instance.Role.CrossMd) {
                // The message is "ping:<host address>" or "ping", immediately followed by
                // Calendar.toString() with no separator.
                sender.send(currentInstance.getConnectionSetting(), (address != null ? String.format("ping:%s", address) : "ping") + Calendar.getInstance().toString());
            }

        } catch (CommunicationException e) {
            // Swallowing the exception keeps run() from throwing, because an uncaught exception
            // would end the scheduling Timer's thread.
            logger.log(LogService.LOG_ERROR, "CrossMd Instance is not available", e);
        } catch (ServiceUnavailableException e) {
            logger.log(LogService.LOG_ERROR, "CrossMd Instance is not available", e);
        }
    }
}
