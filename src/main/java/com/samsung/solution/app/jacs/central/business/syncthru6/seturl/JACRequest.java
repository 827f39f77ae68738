/*
 * Binds a JACRequest root element carrying two required URL children, AccountWebServerUrl then
 * AccountAppServerUrl, in the order set by propOrder. Both are plain strings that JAXB reads and
 * writes through the fields.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.seturl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accountWebServerUrl",
    "accountAppServerUrl"
})
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // anyURI is only the schema type; the value stays a String and the setter does no parsing or
    // format check, so any text, null included, is stored.
    @XmlElement(name = "AccountWebServerUrl", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String accountWebServerUrl;
    // Follows the same rules as the web server URL: it is stored unchecked, exactly as given.
    @XmlElement(name = "AccountAppServerUrl", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String accountAppServerUrl;

    public String getAccountWebServerUrl() {
        return accountWebServerUrl;
    }

    public void setAccountWebServerUrl(String value) {
        this.accountWebServerUrl = value;
    }

    public String getAccountAppServerUrl() {
        return accountAppServerUrl;
    }

    public void setAccountAppServerUrl(String value) {
        this.accountAppServerUrl = value;
    }

}
