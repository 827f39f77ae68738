/*
 * Base for adapters whose value is a list of rows, converting element by element through two
 * abstract per-item methods that subclasses supply. Reading turns a SOPAPI collection into a new
 * XOA list. Writing turns an XOA collection into a list of SOPAPI items, then replaces the
 * contents of the existing host collection in place rather than setting a bean field. Both
 * directions produce one output element per input element in the source's iteration order, and
 * both reject a non-collection value with IncorrectReturnedValueException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public abstract class TableSopapiAdapter<X, S> extends SimpleSopapiAdapter<List<X>, List<S>> {

    /**
     * Only the constructor without a bean field name exists, so the list is always the whole
     * attribute value.
     */
    public TableSopapiAdapter(IProperty<List<X>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Accepts any Collection, not just a List, and makes one getSopApiPropertyTableItem call per
     * element; a failing element aborts the conversion and no partial list is returned.
     */
    @Override
    protected List<S> getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue == null) {
            return null;
        } else if (unithruValue instanceof Collection) {
            Iterator hostIterator = ((Collection) unithruValue).iterator();
            List<S> result = new ArrayList<S>();

            while (hostIterator.hasNext()) {
                result.add(getSopApiPropertyTableItem(hostIterator.next()));
            }

            return result;
        } else {
            throw new IncorrectReturnedValueException("The returned value isn't instance of List (" + getSopapiAttributeName() + ")");
        }
    }

    /**
     * @param unithruValue Single XOA table item
     * @return Returns the table item - it should be inserted into the list
     * @throws DeviceManagementException
     */
    protected abstract S getSopApiPropertyTableItem(Object unithruValue) throws DeviceManagementException;

    /**
     * Overrides the base to change the host collection itself, which must be a Collection or
     * UnsupportedProperty is thrown. Conversion runs before the clear, so a failing conversion
     * leaves the host collection untouched.
     */
    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) throws DeviceManagementException {
        if (hostObject instanceof Collection) {
            List<S> newValue = getSopApiPropertyValue(device, unithruValue);
            Collection collection = (Collection) hostObject;
            // Clearing happens before the new list is added. A null XOA value gives a null list,
            // which leaves the host collection empty.
            collection.clear();
            if (newValue != null) {
                collection.addAll(newValue);
            }
            // Returns the same collection instance it was given, now holding the new items.
            return collection;
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "The old property isn't a collection");
        }
    }

    /**
     * Mirror of getSopApiPropertyValue for reading: each SOPAPI element goes through
     * getUntithruPropertyTableItem into a new ArrayList, so a collection of two beans yields a
     * two-item XOA list.
     */
    @Override
    protected List<X> getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue == null) {
            return null;
        } else if (sopapiValue instanceof Collection) {
            Iterator hostIterator = ((Collection) sopapiValue).iterator();
            List<X> result = new ArrayList<X>();

            while (hostIterator.hasNext()) {
                result.add(getUntithruPropertyTableItem(hostIterator.next()));
            }

            return result;
        } else {
            throw new IncorrectReturnedValueException("The returned value isn't instance of List (" + getSopapiAttributeName() + ")");
        }
    }

    /**
     * @param sopapiValue Table item created by the bean
     * @return Returns the table item intended to use in the library structures.
     * @throws DeviceManagementException
     */
    protected abstract X getUntithruPropertyTableItem(Object sopapiValue) throws DeviceManagementException;
}
