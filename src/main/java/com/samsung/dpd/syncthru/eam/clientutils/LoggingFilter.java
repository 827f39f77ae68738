package com.samsung.dpd.syncthru.eam.clientutils;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jersey client filter that logs each request (method and URI) and the status and time of its
 * response at debug level; failures of the exchange are logged as warnings and passed on.
 */
public class LoggingFilter extends ClientFilter {

    private static final Logger logger = LoggerFactory.getLogger(LoggingFilter.class);

    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        // Taken before the rest of the chain runs, so the time covers the whole exchange.
        final long start = System.currentTimeMillis();
        if (logger.isDebugEnabled()) {
            logger.debug("Request: {} {}", request.getMethod(), request.getURI());
        }
        try {
            // Only ClientHandlerException is logged on failure; other runtime exceptions pass
            // through unlogged.
            final ClientResponse response = getNext().handle(request);
            if (logger.isDebugEnabled()) {
                logger.debug("Response: {} {} -> {} ({} ms)", new Object[] { request.getMethod(), request.getURI(),
                        response.getStatus(), System.currentTimeMillis() - start });
            }
            return response;
        } catch (ClientHandlerException e) {
            // Logged at warn whatever the debug setting, then rethrown unchanged.
            logger.warn("Request failed: " + request.getMethod() + " " + request.getURI() + ": " + e.getMessage());
            throw e;
        }
    }
}
