/*
 * Fills a map of report parameter keys from UsageHistoryParameters: report name, creation date,
 * managed domain names, period and a paper ratio comment. The entry method calls one setter per
 * key in a fixed order. Each setter either puts a formatted string under its fixed key or removes
 * that key, so a value the parameters can't supply leaves no entry. The setters share only the map
 * passed in. Domain names and paper ratios are read through the managed domain listing service,
 * and the single and multi domain checks decide which domain ids are used.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.IPaperRatio;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Fills the non-table report parameter values: report name, creation date,
 * managed domains, period and paper ratio comment.
 */
public class ReportHistoryParameters {

    /**
     * Passed with the service name when paper ratios are read, so those lookups request the name,
     * description and ratio value properties; the name lookup calls getService without it.
     */
    private static final Collection<IProperty<?>> RATIO_PROPERTIES = Arrays.<IProperty<?>> asList(IManagedDomain.IManagedDomainPropertyIds.Name,
            IManagedDomain.IManagedDomainPropertyIds.Description, IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);

    /**
     * deleteLastDelimiter strips exactly two characters, so it must change too if this delimiter's
     * length changes.
     */
    private static final String MANAGED_DOMAIN_NAMES_DELIMITER = ", ";

    /**
     * Mutates keysToSetValues in place. params must be non-null. periodDateTimeFormat is not
     * null-checked, so it must be non-null whenever both period ends are set, while a null
     * creationDateTimeFormat just removes the creation date key.
     */
    public static void setReportHistoryParametersValues(Logger logger,
            Map<String, String> keysToSetValues,
            UsageHistoryParameters params,
            IListingManagerService listingManagerService,
            PropertyLocalizer propertyLocalizer,
            Format creationDateTimeFormat,
            Format periodDateTimeFormat) {

        String reportName = params.getReportName();
        setReportName(keysToSetValues, reportName);
        Calendar creationDateTime = params.getCreationTime();
        setCreationDateTime(keysToSetValues, creationDateTime, creationDateTimeFormat);
        setManagedDomains(keysToSetValues, params, listingManagerService, logger);
        setPeriodDateTime(keysToSetValues, params, periodDateTimeFormat);
        setPaperRatioComment(keysToSetValues, params, listingManagerService, propertyLocalizer);
    }
    
    private static void setReportName(Map<String, String> keysToSetValues, String reportName) {
        if (reportName == null) {
            keysToSetValues.remove("jacs.central.business.report.columns.reportname");
        } else {
            keysToSetValues.put("jacs.central.business.report.columns.reportname", reportName);
        }
    }

    /**
     * A missing format or a missing date removes the key; otherwise the Calendar's Date is
     * formatted.
     */
    private static void setCreationDateTime(Map<String, String> keysToSetValues,
            Calendar creationDateTime, Format creationDateTimeFormat) {
        if (creationDateTimeFormat == null || creationDateTime == null) {
            keysToSetValues.remove("jacs.central.business.report.columns.creationdate");
        } else {
            String formattedDateString = creationDateTimeFormat.format(creationDateTime.getTime());
            keysToSetValues.put("jacs.central.business.report.columns.creationdate",
                    formattedDateString);
        }
    }
    
    /**
     * The single domain check runs first, so a set resource id wins even when a domain id list is
     * also present.
     */
    private static void setManagedDomains(Map<String, String> keysToSetValues, UsageHistoryParameters usageParams, IListingManagerService listingManagerService, Logger logger) {
        Collection<Long> selectedMdIds = new ArrayList<>();
        if (isSingleDomainReport(usageParams)) {
            // Non-null here, because isSingleDomainReport holds only when this id is set.
            Long resId = usageParams.getManagedDomainResourceId();
            selectedMdIds.add(resId);
        } else if (isMultiDomainReport(usageParams)) {
            // Uses the parameters' own collection as it is; it is only read below.
            selectedMdIds = usageParams.getManagedDomainIds();
        } else {
            keysToSetValues.remove("jacs.central.business.report.parameters.managed.domains");
            return;
        }
        
        // Reached by a cross-domain report whose id list is null or empty: the key is set to an
        // empty string rather than removed.
        if (CollectionUtils.isEmpty(selectedMdIds)) {
            keysToSetValues.put("jacs.central.business.report.parameters.managed.domains", "");
            return;
        }
        
        String managedDomainsNames = getSelectedDomainNamesString(listingManagerService, logger, selectedMdIds); 
        // Null means some id, domain or name lookup failed, so the whole value is dropped rather
        // than listing only some names.
        if (managedDomainsNames == null) {
            logger.error("Managed Domains report parameter value is not set.");
            keysToSetValues.remove("jacs.central.business.report.parameters.managed.domains");
            return;
        }
        
        keysToSetValues.put("jacs.central.business.report.parameters.managed.domains", managedDomainsNames);
    }
    
