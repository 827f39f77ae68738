/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.utils.EncodingEnum (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.utils;

import java.nio.charset.Charset;

/** Character encodings of CSV files; the constant name is the charset name with '_' for '-'. */
public enum EncodingEnum {
    UTF_8;

    /** @return the charset of this encoding */
    public Charset getCharset() {
        return Charset.forName(name().replace('_', '-'));
    }
}
