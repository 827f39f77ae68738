/*
 * Marks a rule component as a condition: an ICondition whose fields, constructors and text form
 * all come from RuleComponentDO.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.rbta.ICondition;
import net.xoaframework.rbta.RuleOpaqueData;

public class ConditionDO extends RuleComponentDO implements ICondition {

    private static final long serialVersionUID = 1L;

    public ConditionDO() {
    }

    public ConditionDO(String version, String displayText, RuleOpaqueData opaqueData) {

        super(version, displayText, opaqueData);
    }
    
    @Override
    public String toString() {

        // Prefixes the parent's bracketed field list, as in "ConditionDO(id=...)".
        return "ConditionDO" + super.toString();
    }
}
