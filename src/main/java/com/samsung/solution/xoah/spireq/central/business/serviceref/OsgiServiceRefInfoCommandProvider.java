/*
 * Provides Equinox console commands that list the service imports declared in a set of Spring
 * application contexts and show whether each one currently has a matching service. Each command
 * parses an optional bundle id and scans the supplied contexts for single and collection importer
 * beans. It wraps each bean in an adapter and an OsgiServiceRefInfoImpl, then prints the resulting
 * entries; srefs_wait prints only the unsatisfied ones. Exporter beans can be gathered the same
 * way and matched to an import by evaluating the import's filter against properties built from the
 * exporter.
 */
package com.samsung.solution.xoah.spireq.central.business.serviceref;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref.ApplicationContextBeanInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.eclipse.gemini.blueprint.context.ConfigurableOsgiBundleApplicationContext;
import org.eclipse.gemini.blueprint.service.exporter.support.OsgiServiceFactoryBean;
import org.eclipse.gemini.blueprint.service.importer.support.OsgiServiceCollectionProxyFactoryBean;
import org.eclipse.gemini.blueprint.service.importer.support.OsgiServiceProxyFactoryBean;
import org.eclipse.gemini.blueprint.util.internal.PrivilegedUtils;
import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.Filter;
import org.springframework.beans.factory.BeanFactoryUtils;

/**
 * Equinox console commands for printing information about Equinox service
 * references imported by Spring DM application context.
 */
public class OsgiServiceRefInfoCommandProvider implements CommandProvider {
    /**
     * Key under which isMatch stores the exporter's bean name, so import filters that select on
     * this property can be tested against an exporter.
     */
    private static final String BEAN_NAME_PROPERTY_KEY = "org.springframework.osgi.bean.name";
    /**
     * Console help text, assembled once in the static block below and returned unchanged by
     * getHelp.
     */
    private static final String HELP;

    static {
        StringBuilder sb = new StringBuilder();

        sb.append("-----Spring DM Service reference info commands:------\n\t");
        sb
                .append("srefs_all - prints out Spring DM references for bundle. ");
        sb.append("If bundle id is not specified, list all references "
                + "in all bundles \n\t");
        sb
                .append("srefs_wait - prints out Spring DM unsatisfied references for bundle. ");
        sb.append("If bundle id is not specified, "
                + "all unsatisfied references printed" + '\n');

        HELP = sb.toString();

    }

    /**
     * Contexts scanned by every command; the list is read at each call, so the contexts it holds
     * at that moment are the ones reported.
     */
    private final List<ApplicationContextBeanInfo> appContextBeanInfo;

    /**
     * Pairs an exporter bean with the bundle whose context defines it. The description is computed
     * once in the constructor, so both must be non-null then, and later changes to the bean do not
     * show in toString.
     */
    private static class ExporterBeanInfo {
        private final OsgiServiceFactoryBean osgiServiceFactoryBean;
        private final Bundle bundle;
        private final String description;

        public ExporterBeanInfo(OsgiServiceFactoryBean osgiServiceFactoryBean,
                Bundle bundle) {
            this.osgiServiceFactoryBean = osgiServiceFactoryBean;
            this.bundle = bundle;
            this.description = buildToString();
        }

        private String buildToString() {

            StringBuilder sb = new StringBuilder();
            sb.append(osgiServiceFactoryBean.getBeanName());
            sb.append(" interfaces(");
            listInterfaces(sb, osgiServiceFactoryBean.getInterfaces());
            sb.append(") Bundle: ");
            sb.append(bundle.getSymbolicName());
            sb.append(" (");
            sb.append(bundle.getBundleId());
            sb.append(")");
            return sb.toString();
        }

        /**
         * Writes interface names comma-separated without spaces, e.g. a.Foo,b.Bar; a null array
         * writes nothing, giving "interfaces()".
         */
        private void listInterfaces(StringBuilder sb, Class<?>[] interfaces) {
            if (interfaces != null) {
                for (int i = 0; i < interfaces.length; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(interfaces[i].getName());
                }
            }
        }

        @Override
        public String toString() {
            return description;
        }

    }

    public OsgiServiceRefInfoCommandProvider(
            List<ApplicationContextBeanInfo> appContextBeanInfo) {
        this.appContextBeanInfo = appContextBeanInfo;
    }

