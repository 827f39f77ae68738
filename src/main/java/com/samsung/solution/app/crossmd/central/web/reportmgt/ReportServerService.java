package com.samsung.solution.app.crossmd.central.web.reportmgt;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerManager;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.InvalidServerUrlException;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerInfo;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerList;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Web service of the report server settings page: lists, adds, edits and removes the remote report
 * servers and gives the managed domain tree of all servers for the cross managed domain reports.
 * Stored passwords never leave the server: listed settings carry no password, and saving an
 * existing server without a password keeps the stored one.
 */
public class ReportServerService {

    private static final Logger logger = Logger.getLogger(ReportServerService.class);

    private final IReportServerManager reportServerManager;

    public ReportServerService(IReportServerManager reportServerManager) {
        this.reportServerManager = reportServerManager;
    }

    /**
     * @param search text found in the name or URL (null: all servers)
     * @param sort property to sort by (IReportServerSettings.Fields; null: repository order)
     */
    public List<ReportServerSettings> getReportServers(String search, String sort, boolean asc) {
        // Every listed server is a new object without the password.
        List<ReportServerSettings> result = new ArrayList<>();
        for (IReportServerSettings settings : reportServerManager.list(search, sort, asc)) {
            result.add(withoutPassword(settings));
        }
        return result;
    }

    public Long getReportServerCount() {
        return reportServerManager.getTotalCount();
    }

    public ReportServerSettings getReportServer(Long id) {
        IReportServerSettings settings = reportServerManager.get(id);
        // An unknown id gives null rather than an error.
        return settings == null ? null : withoutPassword(settings);
    }

    /**
     * Adds (no id) or updates a server; the server is contacted first, so an unreachable or
     * malformed URL is refused.
     */
    public void saveReportServer(ReportServerSettings settings) throws InvalidServerUrlException {
        // An id of null or 0 means a new server. An existing server sent with no password, or an
        // empty one, gets the stored password. If that server has since been removed, it is saved
        // with no password.
        if (settings.getId() != null && settings.getId() != 0
                && (settings.getPassword() == null || settings.getPassword().isEmpty())) {
            IReportServerSettings stored = reportServerManager.get(settings.getId());
            if (stored != null) {
                settings.setPassword(stored.getPassword());
            }
        }
        reportServerManager.save(settings);
        logger.info("Report server saved: " + settings);
    }

    public void removeReportServers(List<? extends Number> ids) {
        // A null list removes nothing.
        if (ids == null) {
            return;
        }
        for (Number id : ids) {
            reportServerManager.remove(id.longValue());
        }
    }

    /** Splits the given servers into reachable and unreachable ones. */
    public ReportServerList checkAvailability(List<? extends Number> ids) {
        List<Long> serverIds = new ArrayList<>();
        if (ids != null) {
            for (Number id : ids) {
                serverIds.add(id.longValue());
            }
        }
        // With no ids, two empty lists are returned and no server is contacted.
        if (serverIds.isEmpty()) {
            return new ReportServerList(new ArrayList<IReportServerSettings>(), new ArrayList<IReportServerSettings>());
        }
        return reportServerManager.checkAvailability(reportServerManager.list(serverIds));
    }

    /** The local server's managed domains first, then those of every reachable remote server. */
    public List<ReportServerInfo> getAllManagedDomains() {
        return reportServerManager.getAllManagedDomains();
    }

    /**
     * The password is cleared on a new object, not on the settings the manager returned.
     */
    private static ReportServerSettings withoutPassword(IReportServerSettings settings) {
        ReportServerSettings copy = new ReportServerSettings(settings);
        copy.setPassword(null);
        return copy;
    }
}
