/*
 * Holds a single string constant used as a provider identifier value.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.provider;

/**
 *
 * provider property values
 *
 */
public class IProviderPropertyValues {

    public static final String UnithruProviderId = "Samsung.UniThru";
}
