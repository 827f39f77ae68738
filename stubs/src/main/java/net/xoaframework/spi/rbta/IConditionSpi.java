/* Stand-in for the platform API type net.xoaframework.spi.rbta.IConditionSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.rbta;

import net.xoaframework.rbta.RbtaException;
import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.spi.types.IExecutionContextSpi;
import net.xoaframework.spi.types.ISerializableSpi;

/** Condition of a rule: the actions run only when all conditions hold. */
public interface IConditionSpi {

    boolean evaluate(IExecutionContextSpi executionContext) throws RbtaException;

    /** @return the stored form of this condition. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();

    ISerializableSpi getSerializableData();
}
