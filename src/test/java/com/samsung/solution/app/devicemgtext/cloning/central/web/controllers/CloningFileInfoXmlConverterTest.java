/*
 * Checks CloningFileInfoXmlConverter in both directions, and the decoding of cloning features from
 * a CloningFileInfo's custom data. The features go in as a CloningFeature array serialized with
 * commons-lang SerializationUtils. After converting to XML and back, the model, file name, type
 * and both features must survive. getCloningFeatures must also unwrap custom data serialized
 * twice. It must return null for missing data, for bytes that are not serialized, or for an object
 * that is no feature array.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

/**
 * Job "configuration cloning", file download and upload: the metadata of a stored cloning file
 * (model, name, type and its features kept serialized in the custom data) goes into metadata.xml
 * and comes back from it.
 */
public class CloningFileInfoXmlConverterTest {

    /**
     * Two features with the non-consecutive ids 1 and 4, the second with a null display name, so
     * the round trip must also keep a null.
     */
    private static final CloningFeature[] FEATURES = {new CloningFeature(1, "System", "System settings"),
            new CloningFeature(4, "AddressBook", null)};

    @Test
    public void metadataRoundTripKeepsModelNameTypeAndFeatures() throws Exception {
        CloningFileInfo stored = new CloningFileInfo();
        stored.setDeviceModel("Model X4300");
        stored.setFileName("office.cln");
        stored.setFileType("DeviceCloningData");
        stored.setCustomData(SerializationUtils.serialize(FEATURES));

        CloningFileInfoXmlConverter converter = new CloningFileInfoXmlConverter();
        String xml = converter.convert(stored);
        // The XML is passed as the assertion message, so a failure shows the whole document.
        assertTrue(xml, xml.contains("<model>Model X4300</model>"));

        CloningFileInfo read = converter.convert(xml);
        assertEquals("Model X4300", read.getDeviceModel());
        assertEquals("office.cln", read.getFileName());
        assertEquals("DeviceCloningData", read.getFileType());
        CloningFeature[] features = read.getCloningFeatures();
        assertEquals(2, features.length);
        // The second feature is compared through CloningFeature.equals, while the first is checked
        // by display name only.
        assertEquals(FEATURES[1], features[1]);
        assertEquals("System settings", features[0].getDisplayName());
    }

    @Test
    public void featuresOfAnImportedFileAreUnpackedTwice() {
        // The upload stores the custom data of the metadata (already serialized) serialized again.
        CloningFileInfo stored = new CloningFileInfo();
        // The outer serialized object is the byte array that holds the serialized features.
        stored.setCustomData(SerializationUtils.serialize(SerializationUtils.serialize(FEATURES)));

        assertEquals(2, stored.getCloningFeatures().length);
    }

    @Test
    public void noOrUnreadableCustomDataGivesNoFeatures() {
        CloningFileInfo info = new CloningFileInfo();
        assertNull(info.getCloningFeatures());
        // Three arbitrary bytes are no serialization stream and must give null rather than an
        // exception.
        info.setCustomData(new byte[] {1, 2, 3});
        assertNull(info.getCloningFeatures());
        // A serialized String decodes but is no feature array, so the result is null here too.
        info.setCustomData(SerializationUtils.serialize("text"));
        assertNull(info.getCloningFeatures());
    }
}
