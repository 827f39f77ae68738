package com.samsung.solution.app.core.common.sopapi.adapters;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

/**
 * Adapter between one XOA property of type X and a SOPAPI value of type S that cannot be converted
 * on its own: besides the primary attribute, the conversion needs the values of further
 * ("subsidiary") attributes, for example the tray list a tray index points into. The caller reads
 * the primary attribute and every subsidiary attribute, puts each subsidiary value into a map under
 * its subsidiary key, and hands both to this adapter.
 */
public abstract class ComplexSopapiAdapter<X, S> implements SopapiAdapter<X, S> {

    /**
     * A further attribute the conversion needs: the SOPAPI attribute to read and the key its value
     * is stored under in the subsidiary value map.
     */
    public static class Subsidiary {
        private final String subsidiaryKey;
        private final String subsidiarySopapiAttributeName;

        public Subsidiary(String subsidiaryKey, String subsidiarySopapiAttributeName) {
            this.subsidiaryKey = subsidiaryKey;
            this.subsidiarySopapiAttributeName = subsidiarySopapiAttributeName;
        }

        public String getSubsidiaryKey() {
            return subsidiaryKey;
        }

        public String getSubsidiarySopapiAttributeName() {
            return subsidiarySopapiAttributeName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Subsidiary that = (Subsidiary) o;
            // Both fields take part, nulls included; hashCode below uses the same two.
            return (subsidiaryKey == null ? that.subsidiaryKey == null : subsidiaryKey.equals(that.subsidiaryKey))
                    && (subsidiarySopapiAttributeName == null ? that.subsidiarySopapiAttributeName == null
                    : subsidiarySopapiAttributeName.equals(that.subsidiarySopapiAttributeName));
        }

        @Override
        public int hashCode() {
            int result = subsidiaryKey != null ? subsidiaryKey.hashCode() : 0;
            return 31 * result + (subsidiarySopapiAttributeName != null ? subsidiarySopapiAttributeName.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints the key, then the attribute, e.g. "k<-a".
            return subsidiaryKey + "<-" + subsidiarySopapiAttributeName;
        }
    }

    private final IProperty<X> hostProperty;
    private final String primaryAttributeName;
    private final String beanFieldName;
    private final List<Subsidiary> subsidiaries;

    /**
     * @param hostProperty         the XOA property served
     * @param primaryAttributeName the SOPAPI attribute holding the value itself
     * @param subsidiaries         further attributes the conversion needs, in the order they are read
     */
    public ComplexSopapiAdapter(IProperty<X> hostProperty, String primaryAttributeName, Subsidiary... subsidiaries) {
        // A null bean field name means the attribute value itself is converted.
        this(hostProperty, primaryAttributeName, null, subsidiaries);
    }

    /**
     * @param hostProperty         the XOA property served
     * @param primaryAttributeName the SOPAPI attribute (a bean) holding the value
     * @param beanFieldName        the bean field holding the value itself
     * @param subsidiaries         further attributes the conversion needs, in the order they are read
     */
    public ComplexSopapiAdapter(IProperty<X> hostProperty, String primaryAttributeName, String beanFieldName,
                                Subsidiary... subsidiaries) {
        this.hostProperty = hostProperty;
        this.primaryAttributeName = primaryAttributeName;
        this.beanFieldName = beanFieldName;
        // A null array comes only from an explicit null argument. The copy keeps later changes to
        // the caller's array out, and the list cannot be changed through the getter.
        this.subsidiaries = subsidiaries == null
                ? Collections.<Subsidiary>emptyList()
                : Collections.unmodifiableList(new ArrayList<Subsidiary>(Arrays.asList(subsidiaries)));
    }

    @Override
    public IProperty<X> getHostProperty() {
        return hostProperty;
    }

    public String getPrimaryAttributeName() {
        return primaryAttributeName;
    }

    /**
     * @return the bean field of the primary attribute that holds the value, or null when the
     * attribute value itself is the value
     */
    public String getBeanFieldName() {
        return beanFieldName;
    }

