/*
 * Loads property descriptions from XML classpath resources, validates them against a schema, and
 * indexes them by property name. The constructor loads every given location at once. A later
 * setMappingLocations call adds to the same map, and a name that appears again replaces the
 * earlier entry.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public final class PropertyInfoDb {

    /**
     * JAXB root for one mapping file; property stays null when the file has no property elements,
     * which the loop below checks.
     */
    @XmlRootElement(name = "properties", namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class XmlPropertyDescriptions {

        @XmlElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
        List<PropertyInfo> property;

    }

    private final Map<String, PropertyInfo> propertyDescriptions = new HashMap<>();

    public PropertyInfoDb(List<String> mappingLocations) {
        setMappingLocations(mappingLocations);
    }

    public PropertyInfo getPropertyInfo(String name) {
        return propertyDescriptions.get(name);
    }

    public void setMappingLocations(List<String> mappingLocations) {

        Unmarshaller unmarshaler;
        try {
            // Both the context and the schema are built again on each call.
            JAXBContext jc = JAXBContext.newInstance("com.samsung.dpd.sopapi.snmp.plugin.legacy", PropertyInfoDb.class.getClassLoader());
            unmarshaler = jc.createUnmarshaller();

            SchemaFactory schemaFactory =
                    SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            // Any resource that fails schema validation stops loading with a JAXBException, which
            // is rethrown as a RuntimeException.
            Schema schema = schemaFactory.newSchema(getClass().getResource("/schema/properties.xsd"));
            unmarshaler.setSchema(schema);

        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }

        try {

            for (String location : mappingLocations) {
                // Class.getResource resolves names relative to this package unless they start with
                // "/". Entries from locations loaded before a failure stay in the map.
                URL locationUrl = getClass().getResource(location);
                XmlPropertyDescriptions descriptions = (XmlPropertyDescriptions) unmarshaler.unmarshal(locationUrl);
                if (descriptions.property != null) {
                    for (PropertyInfo propertyInfo : descriptions.property) {
                        // A repeated name replaces the earlier entry, so the last file loaded
                        // wins.
                        propertyDescriptions.put(propertyInfo.getName(), propertyInfo);
                    }
                }
            }

        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

}
