package com.samsung.solution.xoah.spireq.central.xoacommunication.webapp.jms;

import com.samsung.solution.xoah.spireq.central.business.jms.broker.BrokerConfiguration;
import com.samsung.solution.xoah.spireq.central.business.jms.broker.SimpleHttpTransportServer;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.transport.BlockingQueueTransport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.activemq.command.Command;
import org.apache.activemq.command.WireFormatInfo;
import org.apache.activemq.openwire.OpenWireFormat;
import org.apache.activemq.transport.TransportAcceptListener;
import org.apache.activemq.wireformat.WireFormat;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;

/**
 * Servlet implementation  for HTTP tunneling.
 */
public class EmbeddedHttpTunnelServlet implements HttpRequestHandler {

    private static final short CONNECT_WAITING_TIMEOUT = 100;
    private static final Logger logger = Logger.getLogger(EmbeddedHttpTunnelServlet.class);
    private static final long REQUEST_TIMEOUT = 30 * 1000;
    private transient TransportAcceptListener listener;
    private transient WireFormat wireFormat;

    private static class TransportCacheElement {

        /**
         * Volatile because request threads write these fields while the timer thread reads them.
         */
        private volatile BlockingQueueTransport transport;
        private volatile Calendar lastAccessTime;

        public void setTransport(BlockingQueueTransport transport) {
            this.transport = transport;
        }

        public BlockingQueueTransport getTransport() {
            return transport;
        }

        public void setLastAccessTime(Calendar lastAccessTime) {
            this.lastAccessTime = lastAccessTime;
        }

        public Calendar getLastAccessTime() {
            return lastAccessTime;
        }
    }

    /**
     * Static, so all instances of this handler share the client channels and the expiry timer.
     */
    private static final ConcurrentHashMap<String, TransportCacheElement> CLIENTS =
        new ConcurrentHashMap<String, TransportCacheElement>();

