package com.samsung.solution.app.xoaeappmgt.central.dao.rbta;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.rbta.IRuleExplorer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.rbta.IAction;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RuleOpaqueData;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Tells whether a repository package is used by a rule: a rule uses a package when one of its
 * install-application actions names one of the package's applications. The action data is read
 * the way the install action reads it: two leading bytes, then a UTF-8 JSON array of application
 * ids.
 */
public class RuleExplorer implements IRuleExplorer {

    private static final Logger logger = Logger.getLogger(RuleExplorer.class);

    private final IListingManagerService listingManagerService;
    private final IParInfoManager parInfoManager;
    /**
     * Resource and foreign resource class names the install action factory stores its actions
     * under (as configured for that factory); null matches any.
     */
    private final String installActionResourceClassName;
    private final String installActionForeignResourceClassName;
    private final ObjectMapper mapper = new ObjectMapper();

    public RuleExplorer(IListingManagerService listingManagerService, IParInfoManager parInfoManager,
            String installActionResourceClassName, String installActionForeignResourceClassName) {
        this.listingManagerService = listingManagerService;
        this.parInfoManager = parInfoManager;
        this.installActionResourceClassName = installActionResourceClassName;
        this.installActionForeignResourceClassName = installActionForeignResourceClassName;
    }

    @Override
    public boolean doesPackageBelongToRule(long packageId) {
        // Null means the package's applications could not be read. An empty set means the package
        // has no application, so no rule can use it.
        Set<Long> applicationIds = getApplicationIds(packageId);
        if (null == applicationIds) {
            // the package's applications could not be read: keep the package
            return true;
        }
        if (applicationIds.isEmpty()) {
            return false;
        }
        // With no rule listing service or no rules, no rule can use the package.
        IListingService<IRule> ruleListingService = listingManagerService.getService(IRule.class.getName());
        if (null == ruleListingService) {
            return false;
        }
        List<IRule> rules = ruleListingService.getListing();
        if (null == rules) {
            return false;
        }
        for (IRule rule : rules) {
            List<IAction> actions = rule.getActions();
            if (null == actions) {
                continue;
            }
            for (IAction action : actions) {
                if (usesAny(action, applicationIds)) {
                    logger.info("[XOA-E App Management] package " + packageId + " is used by rule " + rule.getName());
                    return true;
                }
            }
        }
        return false;
    }

    private Set<Long> getApplicationIds(long packageId) {
        Set<Long> result = new HashSet<Long>();
        try {
            // Scans every package; several entries with the same package id add their applications
            // together.
            List<ParInfo> packages = parInfoManager.getAll();
            if (null != packages) {
                for (ParInfo parInfo : packages) {
                    if (null != parInfo.getPackageInfo() && parInfo.getPackageInfo().getId() == packageId
                            && null != parInfo.getApplicationInfoList()) {
                        for (ApplicationInfo applicationInfo : parInfo.getApplicationInfoList()) {
                            result.add(applicationInfo.getId());
                        }
                    }
                }
            }
        } catch (PackageInfoManagerException e) {
            logger.error(e.getMessage(), e);
            // Null tells a read failure apart from an empty result, and the caller then keeps the
            // package.
            return null;
        }
        return result;
    }

    /** @return true when the action is an install action naming one of the application ids */
    boolean usesAny(IAction action, Set<Long> applicationIds) {
        RuleOpaqueData opaqueData = action.getOpaqueData();
        if (null == opaqueData || null == opaqueData.getData()) {
            return false;
        }
        // A configured class name that is null accepts any name on the data.
        if (null != installActionResourceClassName
                && !installActionResourceClassName.equals(opaqueData.getResourceClassName())) {
            return false;
        }
        if (null != installActionForeignResourceClassName
                && !installActionForeignResourceClassName.equals(opaqueData.getForeignResourceClassName())) {
            return false;
        }
        List<?> ids = readIds(opaqueData.getData());
        if (null == ids) {
            return false;
        }
        for (Object id : ids) {
            // Jackson parses integers as Integer, Long or BigInteger, so they are compared through
            // longValue. Entries that are not numbers are ignored.
            if (id instanceof Number && applicationIds.contains(((Number) id).longValue())) {
                return true;
            }
        }
        return false;
    }

    /** @return the JSON array of the action data, or null when the data is not one */
    List<?> readIds(byte[] binaryValue) {
        // Shorter than the two leading bytes means no JSON part. The array must not be null, which
        // the caller checks.
        if (binaryValue.length < 2) {
            return null;
        }
        try {
            // Skips the two leading bytes. For a 7-byte array, the last 5 bytes, such as "[1,2]",
            // are parsed.
            String json = new String(binaryValue, 2, binaryValue.length - 2, "utf-8");
            Object value = mapper.readValue(json, Object.class);
            // A JSON object or scalar is not an id list.
            return value instanceof List ? (List<?>) value : null;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            // not the data of an install action
            return null;
        }
    }
}