    /**
     * Collects importer beans from every context, or only from the context whose bundle id equals
     * bundleId when it is non-null. Within each context, single imports come before collection
     * imports, and contexts follow the list order.
     */
    private List<OsgiServiceRefInfo> getServiceRefFromContexts(Long bundleId) {

        List<OsgiServiceRefInfo> result = new ArrayList<OsgiServiceRefInfo>();
        for (ApplicationContextBeanInfo contextBeanInfo : appContextBeanInfo) {
            ConfigurableOsgiBundleApplicationContext applicationContext = contextBeanInfo
                    .getBundleApplicationContext();
            if (bundleId != null
                    && applicationContext.getBundleContext().getBundle()
                            .getBundleId() != bundleId.longValue())
                continue;

            // The arguments true, false include non-singleton beans and avoid eager initialization
            // just to learn their types; beans from ancestor factories are included too.
            final Map<?, OsgiServiceProxyFactoryBean> localFactories =
                    BeanFactoryUtils
                            .beansOfTypeIncludingAncestors(applicationContext,
                                    OsgiServiceProxyFactoryBean.class, true,
                                    false);
            for (OsgiServiceProxyFactoryBean bean : localFactories.values()) {
                result.add(new OsgiServiceRefInfoImpl(
                        new OsgiServiceProxyFactoryBeanAdapter(bean)));
            }

            final Map<?, OsgiServiceCollectionProxyFactoryBean> collectionFactories =
                    BeanFactoryUtils
                            .beansOfTypeIncludingAncestors(applicationContext,
                                    OsgiServiceCollectionProxyFactoryBean.class,
                                    true, false);

            for (OsgiServiceCollectionProxyFactoryBean bean : collectionFactories
                    .values()) {
                result.add(new OsgiServiceRefInfoImpl(
                        new OsgiServiceCollectionProxyFactoryBeanAdapter(bean)));
            }
        }
        return result;
    }

    /**
     * Uses the same per-bundle selection as getServiceRefFromContexts, but gathers exporter beans.
     * A context whose lookup throws anything is skipped, and the scan continues with the next
     * context.
     */
    private List<ExporterBeanInfo> getServiceExportsFromContexts(Long bundleId) {

        List<ExporterBeanInfo> result = new ArrayList<ExporterBeanInfo>();
        for (ApplicationContextBeanInfo contextBeanInfo : appContextBeanInfo) {
            final ConfigurableOsgiBundleApplicationContext applicationContext = contextBeanInfo
                    .getBundleApplicationContext();
            if (bundleId != null
                    && applicationContext.getBundleContext().getBundle()
                            .getBundleId() != bundleId.longValue())
                continue;

            try {
                // The lookup runs with the thread context class loader set to the bean factory's
                // own class loader.
                Map<?, ?> localFactories = (Map<?, ?>) PrivilegedUtils
                        .executeWithCustomTCCL(
                                contextBeanInfo.getBundleApplicationContext()
                                        .getBeanFactory().getBeanClassLoader(),
                                new PrivilegedUtils.UnprivilegedThrowableExecution() {
                                    public Object run() throws Throwable {
                                        return BeanFactoryUtils
                                                .beansOfTypeIncludingAncestors(
                                                        applicationContext,
                                                        OsgiServiceFactoryBean.class,
                                                        true, false);
                                    }
                                });

                Collection<?> values = localFactories.values();
                for (Object beanRaw : values) {

                    OsgiServiceFactoryBean bean = (OsgiServiceFactoryBean) beanRaw;
                    result.add(new ExporterBeanInfo(bean, applicationContext
                            .getBundle()));

                }
            } catch (IllegalStateException e) {
                // ignored
            } catch (Throwable e) {
                // ignored
            }
        }
        return result;
    }

    /**
     * Handles "srefs_all [bundleId]"; Equinox maps the underscore-prefixed method name to the
     * command. A non-numeric argument prints an error and stops; otherwise every import in scope
     * is printed one per line. Returning null leaves the console no result to print.
     */
    public Object _srefs_all(CommandInterpreter interpreter) {
        String argument = interpreter.nextArgument();
        Long bundleId = null;
        try {
            bundleId = getBundleIdArg(argument);
        } catch (NumberFormatException e) {
            interpreter.println("Invalid Bundle id: " + argument);
            return null;
        }

        List<OsgiServiceRefInfo> serviceList = getServiceRefFromContexts(bundleId);
        // Passing false prints satisfied and unsatisfied imports alike.
        listServicesReferences(serviceList, interpreter, bundleId, false);
        return null;
    }

    /**
     * Handles "srefs_wait [bundleId]" with the same argument handling as srefs_all. It keeps only
     * imports whose isSatisfied is false and prints them as one block, one per line. When none are
     * unsatisfied, it prints an empty line.
     */
    public Object _srefs_wait(CommandInterpreter interpreter) {
        String argument = interpreter.nextArgument();
        Long bundleId = null;
        try {
            bundleId = getBundleIdArg(argument);
        } catch (NumberFormatException e) {
            interpreter.println("Invalid Bundle id: " + argument);
            return null;
        }

        final StringBuilder sb = new StringBuilder();
        List<OsgiServiceRefInfo> serviceList = getServiceRefFromContexts(bundleId);
        for (OsgiServiceRefInfo osgiServiceRefInfo : serviceList) {
            if (!osgiServiceRefInfo.isSatisfied()) {
                sb.append(osgiServiceRefInfo);
                sb.append('\n');
            }
        }

        interpreter.println(sb.toString());
        return null;
    }