    private static final int EXPIRATION_TIMEOUT = 60 * 1000; // 1 min
    private static final int EXPIRATION_TIMER_PERIOD = 10 * 1000; // 10 sec
    private static Timer timer = new Timer();
    static {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The iterator of a ConcurrentHashMap tolerates concurrent puts from request
                // threads and allows remove during iteration.
                Iterator<Map.Entry<String, TransportCacheElement>> iterator = CLIENTS.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, TransportCacheElement> element = iterator.next();
                    // An entry expires only when its last access is more than 60 s old and the
                    // timer runs every 10 s, so a silent client lives 60 to 70 s. Example: last
                    // access at t=0 s survives the check at t=60 s (strict comparison) and is
                    // removed at t=70 s.
                    if ((element != null)
                            && (element.getValue().getLastAccessTime().getTimeInMillis()
                                + EXPIRATION_TIMEOUT < currentTime)) {
                        try {
                            // The transport is failed before its entry is removed. If that throws,
                            // the error is logged and the entry is still removed.
                            element.getValue().getTransport().onException(new IOException("Apparent timeout"));
                        } catch (Exception e) {
                            logger.error("Exception occured when closing transport", e);
                        }
                        iterator.remove();
                    }
                }
            }
        }, 0, EXPIRATION_TIMER_PERIOD);
    }


    public EmbeddedHttpTunnelServlet() throws IOException, URISyntaxException {
        // The connector's server must be a SimpleHttpTransportServer, or construction fails with a
        // ClassCastException.
        SimpleHttpTransportServer server = (SimpleHttpTransportServer)
                BrokerConfiguration.getSimpleHttpTransportConnector().getServer();
        listener = server.getAcceptListener();
        wireFormat = new OpenWireFormat();
    }

    /**
     * Processes a HEAD request, creating a new transport channel for the client identified by the clientID
     * header. This is used by HTTP tunnel client to create the transport channel.
     */
    protected final void doHead(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
        createTransportChannel(request, response);
    }

    /**
     * When this GET request is received tunnel client expects to receive a command from server.
     * This method polls the queue of corresponding {@link BlockingQueueTransport}(identified by
     * clientID header), waiting for new commands from interested clients. When a command is received
     * then it's marshalled to the response for unmarshalling on the client side. If no command is received
     * before request timeout then response status is set to 408 and no data is written to the response's 
     * output stream.
     */
    protected final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {

        try {
            BlockingQueueTransport transportChannel = getTransportChannel(request, response);
            if (transportChannel == null) {
                return;
            }
            // Long poll: at most one command per response, waiting up to 30 s. A GET that times
            // out still counts as an access because the lookup happened first.
            Command packet = (Command) transportChannel.getQueue().poll(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
            if (packet != null) {
                DataOutputStream stream = new DataOutputStream(response.getOutputStream());
                wireFormat.marshal(packet, stream);
            } else {
                response.setStatus(HttpServletResponse.SC_REQUEST_TIMEOUT);
            }
        } catch (InterruptedException ignore) {
            response.setStatus(HttpServletResponse.SC_REQUEST_TIMEOUT);
        }
    }

    /**
     * This POST request is received when tunnel client wants to send a command to the server. This method creates
     * a corresponding {@link Command} object from the request body, looks up a corresponding
     * {@link BlockingQueueTransport} and passes the command to it. {@link WireFormatInfo} commands are not
     * passed on.
     */
    protected final void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        
        DataInputStream is = null;
        Command command = null;
        try {
            is = new DataInputStream(request.getInputStream());
            command = (Command) wireFormat.unmarshal(is);
        } finally {
            // The stream is closed even when unmarshal throws, and the exception still propagates.
            IOUtils.closeQuietly(is);
        }
        // broker handles this command within the transport channel
        if (!(command instanceof WireFormatInfo)) {
            BlockingQueueTransport transport = getTransportChannel(request, response);
            if (transport == null) {
                return;
            }
            transport.doConsume(command);
        }
    }

    protected final BlockingQueueTransport getTransportChannel(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String clientID = request.getHeader("clientID");
        if (clientID == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No clientID header specified");
            return null;
        }
        TransportCacheElement element = CLIENTS.get(clientID);
        // An unknown or expired clientID yields null with no error status written. Callers just
        // return.
        if (element == null) {
            return null;
        }
        // Every GET or POST for a known client refreshes the access time, which keeps the channel
        // from expiring.
        element.setLastAccessTime(Calendar.getInstance());
        return element.getTransport();
    }

    
    protected final BlockingQueueTransport createTransportChannel(HttpServletRequest request,
            HttpServletResponse response) throws IOException {

        String clientID = request.getHeader("clientID");
        logger.debug("New transport channel created for client: " + clientID);
        if (clientID == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No clientID header specified");
            return null;
        }

        TransportCacheElement element = new TransportCacheElement();
        element.setTransport(new BlockingQueueTransport(new LinkedBlockingQueue<>()));
        element.setLastAccessTime(Calendar.getInstance());
        // putIfAbsent makes the check and the registration one atomic step. A second HEAD for a
        // live clientID gets 400, and its new transport is never handed to the listener.
        TransportCacheElement oldElement = CLIENTS.putIfAbsent(clientID, element);
        if (oldElement != null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "A session for specified clientID has already been established");
            return null;
        }
        
        // The channel is registered before the listener sees it, so GET and POST calls made during
        // the connect wait can already find it.
        listener.onAccept(element.getTransport());
        // processing HEAD request will block until the client connects to broker or the request times out
        long deadline = System.currentTimeMillis() + REQUEST_TIMEOUT;
        // Polls every 100 ms for up to 30 s. The transport is returned even if it never connected.
        // An interrupt ends the wait early with the flag restored.
        while (!element.getTransport().isConnected() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(CONNECT_WAITING_TIMEOUT);
            } catch (InterruptedException ignore) {
            	Thread.currentThread().interrupt();
            	break;
            }
        }
        return element.getTransport();
    }

    @Override
    public void handleRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Method names are compared case-sensitively. Any other method raises ServletException.
        if ("POST".equals(request.getMethod())) {
            doPost(request, response);
        } else if ("GET".equals(request.getMethod())) {
            doGet(request, response);
        } else if ("HEAD".equals(request.getMethod())) {
            doHead(request, response);
        } else {
            throw new ServletException("GET, POST and HEAD methods are only supported");
        }
    }
}
