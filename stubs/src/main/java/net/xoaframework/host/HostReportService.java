/*
 * Stand-in for the platform's report service (net.xoaframework.reportgenerator.ReportService; the program calls it but
 * never implements it): offers the report generators the parts register (ReportGenerator services), each for the
 * report type it provides.
 */
package net.xoaframework.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportService;
import net.xoaframework.reportgenerator.ReportServiceType;
import net.xoaframework.reportgenerator.ReportType;

public class HostReportService implements ReportService {

	/** The kind of this service: the generators of the parts' own report data providers. */
	public static final ReportServiceType TYPE = new ReportServiceType("local");

	private final Collection<ReportGenerator> reportGenerators;

	/** @param reportGenerators the registered generators (a live collection: parts come and go) */
	public HostReportService(Collection<ReportGenerator> reportGenerators) {
		this.reportGenerators = reportGenerators;
	}

	/** @return the first registered generator of the report type, or null when no part provides that type */
	public ReportGenerator getSpecificReportGenerator(ReportType reportType) {
		if (reportType == null) {
			return null;
		}
		for (ReportGenerator generator : generators()) {
			if (reportType.equals(generator.reportTypeProvided())) {
				return generator;
			}
		}
		return null;
	}

	public ReportServiceType getServiceType() {
		return TYPE;
	}

	public Set<ReportType> getProvidedReporTypes() {
		Set<ReportType> types = new LinkedHashSet<ReportType>();
		for (ReportGenerator generator : generators()) {
			types.add(generator.reportTypeProvided());
		}
		return types;
	}

	public Set<ReportGenerator> getProvidedReportGenerators() {
		return new LinkedHashSet<ReportGenerator>(generators());
	}

	/** A copy of the registered generators, taken at once (the live collection may change while it is read). */
	private List<ReportGenerator> generators() {
		List<ReportGenerator> copy = new ArrayList<ReportGenerator>();
		if (reportGenerators != null) {
			for (Object generator : reportGenerators.toArray()) {
				copy.add((ReportGenerator) generator);
			}
		}
		return copy;
	}
}
