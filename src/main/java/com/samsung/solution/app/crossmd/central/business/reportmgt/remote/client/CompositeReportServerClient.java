/*
 * Fans each report data request out to a list of remote report data providers on one shared cached
 * thread pool, then merges their answers into a single result. Each public data method builds one
 * Callable per provider, runs them all with invokeAll, waits on every Future in provider order and
 * concatenates the parts. The merged list then goes through post-processing chosen by the entry
 * kind: parameter maps are folded into one map, chart models are summed cell by cell, and grid
 * rows are sorted by the requested column. Paged reads fetch every provider's full data once,
 * cache the merged rows by entry, and cut each requested page from that list.
 */
package com.samsung.solution.app.crossmd.central.business.reportmgt.remote.client;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Table;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;

import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.model.json.JsonChartModelImpl;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.solutionplatform.reportimpl.CommonReportParameters;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeReportServerClient implements IReportDataProvider {

	private static final Logger logger = LoggerFactory.getLogger(CompositeReportServerClient.class);

	/**
	 * Chart attributes.
	 */
	public static final String COLUMN = "column";
	public static final String VALUE = "value";
	public static final String ROW = "row";

	/**
	 * server name - parameter value
	 */
	private static final String SERVER_PARAMETER_FMT = "%s - %s";

	/**
	 * Holds the merged and post-processed rows of a paged read, keyed only by the entry object.
	 * Weak keys let an entry's rows be dropped once nothing else references the entry, and the
	 * synchronized wrapper serializes single get and put calls.
	 */
	private static final Map<ReportContentEntry, List<Map<String, String>>> PAGE_CACHE = //
			Collections.synchronizedMap(new WeakHashMap<ReportContentEntry, List<Map<String, String>>>());

	/**
	 * Turns one parameter's per-server values (server to value) into a display string. If every
	 * server reports the same value, that value is returned once; otherwise each pair is written
	 * as 'server - value' and the pairs are joined with ', '. For example, {A=1, B=2} gives 'A -
	 * 1, B - 2' in hash map order, while {A=1, B=1} gives '1'.
	 */
	private static final Function<Map<String, String>, String> PARAMETERS_TRANSFORMER = //
			new Function<Map<String, String>, String>() {

				@Override
				public String apply(final Map<String, String> input) {
					if (input == null) {
						return null;
					}
					if (Sets.newHashSet(input.values()).size() > 1) {
						final StringBuilder builder = new StringBuilder();
						for (Map.Entry<String, String> entry : input.entrySet()) {
							builder.append(//
									builder.length() > 0 ? ", " : "").//
									append(//
											formatParameterValueForServer(entry.getKey(), entry.getValue()));
						}
						return builder.toString();
					}
					// Reached only when the map holds at most one distinct value.
					// aggregateParameters creates an inner map only at the moment it adds a value
					// to it, so the map is not empty here.
					return input.values().iterator().next();
				}

			};

	/**
	 * Shared by every fan-out call of this instance; threads are created on demand, so each
	 * concurrent provider request gets its own thread.
	 */
	private final ExecutorService executorService = Executors.newCachedThreadPool();

	/**
	 * Providers are queried in this order, and merged rows keep this order until post-processing.
	 */
	private final List<IReportDataProvider> remoteReportDataProviders;
	/**
	 * Optional fixed parameters, which may be null. They are copied over the aggregated parameter
	 * map and replace any per-server value that has the same key.
	 */
	private final Map<String, String> extraParameters;

	protected CompositeReportServerClient(//
			final List<IReportDataProvider> remoteReportDataProviders, //
			final Map<String, String> parameters) {
		this.remoteReportDataProviders = remoteReportDataProviders;
		this.extraParameters = parameters;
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
	public List<Map<String, String>> getReportContentEntryData(final ReportContentEntry entry,
			final ReportParameterValues parameters) {
		logger.debug("Retrieving report content entry data from providers.");

		final List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			// invokeAll has already waited for every provider call, so get() only returns a result
			// or rethrows the first failing provider's exception as an ExecutionException.
			for (Future<List<Map<String, String>>> part : getRemoteContentData(entry, parameters)) {
				data.addAll(part.get());
			}
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e);
		}

		logger.debug("Retrieved {} data entries.", data.size());
		// Post-processing changes data in place and returns the same list.
		return performPostActions(entry, parameters, data);
	}

	@Override
	public Long getReportContentEntryDataTotal(final ReportContentEntry entry, final ReportParameterValues parameters) {
		logger.debug("Retrieving the total number of items.");
		long total = 0;
		try {
			for (Future<Long> result : getRemoteTotal(entry, parameters)) {
				// Adds up each provider's count; for example, totals of 10 and 25 give 35.
				total += result.get();
			}
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e);
		}
		logger.debug("Total number of items: {}.", total);
		return total;
	}

	@Override
	public List<Map<String, String>> getReportContentEntryData(//
			final ReportContentEntry entry, final ReportParameterValues parameters, final Integer start,
			final Integer limit) {
		logger.debug("Retrieving paged content entry data.");

		// The key is the entry alone, so a later call for the same entry reuses these rows
		// whatever its parameters, start or limit.
		List<Map<String, String>> data = CompositeReportServerClient.PAGE_CACHE.get(entry);
		if (data == null) {

			data = new ArrayList<>();
			// The list is stored only once it is filled and post-processed.

			try {
				// limit serves as the page size that each provider worker uses to read its whole
				// data set page by page.
				for (Future<List<Map<String, String>>> result : getRemoteContentData(entry, parameters, limit)) {
					data.addAll(result.get());
				}
				logger.debug("Total number of items: {}.", data.size());
			} catch (InterruptedException | ExecutionException e) {
				throw new IllegalStateException(e);
			}

			// The return value is not needed here, because post-processing works on data in place.
			performPostActions(entry, parameters, data);
			PAGE_CACHE.put(entry, data);
		}

		logger.debug("Returning paged data [start: {}, limit: {}].", start, limit);
		// Cuts one page from the cached list. With 45 rows, start 40 and limit 10 give rows 40 to
		// 44, and a start beyond the list size throws IndexOutOfBoundsException.
		return data.subList(start, Math.min(data.size(), start + limit));
	}

	/**
	 * Runs each step that matches the entry, so an entry of several kinds gets its steps in the
	 * order parameters, chart, grid.
	 */
	private List<Map<String, String>> performPostActions(//
			final ReportContentEntry entry, final ReportParameterValues parameters,
			final List<Map<String, String>> data) {
		logger.debug("Applying post-processing actions to the collected data.");
		if (entry.isParameters()) {
			aggregateParameters(data);
		}
		if (entry.isChart()) {
			aggregateChartData(data);
		}
		if (entry.isGrid()) {
			applySorting(data, parameters);
		}
		return data;
	}

	/**
	 * Pivots the per-server parameter maps into parameter name to (server to value), then
	 * collapses each inner map with PARAMETERS_TRANSFORMER. For example, [{server=A, from=1},
	 * {server=B, from=2}] becomes [{from='A - 1, B - 2'}]. Empty input throws
	 * IllegalArgumentException, and data ends up holding a single map.
	 */
	private void aggregateParameters(final List<Map<String, String>> data) {
		Preconditions.checkArgument(!data.isEmpty(), "Parameters list is empty.");

		final Map<String, Map<String, String>> parameters = new HashMap<>();
		for (Map<String, String> part : data) {
			// The server id becomes the inner key, so two parts that carry the same server id
			// overwrite each other's values.
			final String server = part.get(ReportServerParameters.SERVER_PARAMETER_ID);
			for (Map.Entry<String, String> entry : part.entrySet()) {
				if (ReportServerParameters.SERVER_PARAMETER_ID.equals(entry.getKey())) {
					// already applied
					continue;
				}
				Map<String, String> servers = parameters.get(entry.getKey());
				if (servers == null) {
					servers = new HashMap<>();
					parameters.put(entry.getKey(), servers);
				}
				servers.put(server, entry.getValue());
			}
		}
		data.clear();

		// Maps.transformValues returns a lazy view, so it is copied into a HashMap before the
		// extra parameters are added to it.
		final Map<String, String> aggregated = new HashMap<>(Maps.transformValues(parameters, PARAMETERS_TRANSFORMER));
		if (extraParameters != null) {
			// apply extra parameters.
			aggregated.putAll(extraParameters);
		}

		// return
		data.add(aggregated);
	}

	/**
	 * With two or more parts, parses each part's JSON chart model and sums the values that share a
	 * row and column across all parts. It then writes back one part whose model is the last parsed
	 * model with its entries replaced by those sums. Zero or one part is left unchanged.
	 */
	private void aggregateChartData(final List<Map<String, String>> data) {
		if (data.size() < 2) {
			return;
		}

		logger.debug("Aggregating received chart data from the {} parts.", data.size());

		final ObjectMapper mapper = new ObjectMapper();
		final ObjectReader reader = mapper.reader(JsonChartModelImpl.class);
		final NumberFormat numberFormat = NumberFormat.getNumberInstance();

		// aggregate entries
		JsonChartModelImpl modelData = null;
		final Table<String, String, Number> table = HashBasedTable.create();
		for (Map<String, String> item : data) {
			// Each part carries its model as JSON text under the ChartModel entry type name.
			final String chartModel = item.get(ReportContentEntry.EntryType.ChartModel.name());
			try {
				// parse received json data.
				modelData = reader.readValue(chartModel);
				for (Object entry : modelData.getChartEntries()) {
					// aggregate existing values.
					@SuppressWarnings("unchecked")
					final Map<String, String> mapEntry = (Map<String, String>) entry;
					aggregateChartEntry(table, mapEntry, numberFormat);
				}
			} catch (IOException thr) {
				throw new IllegalStateException(thr);
			}
		}

		// modelData is the last part's parsed model; it is reused so its fields other than the
		// entries are kept in the output.
		if (modelData != null) {
			// transform aggregated values.
			data.clear();
			modelData.setChartEntries(transform(table, numberFormat));

			logger.debug("Received chart data was aggregated [number of records: {}].", table.size());

			// return
			try {
				data.add(//
						Collections.singletonMap(//
								ReportContentEntry.EntryType.ChartModel.name(), //
								mapper.writeValueAsString(modelData)));
			} catch (IOException ex) {
				throw new IllegalStateException();
			}
		}
	}

	/**
	 * Adds one entry's value into the table cell keyed by its row and column; an empty cell starts
	 * at the parsed value. Values are parsed with the default locale's number format, and an
	 * unparsable value counts as 0. For example, with '.' as the decimal sign, '3' (Long) and
	 * '4.5' (Double) in the same cell give 7.5.
	 */
	private void aggregateChartEntry(//
			final Table<String, String, Number> aggregate, //
			final Map<String, String> chartEntry, //
			final NumberFormat numberFormat) {
		final String column = chartEntry.get(COLUMN);
		final String row = chartEntry.get(ROW);

		Number value = aggregate.get(row, column);
		Number newValue;
		try {
			newValue = numberFormat.parse(chartEntry.get(VALUE));
		} catch (ParseException e) {
			newValue = 0;
		}

		if (value == null) {
			value = newValue;
		} else {
			value = sum(value, newValue);
		}

		aggregate.put(row, column, value);
	}

	/**
	 * Sums the specified values.
	 * 
	 * @param left
	 *            the first value
	 * @param right
	 *            the second value
	 * @return the sum of the specified values
	 * @see Number
	 * @see Double
	 * @see Float
	 * @see Long
	 * @see Integer
	 */
	private static Number sum(final Number left, final Number right) {
		// Uses the widest type found in either operand. For example, Integer 0 plus Long 3 takes
		// the long branch and gives 3L.
		if (left instanceof Double || right instanceof Double) {
			// double
			return left.doubleValue() + right.doubleValue();
		} else if (left instanceof Float || right instanceof Float) {
			// float
			return left.floatValue() + right.floatValue();
		} else if (left instanceof Long || right instanceof Long) {
			// long
			return left.longValue() + right.longValue();
		} else {
			// int or smaller
			return left.intValue() + right.intValue();
		}
	}

	/**
	 * Flattens the table back into chart entries, one row/column/value map per filled cell. Each
	 * sum is formatted with the same number format that parsed it, and entries follow the table's
	 * hash iteration order rather than the input order.
	 */
	private List<Object> transform(final Table<String, String, Number> source, final NumberFormat numberFormat) {
		final List<Object> entries = new ArrayList<>(source.size());
		for (Map.Entry<String, Map<String, Number>> row : source.rowMap().entrySet()) {
			for (Map.Entry<String, Number> column : row.getValue().entrySet()) {
				Map<String, String> chartEntry = new HashMap<String, String>();
				chartEntry.put(ROW, row.getKey());
				chartEntry.put(COLUMN, column.getKey());
				chartEntry.put(VALUE, numberFormat.format(column.getValue()));
				entries.add(chartEntry);
			}
		}
		return entries;
	}

	/**
	 * Reads the sort column and direction from the custom report parameter's string. With no sort
	 * column, rows stay in provider order.
	 */
	private List<Map<String, String>> applySorting(//
			final List<Map<String, String>> data, //
			final ReportParameterValues parameters) {

		// initialise the server parameters
		final CommonReportParameters params = new CommonReportParameters(//
				parameters.get(CustomReportParameter.getInstance()).getStringValue());

		String sortColumn = params.getSort();
		if (sortColumn != null) {

			logger.debug("Applying sorting to the received data [column: {}].", sortColumn);

			final Comparator<Map<String, String>> comparator = new MapComparator(sortColumn);
			// Sorts ascending only when isAsc() is exactly TRUE, so a null flag sorts descending.
			Collections.sort(data, Boolean.TRUE.equals(params.isAsc()) ? //
					comparator : Collections.<Map<String, String>> reverseOrder(comparator));
		}

		return data;
	}

	/**
	 * Wraps one unpaged read per provider and runs them together. invokeAll returns after every
	 * call has finished or failed, with the futures in provider order.
	 */
	private List<Future<List<Map<String, String>>>> getRemoteContentData(//
			final ReportContentEntry entry, //
			final ReportParameterValues parameters) {

		final List<Callable<List<Map<String, String>>>> requests = new ArrayList<Callable<List<Map<String, String>>>>(//
				remoteReportDataProviders.size());

		for (final IReportDataProvider provider : remoteReportDataProviders) {

			logger.debug("Requesting content data from the provider {}.", provider);
			requests.add(new Callable<List<Map<String, String>>>() {

				@Override
				public List<Map<String, String>> call() throws Exception {
					final List<Map<String, String>> data = //
							provider.getReportContentEntryData(entry, parameters);
					logger.debug("Received {} entries from the provider {}.", data.size(), provider);
					return data;
				}
			});
		}

		try {
			return executorService.invokeAll(requests);
		} catch (InterruptedException e) {
			// On interruption no futures are returned, so the caller merges no rows.
			logger.debug("Data collection was interrupted.", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Each worker reads its provider page by page from start 0, moving start forward by the size
	 * of the page it received. It stops on a null or empty page, or on a page shorter than
	 * pageSize. For example, with pageSize 100 and 250 rows, the pages at 0, 100 and 200 return
	 * 100, 100 and 50 rows, and the short last page ends the loop.
	 */
	private List<Future<List<Map<String, String>>>> getRemoteContentData(//
			final ReportContentEntry entry, //
			final ReportParameterValues parameters, //
			final int pageSize) {

		final List<Callable<List<Map<String, String>>>> requests = new ArrayList<Callable<List<Map<String, String>>>>(//
				remoteReportDataProviders.size());

		for (final IReportDataProvider provider : remoteReportDataProviders) {

			logger.debug("Requesting paged content data from the provider {}.", provider);
			requests.add(new Callable<List<Map<String, String>>>() {

				@Override
				public List<Map<String, String>> call() throws Exception {
					final List<Map<String, String>> data = new ArrayList<Map<String, String>>();

					List<Map<String, String>> page;
					for (int start = 0; //
					(page = provider.getReportContentEntryData(entry, parameters, start, pageSize)) != null//
							&& !page.isEmpty(); //
					start += page.size()) {

						logger.debug("Data's part received {} entries from the provider {}.", page.size(), provider);
						data.addAll(page);

						if (page.size() < pageSize) {
							// this is the last part of data.
							break;
						}

					}

					logger.debug("Totally received {} entries from the provider {}.", data.size(), provider);

					// return
					return data;
				}
			});
		}

		try {
			return executorService.invokeAll(requests);
		} catch (InterruptedException e) {
			// Restores the thread's interrupt flag before failing, so callers further up can still
			// see it.
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Uses the same fan-out as the unpaged read, returning one count future per provider.
	 */
	private List<Future<Long>> getRemoteTotal(//
			final ReportContentEntry entry, final ReportParameterValues parameters) {

		final List<Callable<Long>> requests = new ArrayList<Callable<Long>>(remoteReportDataProviders.size());
		for (final IReportDataProvider provider : remoteReportDataProviders) {
			logger.debug("Requesting total count from the provider {}.", provider);
			requests.add(new Callable<Long>() {

				@Override
				public Long call() throws Exception {
					final Long total = provider.getReportContentEntryDataTotal(entry, parameters);
					logger.debug("Received total count {} from the provider {}.", total, provider);
					return total;
				}
			});
		}

		try {
			return executorService.invokeAll(requests);
		} catch (InterruptedException e) {
			return Collections.emptyList();
		}
	}

	private static String formatParameterValueForServer(//
			final String server, final String value) {
		// For example, server 'A' and value '5' give 'A - 5'.
		return String.format(SERVER_PARAMETER_FMT, server, value);
	}

	/**
	 * Orders rows by the string in one column using lexical comparison, so '10' sorts before '9'.
	 */
	private static class MapComparator implements Comparator<Map<String, String>>, Serializable {

		private final String sort;

		private MapComparator(final String sort) {
			this.sort = sort;
		}

		@Override
		public int compare(final Map<String, String> left, final Map<String, String> right) {
			if (left == right) {
				return 0;
			}
			// A null row sorts before any non-null row.
			if (left == null) {
				return -1;
			}
			if (right == null) {
				return 1;
			}
			return ComparisonChain.start().//
					compare(left.get(sort), right.get(sort)).//
					result();
		}

	}

}
