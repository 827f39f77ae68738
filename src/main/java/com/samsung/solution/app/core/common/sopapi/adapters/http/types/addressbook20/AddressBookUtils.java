package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class AddressBookUtils {
    
    private static final Character[] DELIMITERS = new Character[] {',', '\u0009', '\n', '\r'};
    
    public static boolean isDelimiter(Character ch) {
        for (Character c : DELIMITERS) {
            if (ch.equals(c)) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Replace or inject model name
     * 
     * @param addressBookString addressbook string
     * @param modelName model name
     * @return addressbook string with final model name
     */
    public static String injectModelName(String addressBookString, String modelName) {
        StringBuilder sb = new StringBuilder(modelName);
        int len = addressBookString.length();
        for (int i = 0; i < len; ++i) {
            Character ch = Character.valueOf(addressBookString.charAt(i));
            if (isDelimiter(ch)) {
                sb.append(addressBookString.substring(i));
                break;
           }
        }
        
        return sb.toString();
    }


    /**
     * Extract model name from addressbook
     * 
     * @param addressBookString addressbook string
     * @return model name
     */
    public static String getModelName(String addressBookString) {
        StringBuilder sb = new StringBuilder();
        int len = addressBookString.length();
        boolean found = false;
        for (int i = 0; i < len; ++i) {
            Character ch = Character.valueOf(addressBookString.charAt(i));
            if (isDelimiter(ch)) {
                sb.append(addressBookString.substring(0, i));
                found = true;
                break;
           }
        }
        return found ? sb.toString() : addressBookString;
    }
}
