/*
 * Base for attribute handlers that turn one or more PropertyInfo descriptions into SNMP requests.
 * getRequests() joins the per-property lists in collection order. Each property is handled by its
 * kind: a plain property gets one GET per OID. A table gets one GET_ALL per requested field
 * column, or one for the whole OID when it has no fields, plus one per reference. A bean gets one
 * GET per field under its first OID.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

public abstract class PropertyInfoAttributeHandler implements AttributeHandler {
    @NotNull
    private final Collection<PropertyInfo> propertiesInfo;

    protected PropertyInfoAttributeHandler(@NotNull Collection<PropertyInfo> propertiesInfo) {
        this.propertiesInfo = propertiesInfo;
    }

    /**
     * Wraps a single description in a new list of its own.
     */
    protected PropertyInfoAttributeHandler(@NotNull PropertyInfo propertyInfo) {
        propertiesInfo = new ArrayList<>();
        propertiesInfo.add(propertyInfo);
    }

    @NotNull
    protected Collection<SnmpRequest> getRequests(@NotNull PropertyInfo propertyInfo) {
        Collection<SnmpRequest> result = new ArrayList<>();
        for (final PropertyInfo.Variable oid : propertyInfo.getOids()) {
            if (propertyInfo.isBean()) {
                for (PropertyInfo.Field field : propertyInfo.getFields()) {
                    if (!field.getIndex().contains("index")) {

                        // Bean fields hang under the first entry of getOids, which is the first
                        // child variable, or the property's own oid when there are none. For
                        // example, base 1.2.3 with index "5" gives 1.2.3.5.
                        String fieldOid = propertyInfo.getOids().get(0).getOid() + "." + field.getIndex();
                        result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET));
                    }
                }
            } else if (propertyInfo.isTable()) {
                List<PropertyInfo.Field> fieldList = propertyInfo.getFields();

                if (fieldList != null && fieldList.size() > 0) {
                    for (PropertyInfo.Field field : fieldList) {
                        // Fields whose index is given as "index" are not requested
                        if (!field.getIndex().contains("index")) {
                            OID fieldOid = new OID(oid.getOid() + "." + field.getIndex());
                            result.add(new SnmpRequest(new OID(fieldOid), SnmpRequest.Type.GET_ALL));
                        }
                    }

                } else {
                    // With no fields, the whole table subtree under the OID is fetched in one
                    // request.
                    result.add(new SnmpRequest(oid.getOid(), SnmpRequest.Type.GET_ALL));
                }
                List<PropertyInfo.Reference> references = propertyInfo.getReferences();
                for (PropertyInfo.Reference reference : references) {
                    // For example, a reference with oid 1.2 and value 7 fetches the subtree 1.2.7.
                    OID refOid = new OID(reference.getOid().toString() + "." + reference.getValue());
                    result.add(new SnmpRequest(refOid, SnmpRequest.Type.GET_ALL));
                }
            } else {
                result.add(new SnmpRequest(oid.getOid(), SnmpRequest.Type.GET));
            }
        }
        return result;
    }

    @NotNull
    protected Collection<SnmpRequest> getRequests() {
        ArrayList<SnmpRequest> overallRequests = new ArrayList<>();

        for (PropertyInfo propInfo : propertiesInfo) {
            overallRequests.addAll(getRequests(propInfo));
        }

        return overallRequests;
    }

}
