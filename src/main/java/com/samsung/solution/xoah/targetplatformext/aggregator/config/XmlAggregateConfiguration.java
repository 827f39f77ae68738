/*
 * Reads aggregate descriptor XML files, checks each one against an XSD, and turns every aggregate
 * entry into an AggregateDescriptor with its dependency rules, aggregate rules and loaded fact and
 * aggregate classes. The URL list and a class source (loader or bundle) are set through setters
 * and must be in place before loadAggregateDescriptors runs; a missing URL list fails at once.
 * Grouping names are resolved through one static table shared by all instances. Any parse, schema,
 * class or grouping failure ends the call with a RuntimeException, so no partial list is ever
 * returned.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DayDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.EqualDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.HourDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.HourOfDayDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.MonthDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.WeekDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.YearDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.osgi.framework.Bundle;
import org.xml.sax.SAXException;

public class XmlAggregateConfiguration implements IAggregateConfiguration {

	/**
	 * Filled once when the class loads and shared by every instance. It maps a dimension's
	 * grouping text to its grouping object, matched case-sensitively, and DEFAULT is used when a
	 * dimension names none.
	 */
	private static Map<String, DependencyGrouping> dependencyGroups = new HashMap<String, DependencyGrouping>();

	/**
	 * Checked before classLoaderBundle in loadClass, so it wins when both are set.
	 */
	private ClassLoader classLoader;
	private Bundle classLoaderBundle;
	private List<URL> aggregateDescriptorLocations;

	static {
		dependencyGroups.put("HOUR", new HourDependencyGrouping());
		dependencyGroups.put("HOUR_OF_DAY", new HourOfDayDependencyGrouping());
		dependencyGroups.put("DAY", new DayDependencyGrouping());
		dependencyGroups.put("WEEK", new WeekDependencyGrouping());
		dependencyGroups.put("MONTH", new MonthDependencyGrouping());
		dependencyGroups.put("YEAR", new YearDependencyGrouping());
		dependencyGroups.put("DEFAULT", new EqualDependencyGrouping());
	};

	public void setClassLoader(ClassLoader outterClassLoader) {
		this.classLoader = outterClassLoader;
	}

	public Bundle getClassLoaderBundle() {
		return classLoaderBundle;
	}

	public void setClassLoaderBundle(Bundle classLoaderBundle) {
		this.classLoaderBundle = classLoaderBundle;
	}

	public List<URL> getAggregateDescriptorLocations() {
		return aggregateDescriptorLocations;
	}

	public void setAggregateDescriptorLocations(
			List<URL> aggregateDescriptorLocations) {
		this.aggregateDescriptorLocations = aggregateDescriptorLocations;
	}

	/**
	 * Tries the class loader first, then the bundle. With neither set it returns null, and the
	 * descriptor is then built with a null class rather than failing.
	 */
	private Class<?> loadClass(String className)
			throws ClassNotFoundException {

		if (classLoader != null) {
			return classLoader.loadClass(className);
		} else if (classLoaderBundle != null) {
			return classLoaderBundle.loadClass(className);
		} else {
			// neither a class loader nor a bundle is configured
			return null;
		}
	}

	@Override
	public List<AggregateDescriptor> loadAggregateDescriptors() {

		// Checked before any XML work, so a configuration built without locations fails
		// immediately.
		if (aggregateDescriptorLocations == null) {
			throw new RuntimeException("aggregateDescriptorLocations is null");
		}

		List<AggregateDescriptor> aggregateDescriptorList = new ArrayList<AggregateDescriptor>();
		try {
			// The JAXB context, unmarshaller and schema are built once per call and reused for
			// every URL.
			JAXBContext jc = JAXBContext.newInstance(XmlAggregateDescriptors.class);
			Unmarshaller unmarshaler = jc.createUnmarshaller();
			SchemaFactory schemaFactory = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			// The XSD is found through this class's own loader, not through the configured class
			// loader or bundle, so it has to ship next to this class under META-INF/schema.
			Schema schema = schemaFactory.newSchema(getClass().getResource(
					"/META-INF/schema/aggregates.xsd"));

			// With the schema set, a file that does not validate makes unmarshal throw a
			// JAXBException, which is wrapped below.
			unmarshaler.setSchema(schema);

			// Files are read in list order and their aggregates appended in document order, so the
			// result follows the input order.
			for (URL aggregateDescriptorLocation : aggregateDescriptorLocations) {
				XmlAggregateDescriptors aggregateDescriptors = (XmlAggregateDescriptors) unmarshaler
						.unmarshal(aggregateDescriptorLocation);
				for (XmlAggregateDescriptor aggregateDescriptor : aggregateDescriptors
						.getAggregates()) {
					List<DependencyRule> dependencyRules = buildDependencyRules(aggregateDescriptor);
					List<AggregateRule> aggregateRules = buildAggregateRules(aggregateDescriptor);
					// Rules are built before the classes are loaded, so an unknown grouping fails
					// before any class lookup.
					Class<?> fact =
							loadClass(aggregateDescriptor
									.getFactClassName());
					Class<?> aggregate =
							loadClass(aggregateDescriptor
									.getAggregateClassName());
					// Null when the optional entity-name attribute is absent.
					String entityName = aggregateDescriptor.getEntityName();

					// Always uses the constructor that takes an entity name, passing the parsed
					// value even when it is null.
					aggregateDescriptorList
							.add(new AggregateDescriptor(aggregate,
									entityName, fact, dependencyRules,
									aggregateRules, aggregateDescriptor
											.isOptimisticLock()));
				}
			}

			return aggregateDescriptorList;
		} catch (JAXBException e) {
			// Each checked failure becomes the cause of an unchecked RuntimeException; the
			// RuntimeException for an unknown grouping is not caught here and passes straight
			// through.
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Turns each dimension into a DependencyRule. An empty target falls back to the source, e.g.
	 * source "time" with target "" gives a time-to-time rule; a null or empty grouping becomes
	 * DEFAULT, the equality grouping.
	 */
	private List<DependencyRule> buildDependencyRules(
			XmlAggregateDescriptor aggregateDescriptor) {
		List<DependencyRule> result = new ArrayList<DependencyRule>();

		List<XmlDimensionDescriptor> dimensionDescriptors = aggregateDescriptor.getDimensions();

		for (XmlDimensionDescriptor dimensionDescriptor : dimensionDescriptors) {
			String source = dimensionDescriptor.getSourceProperty();
			String target = dimensionDescriptor.getTargetProperty();
			if (target.length() == 0) {
				target = source;
			}
			String grouping = dimensionDescriptor.getGrouping();
			if (grouping == null || grouping.equals("")) {
				grouping = "DEFAULT";
			}
			DependencyGrouping mapper = dependencyGroups.get(grouping);

			// Any name outside the table's seven keys, such as lowercase "day", stops the whole
			// load with a RuntimeException.
			if (mapper == null) {
				throw new RuntimeException("Unknown gruping defined: "
						+ grouping);
			}

			DependencyRule dependencyRule = new DependencyRule(source, target,
					mapper);

			result.add(dependencyRule);
		}

		return result;
	}

	/**
	 * Turns each measure into an AggregateRule, with the same empty-target fallback as dimensions.
	 * A missing aggregator means SUM; SUM, CUMULATIVE_SUM, SUBSTRACT, LAST and MAXIMUM map to
	 * their operations, and any other text leaves the aggregator as AggregateRule's constructor
	 * set it.
	 */
	private List<AggregateRule> buildAggregateRules(
			XmlAggregateDescriptor aggregateDescriptor) {
		List<AggregateRule> result = new ArrayList<AggregateRule>();

		List<XmlMeasureDescriptor> measureDescriptors = aggregateDescriptor
				.getMeasures();

		for (XmlMeasureDescriptor measureDescriptor : measureDescriptors) {
			String source = measureDescriptor.getSourceProperty();
			String target = measureDescriptor.getTargetProperty();
			String aggregator = measureDescriptor.getAggregatorProperty();
			if (target.length() == 0) {
				target = source;
			}

			AggregateRule aggregateRule = new AggregateRule(source, target);
			if (aggregator == null) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.SUM);
			} else if (aggregator.equals("SUM")) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.SUM);
			} else if (aggregator.equals("CUMULATIVE_SUM")) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.CUMULATIVE_SUM);
			} else if (aggregator.equals("SUBSTRACT")) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.SUBSTRACT);
			} else if (aggregator.equals("LAST")) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.LAST);
			} else if (aggregator.equals("MAXIMUM")) {
				aggregateRule
						.setAggregator(AggregateRule.AggregateOperation.MAXIMUM);
			}

			result.add(aggregateRule);
		}

		return result;
	}
}
