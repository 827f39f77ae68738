package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class ModelNameHandler implements Handler {

    private static final OID samsungOid1 = new OID("1.3.6.1.4.1.236.11.5.11.53.31.1.4.0"); //get product name (works for Samsung and clones printers)
    private static final OID samsungOid2 = new OID("1.3.6.1.4.1.236.11.5.1.1.1.1.0");//productName.0 (works for Samsung and clones printers)

    private static final OID typeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");
    private static final OID printerTypeOid = new OID("1.3.6.1.2.1.25.3.1.5");
    private static final OID sysObjectId = new OID("1.3.6.1.2.1.1.2.0");

    private static final OID dellOid =  new OID("1.3.6.1.4.1.674");
    private static final OID xeroxOid =  new OID("1.3.6.1.4.1.253");

    /**
     * The maker of a printer that answers one of the maker's product-name OIDs: Dell or Xerox by the enterprise of its
     * sysObjectID, else Samsung. Null for a printer that answers neither product-name OID.
     */
    static String manufacturer(Map<OID, Variable> variables) {
        if (productName(variables) == null) {
            return null;
        }
        Variable objectId = variables.get(sysObjectId);
        if (objectId != null && objectId.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER) {
            OID oid = (OID)objectId;
            if (oid.startsWith(dellOid)) {
                return "Dell";
            } else if (oid.startsWith(xeroxOid)) {
                return "Xerox";
            }
        }
        return "Samsung";
    }

    private static OctetString productName(Map<OID, Variable> variables) {
        for (OID oid : new OID[] {samsungOid1, samsungOid2}) {
            Variable var = variables.get(oid);
            if (var != null && var.getSyntax()==SMIConstants.SYNTAX_OCTET_STRING) {
                return (OctetString)var;
            }
        }
        return null;
    }

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

        try {
            String manufacturer = manufacturer(variables);
            if (manufacturer != null) {
                return manufacturer + " " + new String(productName(variables).getValue(),"UTF8").replace('\u0000', ' ');
            }
        } catch (UnsupportedEncodingException e) {
        }

        String index = null;
        for (Map.Entry<OID,Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(typeOid) &&
                    variableBinding.getValue().equals(printerTypeOid)) {
                index = variableBinding.getKey().toString().substring(typeOid.toString().length());
                break;
            }
        }

        if (index != null) {
            OID valueOid = new OID("1.3.6.1.2.1.25.3.2.1.3" + index);
            Variable var = variables.get(valueOid);
            if (var.getSyntax()==SMIConstants.SYNTAX_OCTET_STRING){
                OctetString variable = (OctetString)var;
                try {
                    String model = new String(variable.getValue(),"UTF8").replace('\u0000', ' ');
                    if (model.startsWith("Lexmark "))  {
                        //remove version number for lexmark
                        int i = model.indexOf(" ",8);
                        if (i != -1) {
                            model = model.substring(0,i);
                        }
                    }
                    return model;
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

}
