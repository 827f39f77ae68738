/*
 * Converts the console language between a Languages value on the XOA side and a 1-based index held
 * in prtGeneral.prtConsoleLocalization. Both directions depend on the subsidiary value under
 * ConsoleLanguageList, registered with prtLocalizationTable. That value must be a List of
 * ConsoleLocalization entries whose localization strings equal Languages constant names.
 * getXoaPropertyValue reads the entry at the index minus one. fillHostObjectWithNewSopApiValue
 * searches the list for the language name and writes the matching position plus one into the
 * PrtGeneral bean.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.ConsoleLocalization;
import com.samsung.dpd.sopapi.attributes.Languages;
import com.samsung.dpd.sopapi.attributes.PrtGeneral;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.log4j.Logger;

/**
 * <i>Bean</i>-based adapter for the console language: maps the 1-based index in
 * {@code prtGeneral.prtConsoleLocalization} to a {@link Languages} value via the console localization table.
 */
public class ConsoleLanguageAdapter extends ComplexSopapiAdapter< Languages, Integer >
{
   private static final Logger logger                           = Logger.getLogger( ConsoleLanguageAdapter.class );

   /** the sopapi bean field address */
   private static final String PRT_CONSOLE_LOCALIZATION         = "prtConsoleLocalization";

   /** the sopapi bean field address */
   private static final String PRT_GENERAL                      = "prtGeneral";

   /**
    * Fixed address that computeUniqueAddress returns for every input:
    * prtGeneral.prtConsoleLocalization.
    */
   private static final String UNIQUE_ADDRESS                   = PRT_GENERAL + '.' + PRT_CONSOLE_LOCALIZATION;

   /**
    * Key under which the localization table arrives in subsidiaryValues; both conversion methods
    * look it up.
    */
   private static final String CONSOLE_LANGUAGE_LIST            = "ConsoleLanguageList";

   private static final IProperty< Languages > PRT_CONSOLE_LOCALIZATION_PROPERTY = new PropertyImpl<>(
         PRT_CONSOLE_LOCALIZATION );


   public ConsoleLanguageAdapter()
   {
      super( PRT_CONSOLE_LOCALIZATION_PROPERTY, PRT_GENERAL, PRT_CONSOLE_LOCALIZATION, new Subsidiary(
            CONSOLE_LANGUAGE_LIST, "prtLocalizationTable" ) );
   }


   @Override
   protected Languages getXoaPropertyValue( final Collection< IConnectionSetting > device, final Integer converted,
         final Map< String, Object > subsidiaryValues ) throws DeviceManagementException
   {
      // A missing or non-List table yields notSupported with a warning instead of an exception.
      final Object consoleLanguageListObject = subsidiaryValues.get( CONSOLE_LANGUAGE_LIST );
      if ( consoleLanguageListObject == null || !( consoleLanguageListObject instanceof List< ? > ) )
      {
         logger.warn( PRT_CONSOLE_LOCALIZATION + " Property is not a list" );
         return Languages.notSupported;
      }
      final List< ConsoleLocalization > consoleLanguageList = (List< ConsoleLocalization >)consoleLanguageListObject;
      // The index is 1-based. With a three-entry table, converted values 1 to 3 are valid, and 3
      // reads list position 2. Values of 0, below 0 or 4 fall through to notSupported.
      if ( converted > 0 && converted <= consoleLanguageList.size() )
      {
         final ConsoleLocalization consoleLocalization = consoleLanguageList.get( converted - 1 );
         final String result = consoleLocalization.getLocalizationString();
         if ( result != null )
         {
            try
            {
               // The table string must equal a Languages constant name exactly. A string with no
               // matching constant is logged and reported as Unknown, while a null string gives
               // notSupported.
               return Languages.valueOf( result );
            }
            catch ( final IllegalArgumentException e )
            {
               logger.warn( PRT_CONSOLE_LOCALIZATION + " Cannot find correct localization: " + result );
               return Languages.Unknown;
            }
         }
      }
      return Languages.notSupported;
   }


   @Override
   public Object fillHostObjectWithNewSopApiValue( final Collection< IConnectionSetting > device, final Object hostObject,
         final Object unithruValue, final Map< String, Object > subsidiaryValues ) throws DeviceManagementException
   {
      // Writing needs the host bean to be a PrtGeneral and the new value to be an enum; if either
      // check fails, the method throws UnsupportedProperty.
      if ( !( hostObject instanceof PrtGeneral ) )
      {
         throw new DeviceManagementException( null, UnsupportedProperty, "Property is not a PrtGeneral" );
      }
      final PrtGeneral prtGeneral = (PrtGeneral)hostObject;
      if ( unithruValue == null || !unithruValue.getClass().isEnum() )
      {
         throw new DeviceManagementException( null, UnsupportedProperty, "unithruValue is not a Enum" );
      }
      // The check above only tests that the value is an enum, so the cast takes it to be
      // Languages. Its toString() name is what gets matched against the table.
      final Languages value = (Languages)unithruValue;
      final String localizationStr = value.toString();
      final Object consoleLanguageListObject = subsidiaryValues.get( CONSOLE_LANGUAGE_LIST );
      if ( consoleLanguageListObject == null || !( consoleLanguageListObject instanceof List< ? > ) )
      {
         // Without a usable table nothing is written and null is returned; null is also returned
         // when no entry matches the language.
         return null;
      }
      final List< ConsoleLocalization > consoleLanguageList = (List< ConsoleLocalization >)consoleLanguageListObject;
      for ( int i = 0; i < consoleLanguageList.size(); i++ )
      {
         final ConsoleLocalization consoleLocalization = consoleLanguageList.get( i );
         if ( localizationStr.equals( consoleLocalization.getLocalizationString() ) )
         {
            // the device stores the language as a 1-based index into the localization table
            prtGeneral.setPrtConsoleLocalization( i + 1 );
            return prtGeneral;
         }
      }
      return null;
   }


   @Override
   public String computeUniqueAddress( final Object primaryValue, final Map< String, Object > subsidiaryValues )
         throws DeviceManagementException
   {
      return UNIQUE_ADDRESS;
   }

}
