package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageUtils;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult.StatusType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.devicemanagement.properties.types.IStorageFile.TypeEnum;

/**
 * This class provides utils function to parse PCL
 * Font/Macro and PS Font/Form.
 */
public class FileStorageUtils implements IFileStorageUtils {

    /**
     * Convert the internal type string to TypeEnum
     * 
     * @param type Type in String
     * @return TypeEnum Type in TypeEnum
     */
    public TypeEnum convertType (String type) {
        TypeEnum rtn = null;

        // Matching is exact and case-sensitive. Any other string maps to Unknown. A null type
        // throws NullPointerException, since equals is called on it.
        if (type.equals("PS_FONT")) {
            rtn = IStorageFile.TypeEnum.PsFont;
        }
        else if (type.equals("PS_FORM")) {
            rtn = IStorageFile.TypeEnum.PsForm;
        }
        else if (type.equals("PCL_FONT")) {
            rtn = IStorageFile.TypeEnum.PclFont;
        }
        else if (type.equals("PCL_MACRO")) {
            rtn = IStorageFile.TypeEnum.PclMacro;
        }
        else {
            rtn = IStorageFile.TypeEnum.Unknown;
        }

        return rtn;
    }
    /**
     * convert the enum value to the internal type String
     * 
     * @param type The enum data type indicating the data type used by the Xoa server
     * @return type internal String value
     */
    @Override
    public String convertType(TypeEnum type) {
        String rtn = null;
        
        // Null and Unknown both map to "UNKNOWN", so the result is never null.
        if (type != null) {
            switch (type) {
                case PclFont:
                    rtn = "PCL_FONT";
                    break;
                case PclMacro:
                    rtn = "PCL_MACRO";
                    break;
                case PsForm:
                    rtn = "PS_FORM";
                    break;
                case PsFont:
                    rtn = "PS_FONT";
                    break;
                case Unknown:
                default:
                    rtn = "UNKNOWN";
                    break;
            }
        }
        else {   
            rtn = "UNKNOWN";
        }
        
        return rtn;
    }

    /**
     * Convert the display type on UI to TypeEnum
     * 
     * @param type Type in display string
     * @return TypeEnum Type in TypeEnum
     */
    public TypeEnum convertTypeUI (String type) {

        // The map is rebuilt on every call. A null or unlisted label gives Unknown, because
        // HashMap.containsKey(null) is false here.
        Map<String,TypeEnum> map = new HashMap<String, TypeEnum>();
        map.put("PS Font", IStorageFile.TypeEnum.PsFont);
        map.put("PS Form", IStorageFile.TypeEnum.PsForm);
        map.put("PCL Font", IStorageFile.TypeEnum.PclFont);
        map.put("PCL Macro", IStorageFile.TypeEnum.PclMacro);

        if (!map.containsKey(type)) {
            return IStorageFile.TypeEnum.Unknown;
        }
        return map.get(type);
    }


    /**
     * Parse the file data and detect its form type. The data is searched for
     * PCL font (with or without ID) and PCL macro commands first; if none is
     * found, it is checked for PS form and PS font headers.
     * 
     * @param data The file data in byte
     * @param dataSize The file data size
     * @return FSFileUtilsResult The parse result, FAIL if nothing was found
     */
    @Override
    public FSFileUtilsResult parseForm(byte[] data, int dataSize) {
        FSFileUtilsResult result;

        int index = 0;

        // Scans for a PCL escape prefix; bytes 27,42,99 are ESC * c (font with ID), 27,41,115 are
        // ESC ) s (font without ID), and 27,38,102 are ESC & f (macro). The first successful parse
        // wins and is returned at once.
        while (index < dataSize) {

            // Check for PCL font data
            if (data[index] == 27
                    && data[index + 1] == 42
                    && data[index + 2] == 99) {
                // The parse starts just after the three prefix bytes, and the index then moves
                // forward by the returned index.
                result = callParseFont(data, dataSize, (index + 3));
                index += result.getIndex();

                if (result.getStatus() == StatusType.SUCCESS) {
                    return result;
                }
            }

            // Check for PCL font data (without ID)
            if (data[index] == 27
                    && data[index + 1] == 41
                    && data[index + 2] == 115) {
                result = callParseFontWithoutID(data, dataSize, (index + 3));
                index += result.getIndex();

                if (result.getStatus() == StatusType.SUCCESS) {
                    return result;
                }
                index++;
            }

            // Check for PCL macro data
            else if (data[index] == 27
                    && data[index + 1] == 38
                    && data[index + 2] == 102) {
                result = callParseMacro(data, dataSize, (index + 3));
                index += result.getIndex();

                if (result.getStatus() == StatusType.SUCCESS) {
                    return result;
                }
                index++;
            }

            else {
                index++;
            }
        }

        // no PCL data found till now

        // Check for PS form and PS font
        result = callParsePSForm(data);
        if (result.getStatus() == StatusType.SUCCESS) {
            return result;
        }

        result = callParsePSFont(data);
        if (result.getStatus() == StatusType.SUCCESS) {
            return result;
        }

        result = new FSFileUtilsResult();
        result.setStatus(StatusType.FAIL);
        return result;
    }

