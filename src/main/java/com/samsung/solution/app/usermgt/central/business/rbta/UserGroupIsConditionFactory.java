/*
 * Builds a UserGroupIsConditionSpiImpl for each rule. Each condition decodes its payload with this
 * factory's mapper and checks group ancestry through the user management service. The mapper is
 * created lazily in getConditionDeserializer and set to ignore unknown JSON properties, so that
 * method has to run before createConditionSpi for the condition to get a non-null mapper. I/O
 * failures while decoding are logged and rethrown as a DeserializerException with the
 * InvalidParameterValue code.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.IDeserializerSpi;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class UserGroupIsConditionFactory extends AbstractConditionFactory {

    private static final Logger logger = Logger.getLogger(UserGroupIsConditionFactory.class);

    /**
     * Null until getConditionDeserializer first runs, then kept for all later rules.
     */
    private ObjectMapper mapper;
    private final IUserManagementService userManagementService;

    public UserGroupIsConditionFactory(
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            String algorithm, String providerId, String resourceClassName,
            String foreignResourceClassName, IUserManagementService userManagementService) {

        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName,
                foreignResourceClassName);
        this.userManagementService = userManagementService;
    }

    @Override
    public String getId() {
        return UserGroupIsConditionFactory.class.getName();
    }

    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule)
            throws DeserializerException {
        try {
            return new UserGroupIsConditionSpiImpl(binaryValue, rule, this,
                    remoteUiPortalService, logService, mapper, this.userManagementService);
        } catch (IOException e) {
            // Logged here through log4j, and also passed on as the cause inside the
            // DeserializerException.
            logger.error("Couldn't create condition spi", e);
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    @Override
    public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule) {
        // Created only once; later calls reuse the same configured mapper instead of resetting it.
        if (this.mapper == null) {
            this.mapper = new ObjectMapper();
            // Lets payloads carry extra fields. A JSON object with groupId, groupWithSubgroups and
            // some other key still maps to UserGroupIsParams.
            this.mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return super.getConditionDeserializer(rule);
    }
}
