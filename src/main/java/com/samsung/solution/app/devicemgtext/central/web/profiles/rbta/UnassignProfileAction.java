/*
 * Rule action that, when run for an event carrying a device resource, removes that device from
 * every profile id listed in its parameters through the profiles registry. The constructor parses
 * the parameters once from the rule's binary value, a two-byte prefix followed by UTF-8 JSON, into
 * a SelectedProfiles. Both execute and getStringForReplacement read that same object and the same
 * registry. The replacement text turns the ids into a comma-separated list of profile names.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.util.Collections;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * Action which unassigns a device from selected profiles (as action result)
 */
public class UnassignProfileAction extends AbstractActionSpi {

    /**
     * Profile ids parsed from the rule's JSON, fixed for the life of this action.
     */
    private final SelectedProfiles parameters;
    private final IProfilesRegistry profilesRegistry;

    public UnassignProfileAction(final byte[] binaryValue,
                                 final IRule rule,
                                 final IRuleFactorySpiService ruleFactorySpiService,
                                 final IRemoteUiPortalService remoteUiPortalService,
                                 final LogService logService,
                                 final ObjectMapper mapper,
                                 final IProfilesRegistry profilesRegistry)
            throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.profilesRegistry = profilesRegistry;
        // the JSON parameters follow the first two bytes of the binary value
        byte[] dest = new byte[binaryValue.length - 2];
        // binaryValue must hold at least two bytes, or the array size above is negative and
        // construction fails; e.g. 6 bytes leave 4 bytes of JSON copied from index 2 onward.
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String json = new String(dest, "utf-8");
        // Parse failures propagate as Jackson or I/O exceptions, which the factory converts into a
        // DeserializerException.
        parameters = mapper.readValue(json, SelectedProfiles.class);
    }

    @Override
    public void execute(final IExecutionContextSpi executionContext) throws RbtaException {
        // use the called resource ID to retrieve the target device
        Event event = (Event) executionContext.getValue(Event.class.getName());
        // When the event, its resource, the parameters, the id list or the device id is missing,
        // execute returns quietly without unassigning anything.
        if (event != null) {
            IResource resource = (IResource) event.getProperty("EventResourceKey");
            if (resource != null && parameters != null && parameters.getProfileIds() != null) {
                Long deviceId = resource.getResourceId();
                if (deviceId != null) {
                    // Each profile gets its own registry call with a one-element device set, in
                    // the collection's iteration order.
                    for (Long profileId : parameters.getProfileIds()) {
                        try {
                            profilesRegistry.unassignDevicesFromProfile(profileId, Collections.singleton(deviceId));
                        } catch (ProfileException exc) {
                            // The first failure ends the loop: profiles handled earlier stay
                            // unassigned, later ones are not tried, and the error's message code
                            // goes into the RbtaException.
                            logService.log(LogService.LOG_ERROR, "Cannot unassign profile from the device", exc);
                            throw new RbtaException(exc.getMessageCode(), RbtaException.RbtaExceptionCode.Unknown);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getStringForReplacement() {
        // A null or empty id list renders as "?".
        if (parameters != null && parameters.getProfileIds() != null && !parameters.getProfileIds().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Long profileId : parameters.getProfileIds()) {
                // A separator is added only when the builder already holds text, so with ids 1, 2,
                // 3 and profile 2 unknown the result is "A, , C", while with profile 1 unknown it
                // is "B, C".
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                Profile profile = profilesRegistry.getProfile(profileId);
                if (profile != null) {
                    sb.append(profile.getProfileName());
                }
            }
            return sb.toString();
        } else {
            return "?";
        }
    }
}
