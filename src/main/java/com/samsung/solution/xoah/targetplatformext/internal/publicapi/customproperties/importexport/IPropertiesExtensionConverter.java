/*
 * Converts a properties extension to and from a flat string map. It also reports which foreign
 * resource class and owner application it serves, and tells whether it can handle a given
 * extension.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;

import java.util.Map;

public interface IPropertiesExtensionConverter {
    IPropertiesExtension createExtension(Map<String, String> properties);

    Map<String, String> convertExtension(IPropertiesExtension extension);

    String getForeignResourceClassName();

    String getOwnerAppId();
    
    boolean supports(IPropertiesExtension extension);
}
