/*
 * Builds the MarkerSupplies attribute from SNMP replies. It first makes sure every supplies-table
 * and printer-supplies request has an answer, and asks the framework for any that are missing. If
 * some supply reports a level of 0, it also fetches the alert table and checks each such supply
 * against the type, colour and firmware-alert rules in LegalZeroSupplyInformaton. A supply that
 * fails those checks has its level binding rewritten to -2 in place. Only then are the bindings
 * decoded into both supply lists, and the printer-supply details are copied onto the marker
 * supplies whose serial numbers match.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.attributes.MarkerPrinterSupplies;
import com.samsung.dpd.sopapi.attributes.MarkerSupplies;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.LegalZeroSupplyInformaton.ColorEnum;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.LegalZeroSupplyInformaton.SupplyFWRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * An attribute handler for the MarkerSupplies which merges the printer supply
 * details into a single list of marker supplies.
 */
public final class MarkerSuppliesAttributeHandler extends PropertyInfoAttributeHandler {
    /**
     * Printer MIB supplies-table column prefixes and alert and colorant columns; bindings are
     * sorted into groups by OID prefix, so each constant must be a column prefix rather than a
     * full instance OID.
     */
    private static final OID SUPPLY_SNMP_CURRENT_LEVEL_KEY = new OID("1.3.6.1.2.1.43.11.1.1.9");
    private static final OID SUPPLY_SNMP_TYPE_KEY = new OID("1.3.6.1.2.1.43.11.1.1.5");
    private static final OID SUPPLY_SNMP_COLORANT_INDEX_KEY = new OID("1.3.6.1.2.1.43.11.1.1.3");
    private static final OID ALERT_SNMP_DESCRIPTION_KEY = new OID("1.3.6.1.2.1.43.18.1.1.8");
    private static final OID ALERT_SNMP_CODE_KEY = new OID("1.3.6.1.2.1.43.18.1.1.7");
    private static final OID COLORANT_SNMP_CODE_KEY = new OID("1.3.6.1.2.1.43.12.1.1.4");
    /**
     * Level written over a zero that fails the checks; the Printer MIB uses -2 for an unknown
     * level.
     */
    private static final int INVALID_SUPPLY_LEVEL = -2;
    private static final int ZERO_SUPPLY_LEVEL = 0;

    /**
     * Shared, static rule tables for the supply types, colours and firmware alerts under which a
     * zero level is accepted.
     */
    private static final LegalZeroSupplyInformaton legalZeroInfo = new LegalZeroSupplyInformaton();

    /**
     * Both prefixes are compared against the lower-cased description, so they must stay lower
     * case.
     */
    private static final String SERIAL_NUMBER_PREFIX = "s/n:";
    private static final String CRUM_PREFIX = "crum";

    private final PropertyInfo suppliesPropertyInfo;
    /**
     * Kept out of the list passed to the superclass, so alert OIDs are requested only once a zero
     * level has been seen.
     */
    private final PropertyInfo alertPropertyInfo;
    private final PropertyInfo printerSuppliesInfo;

    /**
     * Generate MarkerSuppliesAttributeHandler instance using property information.
     * Property information is required for: "alerts" and "markerPrinterSupplies".
     * @return appropriate instance of the MarkerSuppliesAttributeHandler class.
     */
    public static MarkerSuppliesAttributeHandler instanceAttributeHandler(
            PropertyInfoDb propertiesInfoDb,
            PropertyInfo markerSuppliesPropertyInfo) {
        // Both lookups must succeed; a missing entry fails construction with
        // IllegalArgumentException instead of failing later at query time.
        PropertyInfo alertPropertyInfo = propertiesInfoDb.getPropertyInfo("alerts");

        if (alertPropertyInfo == null) {
            throw new IllegalArgumentException("Alerts SNMP property information doesn't exist");
        }

        PropertyInfo printerSuppliesInfo = propertiesInfoDb.getPropertyInfo("markerPrinterSupplies");

        if (printerSuppliesInfo == null) {
            throw new IllegalArgumentException("Alerts Printer Supplies property information doesn't exist");
        }

        // Only the supplies and printer-supplies properties go to the superclass, so getRequests()
        // covers these two and not the alerts.
        List<PropertyInfo> propertiesInfo = new ArrayList<>();
        propertiesInfo.add(markerSuppliesPropertyInfo);
        propertiesInfo.add(printerSuppliesInfo);

        return new MarkerSuppliesAttributeHandler(propertiesInfo, markerSuppliesPropertyInfo, alertPropertyInfo, printerSuppliesInfo);
    }