    /**
     * Returns the first exporter, in list order, whose properties satisfy the import's filter, or
     * null when none matches or the list is empty.
     */
    private ExporterBeanInfo getExporterBeanForService(
            OsgiServiceRefInfo osgiServiceRefInfo,
            List<ExporterBeanInfo> serviceExporters) {
        ExporterBeanInfo result = null;
        for (ExporterBeanInfo osgiServiceFactoryBeanInfo : serviceExporters) {
            if (isMatch(osgiServiceFactoryBeanInfo, osgiServiceRefInfo)) {
                result = osgiServiceFactoryBeanInfo;
                break;
            }
        }

        return result;
    }

    /**
     * Builds the properties a service published by this exporter would be compared on, then tests
     * the import's unified filter against them. Example: bean "fooExporter" in bundle "com.a"
     * version "1.0" with interfaces [x.Foo] yields objectClass=x.Foo, so the filter
     * (objectClass=x.Foo) matches.
     */
    private boolean isMatch(ExporterBeanInfo osgiServiceFactoryBeanInfo,
            OsgiServiceRefInfo osgiServiceRefInfo) {

        Filter filter = osgiServiceRefInfo.getUnifiedFilter();

        Map<String, String> map = new HashMap<String, String>();
        map.put(BEAN_NAME_PROPERTY_KEY,
                osgiServiceFactoryBeanInfo.osgiServiceFactoryBean.getBeanName());

        // Symbolic name and version are added only when non-empty, so filters on them do not match
        // exporters lacking those headers.
        String name = osgiServiceFactoryBeanInfo.bundle.getSymbolicName();
        if (name != null && name.length() > 0) {
            map.put(Constants.BUNDLE_SYMBOLICNAME, name);
        }

        String version = osgiServiceFactoryBeanInfo.bundle
                .getHeaders().get(Constants.BUNDLE_VERSION);
        if (version != null && version.length() > 0) {
            map.put(Constants.BUNDLE_VERSION, version);
        }

        Class<?>[] interfaces = osgiServiceFactoryBeanInfo.osgiServiceFactoryBean
                .getInterfaces();
        // Only the first interface is stored, as a single string, so a filter naming a later
        // interface does not match.
        if (interfaces != null && interfaces.length > 0) {
            map.put(Constants.OBJECTCLASS, interfaces[0].getName());
        }

        // Service properties are added last and overwrite any earlier entry with the same key.
        final Map<String, String> serviceProperties =
                ObjectUtils.uncheckedCast(osgiServiceFactoryBeanInfo.osgiServiceFactoryBean
                        .getServiceProperties());
        if (serviceProperties != null) {
            map.putAll(serviceProperties);
        }

        // matchCase takes a Dictionary, hence the Hashtable copy; keys are compared
        // case-sensitively.
        return filter.matchCase(new Hashtable<String, String>(map));
    }

    /**
     * A null argument (no id typed) yields null, meaning all bundles, and "42" yields 42. Text
     * such as "abc" throws NumberFormatException, which both commands report as an invalid bundle
     * id.
     */
    private Long getBundleIdArg(String argument) throws NumberFormatException {
        Long bundleId = null;
        if (argument != null) {
            bundleId = Long.parseLong(argument);
        }
        return bundleId;
    }

    /**
     * Prints each entry whose bundle id equals bundleId, or every entry when bundleId is null.
     * With onlyUnsatisfied set, entries whose isSatisfied is true are also dropped.
     */
    private void listServicesReferences(
            List<OsgiServiceRefInfo> serviceRefInfoList,
            CommandInterpreter interpreter, Long bundleId,
            boolean onlyUnsatisfied) {

        for (OsgiServiceRefInfo osgiServiceRefInfo : serviceRefInfoList) {
            boolean includeInList = (bundleId == null)
                    || (bundleId != null && osgiServiceRefInfo.getBundleId() == bundleId
                            .longValue());
            if (includeInList && onlyUnsatisfied) {
                includeInList = !osgiServiceRefInfo.isSatisfied();
            }

            if (includeInList) {
                interpreter.println(osgiServiceRefInfo);
            }
        }
    }

    /**
     * Equinox shows this text as part of the console help output.
     */
    public String getHelp() {
        return HELP;
    }
}
