/* Stand-in for the platform API type net.xoaframework.solutionplatform.configuration.ExteralModuleConfigurationDescriptor (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.configuration;

import java.io.Serializable;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;

/**
 * Configuration item descriptor whose editor is a module of another web part: the uri of that
 * module and a label (localized from a bundle's message file under a key) are kept beside the
 * wrapped descriptor, which does the conversions.
 *
 * @param <T> the wrapped descriptor
 */
public class ExteralModuleConfigurationDescriptor<T extends IDeviceConfigurationItemDescriptor>
        implements IDeviceConfigurationItemDescriptor, Serializable {

    private static final long serialVersionUID = 1L;

    private final T descriptor;

    private String uri;

    private transient Bundle bundle;

    private String resourceFilePath;

    private String labelLocalizationKey;

    private String label;

    public ExteralModuleConfigurationDescriptor(T descriptor) {
        if (descriptor == null) {
            throw new IllegalArgumentException("descriptor must not be null");
        }
        this.descriptor = descriptor;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getResourceFilePath() {
        return resourceFilePath;
    }

    public void setResourceFilePath(String resourceFilePath) {
        this.resourceFilePath = resourceFilePath;
    }

    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String labelLocalizationKey) {
        this.labelLocalizationKey = labelLocalizationKey;
    }

    /**
     * @return the label set, else the message of the localization key in the message file (for the
     *         current locale), else the key itself
     */
    public String getLabel() {
        if (label != null) {
            return label;
        }
        if (labelLocalizationKey == null) {
            return null;
        }
        if (resourceFilePath != null) {
            ResourceBundle messages = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
            if (messages != null) {
                try {
                    return messages.getString(labelLocalizationKey);
                } catch (MissingResourceException e) {
                    return labelLocalizationKey;
                }
            }
        }
        return labelLocalizationKey;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return descriptor.getConfigurationItemCategory();
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        return descriptor.convertConfigurationItemValueToProperties(value);
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        return descriptor.convertPropertiesToConfigurationItemValue(properties);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
        return descriptor.convertPropertiesToConfigurationItem(properties);
    }

    @Override
    public String getId() {
        return descriptor.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return descriptor.getSupportedProperties();
    }

    /** The descriptors of one item are equal (a provider may make new ones on each call; results are grouped by them). */
    @Override
    public boolean equals(Object other) {
        return other instanceof ExteralModuleConfigurationDescriptor
                && java.util.Objects.equals(getId(), ((ExteralModuleConfigurationDescriptor<?>) other).getId());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getId());
    }
}
