/*
 * Turns a DownloadCenter XML response into one DownloadCenterModelInfo by reading it once as a
 * StAX event stream. parseModelInfoXml uses local builders to track which element it is inside. It
 * gathers each firmware element's child texts into a ParsedFirmeareInfo and passes the finished
 * entry to addParsedFirmwareInfoToModelInfo. That method keeps only the newest acceptable firmware
 * file and the newest release note, and calculateFileName derives the firmware's file name from
 * its location. Between calls the only state kept is the XMLInputFactory and the log prefix set by
 * setLoggerContext.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.FirmwareVersionComparator;

import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Parses DownloadCenter model information XML, chooses the newest firmware and
 * release note and provides them as {@link DownloadCenterModelInfo}.
 */
public class DownloadCenterModelInfoParser {
    private static final Logger logger = Logger.getLogger(DownloadCenterModelInfoParser.class);

    /**
     * This class holds a single firmware entry of the DownloadCenter response
     * while it is being parsed. When the entry is complete it is merged into the
     * {@link DownloadCenterModelInfo} structure.
     */
    private static class ParsedFirmeareInfo {
        /**
         * Raw, untrimmed text of the matching child elements; a field stays null when its element
         * is absent from the entry.
         */
        private String type;
        private String version;
        private String location;
        private String size;
    }

    /**
     * Created once per parser and reused on every call; each call opens and closes its own reader
     * from it.
     */
    private final XMLInputFactory xmlInputFactory;
    /**
     * Prefix prepended unchanged to every log message; it starts empty so messages never begin
     * with "null".
     */
    private String loggerContext;

    public DownloadCenterModelInfoParser() {
        xmlInputFactory = XMLInputFactory.newInstance();
        // the XML comes from a remote site, so external entities and DTDs are not processed
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        this.loggerContext = "";
    }

