/*
 * Rule condition that is true when the device named by the triggering event's resource belongs to
 * at least one profile id from its parameters. The constructor parses those ids from the rule's
 * binary value, a two-byte prefix followed by UTF-8 JSON, into a SelectedProfiles. evaluate then
 * compares the ids against the device's profile memberships returned by the profiles registry.
 * Missing input makes evaluate throw rather than return false.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;
import java.util.Collection;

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

public class DeviceHasProfileCondition extends AbstractConditionSpi {

    /**
     * Profile ids to match against, fixed at construction.
     */
    private final SelectedProfiles parameters;
    private final IProfilesRegistry profilesRegistry;

    public DeviceHasProfileCondition(final IProfilesRegistry profilesRegistry,
                                     final ObjectMapper mapper,
                                     final byte[] binaryValue,
                                     final IRule rule,
                                     final IRuleFactorySpiService ruleFactorySpiService,
                                     final IRemoteUiPortalService remoteUiPortalService,
                                     final LogService logService)
            throws JsonParseException, JsonMappingException, IOException {

        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.profilesRegistry = profilesRegistry;

        // the JSON parameters follow the first two bytes of the binary value
        byte[] dest = new byte[binaryValue.length - 2];
        // Needs at least two bytes in binaryValue, otherwise the array size above is negative.
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String json = new String(dest, "utf-8");
        parameters = mapper.readValue(json, SelectedProfiles.class);
    }

    @Override
    public boolean evaluate(IExecutionContextSpi executionContext) throws RbtaException {
        // use the called resource ID to retrieve the target device
        Event event = (Event) executionContext.getValue(Event.class.getName());
        // Any missing piece (event, resource, parameters, id list or device id) falls through to
        // the InvalidParameterValue exception at the end.
        if (event != null) {
            IResource resource = (IResource) event.getProperty("EventResourceKey");
            if (resource != null && parameters != null && parameters.getProfileIds() != null) {
                Long deviceId = resource.getResourceId();
                if (deviceId != null) {
                    // check if the device is a part of any of the selected Profiles
                    Collection<DeviceProfile> deviceProfiles = profilesRegistry.getDeviceProfiles(null, deviceId);
                    // A null membership list is treated like an empty one and yields false.
                    if (deviceProfiles != null) {
                        for (DeviceProfile deviceProfile : deviceProfiles) {
                            // Returns on the first match; e.g. ids 4 and 9 with memberships in
                            // profiles 2 and 9 give true at the second membership.
                            if (parameters.getProfileIds().contains(deviceProfile.getDeviceProfileProfileId())) {
                                return true;
                            }
                        }
                    }
                    // A known device with no matching profile is a normal false, not an error.
                    return false;
                }
            }
        }
        throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue);
    }
}
