/*
 * Passes scan-default table rows through in both directions, because the sopapi ScanDefault type
 * is used on both sides. Each direction returns a new ScanDefault built from the row, returns null
 * for a null row, and throws IncorrectReturnedValueException naming the attribute for a row of
 * another class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

public class NonXoaScanDefaultTableAdapter extends TableSopapiAdapter<ScanDefault, ScanDefault> {

    public NonXoaScanDefaultTableAdapter(IProperty<List<ScanDefault>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected ScanDefault getUntithruPropertyTableItem(final Object tableItem) throws IncorrectReturnedValueException {
        if (tableItem == null) {
            return null;
        }
        if (tableItem instanceof ScanDefault) {
            // A new instance is built from the incoming row instead of returning the row object
            // itself.
            return new ScanDefault((ScanDefault) tableItem);
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }

    @Override
    protected ScanDefault getSopApiPropertyTableItem(final Object tableItem) throws DeviceManagementException {
        if (tableItem == null) {
            return null;
        }
        // The write direction performs the same class check and construction as the read
        // direction.
        if (tableItem instanceof ScanDefault) {
            ScanDefault scanDefaultTableItem = (ScanDefault) tableItem;
            return new ScanDefault(scanDefaultTableItem);
        }
        throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects (" + getSopapiAttributeName() + ")");
    }
}
