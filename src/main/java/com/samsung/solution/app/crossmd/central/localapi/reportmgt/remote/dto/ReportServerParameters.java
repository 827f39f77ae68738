/*
 * Converts report parameters between the generator's value set and a plain bean that Jackson can
 * serialize, and tailors the JSON held in the custom parameter for one server. That JSON is an
 * object whose reportServers entry maps server ids, as strings, to per-server settings.
 * applyServerSpecificParameters decodes the JSON, copies the chosen server's entry over the top
 * level and re-encodes it. Other helpers read the server ids or the server name from the same
 * JSON. The mix-in classes hold Jackson annotations only and are attached to a mapper's configs
 * through registerMixIns.
 */
package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto;

import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.mfptypes.Size2D;
import net.xoaframework.reportgenerator.ReportParameter;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportParameterValuesCreator;
import net.xoaframework.solutionplatform.reportgenerator.CustomReportParameter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.types.UniversalSizeValue;

import org.apache.log4j.Logger;
import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

public class ReportServerParameters {

	private static final Logger logger = Logger.getLogger(ReportServerParameters.class);

	/**
	 * Key of the server name, both inside the custom parameter JSON and in the parameters row
	 * returned by addServerParameter.
	 */
	public static String SERVER_PARAMETER_ID = "server";

	private ReportContentEntry contentEntry;

	private InternetMediaType reportFormat;

	private PaperSize paperSize;

	private StringWithId customParameters;

	public ReportContentEntry getContentEntry() {
		return this.contentEntry;
	}

	public void setContentEntry(ReportContentEntry contentEntry) {
		this.contentEntry = contentEntry;
	}

	public InternetMediaType getReportFormat() {
		return this.reportFormat;
	}

	public void setReportFormat(InternetMediaType reportFormat) {
		this.reportFormat = reportFormat;
	}

	public PaperSize getPaperSize() {
		return this.paperSize;
	}

	public void setPaperSize(PaperSize paperSize) {
		this.paperSize = paperSize;
	}

	public StringWithId getCustomParameters() {
		return this.customParameters;
	}

	public void setCustomParameters(StringWithId customParameters) {
		this.customParameters = customParameters;
	}

	/**
	 * Copies report format, paper size and custom parameters from the value set, leaving any
	 * absent one null. The custom JSON is first rewritten for serverId, so this throws
	 * IllegalStateException if that server has no entry under reportServers.
	 */
	public static ReportServerParameters transform(Long serverId,
			ReportParameterValues parameters, ReportContentEntry reportContentEntry) {
		final ReportServerParameters product = new ReportServerParameters();
		product.setContentEntry(reportContentEntry);
		final InternetMediaType internetMediaType = parameters
				.get(ReportParameter.REPORT_FORMAT);
		if (internetMediaType != null) {
			product.setReportFormat(internetMediaType);
		}

		final PaperSize paperSize = parameters.get(ReportParameter.PAPER_SIZE);
		if (paperSize != null) {
			product.setPaperSize(paperSize);
		}

		final StringWithId customParameters = parameters
				.get(CustomReportParameter.getInstance());
		if (customParameters != null) {
			product.setCustomParameters(applyServerSpecificParameters(serverId, customParameters));
		}
		return product;
	}

	/**
	 * Same conversion without a content entry.
	 */
	public static ReportServerParameters transform(Long serverId, ReportParameterValues parameters) {
		return transform(serverId, parameters, null);
	}

	/**
	 * Reverse conversion. Null fields are skipped, so the captured value set holds at most these
	 * three parameters.
	 */
	public static ReportParameterValues transform(ReportServerParameters parameters) {
		final ReportParameterValuesCreator creator = new ReportParameterValuesCreator();
		final InternetMediaType reportFormat = parameters.getReportFormat();
		if (reportFormat != null) {
			creator.put(ReportParameter.REPORT_FORMAT, reportFormat);
		}
		final PaperSize paperSize = parameters.getPaperSize();
		if (paperSize != null) {
			creator.put(ReportParameter.PAPER_SIZE, paperSize);
		}
		final StringWithId customParameters = parameters.getCustomParameters();
		if (customParameters != null) {
			creator.put(CustomReportParameter.getInstance(), customParameters);
		}
		return creator.capture();
	}

