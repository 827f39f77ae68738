package com.samsung.dpd.sopapi.snmp.adapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * The SNMPAdapter unifies the interface of SNMP versions v1,v2,v3
 */

public interface SnmpAdapter extends SnmpProtocolAttributesProvider{

    /**
     * Returns the agent's error status for the single binding, or -1 when no response arrives.
     */
    int set(@NotNull final VariableBinding vb);

    /**
     *
     * @param vbs variable bindings
     * @return  array with result code;
     */
    int[] set(@NotNull final List<VariableBinding> vbs);

    /**
     * True only when the agent answers without error and reports no missing object or instance.
     */
    boolean checkOID(@NotNull OID oid);



}
