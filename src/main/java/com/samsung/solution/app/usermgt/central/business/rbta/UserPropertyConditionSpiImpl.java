/*
 * Evaluates a rule condition against the resource carried by the current event. The constructor
 * decodes the JSON parameters from the rule's binary value once, and evaluate reads the event from
 * the execution context, takes its resource and tests it against each configured property
 * condition, combining the results with OR or AND.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.io.IOException;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.solutionplatform.resource.condition.IResourceCondition;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

public class UserPropertyConditionSpiImpl extends AbstractConditionSpi {

    private final UserPropertyConditionParams params;

    public UserPropertyConditionSpiImpl(byte[] binaryValue, IRule rule,
                        IRuleFactorySpiService ruleFactorySpiService,
                        IRemoteUiPortalService remoteUiPortalService,
                        LogService logService, ObjectMapper mapper) throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);

        // skip the first two bytes; the rest holds the JSON parameters
        byte[] paramsJson = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, paramsJson, 0, paramsJson.length);
        String json = new String(paramsJson, "utf-8");
        // Malformed JSON surfaces as the declared Jackson exceptions, so the constructor fails
        // rather than leaving params unset.
        params = mapper.readValue(json, UserPropertyConditionParams.class);
    }

    public boolean evaluate(IExecutionContextSpi executionContext) {
        IResource subject = null;
        Event event = (Event)executionContext.getValue(Event.class.getName());
        if (event != null) {
            subject = (IResource) event.getProperty("EventResourceKey");
        }
        // No event in the context, or an event without an EventResourceKey entry, makes the
        // condition false.
        if (subject == null) {
            return false;
        }
        // Only the exact lowercase string "or" selects OR, and any other value, including null,
        // falls to AND. With an empty property list, OR yields false and AND yields true.
        if ("or".equals(params.getFilterMatch())) {
            for (ConditionDto conditionDto: params.getProperties()) {
                IResourceCondition condition = conditionDto.toCondition();
                if (condition.isMatch(subject)) {
                    return true;
                }
            }
            return false;
        } else {
            for (ConditionDto conditionDto: params.getProperties()) {
                IResourceCondition condition = conditionDto.toCondition();
                if (!condition.isMatch(subject)) {
                    return false;
                }
            }
            return true;
        }
    }
}
