package com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;

import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;

public class ClswMesssageCodesTest {

    @Test
    public void codesAreTenCharactersUniqueAndFormatTheGivenName() throws Exception {
        Set<String> codes = new HashSet<String>();
        for (ClswMesssageCodes code : ClswMesssageCodes.values()) {
            String serialized = new String(code.serialize(), "UTF-8");
            // Every code serializes to exactly ten characters.
            assertEquals(serialized, 10, serialized.length());
            codes.add(serialized);
        }
        // As many distinct serializations as codes, so no two codes share one.
        assertEquals(ClswMesssageCodes.values().length, codes.size());
        assertEquals("E0110U0211", MessageCodeHelper.codeToString(ClswMesssageCodes.GROUP_ALREADY_EXISTS));

        // Messages follow the locale of LocaleContextHolder. It is reset in finally so other tests
        // do not inherit English.
        LocaleContextHolder.setLocale(Locale.ENGLISH);
        try {
            assertEquals("A group named Printers already exists.",
                    ClswMesssageCodes.GROUP_ALREADY_EXISTS.getMessageFormat().format(new Object[] { "Printers" }));
            assertEquals("The group with id 1024 does not exist.",
                    MessageCodeHelper.getMessage(ClswMesssageCodes.GROUP_DOES_NOT_EXIST, Long.valueOf(1024)));
        } finally {
            LocaleContextHolder.resetLocaleContext();
        }
    }
}
