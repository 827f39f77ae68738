package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class ConsoleTextBinaryHandler implements Handler {
    @Override
    public Object getValue(PropertyInfo propertyInfo,Map<OID,Variable> variables,Integer deviceIndex) {
        Collection<byte[]> result=new ArrayList<>();
        int i=1;
        while (true) {
            OID oid=new OID("1.3.6.1.2.1.43.16.5.1.2.1."+i);
            if (!variables.containsKey(oid))
                break;
            OctetString octetString=(OctetString)variables.get(oid);
            result.add(octetString.getValue());
            i++;
        }
        if (result.size() == 0)
            return null;
        byte[][] resultBytes = new byte[result.size()][];
        return result.toArray(resultBytes);
    }
}
