/*
 * Builds a ProfileIsCondition from a rule's binary value. It passes its ObjectMapper, itself as
 * the rule-factory service, and the base class's portal and log services. Jackson and I/O failures
 * while the condition parses its JSON are rethrown as a DeserializerException with code
 * InvalidParameterValue.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import java.io.IOException;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.log.LogService;

public class ProfileIsConditionFactory extends AbstractConditionFactory {

    public ProfileIsConditionFactory(final IRemoteUiPortalService remoteUiPortalService,
                                     final LogService logService,
                                     final String algorithm,
                                     final String providerId,
                                     final String resourceClassName,
                                     final String foreignResourceClassName) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
    }

    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        // Both Jackson exceptions extend IOException, so they must be caught first. All three end
        // in the same code with a null message and the cause kept.
        try {
            return new ProfileIsCondition(objectMapper, binaryValue, rule, this, remoteUiPortalService, logService);
        } catch (JsonParseException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    /**
     * Initialized during construction once the base-class constructor returns, and shared by every
     * condition this factory creates.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public String getId() {
        // The id is this factory's fully qualified class name.
        return ProfileIsConditionFactory.class.getName();
    }
}
