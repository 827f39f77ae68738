package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class AddressBookTransaction30 extends AddressBookTransaction {


    public AddressBookTransaction30(String hostName, int port, Boolean isTlsEnabledBoolean,
        String login, String password, boolean useStandardAuth) {
        super(hostName, port, isTlsEnabledBoolean, login, password, useStandardAuth);
    }
    
    @Override
    protected char getFieldDelimiter() {
        return '\u0009';
    }
    
    @Override
    protected String getVersionString() {
        return null;
    }

}
