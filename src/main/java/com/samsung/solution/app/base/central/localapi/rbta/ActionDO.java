/*
 * Marks a rule component as an action: an IAction whose fields, constructors and text form all
 * come from RuleComponentDO.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.rbta.IAction;
import net.xoaframework.rbta.RuleOpaqueData;

/**
* Data access objects for {@link IAction}.
*
*/
public class ActionDO extends RuleComponentDO implements IAction {

    private static final long serialVersionUID = 1752940037024819940L;

    public ActionDO() {
    }

    public ActionDO(String version, String displayText, RuleOpaqueData opaqueData) {
        super(version, displayText, opaqueData);
    }

    @Override
    public String toString() {

        // Prefixes the parent's bracketed field list, giving text such as "ActionDO(id=...
        // binary=null)".
        return "ActionDO" + super.toString();
    }

}
