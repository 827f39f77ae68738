/* Stand-in for the platform API type net.xoaframework.solutionplatform.resource.condition.IResourceCondition (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.resource.condition;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * A test on one property of a resource.
 *
 * @param <T> type of the tested property
 */
public interface IResourceCondition<T> {

    /** @return the tested property. */
    IProperty<T> getProperty();

    /** @return true when the resource's property passes the test. */
    boolean isMatch(IResource resource);
}
