/*
 * Thin facade over the rule manager business service: each method passes its arguments unchanged
 * to the method of the same name and returns the result when there is one. It holds no state
 * besides that delegate and adds no checks, so an RbtaException from the business layer reaches
 * the caller as it was thrown.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;

import java.util.List;

import net.xoaframework.rbta.RbtaException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class RuleManagerService {
    
    private final IRuleManagerServiceBusiness managerServiceBusiness;
    
    public RuleManagerService(IRuleManagerServiceBusiness managerServiceBusiness) {
        this.managerServiceBusiness = managerServiceBusiness;
    }
    
    public void deleteRules(Long[] ruleIds) throws RbtaException {
        managerServiceBusiness.deleteRules(ruleIds);
    }
    
    public void saveRule(RuleInfoHolder infoHolder) throws RbtaException {
    	managerServiceBusiness.saveRule(infoHolder);
    }
    
    public void updateRule(RuleInfoHolder infoHolder) throws RbtaException {
    	managerServiceBusiness.updateRule(infoHolder);
    }
    
    public RuleInfoHolder getRule(Long ruleId) throws RbtaException {
        return managerServiceBusiness.getRule(ruleId);
    }

    /**
     * Returns only the ids of the rules matched by the listing parameters, not the rules
     * themselves.
     */
    public List<Long> loadIds(RuleListParam listParam) throws RbtaException {
		return managerServiceBusiness.loadIds(listParam);
	}
    
    public ListWithTotal<RuleDTO> getRuleList(RuleListParam listParam) throws RbtaException {
        return managerServiceBusiness.getRuleList(listParam);
    }

	/**
	 * upDown and the event class names are passed through as given. How a value moves the rule,
	 * and within which event list, is decided by the business service.
	 */
	public void changeRuleOrder(Long rule,
			int upDown,
			String eventResourceClassName,
			String eventForeignResourceClassName) throws RbtaException {
		managerServiceBusiness.changeRuleOrder(rule, upDown, eventResourceClassName, eventForeignResourceClassName);
	}
    
}
