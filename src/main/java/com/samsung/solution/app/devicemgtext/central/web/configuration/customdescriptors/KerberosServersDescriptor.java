/*
 * Moves the device's Kerberos server table between one property holding a list of KerberosServer
 * objects and the list of plain maps used as configuration data. Writing accepts list elements
 * that are either KerberosServer objects or maps keyed "uri", "port", "realm" and the first,
 * second and third alternative uri and port. Reading turns each server back into a map with the
 * same nine keys. convertPropertiesToConfigurationItem marks the item not supported only when no
 * list-valued table property is found.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

public class KerberosServersDescriptor implements IDeviceConfigurationItemDescriptor {

    /**
     * Records elements dropped because a map value had the wrong type, so one bad entry does not
     * fail the whole list.
     */
    private static final Logger logger = Logger.getLogger(KerberosServersDescriptor.class);

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
        if (value instanceof List) {
            List<KerberosServer> propertyValue = new ArrayList<KerberosServer>();

            Iterator valuesIterator = ((List) value).iterator();

            while (valuesIterator.hasNext()) {
                Object next = valuesIterator.next();
                // KerberosServer elements are added as the same objects. Elements that are neither
                // KerberosServer nor Map are skipped without a log entry.
                if (next instanceof KerberosServer) {
                    propertyValue.add((KerberosServer) next);
                } else if (next instanceof Map) {
                    try {
                        // This unchecked cast itself never fails. A ClassCastException comes from
                        // the per-key casts below, for example a port supplied as a String instead
                        // of an Integer.
                        Map<String, Object> nextAsMap = (Map<String, Object>) next;

                        KerberosServer item = new KerberosServer();
                        Integer port = (Integer) nextAsMap.get("port");
                        // An absent or null key leaves that field as a new KerberosServer has it.
                        if (port != null) {
                            item.setPort(port);
                        }
                        port = (Integer) nextAsMap.get("firstAlternativePort");
                        if (port != null) {
                            item.setFirstAlternativePort(port);
                        }
                        port = (Integer) nextAsMap.get("secondAlternativePort");
                        if (port != null) {
                            item.setSecondAlternativePort(port);
                        }
                        port = (Integer) nextAsMap.get("thirdAlternativePort");
                        if (port != null) {
                            item.setThirdAlternativePort(port);
                        }
                        String uri = (String) nextAsMap.get("uri");
                        if (uri != null) {
                            item.setUri(uri);
                        }
                        uri = (String) nextAsMap.get("firstAlternativeUri");
                        if (uri != null) {
                            item.setFirstAlternativeUri(uri);
                        }
                        uri = (String) nextAsMap.get("secondAlternativeUri");
                        if (uri != null) {
                            item.setSecondAlternativeUri(uri);
                        }
                        uri = (String)nextAsMap.get("thirdAlternativeUri");
                        if (uri != null) {
                            item.setThirdAlternativeUri(uri);
                        }
                        String realm = (String) nextAsMap.get("realm");
                        if (realm != null) {
                            item.setRealm(realm);
                        }

                        // Reached only when every cast succeeded, so a half-filled server is never
                        // added to the list.
                        propertyValue.add(item);
                    } catch (ClassCastException e) {
                        logger.error("KerberosServersDescriptor ClassCastException: exception: " + e.getMessage());
                    }
                }
            }

            IProperty<List<KerberosServer>> property = IStorableDeviceExtProperties.ScmSvcSecurityKerberosServerTableProperty.createPropertyWithValue(propertyValue);

            properties.add(property);

        }
        return properties;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            if (getId().equals(property.getId())) {
                Object value = property.getValue();
                if (value instanceof List) {
                    // Elements are taken to be KerberosServer objects; any other element type
                    // throws ClassCastException in the loop.
                    List<KerberosServer> kerberosServers = (List<KerberosServer>) value;
                    List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
                    for (KerberosServer item : kerberosServers) {
                        // Every key is put even when its getter returns null, so each map has all
                        // nine keys. On the write side null keys are skipped, which leaves those
                        // fields unset after a round trip.
                        HashMap<String, Object> itemConverted = new HashMap<String, Object>();
                        itemConverted.put("uri", item.getUri());
                        itemConverted.put("port", item.getPort());
                        itemConverted.put("realm", item.getRealm());
                        itemConverted.put("firstAlternativeUri", item.getFirstAlternativeUri());
                        itemConverted.put("firstAlternativePort", item.getFirstAlternativePort());
                        itemConverted.put("secondAlternativeUri", item.getSecondAlternativeUri());
                        itemConverted.put("secondAlternativePort", item.getSecondAlternativePort());
                        itemConverted.put("thirdAlternativeUri", item.getThirdAlternativeUri());
                        itemConverted.put("thirdAlternativePort", item.getThirdAlternativePort());
                        result.add(itemConverted);
                    }

                    // Returning inside the loop means a second matching property is never looked
                    // at.
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public String getId() {
        return IStorableDeviceExtProperties.ScmSvcSecurityKerberosServerTableProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // The table is the only property this descriptor fetches or reads.
        return Arrays.asList(IStorableDeviceExtProperties.ScmSvcSecurityKerberosServerTableProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {

        DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // Only null marks the item not supported. An empty server list is still set as data, so a
        // device with no servers configured stays supported.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }

        return result;
    }
}