    /**
     * Procedures to call the parse PCL font data function. Check the key
     * followed after the PCL font ID ESC*c. Check the name indicated by bytes
     * ESC)sW.
     * 
     * @param data The file data in byte
     * @param dataSize The file data size
     * @param index The search in "data" in byte
     * @return FSFileUtilsResult The parse result
     */
    public FSFileUtilsResult callParseFont(byte[] data, int dataSize, int index) {

        FSFileUtilsResult result = new FSFileUtilsResult();
        FSFileUtilsResult tempResult;

        byte[] fontName = new byte[16];
        int i;

        result.setType(TypeEnum.PclFont);

        // The digits after ESC * c become the key, e.g. "ESC*c25D" gives key 25. Running out of
        // data while still reading digits fails the parse.
        tempResult = callParseDigit(data, dataSize, index);
        if (tempResult.getStatus() == StatusType.FAIL) {
            result.setStatus(StatusType.FAIL);
            result.setStatusDescription("Invalid PCL font ID");
            return result;
        }
        else {
            result.setKey(tempResult.getTemp());
        }
        i = 0;

        // Resume the name search at the first non-digit after the font ID.
        index = tempResult.getIndex();

        // search for font name
        while (index < dataSize) {

            // Check for PCL font data
            if (data[index] == 68
                    && data[index + 1] == 27
                    && data[index + 2] == 41
                    && data[index + 3] == 115) {
                // +4 because of 4 characters: D,ESC,),s
                tempResult = callParseDigit(data, dataSize, index + 4);
                // Points at the byte after the header's digit run, which must be 'W' for a header
                // to be accepted.
                index = tempResult.getIndex();

                // The name is read from 49 bytes past the 'W'. It holds at most 16 bytes and stops
                // early at the first zero byte. Unused slots stay zero, and trim() removes them
                // along with any spaces.
                if (data[index] == 87) {
                    while (i < 16) {
                        if (data[index + 49 + i] != 0) {
                            fontName[i] = data[index + 49 + i];
                            i++;
                        }
                        else {
                            i = 16;
                        }
                    }
                    String tempName = new String(fontName, Charset.defaultCharset());
                    result.setName(tempName.trim());
                    result.setStatus(StatusType.SUCCESS);
                    return result;
                }
                // No increment is needed: callParseDigit already moved the index at least four
                // bytes past the match.
                continue;
            }
            index++;
        }
        // cannot find PCL font name
        result.setStatus(StatusType.FAIL);
        result.setStatusDescription("Invalid PCL font name");
        return result;
    }

    /**
     * Procedures to call the parse PCL font data function for a font without
     * ID. The key is set to 0. Check the name indicated by bytes ESC)sW.
     * 
     * @param data The file data in byte
     * @param dataSize The file data size
     * @param index The search in "data" in byte
     * @return FSFileUtilsResult The parse result
     */
    public FSFileUtilsResult callParseFontWithoutID(byte[] data, int dataSize, int index) {

        FSFileUtilsResult result = new FSFileUtilsResult();
        FSFileUtilsResult tempResult;

        byte[] fontName = new byte[16];
        int i;

        result.setType(TypeEnum.PclFont);

        // A font without an ID always gets key 0. setFormKey treats any original key of 0 or less
        // as this case.
        result.setKey(0);
        i = 0;

        tempResult = callParseDigit(data, dataSize, index);
        index = tempResult.getIndex();

        // search for font name
        if (data[index] == 87) {
            while (i < 16) {
                if (data[index + 49 + i] != 0) {
                    fontName[i] = data[index + 49 + i];
                    i++;
                }
                else {
                    i = 16;
                }
            }
            String tempName = new String(fontName, Charset.defaultCharset());
            result.setName(tempName.trim());
            result.setStatus(StatusType.SUCCESS);
            return result;
        }
        else {
            // cannot find PCL font name
            result.setStatus(StatusType.FAIL);
            result.setStatusDescription("Invalid PCL font name");
            return result;
        }
    }