	/**
	 * Reads the keys of the reportServers object in the custom JSON and parses each one as a Long,
	 * so {"reportServers":{"2":{},"5":{}}} gives 2 and 5 in the decoded map's key order. A
	 * non-numeric key throws NumberFormatException, and a missing reportServers entry throws
	 * IllegalStateException.
	 */
	public static List<Long> getReportServerIds(ReportParameterValues parameters) {
		final Map<String, Object> params = decode(parameters
				.get(CustomReportParameter.getInstance()).getStringValue());
		@SuppressWarnings("unchecked")
		final Map<String, Object> reportServers = (Map<String, Object>) params.get("reportServers");
		if (reportServers == null) {
			throw new IllegalStateException(
					"There is no reportServers parameters found inside the provided custom parameters.");
		}
		final List<Long> ids = new ArrayList<>(reportServers.size());
		for (final String id : reportServers.keySet()) {
			ids.add(Long.valueOf(id));
		}
		return ids;
	}

	/**
	 * Rewrites the custom JSON for server id 0, so reportServers must hold an entry keyed "0".
	 * Every other parameter is carried over from the input unchanged.
	 */
	public static ReportParameterValues applyLocalServerSpecificParameters(
			ReportParameterValues parameters) {
		final ReportParameterValuesCreator builder = new ReportParameterValuesCreator(parameters);
		builder.put(
				CustomReportParameter.getInstance(),
				applyServerSpecificParameters(0L,
						parameters.get(CustomReportParameter.getInstance())));
		return builder.capture();
	}

	/**
	 * Keeps the string id and replaces only the JSON value.
	 */
	private static StringWithId applyServerSpecificParameters(Long serverId,
			StringWithId customParameters) {
		return new StringWithId(customParameters.getStringId(), applyServerSpecificParameters(
				serverId, customParameters.getStringValue()));
	}

