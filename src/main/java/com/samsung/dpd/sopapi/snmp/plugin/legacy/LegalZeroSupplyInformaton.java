/*
 * Builds a fixed table, keyed by numeric supply type, of rules that say which alert codes and
 * alert-description keys explain a supply reading zero. A caller can check a type with
 * containsSupplyType, fetch that type's rules for one color with getSupplyFWRulesByColor, and test
 * each rule against an alert's code and description with checkFWRuleByAlert. The table is filled
 * only by the constructor through the private putSupplyFWRule and is only read afterwards. Rule
 * colors are stored as the lowercase ColorEnum names, so color lookups must pass that exact form.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains logic of determining  if supply is non-zero
 * even if printer reports 0 value in PrtMarkerSuppliesLevel element.
 */
public class LegalZeroSupplyInformaton {

    public enum ColorEnum {
        none, cyan, magenta, yellow, black;
        /**
         * Lowercases the source and tests substrings in the fixed order yellow, magenta, cyan,
         * black, and the first hit wins, so "Black Yellow" maps to yellow. A string with none of
         * these names gives none, and a null source throws NullPointerException from toLowerCase.
         */
        public static ColorEnum convertToColor(String source)
        {
            ColorEnum color = ColorEnum.none;

            if(source.toLowerCase().contains(ColorEnum.yellow.toString())){
                color = ColorEnum.yellow;
            } else if(source.toLowerCase().contains(ColorEnum.magenta.toString())){
                color = ColorEnum.magenta;
            } else if(source.toLowerCase().contains(ColorEnum.cyan.toString())){
                color = ColorEnum.cyan;
            } else if(source.toLowerCase().contains(ColorEnum.black.toString())){
                color = ColorEnum.black;
            }

            return color;
        }
    }

    /**
     * One rule pairs a color with the alert codes and description keys that must both match. The
     * constructor keeps the given lists themselves rather than copies, so the lists built in the
     * outer constructor are shared by reference.
     */
    public static class SupplyFWRule {
        private final String color;
        private final List<String>alertKeys;
        private final List<Integer>alertCodes;

        public SupplyFWRule(String color, List<String> keys, List<Integer>codes) {
            this.color = color;
            this.alertKeys = keys;
            this.alertCodes = codes;
        }

        public String getColor() {
            return color;
        }

        public List<String> getAlertKeys() {
            return alertKeys;
        }

        public List<Integer> getAlertCodes() {
            return alertCodes;
        }
    }

    private enum SuppliesTypeEnum {
        /**
         * These integer codes are the map keys that callers pass as supplyType, e.g. toner is
         * looked up with 3.
         */
        other(1), toner(3), opc(9), developer(10), transferUnit(20), fuser(15), wasteToner(4), stapler(32);

        private final int code;
        private SuppliesTypeEnum(int code) {this.code =code;}

        public int getCode() {return code;}
    }

    private enum AlertCodeEnum{
        /**
         * These integer codes are the values that checkFWRuleByAlert compares against the caller's
         * alertCode.
         */
        markerTonerEmpty(1101), markerOpcLifeOver(1112), markerDeveloperEmpty(1114), markerWasteTonerReceptacleFull(1109),
        subunitLifeOver(11), subunitEmpty(13), subunitFull(15);

        private final int code;
        private AlertCodeEnum(int code) {this.code =code;}

        public int getCode() {return code;}
    }

    /**
     * Maps a supply-type code to its rules in the order they were registered, and
     * getSupplyFWRulesByColor returns them in that order.
     */
    private final Map<Integer, List<SupplyFWRule>> legalSupplyFWMap =
            new HashMap<Integer, List<SupplyFWRule>>();

