/*
 * Receives string heartbeat payloads through the messaging framework's handler callback and writes
 * each one to the OSGi log service, ignoring the connection setting that arrives with the message.
 */
package com.samsung.solution.xoah.spireq.central.business.jms.heartbeat;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * This handler consumes a heartbeat message sent by an Instance and logs it.
 */
public class HeartbeatHandler implements IHandler<String> {

    //**************************************************** attributes **************************************************//

    private final LogService logService;


    //****************************************************** logic *****************************************************//

    public HeartbeatHandler(LogService logService) {
        this.logService = logService;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting st, String hb) {
        // Logged at error level, with the handler's hash code appended directly after the payload
        // and no separator between them.
        logService.log(LogService.LOG_ERROR, "Heartbeat from the Instance: " + hb + this.hashCode());
    }
}
