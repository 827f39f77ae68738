/*
 * Builds a DeviceHasProfileCondition from a rule's binary value. Each condition gets the factory's
 * ObjectMapper, its profiles registry and the portal and log services held by the base class, with
 * the factory itself as the rule-factory service. Jackson and I/O failures during parsing are
 * turned into a DeserializerException with code InvalidParameterValue, so callers see a single
 * exception type.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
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

public class DeviceHasProfileConditionFactory extends AbstractConditionFactory {

    /**
     * One mapper per factory, shared by every condition this factory creates.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final IProfilesRegistry profilesRegistry;

    public DeviceHasProfileConditionFactory(final IRemoteUiPortalService remoteUiPortalService,
                                            final LogService logService,
                                            final String algorithm,
                                            final String providerId,
                                            final String resourceClassName,
                                            final String foreignResourceClassName,
                                            final IProfilesRegistry profilesRegistry) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        // Kept only to hand on to each created condition.
        this.profilesRegistry = profilesRegistry;
    }

    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        // The two Jackson exceptions extend IOException, so they are caught before it. Each
        // becomes the same exception with a null message and the original cause kept.
        try {
            return new DeviceHasProfileCondition(profilesRegistry, objectMapper, binaryValue, rule, this, remoteUiPortalService, logService);
        } catch (JsonParseException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

    @Override
    public String getId() {
        // This factory reports a null id.
        return null;
    }
}
