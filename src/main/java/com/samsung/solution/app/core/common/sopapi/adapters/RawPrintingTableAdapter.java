package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IRawPrinting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for Raw printing devicemanagement table property that using so papi
 */
public class RawPrintingTableAdapter extends TableSopapiAdapter<IRawPrinting, com.samsung.dpd.sopapi.attributes.RawPrinting>
  {

    /**
     * Constructor. This adapter adapts SOPAPI raw printing table items to {@link IRawPrinting}
     * 
     * @param unithruProperty
     *          Unithru property to be adapted
     * @param sopapiPath
     *          name of SOPAPI attribute
     */
    public RawPrintingTableAdapter(final IProperty<List<IRawPrinting>> unithruProperty,
                               final String sopapiPath)
      {
        super(unithruProperty, sopapiPath);
      }

    /**
     * Class representing Unithru's implementation of {@link IRawPrinting} interface
     */
    static public class RawPrinting implements IRawPrinting
      {
        /** Raw printing enable property variable */
        private final EnabledEnum enable;
        /** Raw printing port property variable */
        private final Integer port;
        
        /**
         * Creates instance from SOPAPI's {@link com.samsung.dpd.sopapi.attributes.RawPrinting} table item representation
         * 
         * @param tableItem
         *          SOPAPI table item
         * @throws DeviceManagementException
         *           something went wrong
         */
        public RawPrinting(com.samsung.dpd.sopapi.attributes.RawPrinting tableItem) throws DeviceManagementException
          {
            // Enable is converted here, once, so a value that cannot be converted fails when the
            // item is built and no half-made item is returned.
            this.enable = EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnable());
            // The port is kept as the Integer it was read as, so a missing port stays null.
            this.port = tableItem.getPort();
          }

        @Override
        public EnabledEnum getEnable()
          {
            return this.enable;
          }

        @Override
        public Integer getPort()
          {
            return this.port;
          }
      }
    /**
     * A null table item maps to null. An object of any other type is rejected with
     * IncorrectReturnedValueException.
     */
    @Override
    protected IRawPrinting getUntithruPropertyTableItem(Object sopapiTableItem)
        throws DeviceManagementException
      {
        if (sopapiTableItem == null)
          {
            return null;
          }
        else if (sopapiTableItem instanceof com.samsung.dpd.sopapi.attributes.RawPrinting)
          {
            return new RawPrinting((com.samsung.dpd.sopapi.attributes.RawPrinting) sopapiTableItem);
          }
        else
          {
            // The message says "Storage objects", but this adapter checks for RawPrinting items.
            throw new IncorrectReturnedValueException(
                "The returned value doesn't contain Storage objects (" + this.getSopapiAttributeName() + ")");
          }
      }

    /**
     * Builds a new SO PAPI item from any IRawPrinting, not only the nested RawPrinting class, so
     * items made by other code convert too.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.RawPrinting getSopApiPropertyTableItem(Object xoaTableItem)
        throws DeviceManagementException
      {
        if (xoaTableItem == null)
          {
            return null;
          }
        else if (xoaTableItem instanceof IRawPrinting)
          {
            final IRawPrinting rawPrintingTableItem = (IRawPrinting) xoaTableItem;
            final com.samsung.dpd.sopapi.attributes.RawPrinting result = new com.samsung.dpd.sopapi.attributes.RawPrinting();
            // Enable is converted back through the same EnabledEnumAdapter that is used on the
            // read side, so both directions stay matched.
            result.setEnable(EnabledEnumAdapter.convertToEnabled(rawPrintingTableItem.getEnable()));
            result.setPort(rawPrintingTableItem.getPort());
            return result;
          }
        else
          {
            throw new IncorrectReturnedValueException(
                "The returned value doesn't contain Storage objects (" + this.getSopapiAttributeName() + ")");
          }
      }
  }
