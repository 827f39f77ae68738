/* Stand-in for the platform API type net.xoaframework.spi.rbta.IActionSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.rbta;

import net.xoaframework.rbta.RbtaException;
import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.spi.types.IExecutionContextSpi;
import net.xoaframework.spi.types.ISerializableSpi;

/** Action of a rule: runs when the rule fires and its conditions hold. */
public interface IActionSpi {

    void execute(IExecutionContextSpi executionContext) throws RbtaException;

    /** @return the stored form of this action. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();

    ISerializableSpi getSerializableData();
}
