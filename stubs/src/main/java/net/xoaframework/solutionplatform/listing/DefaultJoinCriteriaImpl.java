/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.DefaultJoinCriteriaImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.List;

/**
 * Join of an entity by name: the association property is named after the entity (simple name,
 * first letter lower case).
 */
public class DefaultJoinCriteriaImpl implements IJoinCriteria {

    private final String assocPath;
    private final String prefix;
    private final IJoinListingServiceSupport.JoinType joinType;
    private final List<Object> criterias = new ArrayList<Object>();

    public DefaultJoinCriteriaImpl(String entityName, String prefix, IJoinListingServiceSupport.JoinType joinType) {
        this.assocPath = createAssocPropName(entityName);
        this.prefix = prefix;
        this.joinType = joinType == null ? IJoinListingServiceSupport.JoinType.INNER_JOIN : joinType;
    }

    /** "com.x.DeviceTagImpl" gives "deviceTagImpl". */
    public static String createAssocPropName(String entityName) {
        if (entityName == null || entityName.length() == 0) {
            return entityName;
        }
        String simple = entityName.substring(entityName.lastIndexOf('.') + 1);
        return Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
    }

    @Override
    public String getAssocPath() {
        return assocPath;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        return joinType;
    }

    @Override
    public List<Object> getCriterias() {
        return criterias;
    }

    @Override
    public String toString() {
        return "join " + assocPath + " as " + prefix + " (" + joinType + ")";
    }
}
