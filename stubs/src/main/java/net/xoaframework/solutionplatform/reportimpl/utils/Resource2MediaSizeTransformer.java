/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.utils.Resource2MediaSizeTransformer (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl.utils;

import net.xoaframework.ext.types.IPaperSize;
import net.xoaframework.ext.types.IResource;

import org.apache.commons.collections.Transformer;

/**
 * Turns a listed paper size resource into its media size (the value of
 * {@link IPaperSize.IPaperSizeManagedPropertyIds#MediaSize}).
 *
 * @param <T> the type of the listed resources
 */
public class Resource2MediaSizeTransformer<T extends IResource> implements Transformer {

    @Override
    public Object transform(Object input) {
        if (input == null) {
            return null;
        }
        return ((IResource) input).getPropertyValue(IPaperSize.IPaperSizeManagedPropertyIds.MediaSize);
    }
}
