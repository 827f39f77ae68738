/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.xml.MessageXml (the host platform is not available): one message code of an application descriptor. */
package net.xoaframework.solutionplatform.ipc.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import net.xoaframework.ext.app.application.IMessageCodeInfo;

/**
 * {@code <Message id="..." number="..." formatKey="..."/>} inside the descriptor's
 * {@code <messageList>}: a message id, its number within the application and the key of its
 * text in the application's {@code XOA_MessageCode} resource bundle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message")
public class MessageXml implements IMessageCodeInfo {

    @XmlAttribute(name = "id", required = true)
    private String id;
    @XmlAttribute(name = "number")
    private String number;
    @XmlAttribute(name = "formatKey")
    private String formatKey;

    public MessageXml() {
    }

    public MessageXml(String id, String number, String formatKey) {
        this.id = id;
        this.number = number;
        this.formatKey = formatKey;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getFormatKey() {
        return formatKey;
    }

    @Override
    public String toString() {
        return "Message[" + id + " " + number + " " + formatKey + "]";
    }
}
