/* Stand-in for the platform API type net.xoaframework.ext.log.IEventLogService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

import net.xoaframework.ext.types.IServiceType;
public interface IEventLogService extends IServiceType {

    void addEvent(String logId, IEventLogEntry eventLogEntry) throws LogException;

    IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description, String category, String userId);

    /** Ids of the event logs every system has. */
    enum SystemEventLogIds {
        Application, Security
    }

    /** @return a new entry for the log of the given managed domain (not yet added) */
    IEventLogEntry instance(Long managedDomainResourceId, String event, String source, EventTypeEnum eventTypeEnum,
            String description, String category, String userId);
}
