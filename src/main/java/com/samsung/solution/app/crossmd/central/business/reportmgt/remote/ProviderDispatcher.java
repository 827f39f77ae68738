package com.samsung.solution.app.crossmd.central.business.reportmgt.remote;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.samsung.solution.app.crossmd.central.business.reportmgt.remote.client.ReportServerProviderClient;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerManager;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerList;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the provider, which is added to the basic report that is received from Local API
 * and asks for the same report from other servers.
 */
public class ProviderDispatcher implements IReportDataProvider {

    /**
     * The logger is created under ProviderDispatcherFactory, so messages from this class appear
     * with that category.
     */
    private static final Logger logger = LoggerFactory.getLogger(ProviderDispatcherFactory.class);

    private static final Function<IReportServerSettings, String> EXTRACT_NAME = new Function<IReportServerSettings, String>() {
        @Nullable
        @Override
        public String apply(@Nullable IReportServerSettings input) {
            // Null settings map to a null name. Guava's Joiner throws on null elements unless it
            // is told to skip or replace them.
            return input != null ? input.getName() : null;
        }
    };
    private static final Joiner JOINER_BY_COMMA = Joiner.on(", ");

    private final IReportServerManager manager;
    private final IReportDataProvider localReportDataProvider;
    private final PropertyLocalizer propertyLocalizer;
    private final IMessageCodeManagerService messageCodeManagerService;

    public ProviderDispatcher(IReportServerManager manager,
                       IReportDataProvider localReportDataProvider,
                       PropertyLocalizer propertyLocalizer,
                       IMessageCodeManagerService messageCodeManagerService) {
        this.manager = manager;
        this.localReportDataProvider = localReportDataProvider;
        this.propertyLocalizer = propertyLocalizer;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ReportType getReportType() {
        return localReportDataProvider.getReportType();
    }

    @Override
    public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
        logger.debug("Retrieving report content entries from local report data provider.");
        List<ReportContentEntry> entries = localReportDataProvider.getReportContentEntries(parameters);
        // The extra status descriptors are added only when remote servers are involved. This
        // matches getDataProvider, which chooses the aggregated client in exactly the same case.
        if (!isLocalOnly(parameters)) {
            // Creates list of modified entries
            // Additional parameter keys and values should be added here
            List<ReportContentEntry> newEntries = new ArrayList<>();
            for (ReportContentEntry entry : entries) {
                // Paging entries are copied into a new instance, while other entries are reused.
                // The setFieldDescriptors call below still acts on the original entry, so it
                // changes only entries that went into the new list as they are.
                newEntries.add(entry.isPaging() ? new ReportContentEntry(entry.getId(), entry.getFieldDescriptors(), entry.isPaging(), entry.getPageSize()) : entry);
                // Parameter entries gain two status fields whose ids match the keys that
                // addExtraParameters fills, so the server names line up with these descriptors.
                if (entry.isParameters()) {
                    List<ReportContentEntry.FieldDescriptor> descriptors = Lists.newArrayList(entry.getFieldDescriptors());
                    descriptors.add(new ReportContentEntry.FieldDescriptor(
                            "report.server.status.success.title",
                            propertyLocalizer.getResourceString("report.server.status.success.title")));
                    descriptors.add(new ReportContentEntry.FieldDescriptor(
                            "report.server.status.failed.title",
                            propertyLocalizer.getResourceString("report.server.status.failed.title")));
                    entry.setFieldDescriptors(descriptors);
                }
            }
            entries = newEntries;
        }
        logger.debug("Retrieved {} report content entries.", entries.size());
        return entries;
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        return getDataProvider(parameters).getReportContentEntryData(reportContentEntry, parameters);
    }

    @Override
    public Long getReportContentEntryDataTotal(ReportContentEntry reportContentEntry, ReportParameterValues parameters) {
        return getDataProvider(parameters).getReportContentEntryDataTotal(reportContentEntry, parameters);
    }

    @Override
    public List<Map<String, String>> getReportContentEntryData(ReportContentEntry reportContentEntry, ReportParameterValues parameters, Integer start, Integer limit) {
        return getDataProvider(parameters).getReportContentEntryData(reportContentEntry, parameters, start, limit);
    }


    /**
     * Resolves data provider for getting the report data. The returned data provider is
     * either the local data provider if the parameters select the local server only,
     * or aggregated report data provider to retrieve the data from all servers set in parameters.
     *
     * @param parameters to retrieve selected report server ids
     * @return data provider that will return report data either from local storage or
     *         from selected servers or both according to given parameters
     */
    private IReportDataProvider getDataProvider(ReportParameterValues parameters) {
        // The local provider is used only when the custom parameter names something other than
        // report servers; a missing parameter or a null string value routes to the server client
        // instead.
        return isLocalOnly(parameters) ? localReportDataProvider : getReportServerClient(ReportServerParameters.getReportServerIds(parameters));
    }

