package com.samsung.solution.app.usermgt.central.web.login;

import java.util.List;

import net.xoaframework.aa.AaAuthority;

import org.osgi.framework.BundleContext;

/**
 * The AA application config of the user management web application that also hands the AA manager the
 * authorities (permissions) this part declares, such as {@code UserManagementAaAuthority}. The AA manager lists the
 * authorities of every registered config; roles can be given only permissions listed there, and a root role is
 * given all of them.
 */
public class UserManagementAaApplicationConfig extends LoginAppAaApplicationConfigImpl {

    /**
     * Never handed out directly. The clone is shallow, so callers still share the AaAuthority
     * objects themselves.
     */
    private final AaAuthority[] addedAuthorities;

    public UserManagementAaApplicationConfig(BundleContext context, List<String> urls, List<AaAuthority> addedAuthorities) {
        super(context, urls);
        // Copied once, so later changes to the passed list do not reach this config. A null list
        // throws NullPointerException here.
        this.addedAuthorities = addedAuthorities.toArray(new AaAuthority[addedAuthorities.size()]);
    }

    /**
     * A copy on each call, so callers cannot change the authorities of this config.
     */
    @Override
    public AaAuthority[] getAddedAaAuthority() {
        return addedAuthorities.clone();
    }
}