    /**
     * @return the subsidiary attributes, in constructor order; never null
     */
    public Collection<Subsidiary> getSubsidiaries() {
        // Adding to or removing from this list throws UnsupportedOperationException.
        return subsidiaries;
    }

    /**
     * Checks that the device supports the property, judging by the subsidiary values. By default
     * every device does; adapters whose property depends on an optional device part override it
     * and throw an UnsupportedProperty failure.
     */
    public void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException {
    }

    /**
     * Converts the primary SOPAPI value to the XOA value.
     *
     * @param device           connection settings of the device
     * @param converted        primary attribute value, already cast to S
     * @param subsidiaryValues subsidiary values by subsidiary key
     */
    protected abstract X getXoaPropertyValue(Collection<IConnectionSetting> device, S converted,
                                             Map<String, Object> subsidiaryValues) throws DeviceManagementException;

    /**
     * Converts an XOA value to the SOPAPI value. By default the two are the same object; a value of
     * another type than S is refused when it is used.
     */
    @SuppressWarnings("unchecked")
    protected S getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // Unchecked: nothing is checked here, so a value of the wrong type is noticed only where
        // the result is used as S.
        return (S) unithruValue;
    }

    /**
     * Builds the XOA property from the primary attribute value and the subsidiary values. With a
     * bean field name the value is read from that field of the primary attribute bean. A null
     * primary value (or field) gives a property holding null.
     */
    @SuppressWarnings("unchecked")
    public IProperty<?> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue,
                                                Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        // Runs before the null checks, so an unsupported property fails even when the device
        // returned no value.
        checkSupported(subsidiaryValues);
        Object value = sopapiValue;
        // PropertyUtils also reads nested ("a.b") and indexed field names.
        if (value != null && beanFieldName != null) {
            try {
                value = PropertyUtils.getProperty(value, beanFieldName);
            } catch (IllegalAccessException e) {
                // Every reflection failure of the field read is reported as UnsupportedProperty,
                // with the cause kept.
                throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
            } catch (InvocationTargetException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                throw new DeviceManagementException(null, UnsupportedProperty, e.getMessage(), e);
            }
        }
        // This means subclasses never receive a null primary value.
        if (value == null) {
            return hostProperty.createPropertyWithValue(null);
        }
        try {
            // The cast is unchecked because of erasure. A value of the wrong type fails only where
            // the subclass uses it as S, inside this try, and is reported as UnsupportedProperty.
            // A ClassCastException raised for any other reason in the subclass is reported the
            // same way.
            return hostProperty.createPropertyWithValue(getXoaPropertyValue(device, (S) value, subsidiaryValues));
        } catch (ClassCastException e) {
            throw new DeviceManagementException(null, UnsupportedProperty,
                    "The returned value isn't instance of required (" + primaryAttributeName + ")", e);
        }
    }

    /**
     * Puts the new XOA value into the primary attribute value read from the device.
     *
     * @param device           connection settings of the device
     * @param hostObject       primary attribute value read from the device
     * @param unithruValue     new XOA value
     * @param subsidiaryValues subsidiary values by subsidiary key
     * @return the value to write to the primary attribute
     */
    public abstract Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
                                                            Object unithruValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException;

    /**
     * @return the address (attribute, row, field) this adapter writes to; two adapters writing the
     * same address are merged into one write
     */
    public abstract String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues)
            throws DeviceManagementException;

    @Override
    public String toString() {
        // E.g. a subclass Foo serving property id p from attribute A, field f, with one subsidiary
        // k<-b prints "Foo[p <- A.f, [k<-b]]". Without a field it prints only "A".
        return getClass().getSimpleName() + "[" + (hostProperty == null ? null : hostProperty.getId()) + " <- "
                + primaryAttributeName + (beanFieldName == null ? "" : "." + beanFieldName) + ", " + subsidiaries + "]";
    }
}
