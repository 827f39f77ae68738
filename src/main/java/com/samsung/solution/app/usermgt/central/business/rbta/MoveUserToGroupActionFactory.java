/*
 * Creates a MoveUserToGroupAction for each rule, giving it this factory's single ObjectMapper and
 * the user management service it was constructed with. Parse, mapping and I/O failures from
 * decoding the rule payload all become a DeserializerException with the InvalidParameterValue
 * code. Rule loading therefore only has one failure type to handle.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;

import java.io.IOException;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class MoveUserToGroupActionFactory extends AbstractActionFactory {

    /**
     * Shared by all actions from this factory. It uses Jackson defaults, so an unknown field in
     * the payload makes mapping fail.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
	private IUserManagementService userManagementService;

        public MoveUserToGroupActionFactory(
                    IRemoteUiPortalService remoteUiPortalService, LogService logService,
                    String algorithm, String providerId, String resourceClassName,
                    String foreignResourceClassName, IUserManagementService userManagementService) {
            super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
			this.userManagementService = userManagementService;
        }

        @Override
        public String getId() {
            // The class name doubles as the factory id.
            return MoveUserToGroupActionFactory.class.getName();
        }

        @Override
        protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
			try {
				// this is handed in as the rule factory SPI service for the action's base class.
				return new MoveUserToGroupAction(binaryValue, rule, this, remoteUiPortalService, logService, objectMapper, userManagementService);
			} catch (JsonParseException e) {
				throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
			} catch (JsonMappingException e) {
				throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
			} catch (IOException e) {
				throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
			}
        }

}
