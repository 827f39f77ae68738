package com.samsung.solution.app.devicemgt.central.business;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;

/**
 * The labels an administrator gave to device properties (column headers, data collection items) in
 * place of the built-in ones. They are kept in the configuration of this application, one entry
 * per property: key {@value #LABEL_KEY_PREFIX}&lt;property id&gt;.
 */
public class ResourceLabelService implements IResouceLabelService {

    /** The configuration bundle the labels are kept in. */
    static final String CONFIGURATION_BUNDLE = "app.devicemgt.central";

    static final String LABEL_KEY_PREFIX = "resource.label.";

    private final Configuration configuration;

    /**
     * The configuration is read on every call, so a changed label shows without a restart.
     */
    public ResourceLabelService(Configuration configuration) {
        this.configuration = configuration;
    }

    /** @return the label given to the property, or null when it keeps its built-in label */
    @Override
    public String customizeResourceLabel(String propertyId) {
        // A null id has no key, so the built-in label stays.
        if (propertyId == null) {
            return null;
        }
        BundleConfiguration labels = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE);
        String label = labels == null ? null : labels.get(LABEL_KEY_PREFIX + propertyId);
        // A label of only blanks counts as none. A given label comes back trimmed: " Floor 2 "
        // gives "Floor 2".
        return label == null || label.trim().length() == 0 ? null : label.trim();
    }
}
