package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.auth;

/**
 * used for non-supported or also for authentication services that are not using
 * any specific credentials (e.g. single sign-on credentials)
 * 
 */
public class CustomAuthenticationCredentials implements IAuthenticationCredentials {
}
