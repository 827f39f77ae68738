/*
 * Base for adapters that expose one field of one row in the SOP API smtpServers table as a single
 * device property. computeIndex picks the row from a subsidiary Scan2Email value that is keyed by
 * the host property id plus "Index". Reads, writes and computeUniqueAddress all go through
 * computeIndex, so they use the same row. Subclasses only get or set their field on a SmtpServer,
 * and writes change the row in place inside the fetched list.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public abstract class SmtpServerAbstractAdapter<X, S> extends ComplexSopapiAdapter<X, S> {
    /**
     * Appended to the host property id to form the subsidiary key; the constructor and
     * computeIndex must build the same key.
     */
    private static final String SUFFIX = "Index";
    private static final int DEFAULT_TABLE_INDEX = 0;
    private final String sopapiPropertyName;
    public SmtpServerAbstractAdapter(
            IProperty<X> hostProperty,
            String sopapiPropertyName
                                                                                                                            ) {
        // The primary SOP API attribute is always the whole smtpServers table, whatever field the
        // subclass handles; the Scan2Email subsidiary supplies the row number.
        super(hostProperty, "smtpServers", new Subsidiary[]{new Subsidiary(hostProperty.getId()+SUFFIX, "scan2Email")});
        this.sopapiPropertyName = sopapiPropertyName;
    }

    public IProperty<?> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        if (primaryValue instanceof List) {
            List table = (List) primaryValue;
            int index = computeIndex(primaryValue, subsidiaryValues);
            // An empty table still gives index 0, so get throws IndexOutOfBoundsException, which
            // is turned into a DeviceManagementException below.
            try {
                Object line =  table.get(index);
                if (line instanceof SmtpServer) {
                    // Builds the returned property from the host property and the field that the
                    // subclass reads from the selected row.
                    return getHostProperty().createPropertyWithValue(getXoaValueField((SmtpServer)line));
                }
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SmtpServer");
            } catch (IndexOutOfBoundsException e) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e );
            }
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
    }

    // Table index taken from the Scan2Email subsidiary value (1-based there), falling back to 0 when out of range
    private int computeIndex(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        int index = DEFAULT_TABLE_INDEX;
        Object subsidiaryObject = subsidiaryValues.get(getHostProperty().getId()+SUFFIX);
        if (subsidiaryObject instanceof Scan2Email) {
            Scan2Email object = (Scan2Email)subsidiaryObject;
            Integer seviceValue = object.getSubjectSupport();
            // A null value keeps row 0. Otherwise, for example, 2 selects row 1, while 0 or a
            // negative number gives a negative index and is rejected.
            if (seviceValue != null) {
                index = seviceValue - 1;
                if (index < 0) {
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Cannot compute index");
                }
            }
        }
        // Worked case: a stored value of 3 with a two-row table gives index 2, which is reset to 0
        // here. A value that is not a List skips this check.
        if (primaryValue instanceof List) {
            List table = (List) primaryValue;
            if (index >= table.size()) {
                index = 0;
            }
        }
        return index;
    }

    public abstract X getXoaValueField(SmtpServer smtpServer) throws DeviceManagementException;
    public abstract void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) throws DeviceManagementException;

    /**
     * Writes the new value into the selected SmtpServer row through setSopApiValueField and
     * returns the same list, now changed. Row selection and error cases match
     * getXoaPropertyWithValue.
     */
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        if (hostObject instanceof List) {
            List table = (List) hostObject;
            int index = computeIndex(hostObject, subsidiaryValues);
            try {
                Object line =  table.get(index);
                if (line instanceof SmtpServer) {
                    setSopApiValueField((SmtpServer)line, unithruValue);
                    return hostObject;
                }
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SmtpServer");
            } catch (IndexOutOfBoundsException e) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e );
            }
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
    }

    /**
     * Always returns null; reading is done by getXoaPropertyWithValue, which converts the selected
     * row with getXoaValueField.
     */
    @Override
    protected X getXoaPropertyValue(Collection<IConnectionSetting> device, S converted, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        return null;
    }

    /**
     * For example, with row index 1 and an attribute name of loginName, the address is
     * smtpServers[1].loginName, which names the same row that reads and writes use.
     */
    public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        return "smtpServers[" + computeIndex(primaryValue, subsidiaryValues) + "]." + sopapiPropertyName;
    }
}
