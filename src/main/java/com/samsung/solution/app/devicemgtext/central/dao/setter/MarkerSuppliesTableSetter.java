/*
 * Copies a printer's list of marker supply entries onto flat fields of a StorableDeviceExt. The
 * constructor fills a map from a key of supply type and lowercased colorant to a small
 * SupplySetter. set() builds that key for each entry in list order and hands the entry to the
 * matching setter, or logs a debug line when there is none. Toner, imaging-unit and fuser setters
 * write percent, serial, level and max capacity, and toner and imaging units also get coverage and
 * replace count. Transfer unit, waste toner, staples and other supplies are instead joined into
 * comma-separated text records. Some setters only fill fields that are still null while others
 * overwrite, so which entry wins depends on that choice and, for the fill-only ones, on list
 * order.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.xoaframework.ext.types.IProperty;

import org.osgi.service.log.LogService;

/**
 * Setter for Printer.Marker Supplies Table
 *
 *
 */
@SuppressWarnings("rawtypes")
public class MarkerSuppliesTableSetter implements ISetter<StorableDeviceExt>
{
    /**
     * Receives the debug message when an entry's type and colorant have no setter; nothing else in
     * the class uses it.
     */
    private final LogService logService;
    /**
     * Built once in the constructor and only read afterwards. A key with a null colorant stands
     * for entries that report no colorant and is distinct from every colored key, so the colorless
     * Fuser key never matches a fuser that reports a colorant.
     */
    private final Map<SupplyCharacteristic, SupplySetter> setters = new HashMap<>();

    /**
     * The doubled percent sign prints one literal %, and every argument goes through %s, so a null
     * level or max prints as the text null.
     */
    private static final String MARKER_SUPPLY_RECORD_PATTERN = "%s[%s/%s (%s%%)]";

    //  --  --  --

    /**
     * Pair for matching entries in {@link MarkerSuppliesTableSetter#setters} map
     */
    private static class SupplyCharacteristic
    {
        /**
         * Compared by reference in equals; it is null when an entry reports no type, and no
         * registered key has a null type, so such an entry finds no setter.
         */
        private final MarkerSuppliesTypeEnum type;
        /**
         * When it comes from an entry, set() has already lowercased it to match the lowercase
         * literals used as keys; null is a valid value of its own.
         */
        private final String colorant;

        /**
         * Either argument may be null; both fields are final, so a key cannot change after it is
         * stored in the map.
         */
        public SupplyCharacteristic(final MarkerSuppliesTypeEnum type, final String colorant)
        {
            super();
            this.type = type;
            this.colorant = colorant;
        }

        /**
         * Consistent with equals, with null fields contributing 0: starting from 1, (Toner, null)
         * gives 31 * 1 + 0 = 31, then 31 * 31 plus Toner's hash code, that is 961 plus that hash
         * code.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((colorant == null) ? 0 : colorant.hashCode());
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            return result;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final SupplyCharacteristic other = (SupplyCharacteristic) obj;
            // Two null colorants count as equal, which is what lets the key built in set() for a
            // colorless entry find the key registered with null.
            if (colorant == null)
            {
                if (other.colorant != null)
                    return false;
            }
            else if (!colorant.equals(other.colorant))
                return false;
            // Enum constants are singletons, so reference comparison is enough, and it also treats
            // two null types as equal.
            if (type != other.type)
                return false;
            return true;
        }

    }

    /**
     * Setter to save supply values to specific {@link StorableDeviceExt} fields.
     */
    private interface SupplySetter
    {
        /**
         * Copies values from one supply entry into the device; each implementation decides whether
         * existing device values are kept or replaced.
         */
        void setSupplyValues(StorableDeviceExt device, IMarkerSupplies markerSupply);
    }

    //  --  --  --