    private static void setPeriodDateTime(Map<String, String> keysToSetValues, UsageHistoryParameters historyParams,
            Format periodDateTimeFormat) {
        if (historyParams.getFrom() == null || historyParams.getTo() == null) {
            keysToSetValues.remove("jacs.central.business.report.columns.period");
        } else {
            // Both ends use the same format and are joined with " - ", giving "A - B" for
            // formatted ends A and B.
            String startTime = periodDateTimeFormat.format(historyParams.getFrom().getTime());
            String endTime = periodDateTimeFormat.format(historyParams.getTo().getTime());
            String period = startTime + " - " + endTime;
            keysToSetValues.put("jacs.central.business.report.columns.period", period);
        }
    }

    /**
     * A single domain report puts a comment for any ratio the domain has. A multi domain report
     * puts one only for a positive common ratio and uses the fixed cross-domain text for a
     * non-positive result, including -1 for differing ratios. Any other case removes the key.
     */
    private static void setPaperRatioComment(Map<String, String> keysToSetValues, UsageHistoryParameters usageParams,
            IListingManagerService listingManagerService, PropertyLocalizer propertyLocalizer) {
        if (isSingleDomainReport(usageParams)) {
            Long resId = usageParams.getManagedDomainResourceId();
            Float paperRatio = getPaperRatio(listingManagerService, resId);
            
            if (paperRatio != null) {
                // The ratio is passed to MessageFormat as the single argument to the localized
                // pattern.
                String comment = MessageFormat.format(propertyLocalizer.getResourceString("jacs.central.business.report.parameters.comment.value"), paperRatio);
                keysToSetValues.put("jacs.central.business.report.parameters.comment", comment);
            } else {
                keysToSetValues.remove("jacs.central.business.report.parameters.comment");
            }
        } else if (isMultiDomainReport(usageParams)) {
            Collection<Long> selectedMdIds = usageParams.getManagedDomainIds();
            Float paperRatio = getMultiDomainPaperRatioIfEqual(listingManagerService, selectedMdIds);
            
            String comment;
            // Example: ratios 1.5 and 1.5 give 1.5 and the value comment; ratios 1.5 and 2.0 give
            // -1 and the cross-domain text; a common ratio of 0 also takes the cross-domain text.
            if (paperRatio != null && paperRatio > 0) {
                comment = MessageFormat.format(propertyLocalizer.getResourceString("jacs.central.business.report.parameters.comment.value"), paperRatio);
                keysToSetValues.put("jacs.central.business.report.parameters.comment", comment);
            } else if (paperRatio != null) {
                comment = propertyLocalizer.getResourceString("jacs.central.business.report.parameters.crossmd.comment.value");
                keysToSetValues.put("jacs.central.business.report.parameters.comment", comment);
            } else {
                keysToSetValues.remove("jacs.central.business.report.parameters.comment");
            }
        } else {
            keysToSetValues.remove("jacs.central.business.report.parameters.comment");
        }
    }

