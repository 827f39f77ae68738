/*
 * Sorts a byte array into PCL font, PCL macro, PostScript form or PostScript font, returning
 * Unknown when nothing matches. identifyFileType scans for three-byte escape sequences and hands
 * each hit to a parser. The parser reads the decimal parameter through callParseDigit and checks
 * the letter that ends it, and the first successful parse wins. Only when no PCL parse succeeds
 * are the text checks run, with the form check before the font check. Each parser returns an
 * FSFileUtilsResult that starts as FAIL and also carries an ID and a name, but identifyFileType
 * reads only its status.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt;

import java.nio.charset.Charset;
import java.util.StringTokenizer;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;

public class FileParser {

    public static IStorageFile.TypeEnum identifyFileType(byte[] data) {

        int headerEnd;

        // Search for pcl font/macro header
        for (headerEnd = 0; headerEnd + 2 < data.length; headerEnd++) {
            // Search for font command
            if (data[headerEnd] == 27 && data[headerEnd + 1] == 42 && data[headerEnd + 2] == 99) {
                // ESC * c is bytes 27 42 99. A failed parse does not end the scan, which moves on
                // by one byte and keeps looking.
                FSFileUtilsResult status = callParseFont(data, headerEnd);
                if (status.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                    return IStorageFile.TypeEnum.PclFont;
                }
            }

            // Search for font without ID command
            if (data[headerEnd] == 27 && data[headerEnd + 1] == 41 && data[headerEnd + 2] == 115) {
                // ESC ) s (27 41 115) marks a font header with no preceding ID command.
                FSFileUtilsResult status = callParseFontWithoutID(data, headerEnd);
                if (status.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                    return IStorageFile.TypeEnum.PclFont;
                }
            }

            // Search for macro command
            else if (data[headerEnd] == 27 && data[headerEnd + 1] == 38 && data[headerEnd + 2] == 102) {
                // ESC & f (27 38 102) marks a macro command.
                FSFileUtilsResult status = callParseMacro(data, headerEnd);
                if (status.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
                    return IStorageFile.TypeEnum.PclMacro;
                }
            }
        }

        // Now check for PS form file based upon header
        if (callParsePSForm(data).getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
            // The form check comes before the font check, so data containing both a FormType and a
            // FontName token is reported as PsForm.
            return IStorageFile.TypeEnum.PsForm;
        }

        // Now check for PS font file based upon header
        if (callParsePSFont(data).getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
            return IStorageFile.TypeEnum.PsFont;
        }

        // Empty or too-short input also ends here, because the scan loop never runs and neither
        // tokenizer yields a matching token.
        return IStorageFile.TypeEnum.Unknown;
    }

    // funtion that verifies the file & returns structure containing info from the header
    private static FSFileUtilsResult callParseFont(byte[] data, int i) {

        // Returns SUCCESS only when an ESC*c ID command is followed somewhere later by an ESC ) s
        // header command whose number ends in W.
        FSFileUtilsResult result = new FSFileUtilsResult();
        String tempName;
        byte[] fontName = new byte[16];
        result.setType(IStorageFile.TypeEnum.PclFont);

        FSFileUtilsResult tempResult = callParseDigit(data, i);
        if (tempResult.getStatus() == FSFileUtilsResult.StatusType.FAIL) {
            result.setStatus(FSFileUtilsResult.StatusType.FAIL);
            result.setStatusDescription("Invalid PCL font ID");
            return result;
        }

        // The font ID read from ESC*c#, for example 5 for ESC*c5D.
        result.setKey(tempResult.getTemp());
        i = tempResult.getIndex();

        while (i < data.length) {
            // Matches the D that ends the ID command, immediately followed by ESC ) s.
            if (i + 3 < data.length && data[i] == 68 && data[i + 1] == 27 && data[i + 2] == 41 && data[i + 3] == 115) {
                // From the ESC of ESC ) s, which the helper skips with the next two bytes
                tempResult = callParseDigit(data, i + 1);
                // i now points at the byte that ends the header size number. Example: for
                // ESC)s64W, callParseDigit skips the three command bytes, reads 6 and 4, and stops
                // on W.
                i = tempResult.getIndex();

                // The name offset i+49 is the byte after W plus 48. Copying stops at the first
                // zero byte or after 16 bytes.
                if (data[i] == 87) {
                    // Found font name
                    // Font name str starts at 48
                    for (int j = 0; j < 16; j++) {
                        if (data[i + 49 + j] != 0) {
                            fontName[j] = data[i + 49 + j];
                        } else {
                            break;
                        }
                    }
                    // The unused bytes of fontName stay zero, and trim() strips them because it
                    // removes every char at or below a space, NUL included.
                    tempName = new String(fontName, Charset.defaultCharset());
                    result.setName(tempName.trim());
                    result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                    return result;
                }
            } else {
                // The index advances only when there is no match. After a header number that does
                // not end in W, the loop resumes at that terminator byte.
                i++;
            }
        }

        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL font name");
        return result;
    }

    private static FSFileUtilsResult callParseFontWithoutID(byte[] data, int i) {

        // Same name extraction as callParseFont, but it starts directly at ESC ) s and always uses
        // key 0.
        FSFileUtilsResult result = new FSFileUtilsResult();
        String tempName;
        byte[] fontName = new byte[16];
        result.setType(IStorageFile.TypeEnum.PclFont);
        // If font has no ID then id is 0
        result.setKey(0);

        // The digit status is not checked here; success depends only on the terminator being W.
        FSFileUtilsResult tempResult = callParseDigit(data, i);

        i = tempResult.getIndex();

        if (data[i] == 87) {
            // Found font name
            // Font name str starts at 48
            for (int j = 0; j < 16; j++) {
                if (data[i + 49 + j] != 0) {
                    fontName[j] = data[i + 49 + j];
                } else {
                    break;
                }
            }
            tempName = new String(fontName, Charset.defaultCharset());
            result.setName(tempName.trim());
            result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
            return result;
        }

        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL font name");
        return result;
    }

    private static FSFileUtilsResult callParseMacro(byte[] data, int i) {
        FSFileUtilsResult result = new FSFileUtilsResult();
        result.setType(IStorageFile.TypeEnum.PclMacro);

        // The macro ID must parse and be at most 32767.
        FSFileUtilsResult tempResult = callParseDigit(data, i);
        if (tempResult.getStatus() != FSFileUtilsResult.StatusType.FAIL && tempResult.getTemp() <= 32767) {

            // The terminator letter decides the result. Y or y (89/121) keeps the ID as the key,
            // so ESC&f7Y gives key 7. X or x (88/120) sets the key to -1.
            i = tempResult.getIndex();
            // Find Y on overwrite
            if (data[i] == 89 || data[i] == 121) {
                // Macro overwrite
                result.setKey(tempResult.getTemp());
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
            // Find X on Clear
            else if (data[i] == 88 || data[i] == 120) {
                result.setKey(-1);
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        result.setStatusDescription("Invalid PCL macro ID");
        return result;
    }

    private static FSFileUtilsResult callParsePSForm(byte[] data) {
        FSFileUtilsResult result = new FSFileUtilsResult();

        // Decodes with the platform default charset, so bytes that cannot be decoded may become
        // replacement characters before tokenizing.
        String strBuffer = new String(data, Charset.defaultCharset());

        // Splitting on slash, CR, LF and space turns "/FormType 1 def" into FormType, 1 and def.
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");
        StringTokenizer st2 = new StringTokenizer(strBuffer, "");

        while (st.hasMoreTokens()) {
            String tmpStr = st.nextToken();
            String tmpTrimmedStr = tmpStr.trim();

            // Success depends only on an exact FormType token. The name step below does not affect
            // the status.
            if (tmpTrimmedStr.compareTo("FormType") == 0) {
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                result.setType(IStorageFile.TypeEnum.PsForm);
                while (st2.hasMoreTokens()) {
                    tmpStr = st2.nextToken();
                    tmpTrimmedStr = tmpStr.trim();

                    if (tmpTrimmedStr.compareTo("Formname") == 0) {
                        result.setName(st2.nextToken());
                    }
                }
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }

    private static FSFileUtilsResult callParsePSFont(byte[] data) {
        FSFileUtilsResult result = new FSFileUtilsResult();

        String strBuffer = new String(data, Charset.defaultCharset());
        StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");
        while (st.hasMoreTokens()) {
            String tmpStr = st.nextToken();
            String tmpTrimmedStr = tmpStr.trim();

            // The token after FontName is taken as the name, so "/FontName /Courier def" gives
            // Courier.
            if (tmpTrimmedStr.compareTo("FontName") == 0) {
                result.setName(st.nextToken());
                result.setType(IStorageFile.TypeEnum.PsFont);
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
        }
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }

    // helper function to read a integer from the byte array.
    // Also checks digits and number of digits for validity
    private static FSFileUtilsResult callParseDigit(byte[] data, int i) {
        // Reads the unsigned decimal number that follows a three-byte command starting at i,
        // stopping at the first non-digit byte. Example: ESC*c12D gives temp 12, with index
        // pointing at D.
        int digit = 0;
        FSFileUtilsResult result = new FSFileUtilsResult();

        // Skip first three bytes ie ESC*c/...
        i = i + 3;

        for (; i < data.length; i++) {
            // only looking for digits

            if (data[i] < 48 || data[i] > 57) {

                // First non-digit ends the number: store the parsed value
                result.setTemp(digit);
                result.setIndex(i);
                result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
                return result;
            }
            // The number of digits is not limited, so very long runs wrap around in int
            // arithmetic.
            digit = digit * 10 + (data[i] - 48);
        }

        // Data ended before the number was terminated
        result.setIndex(i);
        // FAIL means the data ended inside the digit run. In that case index equals data.length
        // and temp is left at 0.
        result.setStatus(FSFileUtilsResult.StatusType.FAIL);
        return result;
    }

    // data structure to contain outputs of call parse functions
    public static class FSFileUtilsResult {

        /** will indicate whether operation is successful or not **/
        public enum StatusType {
            FAIL, SUCCESS
        }

        /**
         * Defaults to FAIL through the constructor, so a parser that never sets it reports
         * failure.
         */
        StatusType status;
        /** contains type of the file **/
        IStorageFile.TypeEnum type;
        /** contains file name **/
        String name;
        /** used in Font and Macro parsing functions **/
        int key;
        /** variable to help out in the function **/
        int index;
        /** temp variable int to store other misc data **/
        int temp;

        /**
         * Set only on some font and macro failures and read by no code here.
         */
        String statusDescription;

        /**
         * Starting as FAIL lets each parser set SUCCESS only on the paths that fully match.
         */
        public FSFileUtilsResult() {
            status = StatusType.FAIL;
        }

        public StatusType getStatus() {
            return status;
        }

        public void setStatus(StatusType status) {
            this.status = status;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public IStorageFile.TypeEnum getType() {
            return type;
        }

        public void setType(IStorageFile.TypeEnum type) {
            this.type = type;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public void setStatusDescription(String statusDescription) {
            this.statusDescription = statusDescription;
        }

    }

}
