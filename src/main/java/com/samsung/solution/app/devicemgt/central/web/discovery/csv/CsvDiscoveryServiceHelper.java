package com.samsung.solution.app.devicemgt.central.web.discovery.csv;

import com.csvreader.CsvReader;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.LinkedHashSet;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * Reads the hosts of a CSV discovery file: the first column of each record is a host name or IP
 * address. Empty records and records starting with '#' are skipped; a host listed twice is kept
 * once.
 */
public final class CsvDiscoveryServiceHelper {

    private static final Logger logger = Logger.getLogger(CsvDiscoveryServiceHelper.class);

    private CsvDiscoveryServiceHelper() {
    }

    /**
     * @return the hosts of the file, in file order
     * @throws CSVIncorrectException when the file cannot be read or lists no host
     */
    public static Collection<String> processParameter(IMessageCodeManagerService messageCodeManagerService,
            Reader csvData) throws CSVIncorrectException {
        // Insertion order keeps file order and a repeated host is dropped. The match is exact, so
        // "Host" and "host" are both kept.
        Collection<String> hosts = new LinkedHashSet<String>();
        CsvReader reader = new CsvReader(csvData);
        try {
            reader.setSkipEmptyRecords(true);
            reader.setTrimWhitespace(true);
            while (reader.readRecord()) {
                // Only the first column is read; any further columns are ignored.
                String host = reader.get(0);
                if (host == null) {
                    continue;
                }
                host = host.trim();
                // Tested after trimming, so an indented "#" line is skipped as well.
                if (host.length() == 0 || host.startsWith("#")) {
                    continue;
                }
                hosts.add(host);
            }
        } catch (IOException e) {
            logger.error("Cannot read the CSV discovery file", e);
            // Uses the same message code as the no-host case below; only the message tells the two
            // apart.
            throw new CSVIncorrectException(errorCode(messageCodeManagerService), e.getMessage(), e);
        } finally {
            // Runs whether reading succeeded or failed.
            reader.close();
        }
        // A file of only blank or "#" lines counts as a failure, not as an empty result.
        if (hosts.isEmpty()) {
            throw new CSVIncorrectException(errorCode(messageCodeManagerService), "The CSV file lists no host");
        }
        return hosts;
    }

    private static IMessageCode errorCode(IMessageCodeManagerService messageCodeManagerService) {
        return messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                DeviceMgtErrorCode.CannotInitializeDeviceDiscovery.getId());
    }
}
