/* Stand-in for the platform API type net.xoaframework.ext.log.IEventLogManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;


import java.util.Collection;

public interface IEventLogManagerService {

    /**
     * @param xoaSiteConnectionSetting site whose logs are meant; null for the local one
     * @return the ids of the logs that have entries
     */
    Collection<String> getLogIds(IXoaSiteConnectionSetting xoaSiteConnectionSetting);

    /**
     * Deletes entries by id.
     *
     * @param xoaSiteConnectionSetting site whose logs are meant; null for the local one
     * @param logId log of the entries; null for any log
     */
    void deleteLogEntries(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId,
            Collection<Long> entryIds)
            throws LogException;
}
