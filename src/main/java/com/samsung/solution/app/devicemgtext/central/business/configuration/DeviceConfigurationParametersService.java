/*
 * Gathers the configuration item descriptors of all providers anew on each call and answers
 * lookups and conversions over them. descriptors() collects them from the providers, and tree()
 * groups them under copies of their categories; every public query builds its own fresh result
 * from these. No state is kept between calls except the provider collection handed to the
 * constructor. Conversions between properties and items are delegated to the descriptors that
 * support the properties in question. A class loader can also be built that reaches each
 * descriptor's own class loader.
 */
package com.samsung.solution.app.devicemgtext.central.business.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategoryComparator;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;

import org.apache.log4j.Logger;

/**
 * The registry of the device configuration items: the descriptors of every registered configuration parameters
 * provider, arranged in the tree of their categories (each descriptor names its category, which names its parents).
 * The tree is built from the providers at each call, so providers that come or go are seen at once. The category
 * {@link DeviceConfigurationCategory#HIDDEN} (cloning items) is left out of the tree but found by its id.
 */
public class DeviceConfigurationParametersService implements IDeviceConfigurationParametersService {

    private static final Logger logger = Logger.getLogger(DeviceConfigurationParametersService.class);

    /**
     * May be null, which descriptors() treats as no providers. The reference is kept as given, so
     * changes the owner makes to the collection show up on the next call.
     */
    private final Collection<IDeviceConfigurationParametersProvider> providers;

    public DeviceConfigurationParametersService(Collection<IDeviceConfigurationParametersProvider> providers) {
        this.providers = providers;
    }

    /** @return the descriptors of all providers, in provider order; a failing provider is skipped */
    private List<IDeviceConfigurationItemDescriptor> descriptors() {
        List<IDeviceConfigurationItemDescriptor> result = new ArrayList<IDeviceConfigurationItemDescriptor>();
        // With no provider collection, every lookup returns an empty collection or null.
        if (providers == null) {
            return result;
        }
        // Iterates over a snapshot, so the loop does not read the shared collection while the
        // provider calls run.
        for (IDeviceConfigurationParametersProvider provider : new ArrayList<IDeviceConfigurationParametersProvider>(providers)) {
            try {
                Collection<IDeviceConfigurationItemDescriptor> provided = provider.getConfigurationItemDescriptors();
                if (provided != null) {
                    result.addAll(provided);
                }
            } catch (RuntimeException e) {
                logger.warn("Configuration parameters provider " + provider.getId() + " failed", e);
            }
        }
        return result;
    }

    /** The categories by id (copies, with their descriptors) and the roots among them. */
    private static final class Tree {
        /**
         * Keyed by category id and kept in insertion order. Two category objects with the same id
         * share one copy, and the first one met supplies that copy.
         */
        final Map<String, DeviceConfigurationCategory> byId = new LinkedHashMap<String, DeviceConfigurationCategory>();
        /**
         * Copies of the categories that head a path, i.e. the first element after walking up the
         * parents.
         */
        final List<DeviceConfigurationCategory> roots = new ArrayList<DeviceConfigurationCategory>();
    }

