/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.types.StringWithIdList (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.types;

import java.util.ArrayList;
import java.util.Collection;

/** An ordered list of texts with ids, for example the columns of a report. */
public class StringWithIdList extends ArrayList<StringWithId> {

    private static final long serialVersionUID = 1L;

    public StringWithIdList() {
    }

    public StringWithIdList(Collection<StringWithId> values) {
        super(values);
    }
}
