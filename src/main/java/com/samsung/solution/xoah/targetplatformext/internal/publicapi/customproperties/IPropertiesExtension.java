/*
 * Empty marker type passed to and from property-extension services.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties;

public interface IPropertiesExtension {

}