    public MarkerSuppliesTableSetter(final LogService logService)
    {
        // Registers each key once. The keys are all distinct, so no put replaces another. The
        // colorant literals must stay lowercase, because set() lowercases the colorant before the
        // lookup.
        this.logService = logService;
        // A toner without a colorant fills only black toner fields that are still null. An
        // explicit black toner entry, which overwrites, therefore wins on every field it sets to a
        // non-null value, whatever the order. Values already on the device from before this call
        // are kept here as well, since set() does not clear these fields.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Toner, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                // Each null check is made per field, so a partly filled device only gets its gaps
                // filled; for example, a serial already set stays, while a coverage that is still
                // null is taken from this entry.
                if (device.getBlackTonerPercent() == null)
                    device.setBlackTonerPercent(calculatePercent(markerSupply));
                if (device.getBlackTonerSerial() == null)
                    device.setBlackTonerSerial(markerSupply.getSerialNumber());
                if (device.getBlackTonerLevel() == null)
                    device.setBlackTonerLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getBlackTonerMax() == null)
                    device.setBlackTonerMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getBlackTonerCoverage() == null)
                    device.setBlackTonerCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getBlackTonerReplaceCount() == null)
                    device.setBlackTonerReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // Overwrites all six black toner fields unconditionally. calculatePercent always returns a
        // number, so the percent field is never null after this runs.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Toner, "black"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setBlackTonerPercent(calculatePercent(markerSupply));
                device.setBlackTonerSerial(markerSupply.getSerialNumber());
                device.setBlackTonerLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setBlackTonerMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setBlackTonerCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setBlackTonerReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // The cyan, yellow and magenta toner setters follow the same overwrite pattern, so when
        // one color appears more than once, the last entry in the list wins.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Toner, "cyan"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setCyanTonerPercent(calculatePercent(markerSupply));
                device.setCyanTonerSerial(markerSupply.getSerialNumber());
                device.setCyanTonerLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setCyanTonerMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setCyanTonerCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setCyanTonerReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Toner, "yellow"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setYellowTonerPercent(calculatePercent(markerSupply));
                device.setYellowTonerSerial(markerSupply.getSerialNumber());
                device.setYellowTonerLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setYellowTonerMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setYellowTonerCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setYellowTonerReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Toner, "magenta"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setMagentaTonerPercent(calculatePercent(markerSupply));
                device.setMagentaTonerSerial(markerSupply.getSerialNumber());
                device.setMagentaTonerLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setMagentaTonerMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setMagentaTonerCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setMagentaTonerReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // For Opc without specified colorant setter uses black opc input data
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Opc, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getBlackImagingUnitPercent() == null)
                    device.setBlackImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getBlackImagingUnitSerial() == null)
                    device.setBlackImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getBlackImagingUnitLevel() == null)
                    device.setBlackImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getBlackImagingUnitMax() == null)
                    device.setBlackImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getBlackImagingUnitCoverage() == null)
                    device.setBlackImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getBlackImagingUnitReplaceCount() == null)
                    device.setBlackImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // Overwrites the black imaging unit fields, including any that a colorless Opc entry or a
        // developer entry filled earlier in the list.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Opc, "black"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setBlackImagingUnitPercent(calculatePercent(markerSupply));
                device.setBlackImagingUnitSerial(markerSupply.getSerialNumber());
                device.setBlackImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setBlackImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setBlackImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setBlackImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // The colored Opc setters overwrite, so an Opc entry replaces a developer value of the
        // same color for each field it sets to a non-null value, whether it comes before or after
        // the developer.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Opc, "cyan"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setCyanImagingUnitPercent(calculatePercent(markerSupply));
                device.setCyanImagingUnitSerial(markerSupply.getSerialNumber());
                device.setCyanImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setCyanImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setCyanImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setCyanImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Opc, "yellow"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setYellowImagingUnitPercent(calculatePercent(markerSupply));
                device.setYellowImagingUnitSerial(markerSupply.getSerialNumber());
                device.setYellowImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setYellowImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setYellowImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setYellowImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Opc, "magenta"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setMagentaImagingUnitPercent(calculatePercent(markerSupply));
                device.setMagentaImagingUnitSerial(markerSupply.getSerialNumber());
                device.setMagentaImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setMagentaImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                device.setMagentaImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                device.setMagentaImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // Developer mapped to the black Imaging Units
        // First found developer till to be a black is stored
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Developer, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getBlackImagingUnitPercent() == null)
                    device.setBlackImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getBlackImagingUnitSerial() == null)
                    device.setBlackImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getBlackImagingUnitLevel() == null)
                    device.setBlackImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getBlackImagingUnitMax() == null)
                    device.setBlackImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getBlackImagingUnitCoverage() == null)
                    device.setBlackImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getBlackImagingUnitReplaceCount() == null)
                    device.setBlackImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Developer, "black"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getBlackImagingUnitPercent() == null)
                    device.setBlackImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getBlackImagingUnitSerial() == null)
                    device.setBlackImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getBlackImagingUnitLevel() == null)
                    device.setBlackImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getBlackImagingUnitMax() == null)
                    device.setBlackImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getBlackImagingUnitCoverage() == null)
                    device.setBlackImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getBlackImagingUnitReplaceCount() == null)
                    device.setBlackImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // Colored developers fill only null fields, unlike colored Opc entries, so the first
        // developer of a color keeps its values against later developers of that color.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Developer, "cyan"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getCyanImagingUnitPercent() == null)
                    device.setCyanImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getCyanImagingUnitSerial() == null)
                    device.setCyanImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getCyanImagingUnitLevel() == null)
                    device.setCyanImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getCyanImagingUnitMax() == null)
                    device.setCyanImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getCyanImagingUnitCoverage() == null)
                    device.setCyanImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getCyanImagingUnitReplaceCount() == null)
                    device.setCyanImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Developer, "yellow"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getYellowImagingUnitPercent() == null)
                    device.setYellowImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getYellowImagingUnitSerial() == null)
                    device.setYellowImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getYellowImagingUnitLevel() == null)
                    device.setYellowImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getYellowImagingUnitMax() == null)
                    device.setYellowImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getYellowImagingUnitCoverage() == null)
                    device.setYellowImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getYellowImagingUnitReplaceCount() == null)
                    device.setYellowImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Developer, "magenta"), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                if (device.getMagentaImagingUnitPercent() == null)
                    device.setMagentaImagingUnitPercent(calculatePercent(markerSupply));
                if (device.getMagentaImagingUnitSerial() == null)
                    device.setMagentaImagingUnitSerial(markerSupply.getSerialNumber());
                if (device.getMagentaImagingUnitLevel() == null)
                    device.setMagentaImagingUnitLevel(markerSupply.getPrtMarkerSuppliesLevel());
                if (device.getMagentaImagingUnitMax() == null)
                    device.setMagentaImagingUnitMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
                if (device.getMagentaImagingUnitCoverage() == null)
                    device.setMagentaImagingUnitCoverage(processCoverageValue(markerSupply.getAverageCoverage()));
                if (device.getMagentaImagingUnitReplaceCount() == null)
                    device.setMagentaImagingUnitReplaceCount(markerSupply.getReplaceCount());
            }
        });
        // Overwrites unconditionally and matches only a fuser without a colorant, so the last such
        // entry wins; fusers get no coverage or replace count.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Fuser, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                device.setFuserPercent(calculatePercent(markerSupply));
                device.setFuserSerial(markerSupply.getSerialNumber());
                device.setFuserLevel(markerSupply.getPrtMarkerSuppliesLevel());
                device.setFuserMax(markerSupply.getPrtMarkerSuppliesMaxCapacity());
            }
        });
        // Appends a record to any text already present, joined by a comma and a space; for
        // example, two transfer units give A[10/100 (10%)], B[5/50 (10%)]. This depends on set()
        // resetting the field to null first; otherwise records from earlier calls would pile up.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.TransferUnit, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                final String record = getSupplyRecord(markerSupply);
                final String transferUnit = device.getTransferUnit();
                device.setTransferUnit((transferUnit == null) ? record : transferUnit + ", " + record);
            }
        });
        // Waste toner, staples and other supplies use the same append pattern, each on its own
        // text field, which set() also resets.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.WasteToner, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                final String record = getSupplyRecord(markerSupply);
                final String wasteToner = device.getWasteToner();
                device.setWasteToner((wasteToner == null) ? record : wasteToner + ", " + record);
            }
        });
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Staples, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                final String record = getSupplyRecord(markerSupply);
                final String staples = device.getStaples();
                device.setStaples((staples == null) ? record : staples + ", " + record);
            }
        });
        // Catches entries typed Other, but only those without a colorant; an Other entry that
        // reports a colorant has no key and is only logged.
        setters.put(new SupplyCharacteristic(MarkerSuppliesTypeEnum.Other, null), new SupplySetter()
        {
            @Override
            public void setSupplyValues(final StorableDeviceExt device, final IMarkerSupplies markerSupply)
            {
                final String record = getSupplyRecord(markerSupply);
                final String otherSupplies = device.getOtherSupplies();
                device.setOtherSupplies((otherSupplies == null) ? record : otherSupplies + ", " + record);
            }
        });
    }

    //  --  --  --

    /**
     * @see com.samsung.solution.app.devicemgtext.central.dao.setter.ISetter#set(com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt, net.xoaframework.ext.types.IProperty)
     */
    @Override
    public void set(final StorableDeviceExt device, final IProperty<?> property)
    {
        // Returns without touching the device when the value is not a List. The element type is
        // not checked by the cast, so an element that is not an IMarkerSupplies throws
        // ClassCastException when the loop reaches it, after the four text fields have been
        // cleared.
        if (!(property.getValue() instanceof List<?>))
            return;
        // An empty list still gets past this point, so the four text fields below are cleared
        // while every other field stays as it was.
        final List<IMarkerSupplies> value = ((List<IMarkerSupplies>) property.getValue());
        // Totally renew these fields
        device.setTransferUnit(null);
        device.setWasteToner(null);
        device.setStaples(null);
        device.setOtherSupplies(null);
        // Entries are handled in list order, which matters for the fill-only setters: the first
        // entry to reach a null field supplies it.
        for (final IMarkerSupplies markerSupply : value)
        {
            String colorant = markerSupply.getPrtMarkerColorantValue();
            // Lowercasing with a fixed locale makes Black or BLACK match the black key whatever
            // the default locale is; a null colorant stays null and selects the colorless key.
            colorant = (colorant == null) ? null : colorant.toLowerCase(Locale.ENGLISH);
            // A new key is built for each entry, so the lookup depends on SupplyCharacteristic's
            // equals and hashCode rather than on identity.
            final SupplySetter setter = setters.get(new SupplyCharacteristic(markerSupply.getPrtMarkerSuppliesType(), colorant));
            // Unmatched entries, such as a fuser that reports a colorant or a toner whose colorant
            // is not one of the four registered, are skipped after a debug log built from the
            // entry's toString.
            if (setter != null)
                setter.setSupplyValues(device, markerSupply);
            else
                logService.log(LogService.LOG_DEBUG, "Failed to find any marker supply setter for \"" + markerSupply + "\" marker supply");
        }
    }

    //  --  --  --

    private static int calculatePercent(final IMarkerSupplies markerSupply)
    {
        // Needs a non-null, non-negative level and a positive max. Integer division truncates, so
        // level 37 of max 150 gives 3700 / 150 = 24. Every other case, including a max of zero,
        // returns -3 instead of dividing.
        if (markerSupply.getPrtMarkerSuppliesLevel() != null && markerSupply.getPrtMarkerSuppliesLevel() >= 0 && markerSupply.getPrtMarkerSuppliesMaxCapacity() != null && markerSupply.getPrtMarkerSuppliesMaxCapacity() > 0)
            return markerSupply.getPrtMarkerSuppliesLevel() * 100 / markerSupply.getPrtMarkerSuppliesMaxCapacity();
        else
            return -3;
    }

    /**
     * Builds one text record for the appending setters: description Tray, level 40 and max 200
     * give Tray[40/200 (20%)]. A missing level or max still yields a record, with null in its slot
     * and -3 as the percent.
     */
    private static String getSupplyRecord(final IMarkerSupplies markerSupply)
    {
        return String.format(MARKER_SUPPLY_RECORD_PATTERN, markerSupply.getPrtMarkerSuppliesDescription(), markerSupply.getPrtMarkerSuppliesLevel(), markerSupply.getPrtMarkerSuppliesMaxCapacity(),
            calculatePercent(markerSupply));
    }

    /**
     * Returns null for a missing value or one outside 0 to 10000; otherwise returns the value
     * divided by 100 as the text of a double, so 1234 gives 12.34, 500 gives 5.0 and 10000 gives
     * 100.0.
     */
    private String processCoverageValue(final Integer coverageValue)
    {
        if (coverageValue == null || coverageValue < 0 || coverageValue > 10000)
            return null;

        // Math.floor takes a double, so the int is widened and the division by 100 keeps its
        // fraction instead of truncating.
        return String.valueOf(Math.floor(coverageValue) / 100);
    }

}
