/*
 * Maps a cloneable configuration item between a repository file name and a single byte-array
 * property. To build properties, a String value is taken as an entry name in the cloning
 * repository, and the entry's full content is wrapped in the subclass's byte-array property. To
 * convert back, it only reports whether the matching property holds a value, using the marker -1L.
 * The repository service and log service are injected through setters and must be set before
 * conversion runs.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.IListingService;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public abstract class AbstractRepositoryCloneablePropDescriptor implements
        IDeviceConfigurationItemDescriptor {

    protected final static String CLONING_REPOSITORY = "CloningRepository";

    /**
     * Transient, so Java serialization skips it and it must be injected again afterwards; it is
     * used on every String conversion.
     */
    protected transient IRepositoryService repositoryService;

    public final static String DEFAULT_DESCRIPTORS_LOCALIZATION_FILE_PATH = "/META-INF/xoa/XOA";

    protected transient Bundle bundle;

    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }

    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    protected transient LogService logger;

    public LogService getLogger() {
        return logger;
    }

    public void setLogger(LogService logger) {
        this.logger = logger;
    }

    /**
     * Puts the subclass category under a new parent whose name and id are both HIDDEN. setParent
     * calls addChild on that parent, which also moves the category out of any earlier parent's
     * child list.
     */
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // cloneable items are always placed under the hidden internal category
        DeviceConfigurationCategory parentCategory = new DeviceConfigurationCategory(
                DeviceConfigurationCategory.HIDDEN, DeviceConfigurationCategory.HIDDEN);
        DeviceConfigurationCategory result = createConfigurationItemCategory();
        result.setParent(parentCategory);
        return result;
    }

    protected abstract DeviceConfigurationCategory createConfigurationItemCategory();

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
        final Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
        // Non-String values, including null, give an empty collection and log nothing.
        if (value instanceof String) {
            String fileName = (String) value;
            IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
            if (repository != null) {
                IListingService<IRepositoryEntry> listningService = repository.getListingService();
                // The lookup uses the entry's "name" attribute. A null entry is logged at error
                // level and the result stays empty.
                final IRepositoryEntry repositoryEntry = listningService.getResourceById("name",
                        fileName);
                if (repositoryEntry != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = repositoryEntry.getInputStream();
                        // Reads the whole entry into memory. On an IOException the entry name is
                        // logged, the result stays empty, and closeQuietly still runs on the
                        // stream.
                        final byte[] buf = IOUtils.toByteArray(inputStream);
                        result.add(getByteArrayProperty().createPropertyWithValue(buf));
                    } catch (IOException e) {
                        logger.log(LogService.LOG_ERROR,
                                "Can't get file from repository:  " + repositoryEntry.getName(), e);
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                } else {
                    logger.log(LogService.LOG_ERROR,
                            "Can't get cloning repository item for name: " + fileName);
                }
            } else {
                logger.log(LogService.LOG_ERROR, "Can't get cloning repository");
            }
        }
        return result;
    }

    protected abstract IProperty<byte[]> getByteArrayProperty();

    @Override
    public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
        // The first property whose id equals getId() decides the result. With no match, or an
        // empty collection, the result is null.
        for (IProperty<?> prop : properties) {
            if (getId().equals(prop.getId())) {
                return convertPropertyValue(prop);
            }
        }
        return null;
    }

    /**
     * Reports -1L when the property has any value and null otherwise, without carrying the bytes
     * back. For example, a property holding 2048 bytes gives -1L.
     */
    protected Object convertPropertyValue(IProperty<?> prop) {
        return prop.getValue() != null ? Long.valueOf(-1) : null;
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            Collection<IProperty<?>> properties) {
        DeviceConfigurationItem item = new DeviceConfigurationItem();
        item.setId(getId());
        Object value = convertPropertiesToConfigurationItemValue(properties);
        // A null value marks the item NotSupported and leaves its data null. Otherwise the data is
        // the -1L flag.
        if (value == null) {
            item.setSupported(EnabledEnum.NotSupported);
        } else {
            item.setData(value);
        }

        return item;
    }

    @Override
    public String getId() {
        return getByteArrayProperty().getId();
    }

    private Collection<IProperty<?>> supported_props;

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Built on the first call and cached, so a byte-array property changed later is not
        // reflected here.
        if (supported_props == null) {
            supported_props = Arrays.asList(new IProperty<?>[] {
                getByteArrayProperty()
            });
        }
        return supported_props;
    }

}
