/* Stand-in for the host's receiving side of the platform's xoacommunication (the host platform is not available): it delivers the messages of a channel to the repliers and handlers the parts register. */
package net.xoaframework.host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Receives the messages of the channels the parts listen on. A part registers an {@link IReplier} or an
 * {@link IHandler} as an OSGi service with the service property {@value #CHANNEL_PROPERTY} (and optionally
 * {@value #CONTEXT_PROPERTY}, the connection context, by default {@value #DEFAULT_CONTEXT}); the host then consumes
 * the queue "{client id of the context}.{channel}" (the messages addressed to this side, property
 * {@value #DESTINATION_PROPERTY}), hands each message to the service with the sender's connection setting and, for
 * a replier, sends its answer to the reply queue of the request. An answer that is an InputStream travels as the
 * bytes of the stream.
 */
public final class HostMessaging {

    private static final Logger logger = Logger.getLogger(HostMessaging.class);

    /** Service property: the channel a replier or handler listens on. */
    public static final String CHANNEL_PROPERTY = "channel";
    /** Service property: the connection context of the receiving side. */
    public static final String CONTEXT_PROPERTY = "connectionContext";
    /** Connection context of the central manager. */
    public static final String DEFAULT_CONTEXT = "centralManagerConnectionContext";
    /** Message property: the host id a message is addressed to (the broker lets a site select only its own). */
    public static final String DESTINATION_PROPERTY = "unithru_destination";
    /** Message property: the client id of the sender. */
    public static final String SENDER_PROPERTY = "senderId";

    private final BundleContext bundleContext;
    private final Map<ServiceReference<Object>, Receiver> receivers = new HashMap<ServiceReference<Object>, Receiver>();
    /** Receivers of the messages addressed to the built-in site manager. */
    private final Map<ServiceReference<Object>, Receiver> siteReceivers = new HashMap<ServiceReference<Object>, Receiver>();
    private final ServiceTracker<Object, Object> tracker;

    /** Starts delivering to the repliers and handlers registered in the framework of the given context. */
    public HostMessaging(BundleContext bundleContext) throws InvalidSyntaxException {
        this.bundleContext = bundleContext;
        Filter filter = bundleContext.createFilter("(&(|(objectClass=" + IReplier.class.getName() + ")(objectClass="
                + IHandler.class.getName() + "))(" + CHANNEL_PROPERTY + "=*))");
        tracker = new ServiceTracker<Object, Object>(bundleContext, filter, null) {
            @Override
            public Object addingService(ServiceReference<Object> reference) {
                Object service = super.addingService(reference);
                start(reference, service);
                return service;
            }

            @Override
            public void removedService(ServiceReference<Object> reference, Object service) {
                stop(reference);
                super.removedService(reference, service);
            }
        };
        tracker.open(true);
    }

    private void start(ServiceReference<Object> reference, Object service) {
        String channel = String.valueOf(reference.getProperty(CHANNEL_PROPERTY));
        Object context = reference.getProperty(CONTEXT_PROPERTY);
        String connectionContext = context != null ? context.toString() : DEFAULT_CONTEXT;
        try {
            ServiceReference<?>[] factories = bundleContext.getServiceReferences(
                    IJMSConnectionFactoryService.class.getName(), "(" + CONTEXT_PROPERTY + "=" + connectionContext + ")");
            if (factories == null || factories.length == 0) {
                logger.warn("No connection context " + connectionContext + " for channel " + channel);
                return;
            }
            IJMSConnectionFactoryService factory = (IJMSConnectionFactoryService) bundleContext.getService(factories[0]);
            Receiver receiver = listen(factory, channel, service);
            synchronized (receivers) {
                receivers.put(reference, receiver);
            }
            // in a standalone instance the built-in site manager runs in this server: what is addressed to it is
            // served by the same repliers and handlers
            String builtInSite = factory.getBuiltInSiteManagerName();
            if (builtInSite != null && builtInSite.length() > 0 && !builtInSite.equals(factory.getClientId())) {
                Receiver siteReceiver = listen(factory, channel, service, builtInSite);
                synchronized (receivers) {
                    siteReceivers.put(reference, siteReceiver);
                }
            }
        } catch (Exception e) {
            logger.error("Cannot listen on channel " + channel, e);
        }
    }

    private void stop(ServiceReference<Object> reference) {
        Receiver receiver;
        Receiver siteReceiver;
        synchronized (receivers) {
            receiver = receivers.remove(reference);
            siteReceiver = siteReceivers.remove(reference);
        }
        final Receiver[] closing = {receiver, siteReceiver};
        // closing waits for a message being delivered, which may wait for the stopping framework: close aside
        Thread closer = new Thread("HostMessaging close") {
            @Override
            public void run() {
                for (Receiver r : closing) {
                    if (r != null) {
                        r.close();
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    /** Stops all deliveries. */
    public void close() {
        tracker.close();
    }

    /**
     * Delivers the messages addressed to the client of the given connection context on the given channel to a
     * replier or handler, until the returned receiver is closed.
     */
    public static Receiver listen(IJMSConnectionFactoryService connectionFactory, String channel, Object target)
            throws JMSException {
        return listen(connectionFactory, channel, target, connectionFactory.getClientId());
    }

    /**
     * Delivers the messages addressed to the given host id on the given channel (the connection of the given
     * context may consume them, as the central manager's may) to a replier or handler.
     */
    public static Receiver listen(IJMSConnectionFactoryService connectionFactory, String channel, Object target,
            String clientId) throws JMSException {
        if (!(target instanceof IReplier) && !(target instanceof IHandler)) {
            throw new IllegalArgumentException("Neither a replier nor a handler: " + target);
        }
        Session session = connectionFactory.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(session.createQueue(clientId + "." + channel),
                DESTINATION_PROPERTY + " = '" + clientId + "'");
        Receiver receiver = new Receiver(session, consumer, channel, clientId, target);
        consumer.setMessageListener(receiver);
        logger.debug("Listening on " + clientId + "." + channel);
        return receiver;
    }

    /** The connection setting of the sender of a message (or of a site): its client id (name) is its host id. */
    static final class SenderConnectionSetting implements IXoaSiteConnectionSetting, Serializable {
        private static final long serialVersionUID = 1L;
        private final String hostId;

        SenderConnectionSetting(String hostId) {
            this.hostId = hostId;
        }

        @Override
        public String getHostId() {
            return hostId;
        }

        @Override
        public String toString() {
            return hostId;
        }
    }

    /** Consumer of one channel. */
    public static final class Receiver implements MessageListener {
        private final Session session;
        private final MessageConsumer consumer;
        private final String channel;
        private final String clientId;
        private final Object target;

        Receiver(Session session, MessageConsumer consumer, String channel, String clientId, Object target) {
            this.session = session;
            this.consumer = consumer;
            this.channel = channel;
            this.clientId = clientId;
            this.target = target;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onMessage(Message message) {
            try {
                Object payload = payload(message);
                IXoaSiteConnectionSetting sender = new SenderConnectionSetting(message.getStringProperty(SENDER_PROPERTY));
                if (target instanceof IReplier) {
                    Object answer;
                    try {
                        answer = ((IReplier) target).onRequest(sender, payload);
                    } catch (RuntimeException e) {
                        logger.error("Replier of channel " + channel + " failed", e);
                        answer = null;
                    }
                    if (message.getJMSReplyTo() != null) {
                        reply(message, answer);
                    }
                } else {
                    ((IHandler) target).onMessage(sender, payload);
                }
            } catch (Exception e) {
                logger.error("Cannot deliver a message of channel " + channel, e);
            }
        }

        private static Object payload(Message message) throws JMSException {
            if (net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.isBody(message)) {
                // an object that is not Serializable comes as XML
                return net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.readBody(message,
                        HostMessaging.class.getClassLoader());
            }
            if (message instanceof BytesMessage) {
                BytesMessage bytes = (BytesMessage) message;
                byte[] content = new byte[(int) bytes.getBodyLength()];
                bytes.readBytes(content);
                return new ByteArrayInputStream(content);
            }
            throw new JMSException("Unexpected message " + message);
        }

        private void reply(Message request, Object answer) throws JMSException, IOException {
            Message reply;
            if (answer instanceof InputStream) {
                InputStream in = (InputStream) answer;
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                BytesMessage bytes = session.createBytesMessage();
                bytes.writeBytes(content.toByteArray());
                reply = bytes;
            } else {
                reply = net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.createMessage(session, answer);
            }
            reply.setStringProperty(SENDER_PROPERTY, clientId);
            String requester = request.getStringProperty(SENDER_PROPERTY);
            if (requester != null) {
                reply.setStringProperty(DESTINATION_PROPERTY, requester);
            }
            reply.setJMSCorrelationID(request.getJMSMessageID());
            MessageProducer producer = session.createProducer(request.getJMSReplyTo());
            try {
                producer.send(reply);
            } finally {
                producer.close();
            }
        }

        /** Stops receiving. */
        public void close() {
            try {
                consumer.close();
                session.close();
            } catch (JMSException e) {
                logger.debug("Closing the receiver of " + channel, e);
            }
        }
    }
}
