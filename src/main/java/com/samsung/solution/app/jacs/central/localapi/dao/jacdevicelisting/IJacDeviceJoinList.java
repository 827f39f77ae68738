/*
 * Describes a device listing row that joins a device record to a foreign core-device resource. It
 * exposes the access code, URL, state and support flag as typed property keys.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacdevicelisting;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * This Class contains foreign element coreDeviceId
 */
public interface IJacDeviceJoinList extends IForeignResource {

    /**
     * Both ids are read through the generic resourceId and foreignResourceId keys rather than
     * device-specific names.
     */
    IProperty<Long> JACDEVICEID = (IProperty) new PropertyImpl("resourceId");
    IProperty<Long> COREDEVICEID = (IProperty) new PropertyImpl("foreignResourceId");
    IProperty<String> ACCESSCODE = (IProperty) new PropertyImpl("accessCode");
    IProperty<String> JACURL = (IProperty) new PropertyImpl("jacUrl");
    IProperty<JacStateEnum> JACSTATE = (IProperty) new PropertyImpl("jacState");
    IProperty<String> JACSUPPORTED = (IProperty) new PropertyImpl("jacSupported");


    /**
     * Lists every key above in declaration order. The unmodifiable wrapper rejects any change with
     * UnsupportedOperationException.
     */
    List<IProperty<?>> PROPERTYIDS = Collections.unmodifiableList(Arrays.asList(
            JACDEVICEID,
            COREDEVICEID,
            ACCESSCODE,
            JACURL,
            JACSTATE,
            JACSUPPORTED
    ));

    JacStateEnum getJacState();

    void setJacState(JacStateEnum jacStateEnum);

    /**
     * Support is held as a String, matching JACSUPPORTED, not as a boolean.
     */
    void setJacSupported(String jacSupported);

    String getJacSupported();
}
