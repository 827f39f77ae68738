/*
 * Exposes the printer coverage count table as a read-only XOA list. getXoaPropertyValue copies
 * each CoverageUnit from the table and stamps it with the CoverageCountRange supplied as a
 * subsidiary value. fillHostObjectWithNewSopApiValue rejects every write. computeUniqueAddress
 * always returns scmHrPrinterCoverageCountTable.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;
import com.samsung.dpd.sopapi.attributes.CoverageUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * <i>Bean</i>-based read-only adapter for the printer coverage count table; each item gets the coverage count range.
 */
public class CoverageAdapter extends ComplexSopapiAdapter< List< CoverageUnit >, List< CoverageUnit > >
{
   /**
    * Key under which the coverage count range is looked up in subsidiaryValues.
    */
   private static final String COVERAGE_RANGE_KEY = "scmHrPrinterCoverageCountTableCoverageCountRange";


   public CoverageAdapter()
   {
      super( new PropertyImpl< List< CoverageUnit > >( "scmHrPrinterCoverageCountTable" ),
            "scmHrPrinterCoverageCountTable", new Subsidiary( COVERAGE_RANGE_KEY, "scmHrPrinterCoverageCountRange" ) );

   }


   @Override
   protected List< CoverageUnit > getXoaPropertyValue( final Collection< IConnectionSetting > device,
         final List< CoverageUnit > sourceItems, final Map< String, Object > subsidiaryValues ) throws DeviceManagementException
   {
      // The range stays null when the map is null, the key is absent, or the value is not a
      // CoverageCountRange; items are then built with a null range.
      CoverageCountRange coverageRange = null;
      if ( subsidiaryValues != null )
      {
         final Object coverageRangeObject = subsidiaryValues.get( COVERAGE_RANGE_KEY );
         if ( coverageRangeObject instanceof CoverageCountRange )
         {
            coverageRange = (CoverageCountRange)coverageRangeObject;
         }
      }

      // Always returns a list, empty when sourceItems is null. Each item is a new CoverageUnit
      // built from the source item, and the range is set on that new object, not on sourceItem.
      final List< CoverageUnit > result = new ArrayList< CoverageUnit >();
      if ( sourceItems != null )
      {
         for ( final CoverageUnit sourceItem : sourceItems )
         {
            final CoverageUnit newItem = new CoverageUnit( sourceItem );
            newItem.setCoverageCountRange( coverageRange );
            result.add( newItem );
         }

      }
      return result;
   }


   @Override
   public Object fillHostObjectWithNewSopApiValue( final Collection< IConnectionSetting > device, final Object hostObject,
         final Object unithruValue, final Map< String, Object > subsidiaryValues ) throws DeviceManagementException
   {
      // Writing is not supported: every call throws UnsupportedProperty whatever the arguments
      // are.
      throw new DeviceManagementException( null, UnsupportedProperty );

   }


   @Override
   public String computeUniqueAddress( final Object primaryValue, final Map< String, Object > subsidiaryValues )
         throws DeviceManagementException
   {
      return "scmHrPrinterCoverageCountTable";
   }
}
