/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.IResouceLabelService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns;

/** The labels users gave to resource properties (column headers) in place of the built-in ones. */
public interface IResouceLabelService {

    /**
     * @param propertyId the id of the resource property (column)
     * @return the user's label for it, or null when it was not customised
     */
    String customizeResourceLabel(String propertyId);
}