	/**
	 * Decodes the JSON, takes the object stored under reportServers for this server, merges it
	 * over the top level and re-encodes the result. A parse or write failure surfaces as an
	 * IllegalStateException wrapping the IOException.
	 */
	private static String applyServerSpecificParameters(Long serverId, String input) {
		logger.trace("Transforms input parameters:\n" + input + "\nServer: " + serverId);
		final ObjectMapper mapper = new ObjectMapper();
		try {
			final Map<String, Object> reportParameters = mapper.readValue(input,
					new TypeReference<HashMap<String, Object>>() {
					});

			final Map<String, Object> serverParameters = extractServerParameters(serverId,
					reportParameters);
			logger.debug("Apply parameters " + serverParameters + " for server id " + serverId);

			final Map<String, Object> result = merge(reportParameters, serverParameters);
			final String output = mapper.writeValueAsString(result);
			logger.trace("Input parameters transformed:\n" + output + "\nServer: " + serverId);
			return output;
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> extractServerParameters(Long serverId,
			Map<String, Object> parameters) {
		// The server id is looked up as its decimal string, so 12L is found under "12", because
		// JSON object keys are strings.
		final Map<String, Object> reportServers = (Map<String, Object>) parameters
				.get("reportServers");
		if (reportServers == null) {
			throw new IllegalStateException(
					"There is no reportServers parameters found inside the provided custom parameters.");
		}
		final Map<String, Object> serverParameters = (Map<String, Object>) reportServers
				.get(String.valueOf(serverId));
		if (serverParameters == null) {
			throw new IllegalStateException("There is no reportServers parameters found for server "
					+ serverId + ".");
		}
		return serverParameters;
	}

	/**
	 * Top-level keys of dst are overwritten by the server's values, so {"a":1} merged with {"a":2}
	 * yields a=2. If the result then has both managedDomains and a targetDevice object, the
	 * managedDomains value is also copied into targetDevice. dst is modified and returned, and its
	 * reportServers entry stays in place.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> dst, Map<String, Object> src) {
		for (final Map.Entry<String, Object> entry : src.entrySet()) {
			dst.put(entry.getKey(), entry.getValue());
		}
		final Object managedDomains = dst.get("managedDomains");
		final Map<String, Object> targetDevice = (Map<String, Object>) dst.get("targetDevice");
		if (managedDomains != null && targetDevice != null) {
			targetDevice.put("managedDomains", managedDomains);
		}
		return dst;
	}

	/**
	 * Parses JSON into a map, wrapping any IOException as IllegalStateException.
	 */
	private static Map<String, Object> decode(String input) {
		final ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.readValue(input, new TypeReference<HashMap<String, Object>>() {
			});
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the top-level server value of the custom JSON as text. A missing key yields the
	 * string "null" through String.valueOf.
	 */
	public static String getReportServerName(ReportParameterValues parameters) {
		return String.valueOf(decode(
				parameters.get(CustomReportParameter.getInstance())
						.getStringValue()).get(SERVER_PARAMETER_ID));
	}

	/**
	 * For a parameters entry the response must hold exactly one row, or Iterables.getOnlyElement
	 * throws. That row must be mutable, and it gets the server name under SERVER_PARAMETER_ID. For
	 * any other entry the response is returned untouched.
	 */
	public static List<Map<String, String>> addServerParameter(
			ReportContentEntry entry,
			List<Map<String, String>> response, ReportParameterValues params) {
		if (entry.isParameters()) {
			Iterables.getOnlyElement(response).put(SERVER_PARAMETER_ID, getReportServerName(params));
		}
		return response;
	}

	/**
	 * Jackson mix-in: its annotations mark the target's findOrCreate, fed from the enumKey
	 * property, as the creator for InternetMediaType. This body never runs, because only the
	 * annotations are copied onto the target.
	 */
	public static class InternetMediaTypeMixIn {

		@JsonCreator
		public static InternetMediaType findOrCreate(@JsonProperty("enumKey") String value) {
			// Don't use this methods
			throw new IllegalStateException();
		}
	}

	/**
	 * Like the other constructor mix-ins, this one marks the target's matching constructor as the
	 * creator and names its JSON properties. It is never instantiated.
	 */
	public static class PaperSizeMixIn {

		@JsonCreator
		public PaperSizeMixIn(@JsonProperty("dimensions") Size2D dimensions) {
			// Don't use this constructor
			throw new IllegalStateException();
		}
	}

	/**
	 * Names w and h as the creator properties of Size2D.
	 */
	public static class Size2DMixIn {

		@JsonCreator
		public Size2DMixIn(@JsonProperty("w") UniversalSizeValue w,
				@JsonProperty("h") UniversalSizeValue h) {
			// Don't use this constructor
			throw new IllegalStateException();
		}
	}

	/**
	 * Maps universalUnits onto the int constructor.
	 */
	public static class UniversalSizeValueMixIn {

		@JsonCreator
		public UniversalSizeValueMixIn(@JsonProperty("universalUnits") int ucsValue) {
			// Don't use this constructor
			throw new IllegalStateException();
		}
	}

	/**
	 * Maps stringId and stringValue onto the two-argument constructor.
	 */
	public static class StringWithIdMixIn {

		@JsonCreator
		public StringWithIdMixIn(@JsonProperty("stringId") String stringId,
				@JsonProperty("stringValue") String stringValue) {
			// Don't use this constructor
			throw new IllegalStateException();
		}
	}

	/**
	 * Hides the five boolean accessors of ReportContentEntry so they are not written as JSON
	 * properties. It is registered only for serialization.
	 */
	public static class ReportContentEntryMixIn {

		@JsonIgnore
		Boolean isChart() {
			// Don't use this methods
			throw new IllegalStateException();
		}

		@JsonIgnore
		Boolean isChartModel() {
			// Don't use this method
			throw new IllegalStateException();
		}

		@JsonIgnore
		Boolean isGrid() {
			// Don't use this method
			throw new IllegalStateException();
		}

		@JsonIgnore
		Boolean isParameters() {
			// Don't use this method
			throw new IllegalStateException();
		}

		@JsonIgnore
		Boolean isTitle() {
			// Don't use this method
			throw new IllegalStateException();
		}
	}

	/**
	 * Serialization needs only the content entry mix-in, while deserialization gets the five
	 * creator mix-ins below.
	 */
	public static void registerMixIns(SerializationConfig config) {
		config.addMixInAnnotations(ReportContentEntry.class, ReportContentEntryMixIn.class);
	}

	public static void registerMixIns(DeserializationConfig config) {
		config.addMixInAnnotations(InternetMediaType.class, InternetMediaTypeMixIn.class);
		config.addMixInAnnotations(PaperSize.class, PaperSizeMixIn.class);
		config.addMixInAnnotations(Size2D.class, Size2DMixIn.class);
		config.addMixInAnnotations(UniversalSizeValue.class, UniversalSizeValueMixIn.class);
		config.addMixInAnnotations(StringWithId.class, StringWithIdMixIn.class);
	}
}
