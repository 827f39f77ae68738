/*
 * Exposes one remote report server's data provider as an IReportDataProvider by POSTing JSON to
 * three provider resources under the server URL. Each call sends the parameters and the content
 * entry, converted together with this server's id by ReportServerParameters.transform, and reads
 * the response as a list of row maps or as a total. The static factories build either this
 * single-server client or a CompositeReportServerClient over several providers.
 */
package com.samsung.solution.app.crossmd.central.business.reportmgt.remote.client;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * The client used to access <b>remote report server</b> data provider.
 */
public class ReportServerProviderClient extends ReportServerClient implements IReportDataProvider {

	private static final String CONTENT_ENTRY_DATA_RESOURCE = "reportContentEntryData";
	private static final String CONTENT_ENTRY_DATA_TOTAL = "reportContentEntryDataTotal";
	private static final String CONTENT_ENTRY_DATA_PAGE = "reportContentEntryDataPage";

	private final String providerUrl;

	protected ReportServerProviderClient(//
			final IReportServerSettings settings, //
			final String providerId, //
			final Locale locale, //
			final IMessageCodeManagerService messageCodeManagerService) {
		super(settings, locale, messageCodeManagerService);
		this.providerUrl = append(append(settings.getUrl(), BASE), providerId);
	}

	@Override
	public ReportType getReportType() {
		throw new IllegalStateException("This method might be invoked only on local report data provider.");
	}

	@Override
	public List<ReportContentEntry> getReportContentEntries(final ReportParameterValues parameters) {
		throw new IllegalStateException("This method might be invoked only on local report data provider.");
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(//
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters) {
		// The response is read as a raw List, so its elements are whatever Jackson builds from the
		// JSON, with no check against the declared row type.
		return getClient().//
				resource(append(providerUrl, CONTENT_ENTRY_DATA_RESOURCE))//
				.type(MediaType.APPLICATION_JSON)//
				.post(List.class, ReportServerParameters.transform(getServerId(), parameters, reportContentEntry));
	}

	@Override
	public Long getReportContentEntryDataTotal(//
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters) {
		return getClient().//
				resource(append(providerUrl, CONTENT_ENTRY_DATA_TOTAL))//
				.type(MediaType.APPLICATION_JSON)//
				.post(Long.class, ReportServerParameters.transform(getServerId(), parameters, reportContentEntry));
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(//
			final ReportContentEntry reportContentEntry, final ReportParameterValues parameters, //
			final Integer start, final Integer limit) {
		// Paging goes in the path: start 20 and limit 10 post to providerUrl +
		// '/reportContentEntryDataPage/20/10'.
		return getClient().//
				resource(append(append(append(providerUrl, CONTENT_ENTRY_DATA_PAGE), String.valueOf(start)), String.valueOf(limit)))//
				.type(MediaType.APPLICATION_JSON)//
				.post(List.class, ReportServerParameters.transform(getServerId(), parameters, reportContentEntry));
	}

	@Override
	public String toString() {
		return "ReportServerProviderClient{providerUrl='" + providerUrl + "'}";
	}

	public static IReportDataProvider getInstance(//
			final IReportDataProvider provider,//
			final IReportServerSettings settings, //
			final IMessageCodeManagerService messageCodeManagerService) {

		// The report type's type field becomes the provider id in the remote URL, and the locale
		// comes from the current thread's Spring locale context.
		return new ReportServerProviderClient(settings, //
				provider.getReportType().type, LocaleContextHolder.getLocale(), messageCodeManagerService);
	}

	public static IReportDataProvider getInstance(//
			final List<IReportDataProvider> remoteReportDataProviders, final Map<String, String> parameters) {
		// Groups several providers so that one call fans out to all of them and their results are
		// merged. The map becomes the extra values laid over aggregated parameter maps.
		return new CompositeReportServerClient(remoteReportDataProviders, parameters);
	}

}
