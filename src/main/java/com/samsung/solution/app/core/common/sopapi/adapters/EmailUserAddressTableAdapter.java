/*
 * Converts one row of an email user address table between the host EmailUserAddress type and the
 * sopapi EmailUserAddress attribute type. The base TableSopapiAdapter handles the list as a whole.
 * Both directions copy the index and the directory user index as they are, and map the
 * three-valued valid flag by name. A null row converts to null. A row of any other class raises
 * IncorrectReturnedValueException, which names the sopapi attribute.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EmailUserAddress;
import net.xoaframework.ext.types.IProperty;

public class EmailUserAddressTableAdapter
        extends TableSopapiAdapter<EmailUserAddress, com.samsung.dpd.sopapi.attributes.EmailUserAddress> {

    /**
     * sopapiAttributeName goes to the base class, and the error messages below read it back
     * through getSopapiAttributeName.
     */
    public EmailUserAddressTableAdapter(IProperty<List<EmailUserAddress>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Sopapi to host direction: builds a host row from one sopapi row. Null input returns null
     * rather than raising an error.
     */
    @Override
    protected EmailUserAddress getUntithruPropertyTableItem(Object iPropertyTableItem)
            throws IncorrectReturnedValueException {

        if (iPropertyTableItem == null) {
            return null;
        }
        if (iPropertyTableItem instanceof com.samsung.dpd.sopapi.attributes.EmailUserAddress) {
            com.samsung.dpd.sopapi.attributes.EmailUserAddress emailUserAddress =
                    (com.samsung.dpd.sopapi.attributes.EmailUserAddress) iPropertyTableItem;
            // Both indexes are boxed Integers copied without checks, so a null on the sopapi side
            // stays null on the host side. Example: index 3, directoryUserIndex 7 and valid VALID
            // give new EmailUserAddress(3, 7, Valid).
            Integer index = emailUserAddress.getIndex();
            Integer directoryUserIndex = emailUserAddress.getDirectoryUserIndex();
            EmailUserAddress.ValidEnum validP = null;
            com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid valid = emailUserAddress.getValid();
            // A null valid flag, or any constant not listed here, leaves validP null instead of
            // throwing.
            if (valid != null) switch (valid) {
                case INVALID:
                    validP = EmailUserAddress.ValidEnum.Invalid;
                    break;
                case NOT_SUPPORTED:
                    validP = EmailUserAddress.ValidEnum.NotSupported;
                    break;
                case VALID:
                    validP = EmailUserAddress.ValidEnum.Valid;
                    break;
                default:
                    validP = null;
                    break;
            }
            return new EmailUserAddress(index, directoryUserIndex, validP);
        } else
            throw new IncorrectReturnedValueException("The returned value doesn't contain EmailUserAddress objects (" +
                    getSopapiAttributeName() + ")");
    }

    /**
     * Host to sopapi direction: creates a new sopapi row and fills it through its three setters. A
     * null host row returns null.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.EmailUserAddress getSopApiPropertyTableItem(Object unithruTableItem)
            throws DeviceManagementException {
        if (unithruTableItem == null) {
            return null;
        } else if (unithruTableItem instanceof EmailUserAddress) {
            EmailUserAddress emailUserAddressTableItem = (EmailUserAddress) unithruTableItem;
            com.samsung.dpd.sopapi.attributes.EmailUserAddress emailUserAddress =
                    new com.samsung.dpd.sopapi.attributes.EmailUserAddress();
            Integer index = emailUserAddressTableItem.getIndex();
            Integer directoryUserIndex = emailUserAddressTableItem.getDirectoryUserIndex();
            com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid validP = null;
            EmailUserAddress.ValidEnum valid = emailUserAddressTableItem.getValid();
            // Mirrors the mapping above. A null or unlisted host valid value leaves the sopapi
            // valid field set to null.
            if (valid != null) switch (valid) {
                case Invalid:
                    validP = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.INVALID;
                    break;
                case NotSupported:
                    validP = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.NOT_SUPPORTED;
                    break;
                case Valid:
                    validP = com.samsung.dpd.sopapi.attributes.EmailUserAddress.Valid.VALID;
                    break;
                default:
                    validP = null;
                    break;
            }
            emailUserAddress.setDirectoryUserIndex(directoryUserIndex);
            emailUserAddress.setIndex(index);
            emailUserAddress.setValid(validP);
            return emailUserAddress;
        } else
            throw new IncorrectReturnedValueException("The returned value doesn't contain EmailUserAddress objects (" +
                    getSopapiAttributeName() + ")");
    }
}