    /**
     * Builds "name1, name2, ..." in iteration order, e.g. names X and Y give "X, Y, " and then "X,
     * Y" after the trailing delimiter is cut. A null id, domain or name logs an error and returns
     * null. An empty collection yields an empty string.
     */
    private static String getSelectedDomainNamesString(IListingManagerService listingManagerService, Logger logger, Collection<Long> selectedMdIds) {
        StringBuilder selectedMdNames = new StringBuilder();
        // The service is looked up by the IManagedDomain interface's class name.
        IListingService<IResource> service = listingManagerService.<IResource> getService(IManagedDomain.class.getName());
        if (service == null) {
            logger.error("Can't get managed domain listing service.");
            return null;
        }
        for (Long domainId : selectedMdIds) {
            if (domainId == null) {
                logger.error("Some managed domain id is null.");
                return null;
            }
            // Each domain is fetched by matching its id against the ResourceId property.
            IResource managedDomain = service.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId);
            if (managedDomain == null) {
                logger.error("Some managed domain is null.");
                return null;
            }
            String domainName = managedDomain.getPropertyValue(IManagedDomain.IManagedDomainPropertyIds.Name);
            if (domainName == null) {
                logger.error("Some managed domain name is null.");
                return null;
            }
            selectedMdNames.append(domainName);
            selectedMdNames.append(MANAGED_DOMAIN_NAMES_DELIMITER);
        }
        deleteLastDelimiter(selectedMdNames);
        return selectedMdNames.toString();
    }
    
    /**
     * Returns null when the service or domain is missing; otherwise it returns the domain's ratio
     * property, which may itself be null.
     */
    private static Float getPaperRatio(IListingManagerService listingManagerService, Long domainId) {
        IListingService<IResource> service = listingManagerService.<IResource> getService(IManagedDomain.class.getName(),
                RATIO_PROPERTIES);
        if (service == null) {
            return null;
        }
        IResource managedDomain = service.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId);
        if (managedDomain == null) {
            return null;
        }
        return managedDomain.getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
    }
    
    /**
     * Returns the common paper ratio of the selected domains, -1 if their ratios differ,
     * or null if it cannot be determined.
     */
    private static Float getMultiDomainPaperRatioIfEqual(IListingManagerService listingManagerService, Collection<Long> selectedMdIds) {
        IListingService<IResource> service = listingManagerService.<IResource> getService(IManagedDomain.class.getName(),
                RATIO_PROPERTIES);
        if (service == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(selectedMdIds)) {
            return null;
        }
        // The first id's ratio is the reference value; the loop below fetches that first domain
        // again and compares it with itself.
        IResource managedDomain = service.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), selectedMdIds.iterator().next());
        if (managedDomain == null) {
            return null;
        }
        
        // Yields null if any selected domain has no ratio value.
        Float initialPaperRatio = managedDomain.getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
        if (initialPaperRatio == null) {
            return null;
        }
        for (Long domainId : selectedMdIds) {
            // Unboxed to a primitive, so the inequality below compares numbers rather than Float
            // references.
            float oldPaperRatio = initialPaperRatio;
            managedDomain = service.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId);
            if (managedDomain == null) {
                return null;
            }
            initialPaperRatio = managedDomain.getPropertyValue(IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue);
            if (initialPaperRatio == null) {
                return null;
            }
            // Exact float comparison; the first mismatch returns -1 at once, so later domains are
            // not read. Ids a (1.5), b (2.0) and c (no ratio) give -1, not null.
            if (initialPaperRatio != oldPaperRatio) {
                return -1.0f;
            }
        }
        // Reached only when every selected domain has the same ratio as the first.
        return initialPaperRatio;
    }
    
    /**
     * True when the cross-domain flag is true or the id list is non-empty, whatever the flag says;
     * && binds tighter than ||.
     */
    private static boolean isMultiDomainReport(UsageHistoryParameters usageParams) {
        return usageParams.getIsCrossMd() != null && usageParams.getIsCrossMd().booleanValue() == true 
                || !CollectionUtils.isEmpty(usageParams.getManagedDomainIds());        
    }
    
    /**
     * The first disjunct also requires a non-null resource id, so the result depends only on
     * whether that id is set, and the cross-domain flag has no effect.
     */
    private static boolean isSingleDomainReport(UsageHistoryParameters usageParams) {
        return (usageParams.getIsCrossMd() != null && usageParams.getIsCrossMd().booleanValue() != true
                && usageParams.getManagedDomainResourceId() != null) 
                || usageParams.getManagedDomainResourceId() != null;
    }
    
    private static final void deleteLastDelimiter(StringBuilder selectedMdNames) {
        // Removes the trailing two-character delimiter; an empty builder is left as is.
        if (selectedMdNames.length() > 1) {
            selectedMdNames.delete(selectedMdNames.length() - 2, selectedMdNames.length());
        }
    }    

}
