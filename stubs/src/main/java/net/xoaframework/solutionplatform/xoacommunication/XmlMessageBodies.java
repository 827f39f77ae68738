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
        xstream.setClassLoader(classLoader != null ? classLoader : XmlMessageBodies.class.getClassLoader());
        return xstream;
    }

    /** Makes the message that carries the given body: an object message, or a text message holding its XML. */
    public static javax.jms.Message createMessage(javax.jms.Session session, Object body) throws javax.jms.JMSException {
        if (body == null || body instanceof java.io.Serializable) {
            return session.createObjectMessage((java.io.Serializable) body);
        }
        javax.jms.TextMessage message = session.createTextMessage(xstream(body.getClass().getClassLoader()).toXML(body));
        message.setBooleanProperty(XML_BODY_PROPERTY, true);
        return message;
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