    /**
     * Method parses downloadcenter response and constructs model information
     * useful for firmware campaign creation.
     *
     * @param xml String containing xml received from DownloadCenter
     * @return DownloadCenterModelInfo which is created from DC xml or null if xml is blank
     * @throws XMLStreamException in case when XML cannot be parsed
     */
    public DownloadCenterModelInfo parseModelInfoXml(String xml) throws XMLStreamException {
        // Null or whitespace-only input yields null rather than an empty model info; the retriever
        // passes a non-200 reply here as null.
        if (StringUtils.isBlank(xml)) {
            return null;
        }

        XMLStreamReader xmlr = null;
        try {
        	xmlr = xmlInputFactory.createXMLStreamReader(new StringReader(xml));

            // Stays null until a SALE_MODEL element closes or a firmwares element opens; firmware
            // entries seen before that are ignored.
            DownloadCenterModelInfo modelInfo = null;
            ParsedFirmeareInfo parsedFirmwareInfo = null;

            // Collects the text of the current child element of a firmware entry; it is null
            // between children.
            StringBuilder fwCharactersBuilder = null;
            // Non-null only while inside SALE_MODEL; text may arrive as several CHARACTERS events,
            // so the pieces are appended.
            StringBuilder modelBuilder = null;
            while (xmlr.hasNext()) {
                int eventType = xmlr.next();

                // Names are compared ignoring case against the QName text, which for an element in
                // a namespace includes the namespace in braces, so only unqualified names match.
                if (eventType == XMLStreamConstants.START_ELEMENT && "SALE_MODEL".equalsIgnoreCase(xmlr.getName().toString())) {
                	modelBuilder =  new StringBuilder();
                }
                else if (eventType == XMLStreamConstants.END_ELEMENT && "SALE_MODEL".equalsIgnoreCase(xmlr.getName().toString())) {
                    if (modelBuilder != null) {
                    	if (modelInfo == null) {
                    		modelInfo = new DownloadCenterModelInfo();
                    	}
                    	modelInfo.setModelName(modelBuilder.toString());
                    	modelBuilder = null;
                    	// The SALE_MODEL end is fully handled, so the remaining checks are skipped
                    	// for this event.
                    	continue;
                    }
                }
                if (eventType == XMLStreamConstants.START_ELEMENT && "firmwares".equalsIgnoreCase(xmlr.getName().toString())) {
                    if (modelInfo == null) {
                        modelInfo = new DownloadCenterModelInfo();
                    }
                } else if (eventType == XMLStreamConstants.END_ELEMENT && "firmwares".equalsIgnoreCase(xmlr.getName().toString())) {
                    // Closing firmwares stops parsing; nothing after it in the document, including
                    // a later SALE_MODEL, is read.
                    break;
                }
                if (eventType == XMLStreamConstants.CHARACTERS) {
                	if (modelBuilder != null) {
                		modelBuilder.append(xmlr.getText());
                	}
                }

                // Until model info exists nothing below runs, so firmware entries before
                // SALE_MODEL ends or firmwares opens are dropped.
                if (modelInfo == null) {
                    continue;
                }

                if (eventType == XMLStreamConstants.START_ELEMENT && "firmware".equalsIgnoreCase(xmlr.getName().toString())) {
                    parsedFirmwareInfo = new ParsedFirmeareInfo();
                } else if (eventType == XMLStreamConstants.END_ELEMENT && "firmware".equalsIgnoreCase(xmlr.getName().toString())) {
                    if (parsedFirmwareInfo != null) {
                        addParsedFirmwareInfoToModelInfo(modelInfo, parsedFirmwareInfo);
                        // Reset so that child element ends after this entry are not recorded into
                        // an already merged entry.
                        parsedFirmwareInfo = null;
                    }
                }
                // Only events inside a firmware element reach the child-field collection below.
                if (parsedFirmwareInfo == null) {
                    continue;
                }

                if (eventType == XMLStreamConstants.START_ELEMENT) {
                    // Each start inside a firmware entry restarts collection, so for nested
                    // children only the innermost element's text is kept; the firmware start
                    // itself also passes here.
                    fwCharactersBuilder = new StringBuilder();
                } else if (eventType == XMLStreamConstants.END_ELEMENT && fwCharactersBuilder != null) {
                    String tagName = xmlr.getName().toString();
                    // Child names other than these four are ignored, but their end still resets
                    // the builder.
                    if ("type".equalsIgnoreCase(tagName)) {
                        parsedFirmwareInfo.type = fwCharactersBuilder.toString();
                    } else if ("version".equalsIgnoreCase(tagName)) {
                        parsedFirmwareInfo.version = fwCharactersBuilder.toString();
                    } else if ("location".equalsIgnoreCase(tagName)) {
                        parsedFirmwareInfo.location = fwCharactersBuilder.toString();
                    } else if ("size".equalsIgnoreCase(tagName)) {
                        parsedFirmwareInfo.size = fwCharactersBuilder.toString();
                    }
                    fwCharactersBuilder = null;
                } else if (eventType == XMLStreamConstants.CHARACTERS && fwCharactersBuilder != null) {
                    fwCharactersBuilder.append(xmlr.getText());
                }
            }

            // A document without SALE_MODEL or firmwares still yields an empty model info rather
            // than null.
            if (modelInfo == null) {
                modelInfo = new DownloadCenterModelInfo();
            }

            // Release notes survive only when their version equals the chosen firmware version
            // ignoring case; for example, firmware 2.01 with notes 2.00 clears all three
            // release-note fields, and so does a result with no firmware.
            if (modelInfo.getFirmwareVersion() == null || !modelInfo.getFirmwareVersion().equalsIgnoreCase(modelInfo.getReleaseNotesVersion())){
            	modelInfo.setReleaseNotesSize(null);
            	modelInfo.setReleaseNotesUrl(null);
            	modelInfo.setReleaseNotesVersion(null);
            }

            logger.info(loggerContext + "Model info is processed: " + modelInfo);
            return modelInfo;
        } finally {
            // The reader is closed even when parsing throws; the exception still reaches the
            // caller.
            if (xmlr != null) {
                xmlr.close();
            }
        }
    }

