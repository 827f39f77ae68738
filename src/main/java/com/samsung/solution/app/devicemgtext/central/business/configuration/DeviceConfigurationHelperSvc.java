/*
 * Supplies fixed property-id sets and a lookup table that tell device configuration which storable
 * extension properties to leave out of templates, which to skip during verification, and which
 * extra properties to verify alongside given ones. All of them are built once in static fields and
 * shared by every instance. The getters return the same unmodifiable sets on each call. Only the
 * lookup does per-call work, turning the ids of the given properties into a merged set of extra
 * properties.
 */
package com.samsung.solution.app.devicemgtext.central.business.configuration;

import com.google.common.collect.ImmutableMap;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationHelperSvc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceEwsProperties;
import net.xoaframework.ext.types.IProperty;

/**
 * Implementation of {@link IDeviceConfigurationHelperSvc}
 *
 */
public class DeviceConfigurationHelperSvc implements IDeviceConfigurationHelperSvc {

    /**
     * Every id here also appears in unverifiablePropIds. Wrapping makes the shared static set
     * read-only for callers of the getter.
     */
    private static final Set<String> actionPropertiesIds = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        IStorableDeviceExtProperties.ActionsClearDocboxProperty.getId(),
        IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId(),
        IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.getId(),
        IStorableDeviceExtProperties.CertConfigEnableProperty.getId()
    )));

    /**
     * Holds the four template-excluded ids plus the LDAP servers table id.
     */
    private static final Set<String> unverifiablePropIds = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        IStorableDeviceExtProperties.ActionsClearDocboxProperty.getId(),
        IStorableDeviceExtProperties.NonXoaDeviceLdapServersTableProperty.getId(),
        IStorableDeviceExtProperties.CertConfigEnableProperty.getId(),
        IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId(),
        IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.getId()
    )));

    /**
     * Properties that won't be used in applying templates.
     */
    @Override
    public Set<String> getNotForTemplatePropertyIds() {
        return actionPropertiesIds;
    }

    /**
     * Properties whose values can't be verified.
     */
    @Override
    public Set<String> getNotVerifiablePropertyIds() {
        return unverifiablePropIds;
    }

    /**
     * Keyed by id string, so lookups go through getId() rather than property identity; each of the
     * three certificate/TLS ids maps to the secure-TLS EWS property.
     */
    private static final Map<String, Set<IProperty<?>>> propertiesForVerification = ImmutableMap.<String, Set<IProperty<?>>>builder()
            .put(IStorableDeviceExtProperties.CertConfigEnableProperty.getId(),
                            Collections.<IProperty<?>>singleton(IDeviceEwsProperties.EnableSecureTls))
            .put(IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId(),
                            Collections.<IProperty<?>>singleton(IDeviceEwsProperties.EnableSecureTls))
            .put(IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.getId(),
                            Collections.<IProperty<?>>singleton(IDeviceEwsProperties.EnableSecureTls))
            .build();


    /**
     * Returns the additional properties to verify along with the given ones.
     *
     * @see IDeviceConfigurationHelperSvc#getAdditionalPropertyIdsForVerification(Collection)
     */
    @Override
    public Set<IProperty<?>> getAdditionalPropertyIdsForVerification(Collection<IProperty<?>> propertiesForCheck) {
        // A null argument yields an immutable empty set, whereas normal input yields a fresh
        // mutable one.
        if (propertiesForCheck == null) {
            return Collections.emptySet();
        }

        // A set merges repeats: passing both the certificate-enable and certificate-file
        // properties yields a single secure-TLS entry, not two.
        Set<IProperty<?>> result = new HashSet<>();
        for (IProperty<?> property : propertiesForCheck) {
            String propertyId = property.getId();
            Set<IProperty<?>> additionalProperties = propertiesForVerification.get(propertyId);
            // Ids without an entry, such as the clear-docbox action, add nothing.
            if (additionalProperties != null) {
                result.addAll(additionalProperties);
            }
        }
        return result;
    }

}
