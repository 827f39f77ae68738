/* Stand-in for the platform's message body encoding of net.xoaframework.solutionplatform.xoacommunication (the host platform is not available): how the JMS transport carries objects that are not Serializable. */
package net.xoaframework.solutionplatform.xoacommunication;

import com.thoughtworks.xstream.XStream;

/**
 * Body of a site/central message. A Serializable object travels as an object message; any other object travels as
 * its XML form (XStream) in a text message marked with the property {@value #XML_BODY_PROPERTY}. Only the types of
 * the project and of the platform API (and XStream's default basic types: primitives, strings, dates, collections)
 * are read back from XML.
 */
public final class XmlMessageBodies {

    /** Message property set on a text message whose body is an object in XML form. */
    public static final String XML_BODY_PROPERTY = "unithru_xmlBody";

    /** Types read back from XML besides XStream's basic types. */
    private static final String[] ALLOWED_TYPES = {"com.samsung.**", "net.xoaframework.**"};

    private XmlMessageBodies() {
    }

    private static XStream xstream(ClassLoader classLoader) {
        XStream xstream = new XStream();
        xstream.allowTypesByWildcard(ALLOWED_TYPES);
        xstream.allowTypeHierarchy(java.util.Calendar.class);
        xstream.allowTypeHierarchy(java.util.TimeZone.class);
        xstream.allowTypeHierarchy(java.lang.Enum.class);
        // a stream in a body travels inline as its bytes and is read back as a stream over them (the platform moves
        // such content through its large-data transfer)
        xstream.allowTypeHierarchy(java.io.InputStream.class);
        xstream.registerConverter(new StreamConverter(), XStream.PRIORITY_VERY_HIGH);
        xstream.setClassLoader(classLoader != null ? classLoader : XmlMessageBodies.class.getClassLoader());
        return xstream;
    }

    /** Makes the message that carries the given body: an object message, or a text message holding its XML. */
    public static javax.jms.Message createMessage(javax.jms.Session session, Object body) throws javax.jms.JMSException {
        if (body == null || (body instanceof java.io.Serializable && isSerializable(body))) {
            return session.createObjectMessage((java.io.Serializable) body);
        }
        javax.jms.TextMessage message = session.createTextMessage(xstream(body.getClass().getClassLoader()).toXML(body));
        message.setBooleanProperty(XML_BODY_PROPERTY, true);
        return message;
    }

    /** Whether the object and all it holds can be serialized (a list of objects that are not Serializable cannot). */
    private static boolean isSerializable(Object body) {
        try {
            java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                }

                @Override
                public void write(byte[] b, int off, int len) {
                }
            });
            out.writeObject(body);
            out.close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Writes a stream as the Base64 form of its remaining bytes (the stream is read to its end and closed). */
    private static final class StreamConverter implements com.thoughtworks.xstream.converters.Converter {
        @Override
        @SuppressWarnings("rawtypes")
        public boolean canConvert(Class type) {
            return type != null && java.io.InputStream.class.isAssignableFrom(type);
        }

        @Override
        public void marshal(Object source, com.thoughtworks.xstream.io.HierarchicalStreamWriter writer,
                com.thoughtworks.xstream.converters.MarshallingContext context) {
            java.io.InputStream in = (java.io.InputStream) source;
            java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
            try {
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        content.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } catch (java.io.IOException e) {
                throw new com.thoughtworks.xstream.converters.ConversionException("Cannot read a stream of a body", e);
            }
            writer.setValue(java.util.Base64.getEncoder().encodeToString(content.toByteArray()));
        }

        @Override
        public Object unmarshal(com.thoughtworks.xstream.io.HierarchicalStreamReader reader,
                com.thoughtworks.xstream.converters.UnmarshallingContext context) {
            return new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(reader.getValue().trim()));
        }
    }

    /** Whether the message is one this class reads: an object message or a text message with an XML body. */
    public static boolean isBody(javax.jms.Message message) throws javax.jms.JMSException {
        return message instanceof javax.jms.ObjectMessage
                || (message instanceof javax.jms.TextMessage && message.propertyExists(XML_BODY_PROPERTY));
    }

    /** Reads the body of a message made by {@link #createMessage}; classes are looked up by the given class loader. */
    public static Object readBody(javax.jms.Message message, ClassLoader classLoader) throws javax.jms.JMSException {
        if (message instanceof javax.jms.ObjectMessage) {
            return ((javax.jms.ObjectMessage) message).getObject();
        }
        if (message instanceof javax.jms.TextMessage && message.propertyExists(XML_BODY_PROPERTY)) {
            String xml = ((javax.jms.TextMessage) message).getText();
            try {
                return xml == null ? null : xstream(classLoader).fromXML(xml);
            } catch (com.thoughtworks.xstream.XStreamException e) {
                javax.jms.JMSException failure = new javax.jms.JMSException("Cannot read the XML body of a message: "
                        + e.getMessage());
                failure.setLinkedException(e);
                throw failure;
            }
        }
        throw new javax.jms.JMSException("Unexpected message " + message);
    }
}
