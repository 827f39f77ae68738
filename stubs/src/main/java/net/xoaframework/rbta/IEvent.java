/* Stand-in for the platform API type net.xoaframework.rbta.IEvent (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import java.io.Serializable;

/**
 * Event a rule listens to, in its stored form.
 */
public interface IEvent extends Serializable {

    /** @return the stored form: factory class names and binary data. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();
}
