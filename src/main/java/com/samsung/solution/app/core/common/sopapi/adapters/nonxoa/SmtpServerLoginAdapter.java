package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SmtpServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;

/**
 * Maps the SMTP login name. Setting it also rewrites the user name embedded in the server URI so
 * the two stay consistent.
 */
public class SmtpServerLoginAdapter extends SmtpServerAbstractAdapter<String, String> {

    // mailto URIs carrying the login either as a "username" query parameter or as the user part before '@'
    private static Pattern cosmosPattern = Pattern.compile("^(mailto:.+&username=)([^&]*)(.*)$");
    /**
     * Example: "mailto:old@host?x" becomes "mailto:new@host?x" when the name is replaced.
     */
    private static Pattern rfcPattern = Pattern.compile("^(mailto:)([^@]+)(@[^?]*\\??.*)$");

    public SmtpServerLoginAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public String getXoaValueField(SmtpServer smtpServer) {
        if (smtpServer != null) {
            return smtpServer.getLoginName();
        }
        return null;
    }

    @Override
    public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) {
        if (unithruValue instanceof String) {
            String userName = (String)unithruValue;
            if (smtpServer != null) {
                smtpServer.setLoginName(userName);
                String configuredUri = configureUserName(smtpServer.getUri(), userName);
                // The URI is only replaced when one of the two patterns matched, so any other form
                // is left as it is.
                if (configuredUri != null) {
                    smtpServer.setUri(configuredUri);
                }
            }
        }
    }

    /**
     * The username query form is tried first. If it matched second, the rfc pattern would treat
     * the whole text before '@' as the user.
     */
    private static String configureUserName(String uri, String newUserName) {
        if (uri != null) {
            Matcher matcher = cosmosPattern.matcher(uri);
            if (matcher.matches()) {
                // The name is quoted so that "$" or "\" in it is copied literally and not read as
                // a group reference; '&' separates the URI fields, so it is written as %26.
                return matcher.replaceFirst("$1"+Matcher.quoteReplacement(newUserName.replace("&", "%26"))+"$3");
            }
            matcher = rfcPattern.matcher(uri);
            if (matcher.matches()) {
                return matcher.replaceFirst("$1"+Matcher.quoteReplacement(newUserName)+"$3");
            }
        }
        return null;
    }
}