    private Tree tree() {
        Tree tree = new Tree();
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            DeviceConfigurationCategory category = descriptor.getConfigurationItemCategory();
            if (category == null) {
                continue;
            }
            // the category's path from its root down to it
            List<DeviceConfigurationCategory> path = new ArrayList<DeviceConfigurationCategory>();
            // Walks up the parents and prepends each one, so the path runs from root to leaf. The
            // contains check stops at a cycle: for A with parent B and B with parent A, the path
            // starting at A is [B, A], and B becomes a root.
            for (DeviceConfigurationCategory c = category; c != null && !path.contains(c); c = c.getParent()) {
                path.add(0, c);
            }
            // Holds the copy of the previous path element. While it is null, a newly made copy
            // becomes a root.
            DeviceConfigurationCategory parentCopy = null;
            for (DeviceConfigurationCategory c : path) {
                DeviceConfigurationCategory copy = tree.byId.get(c.getId());
                // Only a category not seen before is copied and linked. An existing copy is reused
                // and not linked again, so it keeps the parent under which it was first met.
                if (copy == null) {
                    copy = c.makeCopy();
                    tree.byId.put(c.getId(), copy);
                    if (parentCopy == null) {
                        tree.roots.add(copy);
                    } else {
                        parentCopy.addChild(copy);
                    }
                }
                parentCopy = copy;
            }
            // The path always holds at least the descriptor's own category, which is non-null
            // here. At this point parentCopy is therefore that category's copy.
            parentCopy.addDescriptor(descriptor);
        }
        // Only the roots are sorted here; children keep the order in which addChild received them.
        Collections.sort(tree.roots, new DeviceConfigurationCategoryComparator());
        return tree;
    }

    public Collection<DeviceConfigurationCategory> getConfigurationCategoriesTree() {
        List<DeviceConfigurationCategory> result = new ArrayList<DeviceConfigurationCategory>();
        for (DeviceConfigurationCategory root : tree().roots) {
            // The hidden category is dropped from the roots only. It stays in byId, so
            // getConfigurationCategoryById still finds it.
            if (!DeviceConfigurationCategory.HIDDEN.equals(root.getId())) {
                result.add(root);
            }
        }
        return result;
    }

    public DeviceConfigurationCategory getConfigurationCategoryById(String categoryId) {
        // Builds a whole tree for each lookup. An id with no descriptor in that category or below
        // it yields null.
        return tree().byId.get(categoryId);
    }

    public Collection<IDeviceConfigurationItemDescriptor> getDescriptorsForCategory(String categoryId) {
        DeviceConfigurationCategory category = getConfigurationCategoryById(categoryId);
        List<IDeviceConfigurationItemDescriptor> result = new ArrayList<IDeviceConfigurationItemDescriptor>();
        // Covers only the descriptors placed directly in this category, not those of its
        // sub-categories, unlike getConfigurationPropertiesForCategory.
        if (category != null && category.getConfigurationDescriptors() != null) {
            result.addAll(category.getConfigurationDescriptors());
        }
        return result;
    }

    /** @return the properties of the category's descriptors and of those of its sub-categories */
    public Collection<IProperty<?>> getConfigurationPropertiesForCategory(String categoryId) {
        // The set drops a property that several descriptors support, keeping the order in which
        // properties were first seen.
        Set<IProperty<?>> result = new LinkedHashSet<IProperty<?>>();
        DeviceConfigurationCategory category = getConfigurationCategoryById(categoryId);
        if (category != null) {
            addProperties(category, result);
        }
        return result;
    }

    private static void addProperties(DeviceConfigurationCategory category, Set<IProperty<?>> result) {
        if (category.getConfigurationDescriptors() != null) {
            for (IDeviceConfigurationItemDescriptor descriptor : category.getConfigurationDescriptors()) {
                addSupported(descriptor, result);
            }
        }
        if (category.getChildren() != null) {
            for (DeviceConfigurationCategory child : category.getChildren()) {
                // Depth first. Each copy is linked under exactly one parent and only once, so the
                // copied tree has no cycles and the recursion ends.
                addProperties(child, result);
            }
        }
    }

    private static void addSupported(IDeviceConfigurationItemDescriptor descriptor, Collection<IProperty<?>> result) {
        Collection<IProperty<?>> supported = descriptor.getSupportedProperties();
        if (supported != null) {
            result.addAll(supported);
        }
    }

    public Collection<IProperty<?>> getAllPropertiesAvailableForConfiguration() {
        Set<IProperty<?>> result = new LinkedHashSet<IProperty<?>>();
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            addSupported(descriptor, result);
        }
        return result;
    }

    public IDeviceConfigurationItemDescriptor getDescriptorById(String descriptorId) {
        // A null id returns at once without asking the providers.
        if (descriptorId == null) {
            return null;
        }
        // Linear scan in provider order; if ids repeat, the first descriptor wins.
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            if (descriptorId.equals(descriptor.getId())) {
                return descriptor;
            }
        }
        return null;
    }

    /** @return the first descriptor (in provider order) whose item writes the property */
    public IDeviceConfigurationItemDescriptor getDescriptorByPropertyId(String propertyId) {
        if (propertyId == null) {
            return null;
        }
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            Collection<IProperty<?>> supported = descriptor.getSupportedProperties();
            if (supported != null) {
                for (IProperty<?> property : supported) {
                    if (propertyId.equals(property.getId())) {
                        return descriptor;
                    }
                }
            }
        }
        return null;
    }

    /** Each descriptor that writes any of the properties makes its item (with value) from them. */
    public Collection<DeviceConfigurationItem> convertPropertiesToItemsWithValue(Collection<IProperty<?>> properties) {
        List<DeviceConfigurationItem> result = new ArrayList<DeviceConfigurationItem>();
        // Empty or null input returns an empty list without asking the providers.
        if (properties == null || properties.isEmpty()) {
            return result;
        }
        // Matching is by property id, so a supported property matches any input property with the
        // same id, whatever instance it is.
        Set<String> ids = new LinkedHashSet<String>();
        for (IProperty<?> property : properties) {
            ids.add(property.getId());
        }
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            Collection<IProperty<?>> supported = descriptor.getSupportedProperties();
            if (supported == null) {
                continue;
            }
            for (IProperty<?> property : supported) {
                // The descriptor receives the whole input, not just the matching properties, and
                // the break limits it to one item. Example: for input {a, b} and a descriptor
                // supporting a and b, one item is made from {a, b}.
                if (ids.contains(property.getId())) {
                    DeviceConfigurationItem item = descriptor.convertPropertiesToConfigurationItem(properties);
                    if (item != null) {
                        result.add(item);
                    }
                    break;
                }
            }
        }
        return result;
    }

    /** Only the properties collected Ok carry values; failed ones make no item. */
    public Collection<DeviceConfigurationItem> convertDataCollectionResultsToItemsWithValue(
            Collection<Result<Result.ResultEnum, IProperty<?>>> dataResults) {
        List<IProperty<?>> collected = new ArrayList<IProperty<?>>();
        if (dataResults != null) {
            for (Result<Result.ResultEnum, IProperty<?>> result : dataResults) {
                // Null results, results that are not Ok and Ok results without a value are
                // dropped. Example: out of three results, one of which failed, two properties are
                // passed on.
                if (result != null && result.getResult() == Result.ResultEnum.Ok && result.getValue() != null) {
                    collected.add(result.getValue());
                }
            }
        }
        return convertPropertiesToItemsWithValue(collected);
    }

    /** Items whose descriptor is unknown are skipped (logged). */
    public Collection<IProperty<?>> convertItemsWithValueToProperties(Collection<DeviceConfigurationItem> items) {
        List<IProperty<?>> result = new ArrayList<IProperty<?>>();
        if (items == null) {
            return result;
        }
        for (DeviceConfigurationItem item : items) {
            // The item id is looked up as a descriptor id. Each lookup scans every provider again,
            // so n items mean n full scans.
            IDeviceConfigurationItemDescriptor descriptor = getDescriptorById(item.getId());
            if (descriptor == null) {
                logger.warn("No configuration item descriptor " + item.getId());
                continue;
            }
            Collection<IProperty<?>> properties = descriptor.convertConfigurationItemValueToProperties(item.getData());
            if (properties != null) {
                result.addAll(properties);
            }
        }
        return result;
    }

    /**
     * @return a class loader that loads through the parent (the caller's, or this class's when null) and else through
     *         the class loaders of the descriptors, so descriptor classes and their value types can be read back
     */
    public ClassLoader getConfigurationDescriptorClassLoader(ClassLoader parent) {
        // The loaders are fixed here, when this method is called. Descriptors that appear later
        // are not reached. A null (bootstrap) loader is skipped, and each distinct loader is kept
        // once, in provider order.
        final List<ClassLoader> loaders = new ArrayList<ClassLoader>();
        for (IDeviceConfigurationItemDescriptor descriptor : descriptors()) {
            ClassLoader loader = descriptor.getClass().getClassLoader();
            if (loader != null && !loaders.contains(loader)) {
                loaders.add(loader);
            }
        }
        // ClassLoader.loadClass asks the parent first and calls findClass only when the parent
        // fails. The first descriptor loader that knows the name then wins.
        return new ClassLoader(parent != null ? parent : DeviceConfigurationParametersService.class.getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                for (ClassLoader loader : loaders) {
                    try {
                        return loader.loadClass(name);
                    } catch (ClassNotFoundException e) {
                        // try the next one
                    }
                }
                // None of the descriptor loaders knows the name, so loading fails as it would
                // without them.
                throw new ClassNotFoundException(name);
            }
        };
    }

    public String getId() {
        return DeviceConfigurationParametersService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "Java";
    }

    public String getServiceClassName() {
        return IDeviceConfigurationParametersService.class.getName();
    }
}