    /**
     * Private; instanceAttributeHandler is the only path and has already checked that the alert
     * and printer-supply infos exist.
     */
    private MarkerSuppliesAttributeHandler(@NotNull List<PropertyInfo> propertiesInfo,
                                           @NotNull PropertyInfo suppliesPropertyInfo,
                                           @NotNull PropertyInfo alertPropertyInfo,
                                           @NotNull PropertyInfo printerSuppliesInfo) {
        super(propertiesInfo);
        this.suppliesPropertyInfo = suppliesPropertyInfo;
        this.alertPropertyInfo = alertPropertyInfo;
        this.printerSuppliesInfo = printerSuppliesInfo;
    }


    /**
     * Runs in up to two rounds: a non-empty request collection returned from here makes the
     * framework query those OIDs and call back with a larger responses map.
     */
    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(
            @NotNull final Map<SnmpRequest, SnmpResponse> responses) throws DeviceManagementException {
        // Check that we have received all SNMP requests previously queried.
        Collection<SnmpRequest> additionalRequests = checkMissingRequests(getRequests(), responses);
        if (!additionalRequests.isEmpty()) {
            return new AttributeHandlerResult(additionalRequests);
        }

        // The alert check and the rewrite must run before variablesMap is built, because
        // modifyIllegalNullSupply changes the Variable inside the response bindings and the map
        // copies whichever Variable each binding holds at that time.
        if (checkIllegalSupplyPossible(responses.values())) {
            // A supply reports level 0, so the alert OIDs are needed as well
            Collection<SnmpRequest> missingAlertRequests = checkMissingRequests(getRequests(alertPropertyInfo), responses);
            if (!missingAlertRequests.isEmpty()) {
                return new AttributeHandlerResult(missingAlertRequests);
            }
            modifyIllegalNullSupply(responses.values());
        }

        // A TreeMap keeps OIDs in order; if the same OID shows up in two responses, the binding
        // read last wins.
        Map<OID, Variable> variablesMap = new TreeMap<OID, Variable>();
        for (SnmpResponse response : responses.values()) {
            for (VariableBinding variableBinding : response.getResponses()) {
                variablesMap.put(variableBinding.getOid(), variableBinding.getVariable());
            }
        }

        // Get markerSupplies and markerPrinterSupplies from variablesMap
        List<MarkerSupplies> markerSupplies = (List<MarkerSupplies>) suppliesPropertyInfo.getHandler().getValue(
                suppliesPropertyInfo, variablesMap, null);
        List<MarkerPrinterSupplies> markerPrinterSupplies = (List<MarkerPrinterSupplies>) printerSuppliesInfo
                .getHandler().getValue(printerSuppliesInfo, variablesMap, null);

        // Merge the lists converting it to a single List<MarkerSupplies> value
        // which is returned to the framework.
        mergeMarkerPrinterSupplies(markerSupplies, markerPrinterSupplies);

        // markerSupplies was changed in place by the merge; the printer-supply list is not
        // returned itself.
        return new AttributeHandlerResult(markerSupplies);
    }

