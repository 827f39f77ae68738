/*
 * Builds an UnassignProfileAction from a rule's binary value. Each action gets the factory's
 * ObjectMapper, its profiles registry and the portal and log services from the base class, with
 * the factory itself as the rule-factory service. Any Jackson or I/O failure while the action
 * parses its JSON becomes a DeserializerException with code InvalidParameterValue, so callers see
 * a single exception type.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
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

public class UnassignProfileActionFactory extends AbstractActionFactory {

    /**
     * One mapper per factory, reused by every action it creates.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private IProfilesRegistry profilesRegistry;


    public UnassignProfileActionFactory(final IRemoteUiPortalService remoteUiPortalService,
                                        final LogService logService,
                                        final String algorithm, final String providerId,
                                        final String resourceClassName, final String foreignResourceClassName,
                                        final IProfilesRegistry profilesRegistry) {
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        // Kept only to hand on to each created action.
        this.profilesRegistry = profilesRegistry;
    }

    @Override
    public String getId() {
        // The id is this factory's fully qualified class name.
        return UnassignProfileActionFactory.class.getName();
    }

    @Override
    protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException {
        // JsonParseException and JsonMappingException extend IOException, so they are caught
        // before it. All three map to the same code, with a null message and the original cause
        // kept.
        try {
            return new UnassignProfileAction(binaryValue, rule, this, remoteUiPortalService, logService, objectMapper, profilesRegistry);
        } catch (JsonParseException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }

}
