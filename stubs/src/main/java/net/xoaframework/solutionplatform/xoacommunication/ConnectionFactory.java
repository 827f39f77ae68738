/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.ConnectionFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication;

/**
 * Makes requesters that send requests over JMS: a request goes as an object message to the queue
 * "{host id of the destination}.{request channel}" with a temporary reply queue; the answer is the
 * object of the reply message. The connection comes from the JMS connection factory service
 * registered under the given connection context name (service property "connectionContext").
 */
public class ConnectionFactory {

    /** Service property naming the connection context of a connection factory service. */
    public static final String CONTEXT_PROPERTY = "connectionContext";

    /**
     * Connection context of the built-in site manager of this instance (site-side requesters and senders): unless a
     * connection factory is registered under it, the central manager's connection with the built-in site manager's
     * name as the host id, so what the site sends comes from the site (replies are addressed to it).
     */
    public static final String BUILT_IN_SITE_CONTEXT = "builtInSiteManagerConnectionContext";

    private static final String CENTRAL_CONTEXT = "centralManagerConnectionContext";

    /** The central manager's connection factory under the built-in site manager's name. */
    private static final class BuiltInSiteConnection implements IJMSConnectionFactoryService {

        private final IJMSConnectionFactoryService central;

        BuiltInSiteConnection(IJMSConnectionFactoryService central) {
            this.central = central;
        }

        @Override
        public String getClientId() {
            return central.getBuiltInSiteManagerName();
        }

        /** The central manager this server's connection names, else this server under its client id. */
        @Override
        public net.xoaframework.xoacommunication.IXoaSite getCentralManager() {
            return new net.xoaframework.host.HostSiteManagerService(central).getCentralManager();
        }

        @Override
        public String getClusterId() {
            return central.getClusterId();
        }

        @Override
        public void setClusterId(String clusterId) {
            central.setClusterId(clusterId);
        }

        @Override
        public void updateClusterStatus(Boolean clusterAvailable) {
            central.updateClusterStatus(clusterAvailable);
        }

        @Override
        public void setCentralManagerHostId(String centralManagerHostId) {
            central.setCentralManagerHostId(centralManagerHostId);
        }

        @Override
        public String getBuiltInSiteManagerName() {
            return central.getBuiltInSiteManagerName();
        }

        @Override
        public void setBuiltInSiteManagerName(String builtInSiteManagerName) {
            central.setBuiltInSiteManagerName(builtInSiteManagerName);
        }

        @Override
        public void updateConnectionParams(String connectionUrl, String clientId, String key, String clusterId) {
            central.updateConnectionParams(connectionUrl, clientId, key, clusterId);
        }

        @Override
        public void resetConnectionParams() {
            central.resetConnectionParams();
        }

        @Override
        public javax.jms.Connection getConnection() throws javax.jms.JMSException {
            return central.getConnection();
        }
    }

    /** The connection factory of the built-in site manager over the given central manager's connection. */
    public static IJMSConnectionFactoryService createBuiltInSiteConnection(IJMSConnectionFactoryService central) {
        return new BuiltInSiteConnection(central);
    }

    /** Default time to wait for a reply, in milliseconds. */
    public static final int DEFAULT_TIMEOUT = 30000;

    public static <T, U> net.xoaframework.xoacommunication.IRequester<T, U> createRequester(String connectionContext,
            String requestChannel, String replyChannel, org.osgi.framework.BundleContext bundleContext) {
        return new JmsRequester<T, U>(connectionContext, requestChannel, replyChannel, bundleContext);
    }

    /** Makes a sender that puts each message as an object message on the queue "{host id}.{channel}". */
    public static <T> net.xoaframework.xoacommunication.ISender<T> createSender(final String connectionContext,
            final String channel, final org.osgi.framework.BundleContext bundleContext) {
        final JmsRequester<T, Object> requester = new JmsRequester<T, Object>(connectionContext, channel, null, bundleContext);
        return new net.xoaframework.xoacommunication.ISender<T>() {
            @Override
            public int getTimeout() {
                return requester.getTimeout();
            }

            @Override
            public void send(net.xoaframework.xoacommunication.IXoaSiteConnectionSetting connectionSetting, T message)
                    throws net.xoaframework.xoacommunication.CommunicationException {
                requester.post(connectionSetting, message);
            }
        };
    }

    private static final class JmsRequester<T, U> implements net.xoaframework.xoacommunication.IRequester<T, U> {

        private final String connectionContext;
        private final String requestChannel;
        private final String replyChannel;
        private final org.osgi.framework.BundleContext bundleContext;
        private volatile int timeout = DEFAULT_TIMEOUT;

        JmsRequester(String connectionContext, String requestChannel, String replyChannel,
                org.osgi.framework.BundleContext bundleContext) {
            this.connectionContext = connectionContext;
            this.requestChannel = requestChannel;
            this.replyChannel = replyChannel;
            this.bundleContext = bundleContext;
        }

        @Override
        public int getTimeout() {
            return timeout;
        }

        @Override
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        /** The class loader of the requesting bundle's classes (reply bodies in XML are read with it). */
        private ClassLoader bundleClassLoader() {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            return loader != null ? loader : ConnectionFactory.class.getClassLoader();
        }