    /**
     * Procedures to call the parse PCL data function. Check the key followed
     * after the PCL macro ID ESC&f. A following Y or y sets the parsed key,
     * a following X or x sets the key to -1.
     * 
     * @param data The file data in byte
     * @param dataSize The file data size
     * @param index The search in "data" in byte
     * @return FSFileUtilsResult The parse result
     */
    public FSFileUtilsResult callParseMacro(byte[] data, int dataSize, int index) {
        FSFileUtilsResult result = new FSFileUtilsResult();
        FSFileUtilsResult tempResult;

        result.setType(TypeEnum.PclMacro);

        tempResult = callParseDigit(data, dataSize, index);
        // Macro IDs above 32767 are rejected even when the digits parse.
        if (tempResult.getStatus() == StatusType.FAIL || tempResult.getTemp() > 32767) {
            result.setStatus(StatusType.FAIL);
            result.setStatusDescription("Invalid PCL macro ID");
            return result;
        }

        index = tempResult.getIndex();

        // The command letter after the digits decides the key: 'Y' or 'y' keeps the parsed ID,
        // while 'X' or 'x' records -1.
        if (data[index] == 89
                || data[index] == 121) {
            result.setKey(tempResult.getTemp());
            result.setStatus(StatusType.SUCCESS);
            return result;
        }

        else if (data[index] == 88
                || data[index] == 120) {
            result.setKey(-1);
            result.setStatus(StatusType.SUCCESS);
            return result;
        }
        else {
            result.setStatus(StatusType.FAIL);
            result.setStatusDescription("Invalid PCL macro ID");
            return result;
        }
    }

    /**
     * Follow the input byte after command and parse form key in digit. If
     * reaching something not ASCII digit, stop search.
     * 
     * @param data The file data in byte
     * @param dataSize The file data size
     * @param index The search in "data" in byte
     * @return FSFileUtilsResult The parse result
     */
    public FSFileUtilsResult callParseDigit(byte[] data, int dataSize, int index) {
        FSFileUtilsResult result = new FSFileUtilsResult();

        int digit = 0;

        while (index < dataSize) {
            // Any byte outside ASCII '0' to '9' ends the number, and negative bytes are
            // non-digits. With no digits at all the result is SUCCESS with value 0 and the index
            // unchanged.
            if (data[index] < 0 || data[index] < 48
                    || data[index] > 57) {

                result.setTemp(digit);
                result.setIndex(index);
                result.setStatus(StatusType.SUCCESS);
                return result;
            }
            else { // data #: 0x30~0x39
                // Accumulates in decimal, e.g. "307" gives 0*10+3 = 3, then 30, then 307.
                digit = digit * 10 + (data[index] - 48);
                index++;
            }
        }

        // Reaching dataSize inside a digit run is a FAIL; the index is still reported as dataSize.
        result.setIndex(index);
        result.setStatus(StatusType.FAIL);
        return result;
    }

