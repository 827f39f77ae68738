/*
 * Converts properties extensions to and from string maps by reflection, working on the class named
 * at construction. createExtension loads that class, builds an instance through its public
 * no-argument constructor and fills its bean properties from the map. convertExtension reads every
 * bean property back out as strings, and supports checks whether an extension is an instance of
 * the named class. Conversion failures and a missing class are logged and turned into a null,
 * empty or false result rather than thrown.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport.IPropertiesExtensionConverter;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class ReflectionPropertiesExtensionConverter implements IPropertiesExtensionConverter {

    private static final Logger logger = Logger.getLogger(ReflectionPropertiesExtensionConverter.class);

    private final String className;
    private final String foreignResourceClassName;
    private final String ownerAppId;

    public ReflectionPropertiesExtensionConverter(String className, String foreignResourceClassName, String ownerAppId) {
        this.className = className;
        this.foreignResourceClassName = foreignResourceClassName;
        this.ownerAppId = ownerAppId;
    }

    @Override
    public IPropertiesExtension createExtension(Map<String, String> properties) {
        // The result is null only if loading or constructing the class fails. If populate throws,
        // the object built so far is still returned, holding whatever properties were set before
        // the failure.
        IPropertiesExtension extension = null;
        try {
            // The named class is resolved again on every call. It needs a public no-argument
            // constructor, or getConstructor throws and the method returns null.
            Class<IPropertiesExtension> clazz = (Class<IPropertiesExtension>) Class.forName(className);
            Constructor<IPropertiesExtension> ctor = clazz.getConstructor();
            extension = ctor.newInstance(new Object[]{});
            // BeanUtils.populate converts each string value in the map to the type of the matching
            // bean setter.
            BeanUtils.populate(extension, properties);
        } catch (Exception e) {
            logger.error("couldn't create extension object from map", e);
        }
        return extension;
    }

    @Override
    public Map<String, String> convertExtension(IPropertiesExtension extension) {
        try {
            // have every property (also the ones returning null) included in
            // created map
            Map<?, ?> rawMap = BeanUtils.describe(extension);
            // The raw map from describe is copied into a typed map, with each key and value cast
            // to String.
            Map<String, String> result = new HashMap<String, String>();
            for (Map.Entry<?, ?> rawEntry : rawMap.entrySet()) {
                result.put((String) rawEntry.getKey(), (String) rawEntry.getValue());
            }
            return result;
        } catch (Exception e) {
            logger.error("couldn't create map from extension", e);
            // On failure the caller gets an empty immutable map, not null, so an error looks the
            // same as a bean with no properties.
            return Collections.emptyMap();
        }
    }

    @Override
    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    @Override
    public String getOwnerAppId() {
        return ownerAppId;
    }

    @Override
    public boolean supports(IPropertiesExtension extension) {
        try {
            // The class is loaded on each check. A null extension gives false, because
            // isInstance(null) is false.
            return Class.forName(className).isInstance(extension);
        } catch (ClassNotFoundException e) {
            logger.error(e.getMessage(), e);
            return false;
        }
    }
}
