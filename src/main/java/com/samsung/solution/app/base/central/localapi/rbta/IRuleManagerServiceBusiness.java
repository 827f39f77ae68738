/*
 * Business-level rule contract: single rules enter and leave as RuleInfoHolder for save, get and
 * update, and lists are filtered by a RuleListParam, returned as RuleDTO or IRule listings with a
 * total, or as bare ids. Deletes take an array of ids, and every method except none here may throw
 * RbtaException.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IRuleManagerServiceBusiness {

    public void saveRule(RuleInfoHolder dto) throws RbtaException;
    
    public RuleInfoHolder getRule(Long id) throws RbtaException;
    
    public ListWithTotal<RuleDTO> getRuleList(RuleListParam param) throws RbtaException;
    
    public Long rulesCount(RuleListParam param) throws RbtaException;

    public void updateRule(RuleInfoHolder dto) throws RbtaException;
    
    public void deleteRules(Long[] ruleIds) throws RbtaException;
    
    public ListWithTotal<IRule> getRuleListListing(RuleListParam param) throws RbtaException;
    
    public List<Long> loadIds(RuleListParam param) throws RbtaException;
    
    /**
     * Moves one rule to position pos among the rules sharing the given resource and foreign
     * resource class names.
     */
    public void changeRuleOrder(Long ruleId, int pos, String resourceClassName, String foreignResourceClassName) throws RbtaException;
}