    /**
     * Joins the two lists on serial number. For marker supplies the serial comes from the
     * description via getSerialNumber. For printer supplies it is read directly.
     */
    private void mergeMarkerPrinterSupplies(List<MarkerSupplies> markerSupplies,
            List<MarkerPrinterSupplies> markerPrinterSupplies) {

        // A LinkedHashMap keeps the supply order; if two supplies give the same serial, the later
        // one replaces the earlier and only it gets merged.
        Map<String, MarkerSupplies> serialNumberSupplies = new LinkedHashMap<String, MarkerSupplies>();
        for (MarkerSupplies markerSupply : markerSupplies) {
            String rawSerialNumber = markerSupply.getMarkerSuppliesDescription();
            String serialNumber = getSerialNumber(rawSerialNumber);
            if (serialNumber != null) {
                // A supply whose description has no serial marker is never merged, but it stays in
                // the returned list.
                serialNumberSupplies.put(serialNumber, markerSupply);
            }

        }
        for (MarkerPrinterSupplies markerPrinterSupply : markerPrinterSupplies) {
            String serialNumber = markerPrinterSupply.getSerialNumber();
            // A printer supply with no serial, or one that matches no marker supply, is dropped.
            if (serialNumber != null) {
                MarkerSupplies markerSuppliesMerged = serialNumberSupplies.get(serialNumber);
                if (markerSuppliesMerged != null) {
                    markerSuppliesMerged.setSecColor(markerPrinterSupply.getSecColor());
                    markerSuppliesMerged.setStatus(markerPrinterSupply.getStatus());
                    markerSuppliesMerged.setRecycled(markerPrinterSupply.getRecycled());
                    markerSuppliesMerged.setVendorId(markerPrinterSupply.getVendorId());
                    markerSuppliesMerged.setSupplierId(markerPrinterSupply.getSupplierId());
                    markerSuppliesMerged.setSerialNumber(markerPrinterSupply.getSerialNumber());
                    markerSuppliesMerged.setFirstMachineSerialNumber(markerPrinterSupply.getFirstMachineSerialNumber());
                    markerSuppliesMerged.setLastMachineSerialNumber(markerPrinterSupply.getLastMachineSerialNumber());
                    markerSuppliesMerged.setInstalledDate(markerPrinterSupply.getInstalledDate());
                    markerSuppliesMerged.setFirstUsedDate(markerPrinterSupply.getFirstUsedDate());
                    markerSuppliesMerged.setLastUsedDate(markerPrinterSupply.getLastUsedDate());
                    markerSuppliesMerged.setRatedPages(markerPrinterSupply.getRatedPages());
                    markerSuppliesMerged.setTotalPages(markerPrinterSupply.getTotalPages());
                    markerSuppliesMerged.setLowPages(markerPrinterSupply.getLowPages());
                    markerSuppliesMerged.setEmptyPages(markerPrinterSupply.getEmptyPages());
                    markerSuppliesMerged.setLowThreshold(markerPrinterSupply.getLowThreshold());
                    markerSuppliesMerged.setReplaceCount(markerPrinterSupply.getReplaceCount());
                    markerSuppliesMerged.setModelId(markerPrinterSupply.getModelId());
                    markerSuppliesMerged.setAverageCoverage(markerPrinterSupply.getAverageCoverage());
                    markerSuppliesMerged.setUsedDotPercent(markerPrinterSupply.getUsedDotPercent());

                }
            }
        }

    }

    // The serial number starts at the last "crum" in the description, or else follows the last "s/n:".
    protected static String getSerialNumber(String description) {
        // Blank or null descriptions return null. The search is case-insensitive, but the
        // substring is taken from the original text. For "Black S/N:CRUM-12" it finds "crum" and
        // returns "CRUM-12", keeping that prefix. For "Toner s/n:AB7" there is no "crum", so it
        // returns "AB7".
        if (StringUtils.isNotBlank(description)) {
            int index = description.toLowerCase(Locale.ENGLISH).lastIndexOf(CRUM_PREFIX);
            if (index >=0) {
                return description.substring(index, description.length());
            } else {
                index = description.toLowerCase(Locale.ENGLISH).lastIndexOf(SERIAL_NUMBER_PREFIX);
                if (index >=0) {
                    return description.substring(index + SERIAL_NUMBER_PREFIX.length(), description.length());
                }
            }
        }
        return null;
    }

    /**
     * Returns the requests that have no key in responses, in request order; an empty result means
     * every request was answered.
     */
    private Collection<SnmpRequest> checkMissingRequests(
            Collection<SnmpRequest> requests,
            Map<SnmpRequest, SnmpResponse> responses) {
        Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
        for (SnmpRequest request : requests) {
            if (!responses.containsKey(request)) {
                additionalRequests.add(request);
            }
        }
        return additionalRequests;
    }

    /**
     * True only when at least one supply-level binding has the value 0; bindings with any other
     * level are ignored.
     */
    private boolean checkIllegalSupplyPossible(Collection<SnmpResponse> snmpResponse) {
        List<VariableBinding> supplies = new ArrayList<VariableBinding>();
        for (SnmpResponse response : snmpResponse) {
            for (VariableBinding variableBinding : response.getResponses()) {
                storeSupplyBinding(variableBinding, supplies);
            }
        }
        return !supplies.isEmpty();
    }

