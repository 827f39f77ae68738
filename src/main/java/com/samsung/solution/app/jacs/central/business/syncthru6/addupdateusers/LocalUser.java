package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>One local device account with its password and permissions.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Login" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Password" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Group" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Email" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Permissions" type="{}Permissions"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "login",
    "password",
    "group",
    "email",
    "permissions"
})
@XmlRootElement(name = "LocalUser")
public class LocalUser {

    // propOrder fixes the element order Login, Password, Group, Email, Permissions; a new field
    // must be listed there too or JAXB rejects the class. required = true only shapes the schema,
    // so the marshaller does not check it and a null login just drops the element.
    @XmlElement(name = "Login", required = true)
    protected String login;
    // Written into the document as plain element text when marshalled.
    @XmlElement(name = "Password", required = true)
    protected String password;
    // Group and Email are optional; a null value leaves the element out.
    @XmlElement(name = "Group")
    protected String group;
    @XmlElement(name = "Email")
    protected String email;
    // Required by the schema, but nothing here fills it in: null produces no Permissions element,
    // while an empty Permissions object produces an empty one. This is the Permissions class of
    // this package, not the one for groups.
    @XmlElement(name = "Permissions", required = true)
    protected Permissions permissions;

    /**
     * Gets the value of the login property.
     */
    public String getLogin() {
        return login;
    }

    /**
     * Sets the value of the login property.
     */
    public void setLogin(String value) {
        this.login = value;
    }

    /**
     * Gets the value of the password property.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the group property.
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the email property.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the permissions property.
     */
    public Permissions getPermissions() {
        return permissions;
    }

    /**
     * Sets the value of the permissions property.
     */
    public void setPermissions(Permissions value) {
        this.permissions = value;
    }

}
