/*
 * Rule condition that is true when the profile id carried by the triggering event is one of the
 * ids in its parameters. The constructor parses those ids once from the rule's binary value,
 * skipping a two-byte prefix and reading the rest as UTF-8 JSON into a SelectedProfiles. It uses
 * no registry: only the event property is consulted.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;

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

public class ProfileIsCondition extends AbstractConditionSpi {

    private final SelectedProfiles parameters;

    public ProfileIsCondition(final ObjectMapper mapper,
                              final byte[] binaryValue,
                              final IRule rule,
                              final IRuleFactorySpiService ruleFactorySpiService,
                              final IRemoteUiPortalService remoteUiPortalService,
                              final LogService logService) throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        // the JSON parameters follow the first two bytes of the binary value
        byte[] dest = new byte[binaryValue.length - 2];
        // binaryValue must be at least two bytes long for the copy to have a valid length.
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        String json = new String(dest, "utf-8");
        parameters = mapper.readValue(json, SelectedProfiles.class);
    }

    @Override
    public boolean evaluate(final IExecutionContextSpi executionContext) throws RbtaException {
        //get event
        Event event = (Event) executionContext.getValue(Event.class.getName());

        if (event != null) {
            //get profileId
            Long profileId = (Long) event.getProperty("profileId");
            // A missing event, property or id list throws InvalidParameterValue instead of
            // returning false.
            if (profileId != null && parameters.getProfileIds() != null) {
                // Membership uses the collection's equality test; e.g. ids 3 and 7 with event
                // profile 7 give true, and with 5 give false.
                return parameters.getProfileIds().contains(profileId);
            }
        }
        throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue);
    }
}
