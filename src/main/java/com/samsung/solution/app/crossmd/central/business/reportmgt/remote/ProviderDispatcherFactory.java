/*
 * Exposes a "CrossMD" variant of each report generator known to the report server manager. A
 * request for type "XCrossMD" is matched to the manager's generator of type "X" and to the
 * manager's data provider of type "X". Together they yield a new generator with the same
 * capabilities and defaults, whose data comes through a ProviderDispatcher wrapping that provider.
 * Results are cached per base type, so later requests reuse the same generator.
 */
package com.samsung.solution.app.crossmd.central.business.reportmgt.remote;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportService;
import net.xoaframework.reportgenerator.ReportServiceType;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportgenerator.IReportGeneratorFactoryService;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

/**
 * Creates the ProviderDispatcher and adds it to the basic report generators
 */
public class ProviderDispatcherFactory implements ReportService {
    /**
     * Keyed by the base type string (e.g. "X"), not the "CrossMD" name; values are the generators
     * built by getOrCreateReportGenerator.
     */
    private final Map<String, ReportGenerator> cache = new ConcurrentHashMap<String, ReportGenerator>();
    private final IReportServerManager manager;
    private final IReportGeneratorFactoryService reportGeneratorFactory;
    private final PropertyLocalizer propertyLocalizer;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Creates the factory.
     *
     * @param manager                   provides list of server data providers and report generators
     * @param reportGeneratorFactory    basic factory for creating report generators from available providers
     * @param propertyLocalizer         instance of localizer
     * @param messageCodeManagerService interface to get messages with codes
     */
    public ProviderDispatcherFactory(IReportServerManager manager,
                                     IReportGeneratorFactoryService reportGeneratorFactory,
                                     PropertyLocalizer propertyLocalizer,
                                     IMessageCodeManagerService messageCodeManagerService) {
        this.manager = manager;
        this.reportGeneratorFactory = reportGeneratorFactory;
        this.propertyLocalizer = propertyLocalizer;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ReportServiceType getServiceType() {
        throw new IllegalStateException("Not implemented!");
    }

    @Override
    public Set<ReportType> getProvidedReporTypes() {
        // The set collapses generators that report equal types; the returned types are the base
        // types as the manager's generators report them.
        Set<ReportType> types = new HashSet<ReportType>();
        for (ReportGenerator generator : manager.getReportGenerators()) {
            types.add(generator.reportTypeProvided());
        }
        return types;
    }

    @Override
    public Set<ReportGenerator> getProvidedReportGenerators() {
        // A new HashSet is returned, so callers changing it do not alter the manager's list.
        return new HashSet<ReportGenerator>(manager.getReportGenerators());
    }

    @Override
    public ReportGenerator getSpecificReportGenerator(ReportType reportType) {
        // Only names ending in "CrossMD" qualify; a null type or any other name returns null.
        if (reportType != null && reportType.type != null && reportType.type.endsWith("CrossMD")) {
            for (ReportGenerator generator : manager.getReportGenerators()) {
                final ReportType generatorType = generator.reportTypeProvided();
                // Example: a request of "InvoiceCrossMD" matches the generator whose type is
                // "Invoice".
                if (reportType.type.equals(generatorType.type + "CrossMD")) {
                    return getOrCreateReportGenerator(generator);
                }
            }
        }
        return null;
    }

    private ReportGenerator getOrCreateReportGenerator(ReportGenerator generator) {
        // A miss happens on first use, or when an earlier attempt found no matching provider and
        // so cached nothing.
        ReportGenerator cachedGenerator = cache.get(generator.reportTypeProvided().type);
        if (cachedGenerator == null) {
            for (IReportDataProvider provider : manager.getReportDataProviders()) {
                // The provider is paired with the generator by equal type strings; the
                // ProviderDispatcher then wraps this provider as its local source.
                if (generator.reportTypeProvided().type.equals(provider.getReportType().type)) {
                    cachedGenerator = reportGeneratorFactory.newReportGenerator(
                            generator.reportTypeProvided(),
                            generator.parameterCapabilities(),
                            generator.parameterDefaults(),
                            new ProviderDispatcher(manager, provider, propertyLocalizer, messageCodeManagerService)
                    );
                    cache.put(generator.reportTypeProvided().type, cachedGenerator);
                    // The first matching provider wins; later providers of the same type are
                    // ignored.
                    break;
                }
            }
        }
        // Null when the manager has no data provider for the generator's type.
        return cachedGenerator;
    }
}