    public LegalZeroSupplyInformaton() {
        // Each call appends a rule, so one type can hold several rules for the same color, as the
        // transfer-unit, waste-toner, other and stapler entries do. Callers then get more than one
        // rule back and must test each.
        putSupplyFWRule(SuppliesTypeEnum.toner.getCode(),ColorEnum.yellow.toString(),
                Arrays.asList("C1-21","C2-21"), Arrays.asList(AlertCodeEnum.markerTonerEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.toner.getCode(),ColorEnum.magenta.toString(),
                Arrays.asList("C1-31","C2-31"), Arrays.asList(AlertCodeEnum.markerTonerEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.toner.getCode(),ColorEnum.cyan.toString(),
                Arrays.asList("C1-41","C2-41"), Arrays.asList(AlertCodeEnum.markerTonerEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.toner.getCode(),ColorEnum.black.toString(),
                Arrays.asList("C1-51","C2-51","C1-11","C2-11"), Arrays.asList(AlertCodeEnum.markerTonerEmpty.getCode()));

        putSupplyFWRule(SuppliesTypeEnum.opc.getCode(),ColorEnum.yellow.toString(),
                Arrays.asList("C3-21","C3-61"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.opc.getCode(),ColorEnum.magenta.toString(),
                Arrays.asList("C3-31","C3-61"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.opc.getCode(),ColorEnum.cyan.toString(),
                Arrays.asList("C3-41","C3-61"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.opc.getCode(),ColorEnum.black.toString(),
                Arrays.asList("C3-51","C3-61"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode()));

        // Developer rules accept either of two alert codes, so a description key matches with
        // either code.
        putSupplyFWRule(SuppliesTypeEnum.developer.getCode(),ColorEnum.yellow.toString(),
                Arrays.asList("C8-21"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode(), AlertCodeEnum.markerDeveloperEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.developer.getCode(),ColorEnum.magenta.toString(),
                Arrays.asList("C8-31"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode(), AlertCodeEnum.markerDeveloperEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.developer.getCode(),ColorEnum.cyan.toString(),
                Arrays.asList("C8-41"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode(), AlertCodeEnum.markerDeveloperEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.developer.getCode(),ColorEnum.black.toString(),
                Arrays.asList("C8-51","C8-11"), Arrays.asList(AlertCodeEnum.markerOpcLifeOver.getCode(), AlertCodeEnum.markerDeveloperEmpty.getCode()));

        // Colorless supplies are registered under the string "none", so they are found only when
        // the caller passes "none" as the color.
        putSupplyFWRule(SuppliesTypeEnum.transferUnit.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C4-1120","C5-1120","C5-3120","C9-2120","C9-2130", "C5-2120"), Arrays.asList(AlertCodeEnum.subunitLifeOver.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.transferUnit.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C5-2120"), Arrays.asList(AlertCodeEnum.subunitLifeOver.getCode()));

        putSupplyFWRule(SuppliesTypeEnum.fuser.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C6-1120"), Arrays.asList(AlertCodeEnum.subunitLifeOver.getCode()));

        putSupplyFWRule(SuppliesTypeEnum.wasteToner.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C7-113"), Arrays.asList(AlertCodeEnum.markerWasteTonerReceptacleFull.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.wasteToner.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C7-21"), Arrays.asList(AlertCodeEnum.markerWasteTonerReceptacleFull.getCode()));

        putSupplyFWRule(SuppliesTypeEnum.other.getCode(),ColorEnum.none.toString(),
                Arrays.asList("C9-311"), Arrays.asList(AlertCodeEnum.subunitLifeOver.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.other.getCode(),ColorEnum.none.toString(),
                Arrays.asList("H2-6452", "H2-7A72"), Arrays.asList(AlertCodeEnum.subunitFull.getCode()));

        putSupplyFWRule(SuppliesTypeEnum.stapler.getCode(),ColorEnum.none.toString(),
                Arrays.asList("H2-1A63","H2-2A63","H2-5A63","H2-6733","H2-6A63","H2-7A63",
                        "H2-8A63","H2-8A66","H2-8A69", "H2-3A63"), Arrays.asList(AlertCodeEnum.subunitEmpty.getCode()));
        putSupplyFWRule(SuppliesTypeEnum.stapler.getCode(),ColorEnum.none.toString(),
                Arrays.asList("H2-3A63"), Arrays.asList(AlertCodeEnum.subunitEmpty.getCode()));
    }

    /**
     * Creates the list the first time a type is seen and appends on every call, so the order of
     * calls sets the order of the rules in the list.
     */
    private void putSupplyFWRule(int supplyType, String color, List<String> alertKeys, List<Integer> alertCode) {
        List<SupplyFWRule> supplyDataList;
        supplyDataList = legalSupplyFWMap.get(supplyType);
        if(supplyDataList == null) {
            supplyDataList = new ArrayList<SupplyFWRule>();
            legalSupplyFWMap.put(supplyType,supplyDataList);
        }

        SupplyFWRule supplyFWRule = new SupplyFWRule(color,alertKeys,alertCode);
        supplyDataList.add(supplyFWRule);
    }

    public boolean containsSupplyType(int supplyType) {
        // Returns true only for type codes registered in the constructor, e.g. 3 gives true and 2
        // gives false.
        return legalSupplyFWMap.containsKey(supplyType);
    }

    public List<SupplyFWRule> getSupplyFWRulesByColor(int supplyType, String supplyColor) {
        // Always returns a new list, which is empty rather than null when the type is unknown or
        // no rule has that color.
        List<SupplyFWRule> supplyFWByColor = new ArrayList<SupplyFWRule>();
        List<SupplyFWRule> supplyFWRows = legalSupplyFWMap.get(supplyType);

        if(supplyFWRows != null) {
            for(SupplyFWRule sData : supplyFWRows) {
                // Colors are compared with case-sensitive equals, so "Cyan" finds nothing while
                // "cyan" does. For example, type 9 with "cyan" yields one rule whose keys are
                // C3-41 and C3-61.
                if(sData.getColor().equals(supplyColor)) {
                    supplyFWByColor.add(sData);
                }
            }
        }

        return supplyFWByColor;
    }

    /**
     * A rule matches only when the code is in its code list and the description holds at least one
     * of its keys. For example, the yellow toner rule with code 1101 and a description containing
     * "c1-21" gives true, while the same description with code 1112 gives false.
     */
    public boolean checkFWRuleByAlert(SupplyFWRule data,int alertCode, String alertDescription) {

        //check the alert code first
        if(!data.getAlertCodes().contains(alertCode)) {
            return false;
        }

        //check that alert description contains specified key
        for(String description : data.getAlertKeys()) {
            // Keys are matched as substrings ignoring case, and the first key found ends the scan.
            if(StringUtils.containsIgnoreCase(alertDescription, description)) {
                return true;
            }
        }
        return false;
    }
}
