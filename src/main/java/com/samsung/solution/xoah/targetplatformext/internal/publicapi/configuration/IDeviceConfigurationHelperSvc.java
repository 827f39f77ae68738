package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;

public interface IDeviceConfigurationHelperSvc {

    /**
     * Ids of properties that are excluded from templates.
     */
    Set<String> getNotForTemplatePropertyIds();

    /**
     * Ids of properties that are excluded from verification.
     */
    Set<String> getNotVerifiablePropertyIds();

    /**
     * Some properies are verifiable by themselves but for practical usage they are absolutely
     * useless. Method parameter properties actually always are of verifiable type, and parameter is
     * needed only to be able to use this method in the same context (returned additional
     * properties, if any, will be automatically added for verification).
     */
    Set<IProperty<?>> getAdditionalPropertyIdsForVerification(Collection<IProperty<?>> props);
}