        private IJMSConnectionFactoryService findConnectionFactory()
                throws net.xoaframework.xoacommunication.CommunicationException {
            try {
                org.osgi.framework.ServiceReference<?>[] references = bundleContext.getServiceReferences(
                        IJMSConnectionFactoryService.class.getName(), "(" + CONTEXT_PROPERTY + "=" + connectionContext + ")");
                if (references != null && references.length > 0) {
                    Object service = bundleContext.getService(references[0]);
                    if (service instanceof IJMSConnectionFactoryService) {
                        return (IJMSConnectionFactoryService) service;
                    }
                }
            } catch (org.osgi.framework.InvalidSyntaxException e) {
                throw new net.xoaframework.xoacommunication.CommunicationException("Invalid connection context "
                        + connectionContext, e);
            }
            if (BUILT_IN_SITE_CONTEXT.equals(connectionContext)) {
                // the built-in site manager runs in this server: the central manager's connection, under its own name
                return new BuiltInSiteConnection(new JmsRequester<T, U>(CENTRAL_CONTEXT, requestChannel, replyChannel,
                        bundleContext).findConnectionFactory());
            }
            throw new net.xoaframework.xoacommunication.CommunicationException("No connection factory for context "
                    + connectionContext);
        }

        /** Sends the message without a reply queue. */
        void post(net.xoaframework.xoacommunication.IXoaSiteConnectionSetting connectionSetting, T message)
                throws net.xoaframework.xoacommunication.CommunicationException {
            if (connectionSetting == null || connectionSetting.getHostId() == null) {
                throw new net.xoaframework.xoacommunication.CommunicationException("No destination given");
            }
            IJMSConnectionFactoryService connectionFactory = findConnectionFactory();
            try {
                javax.jms.Session session = connectionFactory.getConnection().createSession(false,
                        javax.jms.Session.AUTO_ACKNOWLEDGE);
                try {
                    javax.jms.MessageProducer producer = session.createProducer(
                            session.createQueue(connectionSetting.getHostId() + "." + requestChannel));
                    // an object that is not Serializable travels as XML
                    javax.jms.Message jmsMessage = XmlMessageBodies.createMessage(session, message);
                    jmsMessage.setStringProperty("senderId", connectionFactory.getClientId());
                    jmsMessage.setStringProperty("unithru_destination", connectionSetting.getHostId());
                    producer.setTimeToLive(timeout > 0 ? timeout : 0);
                    producer.send(jmsMessage);
                    producer.close();
                } finally {
                    session.close();
                }
            } catch (javax.jms.JMSException e) {
                throw new net.xoaframework.xoacommunication.CommunicationException("Cannot send message to "
                        + connectionSetting.getHostId(), e);
            }
        }

        @Override
        public net.xoaframework.xoacommunication.IReply<U> sendRequest(
                net.xoaframework.xoacommunication.IXoaSiteConnectionSetting connectionSetting, T request)
                throws net.xoaframework.xoacommunication.CommunicationException {
            if (connectionSetting == null || connectionSetting.getHostId() == null) {
                throw new net.xoaframework.xoacommunication.CommunicationException("No destination given");
            }
            // a bare Object carries no content: it travels as an empty message
            if (request != null && request.getClass() == Object.class) {
                request = null;
            }
            IJMSConnectionFactoryService connectionFactory = findConnectionFactory();
            try {
                final javax.jms.Session session = connectionFactory.getConnection().createSession(false,
                        javax.jms.Session.AUTO_ACKNOWLEDGE);
                javax.jms.Queue destination = session.createQueue(connectionSetting.getHostId() + "." + requestChannel);
                final javax.jms.TemporaryQueue replyQueue = session.createTemporaryQueue();
                // a site may only consume what is addressed to it (property unithru_destination)
                final javax.jms.MessageConsumer consumer = session.createConsumer(replyQueue,
                        "unithru_destination = '" + connectionFactory.getClientId() + "'");
                javax.jms.Message message = XmlMessageBodies.createMessage(session, request);
                message.setJMSReplyTo(replyQueue);
                message.setStringProperty("replyChannel", replyChannel);
                message.setStringProperty("senderId", connectionFactory.getClientId());
                message.setStringProperty("unithru_destination", connectionSetting.getHostId());
                javax.jms.MessageProducer producer = session.createProducer(destination);
                producer.setTimeToLive(timeout > 0 ? timeout : 0);
                producer.send(message);
                producer.close();
                final int waitMillis = timeout;
                return new net.xoaframework.xoacommunication.IReply<U>() {
                    private boolean received;
                    private U answer;

                    @Override
                    @SuppressWarnings("unchecked")
                    public synchronized U get() throws InterruptedException, java.util.concurrent.TimeoutException {
                        if (received) {
                            return answer;
                        }
                        try {
                            javax.jms.Message reply = waitMillis > 0 ? consumer.receive(waitMillis) : consumer.receive();
                            if (reply == null) {
                                throw new java.util.concurrent.TimeoutException("No reply within " + waitMillis + " ms");
                            }
                            if (reply instanceof javax.jms.BytesMessage) {
                                // an answer that is a stream travels as its bytes
                                javax.jms.BytesMessage bytes = (javax.jms.BytesMessage) reply;
                                byte[] content = new byte[(int) bytes.getBodyLength()];
                                bytes.readBytes(content);
                                answer = (U) new java.io.ByteArrayInputStream(content);
                                received = true;
                                return answer;
                            }
                            if (!XmlMessageBodies.isBody(reply)) {
                                throw new IllegalStateException("Unexpected reply message " + reply);
                            }
                            answer = (U) XmlMessageBodies.readBody(reply, bundleClassLoader());
                            received = true;
                            return answer;
                        } catch (javax.jms.JMSException e) {
                            throw new IllegalStateException("Cannot receive reply", e);
                        } finally {
                            try {
                                consumer.close();
                                replyQueue.delete();
                                session.close();
                            } catch (javax.jms.JMSException e) {
                                // the reply is already read or lost
                            }
                        }
                    }
                };
            } catch (javax.jms.JMSException e) {
                throw new net.xoaframework.xoacommunication.CommunicationException("Cannot send request to "
                        + connectionSetting.getHostId(), e);
            }
        }
    }
}
