package com.samsung.solution.app.crossmd.central.web.remotereports;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerManager;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerManagedDomain;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerStatus;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The report server side of cross managed domain reporting: what another server's
 * ReportServerClient and ReportServerProviderClient call under
 * "{server url}/app.crossmd.central.web/remotereports". A provider id is the report type of a local
 * report data provider; the request body carries the content entry and the report parameters,
 * already made specific to this server by the caller.
 */
@Path("/remotereports")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class RemoteReportsResource {

    /**
     * Logs the lookups of report types that no local data provider serves.
     */
    private static final Logger logger = LoggerFactory.getLogger(RemoteReportsResource.class);

    private final IReportServerManager manager;

    public RemoteReportsResource(IReportServerManager manager) {
        this.manager = manager;
    }

    /** Device count of this server. */
    @GET
    @Path("status")
    public ReportServerStatus getStatus() {
        return manager.getStatus();
    }

    /** Managed domains of this server the calling user may report on. */
    @GET
    @Path("managedDomains")
    public List<ReportServerManagedDomain> getManagedDomains() {
        return manager.getManagedDomains();
    }

    /**
     * Returns the whole data of the content entry, with an entry added that names this server.
     */
    @POST
    @Path("{providerId}/reportContentEntryData")
    public List<Map<String, String>> getReportContentEntryData(@PathParam("providerId") String providerId,
            ReportServerParameters parameters) {
        // The body is checked before the provider is looked up, so a missing body answers 400 even
        // for an unknown provider id.
        ReportContentEntry entry = getContentEntry(parameters);
        ReportParameterValues values = ReportServerParameters.transform(parameters);
        List<Map<String, String>> data = getProvider(providerId).getReportContentEntryData(entry, values);
        // A parameters entry tells which server it comes from, so the caller can merge per server.
        return ReportServerParameters.addServerParameter(entry, data, values);
    }

    /**
     * The total the caller uses to page through the data of the content entry.
     */
    @POST
    @Path("{providerId}/reportContentEntryDataTotal")
    public Long getReportContentEntryDataTotal(@PathParam("providerId") String providerId,
            ReportServerParameters parameters) {
        // Here the provider is looked up first, so an unknown provider id answers 404 even when
        // the body is missing.
        return getProvider(providerId).getReportContentEntryDataTotal(getContentEntry(parameters),
                ReportServerParameters.transform(parameters));
    }

    /**
     * The start and limit come from the path and go to the provider unchanged.
     */
    @POST
    @Path("{providerId}/reportContentEntryDataPage/{start}/{limit}")
    public List<Map<String, String>> getReportContentEntryDataPage(@PathParam("providerId") String providerId,
            @PathParam("start") int start, @PathParam("limit") int limit, ReportServerParameters parameters) {
        return getProvider(providerId).getReportContentEntryData(getContentEntry(parameters),
                ReportServerParameters.transform(parameters), start, limit);
    }

    /**
     * @return the local data provider whose report type is the provider id
     * @throws WebApplicationException 404 when there is none
     */
    IReportDataProvider getProvider(String providerId) {
        for (IReportDataProvider provider : manager.getReportDataProviders()) {
            // Providers without a report type are skipped. The path always supplies a provider id,
            // so the equals call has a receiver.
            if (provider.getReportType() != null && providerId.equals(provider.getReportType().type)) {
                return provider;
            }
        }
        logger.warn("No report data provider for the report type '{}'.", providerId);
        throw new WebApplicationException(Response.Status.NOT_FOUND);
    }

    private static ReportContentEntry getContentEntry(ReportServerParameters parameters) {
        // A missing body or a body without a content entry answers 400.
        if (parameters == null || parameters.getContentEntry() == null) {
            throw new WebApplicationException(Response.Status.BAD_REQUEST);
        }
        return parameters.getContentEntry();
    }
}