    /**
     * Check for PS form header data and return the form name.
     * 
     * @param data The file data in byte
     * @return FSFileUtilsResult The parse result
     */
    private static FSFileUtilsResult callParsePSForm(byte[] data) {

        FSFileUtilsResult result = new FSFileUtilsResult();
        String tmpStr, tmpTrimmedStr;

        String strBuffer = new String(data, Charset.defaultCharset());

        // Splitting on '/', CR, LF and space turns "/FormType 1" into the token "FormType".
        // Matching is exact and case-sensitive.
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");
        // The second tokenizer splits on '%', CR, LF, ':' and space. The name is the token right
        // after "Formname", so "%%Formname: Sample" yields "Sample".
        StringTokenizer st2 = new StringTokenizer(strBuffer, "%%\r\n: ");

        while (st.hasMoreTokens()) {
            tmpStr = st.nextToken();

            tmpTrimmedStr = tmpStr.trim();
            if (tmpTrimmedStr.compareTo("FormType") == 0) {
                result.setStatus(StatusType.SUCCESS);
                result.setType(TypeEnum.PsForm);

                while (st2.hasMoreTokens()) {
                    tmpStr = st2.nextToken();
                    tmpTrimmedStr = tmpStr.trim();

                    // Every "Formname" token sets the name again, so the last one in the data
                    // wins.
                    if (tmpTrimmedStr.compareTo("Formname") == 0) {
                        result.setName(st2.nextToken());
                    }
                }

                result.setStatus(StatusType.SUCCESS);
                return result;
            }
        }

        result.setStatus(StatusType.FAIL);
        return result;
    }

