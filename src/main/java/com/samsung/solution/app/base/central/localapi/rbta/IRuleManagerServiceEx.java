/*
 * Extends the framework rule manager with a per-rule validity flag, reordering of a rule within a
 * resource and foreign resource class pair, and lookup of one IRule by id.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.IRuleManagerService;
import net.xoaframework.rbta.RbtaException;

public interface IRuleManagerServiceEx extends IRuleManagerService {

    /**
     * @param rule
     * @return true if the rule is valid.
     */
    public boolean isRuleValid(IRule rule);

    public void setRuleValid(IRule rule, boolean valid) throws RbtaException;
    
    public void changeRuleOrder(Long ruleId, int pos, String resourceClassName, String foreignResourceClassName)throws RbtaException;
    
    public IRule getRule(Long id) throws RbtaException;
}
