/*
 * Marker type for authentication credentials, usable wherever a properties extension is accepted.
 * It adds no methods.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.auth;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;

public interface IAuthenticationCredentials extends IPropertiesExtension {
}