    /**
     * Check for PS font header data and return the font name.
     * 
     * @param data The file data in byte
     * @return FSFileUtilsResult The parse result
     */
    private static FSFileUtilsResult callParsePSFont(byte[] data) {

        FSFileUtilsResult result = new FSFileUtilsResult();
        String tmpStr, tmpTrimmedStr;

        String strBuffer = new String(data, Charset.defaultCharset());
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");

        while (st.hasMoreTokens()) {
            tmpStr = st.nextToken();

            tmpTrimmedStr = tmpStr.trim();
            if (tmpTrimmedStr.compareTo("FontName") == 0) {
                // The name is the token after "FontName", with its leading '/' removed by the
                // delimiters, e.g. "/FontName /Foo def" gives "Foo".
                result.setName(st.nextToken());
                result.setType(TypeEnum.PsFont);
                result.setStatus(StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(StatusType.FAIL);
        return result;
    }

    /**
     * copy the content of PDL file with the new form key set for the given type.
     */
    @Override
    public InputStream setFormKey(byte[] data, String newFormKey, String orginalFormKey, TypeEnum type, int dataSize) {
        InputStream in=null;
        
        // Both keys arrive as decimal strings and are parsed through Long, then cut to int. Only
        // PclFont and PclMacro produce a stream; any other type returns null.
        if((IStorageFile.TypeEnum.PclFont.equals(type))  &&
                (new Long(orginalFormKey).intValue()>0)){
            in = callAssignFont(data,  new Long(newFormKey).intValue(), dataSize);
        }else if((IStorageFile.TypeEnum.PclFont.equals(type))  &&
                 (new Long(orginalFormKey).intValue()<=0)){
            in = callAssignFontWithoutID(data, new Long(newFormKey).intValue(), dataSize);
        }else if(IStorageFile.TypeEnum.PclMacro.equals(type)){
            in = callAssignMacro(data, new Long(newFormKey).intValue(), dataSize);
        }

        return in;
    }

    /**
     * Assign the form key to PCL font
     * 
     * @param data The file data in byte
     * @param newFormKey The new form key
     * @return InputStream The inputstream of the PDL file after changing it into new key.
     */
    public InputStream callAssignFont(byte[] data, int newFormKey, int dataSize) {
        byte[] prefix = { 27, 42, 99 };
        byte[] tempFormKey;
        int index = 0;
        int tempFormKeySize = 0;

        tempFormKey = intToHexBytes(newFormKey);
        tempFormKeySize = tempFormKey.length;

        // modify data[]
        byte[] newByteArray = new byte[dataSize + tempFormKeySize + 3];
        // Skips everything before the first 'D', which drops the old ESC * c ID command. The new
        // ESC * c plus key is written in its place, ahead of that 'D'.
        for (index = 0; data[index] != 68; index++)
            ;
        System.arraycopy(prefix, 0, newByteArray, 0, 3); // first 3 bytes
        System.arraycopy(tempFormKey, 0, newByteArray, 3, tempFormKeySize); // FormKeyByte
        System.arraycopy(data, index, newByteArray, tempFormKeySize + 3, dataSize - index); // data
        return new ByteArrayInputStream(newByteArray);
    }

    /**
     * Assign the form key to PCL font (without ID)
     * 
     * @param data The file data in byte
     * @param newFormKey The new form key
     * @return InputStream The inputstream of the PDL file after changing it into new key.
     */    
    public InputStream callAssignFontWithoutID(byte[] data, int newFormKey, int dataSize) {
        // insert "ESC*c(formKey)D"
        byte[] prefix = { 27, 42, 99 };
        byte[] suffix = { 68 };
        byte[] tempFormKey;
        int tempFormKeySize = 0;

        tempFormKey = intToHexBytes(newFormKey);
        tempFormKeySize = tempFormKey.length;

        // modify data[]
        byte[] newByteArray = new byte[dataSize + tempFormKeySize + 4];
        System.arraycopy(prefix, 0, newByteArray, 0, 3); // first 3 bytes
        System.arraycopy(tempFormKey, 0, newByteArray, 3, tempFormKeySize); // FormKeyByte
        System.arraycopy(suffix, 0, newByteArray, tempFormKeySize + 3, 1); // D
        System.arraycopy(data, 0, newByteArray, tempFormKeySize + 4, dataSize); // data
        return new ByteArrayInputStream(newByteArray);
    }
    
    /**
     * Assign the form key to PCL macro
     * 
     * @param data The file data in byte
     * @param newFormKey The new form key
     * @return InputStream The inputstream of the PDL file after changing it into new key.
     */
    public InputStream callAssignMacro(byte[] data, int newFormKey, int dataSize) {
        byte[] tempKey = intToHexBytes(newFormKey);
        // 15 bytes leave room for ESC E ESC & f, up to nine key digits and 'Y'.
        byte[] prefix = new byte[ 15 ];

        //construct prefix as "ESCE ESC&f(formKey)Y"
        prefix[0] = 27; // ESC
        prefix[1] = 69; // E

        prefix[2] = 27; // ESC
        prefix[3] = 38; // &
        prefix[4] = 102; // f

        int i = 0;
        for (i=0; i<tempKey.length; i++) {
            prefix[5+i] = tempKey[i]; // form key
        }
        // i equals the number of key digits here, so 'Y' lands right after the last digit.
        prefix[5+i] = 89; // Y
        // newByteArray contains the data and assigned key
        byte[] newByteArray = new byte[dataSize + 6 + i]; // construct the data stream to send

        // The prefix takes 6+i bytes: ESC E, ESC & f, i digits, then 'Y'.
        System.arraycopy(prefix, 0, newByteArray, 0, 5+i+1); // prefix with form key and Y
        // copy the original data starting at "ESC&f0X" (or "ESC&f0x")
        int index = 0;
        while (index < dataSize) {

            // Check for PCL macro data
            if (data[index] == 27
                    && data[index + 1] == 38
                    && data[index + 2] == 102
                    && data[index + 3] == 48
                    && (data[index + 4] == 88
                    || data[index + 4] == 120)) { // found
                break;
            }
            index++;
        }
        // Returns null when the data holds no ESC & f 0 X command.
        if (index >= dataSize) {
            return null;
        }
        System.arraycopy(data, index, newByteArray, 6+i, dataSize - index); // data
        return new ByteArrayInputStream(newByteArray);
    }

    /**
     * This method converts the int input into the byte array which contains the ASCII code for each digit.
     * 
     * @param value An int value
     * @return byte[] byte array containing the ASCII code for the int input value
     */
    public static byte[] intToHexBytes(int value) {
        // Despite the name, this produces ASCII decimal digits, e.g. 123 gives {'1','2','3'} and
        // 32767 gives five bytes. An input of 0 gives an empty array. The six-byte buffers hold at
        // most five digits, plus the position that line 593 writes.
        int index = 0; // index number
        int tempValue = value;
        byte[] tempByteArray = new byte[6];
        byte[] valueByteArray = new byte[6];

        while (tempValue / 10 >= 0 && tempValue != 0) {
            // Digits are produced least significant first and reversed below.
            tempByteArray[index] = (byte) ((tempValue % 10) + 48);
            index++;
            tempValue = tempValue / 10;
        }
        // This writes the remaining zero as '0' at position index, which the copy below never
        // includes.
        tempByteArray[index] = (byte) (tempValue + 48);

        for (int i = 0; i < index; i++) {
            valueByteArray[i] = tempByteArray[index - i - 1];
        }

        byte[] retByteArray = new byte[index];
        System.arraycopy(valueByteArray, 0, retByteArray, 0, index);
        return retByteArray;
    }
}
