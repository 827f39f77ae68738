/*
 * Answers a peer's request by opening a temporary listening port through the shared SocketHandler
 * and replying with its number, so the peer can test a direct connection.
 */
package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.app.sitemgt.site.business.cluster.SocketHandler;

import java.io.IOException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class OpenSocketReplier implements IReplier<Object, Integer> {

    private static final Logger logger = Logger.getLogger(OpenSocketReplier.class);

    private final SocketHandler socketHandler;

    public OpenSocketReplier(SocketHandler socketHandler) {
        this.socketHandler = socketHandler;
    }

    @Override
    public Integer onRequest(IXoaSiteConnectionSetting connectionSetting, Object o) {
        logger.debug("Received request to open port to Test Connection between SMs.");

        try {
            return socketHandler.openPort();
        } catch (IOException e) {
            logger.error("Failed to open socket.", e);
            // -1 is the reply that tells the requester no port could be opened.
            return -1;
        }
    }
}
