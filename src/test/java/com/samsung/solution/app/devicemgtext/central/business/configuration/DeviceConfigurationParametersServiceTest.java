/*
 * Builds a registry from two stub providers whose four descriptors each carry a freshly built
 * category path, then checks the registry's category tree, its lookups and its conversions between
 * items and properties. The nested Descriptor ties one item to exactly one property, so an item
 * value equals the property value in both directions. provider wraps descriptors in a provider
 * stub, and service assembles the fixture anew for each test, so no test sees another's state.
 * Each test calls service() first and then only queries the result.
 */
package com.samsung.solution.app.devicemgtext.central.business.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;

import org.junit.Test;

/**
 * The configuration item registry: the categories of the providers' descriptors become one tree (shared parents
 * merged, the hidden category left out of it), and items convert to and from properties through their descriptors.
 */
public class DeviceConfigurationParametersServiceTest {

    /**
     * Shared by the fixture descriptors and the assertions, which compare against these same
     * objects.
     */
    private static final IProperty<String> CONTACT = new PropertyImpl<String>("Contact");
    private static final IProperty<String> LOCATION = new PropertyImpl<String>("Location");
    private static final IProperty<byte[]> CLONING = new PropertyImpl<byte[]>("CloningData");

    /** A descriptor of one property whose item value is the property value. */
    private static final class Descriptor implements IDeviceConfigurationItemDescriptor {
        private final String id;
        private final IProperty<?> property;
        private final DeviceConfigurationCategory category;

        Descriptor(String id, IProperty<?> property, DeviceConfigurationCategory category) {
            this.id = id;
            this.property = property;
            this.category = category;
        }

        public DeviceConfigurationCategory getConfigurationItemCategory() {
            return category;
        }

        /**
         * property is typed IProperty<?>, so createPropertyWithValue cannot take an Object without
         * the raw cast. Nothing here checks that value matches the property's type.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
            return Collections.<IProperty<?>>singletonList(((IProperty) property).createPropertyWithValue(value));
        }

        /**
         * Matches by property id rather than by instance, so a property rebuilt with a value is
         * still found. The first match wins, and null comes back when no property has this id,
         * including for an empty collection.
         */
        public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
            for (IProperty<?> p : properties) {
                if (p.getId().equals(property.getId())) {
                    return p.getValue();
                }
            }
            return null;
        }