    /**
     * Sorts every binding into its column group. It then links each zero-level supply to its type
     * and colour, and pairs alert codes with alert descriptions. Finally it runs the type check
     * and then the firmware-rule check, and the second check sees only supplies that passed the
     * first.
     */
    private void modifyIllegalNullSupply(Collection<SnmpResponse> snmpResponse) {
        ArrayList<VariableBinding> supplies = new ArrayList<VariableBinding>();
        ArrayList<VariableBinding> supplyTypes = new ArrayList<VariableBinding>();
        ArrayList<VariableBinding> supplyColorIndexes = new ArrayList<VariableBinding>();
        ArrayList<VariableBinding> colorants = new ArrayList<VariableBinding>();
        ArrayList<VariableBinding> alertCodes = new ArrayList<VariableBinding>();
        ArrayList<VariableBinding> alertDescriptions = new ArrayList<VariableBinding>();

        for (SnmpResponse response : snmpResponse) {
            for (VariableBinding variableBinding : response.getResponses()) {
                // storeSupplyBinding claims every level binding, zero or not, so level bindings
                // never reach the other prefix tests.
                if (storeSupplyBinding(variableBinding, supplies)) {
                    continue;
                } else if (variableBinding.getOid().startsWith(SUPPLY_SNMP_TYPE_KEY)) {
                    supplyTypes.add(variableBinding);
                } else if (variableBinding.getOid().startsWith(SUPPLY_SNMP_COLORANT_INDEX_KEY)) {
                    supplyColorIndexes.add(variableBinding);
                } else if (variableBinding.getOid().startsWith(COLORANT_SNMP_CODE_KEY)) {
                    colorants.add(variableBinding);
                }else if (variableBinding.getOid().startsWith(ALERT_SNMP_CODE_KEY)) {
                    alertCodes.add(variableBinding);
                } else if (variableBinding.getOid().startsWith(ALERT_SNMP_DESCRIPTION_KEY)) {
                    alertDescriptions.add(variableBinding);
                }
            }
        }

        // This guard repeats the check made by the caller, so the method can also be called
        // directly.
        if (supplies.isEmpty()) {
            return;
        }

        Map<VariableBinding, VariableBinding> supplyToTypeMap = relateBindings(supplies, supplyTypes);
        Map<VariableBinding, VariableBinding> supplyToColorIndexMap = relateBindings(supplies, supplyColorIndexes);
        Map<VariableBinding, VariableBinding> supplyToColorMap = relateBindingsByIndex(
                supplyToColorIndexMap, colorants);

        // Pairs the code and description columns of the same alert row.
        Map<VariableBinding, VariableBinding> alertMap = relateBindings(alertCodes, alertDescriptions);
        excludeIllegalSuppliesByType(supplyToTypeMap);
        excludeIllegalSuppliesByFWTable(supplyToTypeMap, supplyToColorMap, alertMap);
    }

    /**
     * Pairs bindings whose OIDs share the last two sub-identifiers, which in the Printer MIB
     * tables are the device index and the row index. For each source binding the first matching
     * target wins. A source with no match gets no entry. A zero-level supply without a type entry
     * is skipped by both exclusion steps and keeps its 0.
     */
    private Map<VariableBinding, VariableBinding> relateBindings(List<VariableBinding> bindFromList,
                                       List<VariableBinding> bindToList) {
        Map<VariableBinding, VariableBinding> relationMap = new HashMap<VariableBinding, VariableBinding>();

        for (VariableBinding bindFrom : bindFromList) {
            for (VariableBinding bindTo : bindToList) {
                if (bindFrom.getOid().rightMostCompare(2, bindTo.getOid()) == 0) {
                    relationMap.put(bindFrom, bindTo);
                    break;
                }
            }
        }
        return relationMap;
    }

    private Map<VariableBinding, VariableBinding> relateBindingsByIndex(Map<VariableBinding, VariableBinding> bindFromToIndexMap,
            List<VariableBinding> bindToList) {
        Map<VariableBinding, VariableBinding> relationMap = new HashMap<VariableBinding, VariableBinding>();
        for (Entry<VariableBinding, VariableBinding> entry : bindFromToIndexMap.entrySet()) {
            // The value of the colorant-index binding is a row number in the colorant table; 0 or
            // a negative value gives no colour entry.
            int indexBinding = entry.getValue().getVariable().toInt();
            if (indexBinding > 0) {
                for (VariableBinding bindTo : bindToList) {
                    // The match uses only the last sub-identifier of the colorant OID. For
                    // example, index 3 matches a colorant binding whose OID ends in .3.
                    int bindToLastId = bindTo.getOid().last();
                    if (indexBinding == bindToLastId) {
                        relationMap.put(entry.getKey(), bindTo);
                        break;
                    }
                }
            }
        }

        return relationMap;
    }

