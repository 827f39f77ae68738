/* Stand-in for the platform API type net.xoaframework.rbta.ICondition (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import java.io.Serializable;

/**
 * Condition of a rule, in its stored form.
 */
public interface ICondition extends Serializable {

    /** @return the stored form: factory class names and binary data. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();
}