        /**
         * The item keeps this descriptor's id even when the property is absent, so such a
         * collection yields an item whose data is null rather than no item.
         */
        public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
            return new DeviceConfigurationItem(id, convertPropertiesToConfigurationItemValue(properties));
        }

        public String getId() {
            return id;
        }

        public Collection<IProperty<?>> getSupportedProperties() {
            return Collections.<IProperty<?>>singletonList(property);
        }
    }

    /**
     * Passes id for both of the first two constructor arguments and links a parent only when one
     * is given, so a null parent makes a root. Example: category("identity", category("general",
     * null, 1), 0) gives identity at priority 0 under general at priority 1.
     */
    private static DeviceConfigurationCategory category(String id, DeviceConfigurationCategory parent, int priority) {
        DeviceConfigurationCategory category = new DeviceConfigurationCategory(id, id, priority);
        if (parent != null) {
            category.setParent(parent);
        }
        return category;
    }

    /**
     * The list from Arrays.asList is backed by the varargs array. Every provider made here reports
     * the same id and provider id, so nothing in the fixture tells providers apart by id.
     */
    private static IDeviceConfigurationParametersProvider provider(final IDeviceConfigurationItemDescriptor... descriptors) {
        return new IDeviceConfigurationParametersProvider() {
            public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
                return Arrays.asList(descriptors);
            }

            public String getId() {
                return "test";
            }

            public String getProviderId() {
                return "test";
            }

            public String getAlgorithm() {
                return null;
            }

            public String getServiceClassName() {
                return IDeviceConfigurationParametersProvider.class.getName();
            }
        };
    }

    /**
     * Contact and location come from different providers, yet each builds an
     * identity-under-general path, so a merged tree must join the two by id. Cloning sits under
     * the hidden root, and network is a root of its own at priority 0.
     */
    private static DeviceConfigurationParametersService service() {
        // each descriptor brings its own copy of the category path, as the parts' descriptors do
        Descriptor contact = new Descriptor("contact", CONTACT,
                category("identity", category("general", null, 1), 0));
        Descriptor location = new Descriptor("location", LOCATION,
                category("identity", category("general", null, 1), 0));
        Descriptor cloning = new Descriptor("cloning", CLONING,
                category("cloning file", category(DeviceConfigurationCategory.HIDDEN, null, 0), 0));
        // IpAddress is created inline, so only this descriptor holds it. It still counts among the
        // four properties available for configuration.
        Descriptor network = new Descriptor("network", new PropertyImpl<String>("IpAddress"), category("network", null, 0));
        List<IDeviceConfigurationParametersProvider> providers = new ArrayList<IDeviceConfigurationParametersProvider>();
        // Contact and cloning share one provider, and location and network share the other, so
        // identity's two descriptors reach the registry through different providers.
        providers.add(provider(contact, cloning));
        providers.add(provider(location, network));
        return new DeviceConfigurationParametersService(providers);
    }

    /**
     * Expects general's single child, identity, to gather both descriptors, with its parent link
     * set to the merged general node. The hidden root must stay reachable by id even though it is
     * absent from the roots.
     */
    @Test
    public void categoriesOfAllProvidersMakeOneTreeWithoutTheHiddenCategory() {
        DeviceConfigurationParametersService service = service();
        List<DeviceConfigurationCategory> roots = new ArrayList<DeviceConfigurationCategory>(service.getConfigurationCategoriesTree());
        // ordered by priority: network (0) before general (1); the hidden root is not shown
        assertEquals(2, roots.size());
        assertEquals("network", roots.get(0).getId());
        DeviceConfigurationCategory general = roots.get(1);
        assertEquals(1, general.getChildren().size());
        DeviceConfigurationCategory identity = general.getChildren().get(0);
        assertSame(general, identity.getParent());
        // Two descriptors here means the contact and location copies of identity were merged into
        // one node.
        assertEquals(2, identity.getConfigurationDescriptors().size());
        // The properties of general are gathered from its subtree, and the list comparison fixes
        // the order: contact before location.
        assertEquals(Arrays.asList(CONTACT, LOCATION), new ArrayList<IProperty<?>>(service.getConfigurationPropertiesForCategory("general")));

        // Although the hidden root is left out of the tree, it is still returned by id, together
        // with its cloning file child.
        DeviceConfigurationCategory hidden = service.getConfigurationCategoryById(DeviceConfigurationCategory.HIDDEN);
        assertEquals("cloning file", hidden.getChildren().get(0).getId());
        assertEquals(1, service.getDescriptorsForCategory("cloning file").size());
        // An unknown category id gives an empty collection, not null.
        assertTrue(service.getDescriptorsForCategory("unknown").isEmpty());
    }

    @Test
    public void descriptorsAreFoundByIdAndByProperty() {
        DeviceConfigurationParametersService service = service();
        assertEquals("location", service.getDescriptorById("location").getId());
        // Lookup by property id goes through the descriptors' supported properties, and
        // CloningData belongs only to cloning.
        assertEquals("cloning", service.getDescriptorByPropertyId("CloningData").getId());
        // Both lookups give null for an id they do not know.
        assertNull(service.getDescriptorById("unknown"));
        assertNull(service.getDescriptorByPropertyId("SerialNumber"));
        // Four properties: one supported property per descriptor, counted across both providers.
        assertEquals(4, service.getAllPropertiesAvailableForConfiguration().size());
    }

    @Test
    public void itemsConvertToPropertiesAndBackThroughTheirDescriptors() {
        DeviceConfigurationParametersService service = service();
        // The item with an unknown id has no descriptor and is dropped, so only one property comes
        // back.
        Collection<IProperty<?>> properties = service.convertItemsWithValueToProperties(Arrays.asList(
                new DeviceConfigurationItem("location", "Lab"), new DeviceConfigurationItem("unknown", "x")));
        assertEquals(1, properties.size());
        IProperty<?> location = properties.iterator().next();
        assertEquals("Location", location.getId());
        assertEquals("Lab", location.getValue());

        // Converting back matches the property to its descriptor by property id, giving item
        // location with the same value.
        List<DeviceConfigurationItem> items = new ArrayList<DeviceConfigurationItem>(service.convertPropertiesToItemsWithValue(properties));
        assertEquals(1, items.size());
        assertEquals("location", items.get(0).getId());
        assertEquals("Lab", items.get(0).getData());

        // only values collected Ok make items
        List<Result<Result.ResultEnum, IProperty<?>>> collected = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
        // Each result takes the property, the status and two strings that play no part in the
        // assertions.
        collected.add(new Result<Result.ResultEnum, IProperty<?>>(CONTACT.createPropertyWithValue("Ann"), Result.ResultEnum.Ok, "s", "p"));
        // The failed result carries the bare LOCATION without a value and must produce no item.
        collected.add(new Result<Result.ResultEnum, IProperty<?>>(LOCATION, Result.ResultEnum.Failed, "s", "p"));
        items = new ArrayList<DeviceConfigurationItem>(service.convertDataCollectionResultsToItemsWithValue(collected));
        assertEquals(1, items.size());
        assertEquals("contact", items.get(0).getId());
        assertEquals("Ann", items.get(0).getData());
    }
}
