/* Stand-in for the platform API type net.xoaframework.rbta.IAction (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import java.io.Serializable;

/**
 * Action of a rule, in its stored form.
 */
public interface IAction extends Serializable {

    /** @return the stored form: factory class names and binary data. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();
}
