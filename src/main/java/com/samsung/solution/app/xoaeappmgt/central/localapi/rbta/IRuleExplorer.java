/*
 * Tells whether the package with the given numeric id belongs to a rule.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.rbta;

public interface IRuleExplorer {
    boolean doesPackageBelongToRule(long packageId);
}