    /**
     * This method updates modelInfo adding existing firmware info.
     * Only newer (according to the version order) firmware is added.
     *
     * @param modelInfo  current model info. Its firmware field is updated.
     * @param parsedFirmwareInfo parsed firmware info which is being added.
     */
    private void addParsedFirmwareInfoToModelInfo(DownloadCenterModelInfo modelInfo, ParsedFirmeareInfo parsedFirmwareInfo) {
    	// Type is compared ignoring case; an entry of any other type, or with a null type, falls
    	// through both branches and is ignored.
    	if ("Firmware File".equalsIgnoreCase(parsedFirmwareInfo.type)) {
            if (parsedFirmwareInfo.location == null) {
                return; // no location info is available. Skip record.
            }

            // The trimmed location is used for validation, for storage and for the file name.
            parsedFirmwareInfo.location = parsedFirmwareInfo.location.trim();

            // The check runs on the trimmed value, so " fw.ZIP " passes as "fw.ZIP".
            if (!StringUtils.endsWithIgnoreCase(parsedFirmwareInfo.location, ".zip")) {
                logger.info(loggerContext + "Skipping model \"" + modelInfo.getModelName() + "\" download URI \"" + parsedFirmwareInfo.location + "\" because file extension is not zip.");
                return;
            }

            Long parsedSize;
            try {
                // only validates the location syntax
                new URI(parsedFirmwareInfo.location);
            } catch (URISyntaxException e) {
                logger.warn(loggerContext + "Skipping model \"" + modelInfo.getModelName() + "\" download URI \"" + parsedFirmwareInfo.location + "\" as invalid.");
                return;
            }

            try {
                if (parsedFirmwareInfo.size != null) {
                    // Long.valueOf does not trim, so a size such as " 1024" counts as invalid; in
                    // this branch a missing or invalid size is only logged, and the firmware is
                    // still accepted with a null size.
                    parsedSize = Long.valueOf(parsedFirmwareInfo.size);
                } else {
                    parsedSize = null;
                    logger.warn(loggerContext + "Model \"" + modelInfo.getModelName() + "\" file size is null. Skipping");
                }
            } catch (NumberFormatException e) {
                parsedSize = null;
                logger.warn(loggerContext + "Model \"" + modelInfo.getModelName() + "\" file size is invalid: " + parsedFirmwareInfo.size + ". Skipping");
            }

            // Because && binds tighter than ||, a valid version is taken when none is stored yet;
            // otherwise the comparator decides whether this entry replaces the stored one, so the
            // newest entry wins whatever the document order.
            if (modelInfo.getFirmwareVersion() == null && FirmwareVersionComparator.isVersionValid(parsedFirmwareInfo.version)
                    || FirmwareVersionComparator.compareDownloadCenterFirmware(parsedFirmwareInfo.version, modelInfo.getFirmwareVersion()).isNewer()) {
                modelInfo.setFirmwareVersion(parsedFirmwareInfo.version);
                modelInfo.setFirmwareURL(parsedFirmwareInfo.location);
                modelInfo.setFirmwareSize(parsedSize);
                modelInfo.setFirmwareFileName(calculateFileName(parsedFirmwareInfo.location));
            }
        } else if ("Firmware Release Note".equalsIgnoreCase(parsedFirmwareInfo.type)) {
        	if (parsedFirmwareInfo.location == null) {
                return; // no location info is available. Skip record.
            }

            parsedFirmwareInfo.location = parsedFirmwareInfo.location.trim();

            Long parsedSize;
            try {
                // only validates the location syntax
                new URI(parsedFirmwareInfo.location);
            } catch (URISyntaxException e) {
                logger.warn(loggerContext + "Skipping model \"" + modelInfo.getModelName() + "\" release note URI \"" + parsedFirmwareInfo.location + "\" as invalid.");
                return;
            }

            try {
                if (parsedFirmwareInfo.size != null) {
                    parsedSize = Long.valueOf(parsedFirmwareInfo.size);
                } else {
                    parsedSize = null;
                    logger.warn(loggerContext + "Model \"" + modelInfo.getModelName() + "\" release note size is null. Skipping");
                }
            } catch (NumberFormatException e) {
                // Unlike the firmware branch, an unparsable size drops the release note, while a
                // missing size keeps it with a null size.
                parsedSize = null;
                logger.warn(loggerContext + "Model \"" + modelInfo.getModelName() + "\" release note size is invalid: " + parsedFirmwareInfo.size + ". Skipping");
                return;
            }

            // Same newest-wins rule as for firmware, tracked separately; whether this version
            // matches the firmware version is checked only after parsing ends.
            if (modelInfo.getReleaseNotesVersion() == null && FirmwareVersionComparator.isVersionValid(parsedFirmwareInfo.version)
                    || FirmwareVersionComparator.compareDownloadCenterFirmware(parsedFirmwareInfo.version, modelInfo.getReleaseNotesVersion()).isNewer()) {
                modelInfo.setReleaseNotesVersion(parsedFirmwareInfo.version);
                modelInfo.setReleaseNotesUrl(parsedFirmwareInfo.location);
                modelInfo.setReleaseNotesSize(parsedSize);
            }
        }
    }

    /**
     * This method extracts file name from firmware url.
     */
    private String calculateFileName(String firmwareUrl) {
        if (StringUtils.isEmpty(firmwareUrl)) {
            return null;
        }

        // Splits on backslash, slash, '=', '?' and '&', so path segments and query parameter names
        // and values become separate parts.
        String[] firmwareUriParts = firmwareUrl.split("[\\\\/=?&]");

        for (String part : firmwareUriParts) {
            // The first part ending in .zip wins, for example "d/a.zip?f=b.zip" gives "a.zip"; if
            // no part matches, the last part is returned.
            if (StringUtils.endsWithIgnoreCase(part, ".zip")) {
                return part;
            }
        }

        return firmwareUriParts[firmwareUriParts.length - 1];
    }

    /**
     * Logger context is logged to the log file without change. This can be used
     * in order to differentiate several different requests being worked at the
     * same time, when logs can be written in different order.
     */
    public void setLoggerContext(String loggerInfo) {
        // Stored as given; a null value appears as "null" in log messages.
        this.loggerContext = loggerInfo;
    }
}