    /**
     * Any zero-level supply whose type has no legal-zero entry becomes -2. It is also removed from
     * the caller's map, so the firmware-rule step skips it.
     */
    private void excludeIllegalSuppliesByType(Map<VariableBinding, VariableBinding> supplyToTypeMap) {
        Set<VariableBinding> excludeSupplySet = new HashSet<VariableBinding>();
        for (Entry<VariableBinding, VariableBinding> entry : supplyToTypeMap.entrySet()) {
            int supplyType = entry.getValue().getVariable().toInt();
            if (!legalZeroInfo.containsSupplyType(supplyType)) {
                VariableBinding supplyVariable = entry.getKey();
                supplyVariable.setVariable(new Integer32(INVALID_SUPPLY_LEVEL));
                excludeSupplySet.add(supplyVariable);
            }
        }
        if (excludeSupplySet.size() > 0) {
            supplyToTypeMap.keySet().removeAll(excludeSupplySet);
        }
    }

    /**
     * The zero level is kept only when there is a rule for the supply's type and colour and at
     * least one reported alert satisfies one of those rules; in every other case it becomes -2.
     */
    private void excludeIllegalSuppliesByFWTable(
            Map<VariableBinding, VariableBinding> supplyToTypeMap,
            Map<VariableBinding, VariableBinding> supplyToColorMap,
            Map<VariableBinding, VariableBinding> alertMap) {

        for (Entry<VariableBinding, VariableBinding> entry : supplyToTypeMap.entrySet()) {
            VariableBinding supplyBinding = entry.getKey();
            // The colour falls back to ColorEnum.none when the supply has no linked colorant, so
            // rule lookups then use the none colour.
            String supplyColor = determineSupplyColor(supplyBinding, supplyToColorMap);

            VariableBinding supplyTypeBinding = entry.getValue();
            List<SupplyFWRule> supplyFWList = legalZeroInfo.getSupplyFWRulesByColor(
                    supplyTypeBinding.getVariable().toInt(), supplyColor);

            if (supplyFWList.isEmpty()) {
                supplyBinding.setVariable(new Integer32(INVALID_SUPPLY_LEVEL));
            } else if (!checkSupplyCorrespondsLegalAlert(supplyFWList, alertMap)) {
                supplyBinding.setVariable(new Integer32(INVALID_SUPPLY_LEVEL));
            }
        }
    }

    /**
     * Tries every rule against every code and description pair and stops at the first match. With
     * no alerts it returns false.
     */
    private boolean checkSupplyCorrespondsLegalAlert(final List<SupplyFWRule> supplyFWList,
                                                     final Map<VariableBinding, VariableBinding> alertMap) {
        for (SupplyFWRule data : supplyFWList) {
            for (Entry<VariableBinding, VariableBinding> entry : alertMap.entrySet()) {
                int alertCode = entry.getKey().getVariable().toInt();
                String alertDescription = entry.getValue().getVariable().toString();

                if (legalZeroInfo.checkFWRuleByAlert(data, alertCode, alertDescription)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String determineSupplyColor(
            VariableBinding supplyBinding,
            Map<VariableBinding, VariableBinding> supplyToColorMap) {
        // Default used when there is no colorant binding; otherwise the colorant value's text is
        // mapped through ColorEnum.convertToColor.
        String supplyColor = ColorEnum.none.toString();
        VariableBinding colorBinding = supplyToColorMap.get(supplyBinding);
        if (colorBinding != null) {
            String colorBindingValue = colorBinding.getVariable().toString();
            supplyColor = ColorEnum.convertToColor(colorBindingValue).toString();
        }
        return supplyColor;
    }

    /**
     * The boolean says whether the binding is a supply-level binding at all. The binding is added
     * to the list only when its level is exactly 0.
     */
    private boolean storeSupplyBinding(VariableBinding variableBinding,
            List<VariableBinding> supplies) {
        if (variableBinding.getOid().startsWith(SUPPLY_SNMP_CURRENT_LEVEL_KEY)) {
            int currentLevel = variableBinding.getVariable().toInt();
            if (currentLevel == ZERO_SUPPLY_LEVEL) {
                supplies.add(variableBinding);
            }
            return true;
        }
        return false;
    }
}