    /**
     * Constructs report server client for specified report server ids.
     * List of ids can contain data provider for server with id = 0 (local server).
     *
     * @param ids of report servers to get the report data from
     * @return aggregated report data provider that will retrieve the
     *         data from all specified servers.
     */
    private IReportDataProvider getReportServerClient(List<Long> ids) {
        logger.debug("Creating report server client for servers: {}.", ids);
        List<IReportDataProvider> clients = new ArrayList<>();
        // Only servers that pass the availability check become clients. Unavailable ones are
        // reported through the failed status parameter instead of stopping the report.
        List<IReportServerSettings> allSettings = manager.list(ids);
        ReportServerList status = manager.checkAvailability(allSettings);
        for (IReportServerSettings item : status.getAvailable()) {
            clients.add(ReportServerProviderClient.getInstance(localReportDataProvider, item, messageCodeManagerService));
        }
        // Id 0 stands for the local server; it is wrapped so that server-specific parameters are
        // applied before the local provider runs.
        if (ids.contains(0L)) {
            clients.add(new LocalProviderAdaptor(localReportDataProvider));
            logger.debug("Local data provider was added to the list of providers");
        }

        // Fails when no selected server is available and the local server was not selected, for
        // example when ids are [5] and server 5 is down.
        if (clients.isEmpty()) {
            throw new IllegalStateException("No report servers were found to construct the report.");
        }

        // The status map is built from the same availability check, so the names in it match the
        // clients added above.
        return ReportServerProviderClient.getInstance(clients, addExtraParameters(status));
    }

    /**
     * Adds extra parameters to parameter map if 'Servers' was selected
     *
     * @param status information containing servers' status
     * @return parameter map
     */
    private Map<String, String> addExtraParameters(ReportServerList status) {
        // Parameters from this map will be added to all entries' parameters
        // Making them consistent with the entry id
        // Adds status of current server and other servers in form of Server Name
        Map<String, String> extra = new HashMap<>();
        // A key is written only when its list is non-empty, so an absent key means no servers in
        // that state. For example, available A and B with none unavailable gives success "A, B"
        // and no failed entry.
        if (!status.getAvailable().isEmpty()) {
            extra.put("report.server.status.success.title",
                    JOINER_BY_COMMA.join(Collections2.transform(status.getAvailable(), EXTRACT_NAME)));
        }
        if (!status.getUnavailable().isEmpty()) {
            extra.put("report.server.status.failed.title",
                    JOINER_BY_COMMA.join(Collections2.transform(status.getUnavailable(), EXTRACT_NAME)));
        }
        return extra;
    }


    /**
     * Checks if Servers parameter is set and does not reference report servers.
     *
     * @param parameters that may contain reference to local server only or to this server together with other servers or none of them
     * @return true if a value is set that does not reference report servers, false otherwise
     */
    private boolean isLocalOnly(ReportParameterValues parameters) {
        // This assumes the custom parameter value is a StringWithId; a value of any other type
        // throws ClassCastException here.
        StringWithId stringWithId = parameters.get(CustomReportParameter.getInstance());
        // Returns false when the parameter is absent, so an unset Servers value is treated as a
        // request for remote servers rather than for local data only.
        return stringWithId != null &&
                stringWithId.getStringValue() != null &&
                !stringWithId.getStringValue().contains("reportServers");
    }


    /**
     * Implements adaptor for local report data provider that is not aware of the parameter passed by the UI.
     */
    private static class LocalProviderAdaptor implements IReportDataProvider {

        private final IReportDataProvider delegate;

        /**
         * Wraps the local provider so that every call goes through
         * applyLocalServerSpecificParameters before delegating.
         */
        private LocalProviderAdaptor(IReportDataProvider delegate) {
            this.delegate = delegate;
        }

        @Override
        public ReportType getReportType() {
            return delegate.getReportType();
        }

        @Override
        public List<ReportContentEntry> getReportContentEntries(ReportParameterValues parameters) {
            return delegate.getReportContentEntries(ReportServerParameters.applyLocalServerSpecificParameters(parameters));
        }

        @Override
        public List<Map<String, String>> getReportContentEntryData(ReportContentEntry entry, ReportParameterValues parameters) {
            final ReportParameterValues actualParameters = ReportServerParameters.applyLocalServerSpecificParameters(parameters);
            List<Map<String, String>> response = delegate.getReportContentEntryData(entry, actualParameters);
            // Only the unpaged data call adds the server parameter to the rows. The paged call and
            // the total call return the delegate's results unchanged.
            return ReportServerParameters.addServerParameter(entry, response, actualParameters);
        }

        @Override
        public Long getReportContentEntryDataTotal(ReportContentEntry entry, ReportParameterValues parameters) {
            return delegate.getReportContentEntryDataTotal(entry, ReportServerParameters.applyLocalServerSpecificParameters(parameters));
        }

        @Override
        public List<Map<String, String>> getReportContentEntryData(ReportContentEntry entry, ReportParameterValues parameters, Integer start, Integer limit) {
            return delegate.getReportContentEntryData(entry, ReportServerParameters.applyLocalServerSpecificParameters(parameters), start, limit);
        }
    }
}
