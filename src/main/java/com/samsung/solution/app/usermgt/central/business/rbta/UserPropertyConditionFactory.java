/*
 * Creates a UserPropertyConditionSpiImpl for each rule and passes each one a shared ObjectMapper.
 * The mapper is created with default settings on the first getConditionDeserializer call, so that
 * call must come before createConditionSpi for the mapper to be set. An I/O error from the
 * condition's constructor is logged and rethrown as a DeserializerException with the
 * InvalidParameterValue code.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.IDeserializerSpi;

import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class UserPropertyConditionFactory extends AbstractConditionFactory {

    private ObjectMapper mapper;
    /**
     * Kept here as well because the catch block below logs through this reference.
     */
    private LogService logService;

    public UserPropertyConditionFactory(
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            String algorithm, String providerId, String resourceClassName,
            String foreignResourceClassName) {

        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName,
                foreignResourceClassName);
        this.logService = logService;
    }

    @Override
    public String getId() {
        return UserPropertyConditionFactory.class.getName();
    }

    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule)
            throws DeserializerException {
        try {
            return new UserPropertyConditionSpiImpl(binaryValue, rule, this,
                    remoteUiPortalService, logService, mapper);
        } catch (IOException e) {
            // Level 1 is the OSGi LogService error level.
            logService.log(1, e.getMessage(), e);
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
        if (mapper == null) {
            // Created on first use and then reused by every condition built afterwards.
            mapper = new ObjectMapper();
        }
        return super.getConditionDeserializer(rule);
    }

}
