/*
 * Declares two shared IProperty constants, with ids "p8021Security" and
 * "scmHrNetworkLink802dot1xAuthMethod", typed for EapSecurity and Link802dot1xAuthMethod values.
 * As interface fields they are implicitly public static final.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IStorable {

    static final IProperty<EapSecurity> P8021SecurityProperty = new PropertyImpl("p8021Security");
    static final IProperty<Link802dot1xAuthMethod> ScmHrNetworkLink802dot1xAuthMethodProperty = new PropertyImpl<Link802dot1xAuthMethod>("scmHrNetworkLink802dot1xAuthMethod");

}
