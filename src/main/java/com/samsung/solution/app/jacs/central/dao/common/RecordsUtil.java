/*
 * Copies usage-report values from a raw resource map with Object keys into a String-valued entry
 * map, keyed by each property's id. Text fields default to "" and counters to "0" when the
 * resource lacks the key. Counter values are copied as their string form without being checked.
 * Three methods instead derive new values: putDetailedUsageChartProperties sums simplex and duplex
 * pairs, and putMediaSizeAndRatio splits paper counts into large and small totals; both read
 * numbers through getPropertyValueFromResource. Every method is static and keeps no state; the
 * caller's entry map is changed in place, and any existing value under the same key is
 * overwritten.
 */
package com.samsung.solution.app.jacs.central.dao.common;

import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;

import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;

/**
 * Utility class to provide common functions on records. This class can not contains core functions
 * of records.
 * 
 */

public class RecordsUtil {

    /**
     * Removed from a paper property id before it is compared with a media size name. replaceFirst
     * treats this as a regular expression, but it has no special characters, so it matches
     * literally. Only the first occurrence is removed, wherever it sits in the id.
     */
    private static final String JACS_PROPERTY_PREFIX = "jacsReports";

    /**
     * Add the order to Criteria object.
     * 
     * @param criteria criteria to add the order to
     * @param sortBy property to sort by
     * @param sortType "desc" for descending, anything else for ascending
     */
    public static void addOrder(Criteria criteria, String sortBy, String sortType) {
        // If either argument is null, no ordering is added and the criteria is left unchanged, so
        // the query keeps whatever order it would have had without sorting.
        if (sortBy == null || sortType == null) {
            return;
        }

        // The comparison is case-sensitive, so "DESC" or "Desc" falls through to ascending. sortBy
        // is passed to Hibernate as a property name, not a column name.
        if (sortType.equals("desc")) {
            criteria.addOrder(Order.desc(sortBy));
        } else {
            criteria.addOrder(Order.asc(sortBy));
        }
    }

    /**
     * Copies sixteen counters for the grid: print and copy in each mono/color and simplex/duplex
     * combination, fax mono and color, scan, and five totals. ObjectUtils.toString returns the
     * default for null and otherwise the value's toString(). For example, a Long 12 becomes "12"
     * and a missing key becomes "0". Nothing is parsed here, so a non-numeric value passes through
     * unchanged.
     */
    public static void putDetailedUsageGridProperties(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsPrintMonoSimplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintMonoSimplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsPrintMonoDuplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintMonoDuplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsPrintColorSimplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintColorSimplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsPrintColorDuplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintColorDuplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsCopyMonoSimplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyMonoSimplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsCopyMonoDuplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyMonoDuplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsCopyColorSimplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyColorSimplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsCopyColorDuplexProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyColorDuplexProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsFaxMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsFaxMonoProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsFaxColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsFaxColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsScanProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsScanProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsTotalSmallProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsTotalSmallProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsTotalLargeProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsTotalLargeProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsTotalMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsTotalMonoProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsTotalColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsTotalColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsTotalTotalProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsTotalTotalProperty.getId()), "0"));
    }

    /**
     * Builds chart totals by adding each simplex count to its duplex count, for example print mono
     * simplex 3 plus duplex 4 gives "7". Fax is mono plus color. Scan is not included. A missing
     * key counts as 0, but a value that is not a whole number makes getPropertyValueFromResource
     * throw NumberFormatException before anything is written to entry.
     */
    public static void putDetailedUsageChartProperties(Map<String, String> entry, Map<Object, Object> resource) {
        // These starting zeros are always overwritten by the sums below. They only give the
        // variables a value before assignment.
        Long printMono = 0L;
        Long printColor = 0L;
        Long copyMono = 0L;
        Long copyColor = 0L;
        Long fax = 0L;

        printMono = getPropertyValueFromResource(resource, UsageProperties.JacsReportsPrintMonoSimplexProperty)
            + getPropertyValueFromResource(resource, UsageProperties.JacsReportsPrintMonoDuplexProperty);

        copyMono = getPropertyValueFromResource(resource, UsageProperties.JacsReportsCopyMonoSimplexProperty)
            + getPropertyValueFromResource(resource, UsageProperties.JacsReportsCopyMonoDuplexProperty);

        printColor = getPropertyValueFromResource(resource, UsageProperties.JacsReportsPrintColorSimplexProperty)
            + getPropertyValueFromResource(resource, UsageProperties.JacsReportsPrintColorDuplexProperty);

        copyColor = getPropertyValueFromResource(resource, UsageProperties.JacsReportsCopyColorSimplexProperty)
            + getPropertyValueFromResource(resource, UsageProperties.JacsReportsCopyColorDuplexProperty);

        fax = getPropertyValueFromResource(resource, UsageProperties.JacsReportsFaxMonoProperty)
            + getPropertyValueFromResource(resource, UsageProperties.JacsReportsFaxColorProperty);

        // Written only after all five sums succeed, so a parse failure leaves entry without any of
        // these keys.
        entry.put(UsageProperties.JacsReportsPrintMonoProperty.getId(), printMono.toString());
        entry.put(UsageProperties.JacsReportsPrintColorProperty.getId(), printColor.toString());
        entry.put(UsageProperties.JacsReportsCopyMonoProperty.getId(), copyMono.toString());
        entry.put(UsageProperties.JacsReportsCopyColorProperty.getId(), copyColor.toString());
        entry.put(UsageProperties.JacsReportsFaxProperty.getId(), fax.toString());
    }

    /**
     * Identifier fields use "" rather than "0" as their default, because they are text, not
     * counts.
     */
    public static void putMacAddrAndSerialNum(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(IDeviceProperties.MacAddress.getId(),
            ObjectUtils.toString(resource.get(IDeviceProperties.MacAddress.getId()), ""));
        entry.put(IDeviceProperties.SerialNumber.getId(),
            ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), ""));
    }

    /**
     * Copies the user id and user type as text, with "" when either is missing.
     */
    public static void putUserIdAndType(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsUserIdProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserIdProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsUserTypeProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserTypeProperty.getId()), ""));
    }

    /**
     * Uses the account id and name property ids from IXoaUserDetails rather than UsageProperties,
     * but copies them the same way, with an empty default.
     */
    public static void putUserAccountInfo(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(),
            ObjectUtils.toString(resource.get(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId()), ""));
        entry.put(IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
            ObjectUtils.toString(resource.get(IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId()), ""));
    }

    /**
     * Copies combined print and copy counts that the resource already holds. This differs from
     * putDetailedUsageChartProperties, which computes the same keys from simplex and duplex pairs.
     * If both run on one entry, the later call's values win.
     */
    public static void putCopyPrintColorMonoScanFax(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsCopyColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsCopyMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsCopyMonoProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsPrintColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsPrintMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsPrintMonoProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsScanProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsScanProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsFaxProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsFaxProperty.getId()), "0"));
    }

    /**
     * Copies four user group fields (name, path ids, path, id) as text, each defaulting to "".
     */
    public static void putUserGroupInfo(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsUserGroupNameProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupNameProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsUserGroupPathIdsProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupPathIdsProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsUserGroupPathProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupPathProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsUserGroupIdProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupIdProperty.getId()), ""));
    }

    /**
     * Same pattern as putUserGroupInfo, using the device group property ids.
     */
    public static void putDeviceGroupInfo(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsDeviceGroupNameProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDeviceGroupNameProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsDeviceGroupPathIdsProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDeviceGroupPathIdsProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsDeviceGroupPathProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDeviceGroupPathProperty.getId()), ""));
        entry.put(UsageProperties.JacsReportsDeviceGroupIdProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDeviceGroupIdProperty.getId()), ""));
    }

    /**
     * Copies host name and IP address, taking the key ids from IDeviceProperties.
     */
    public static void putDeviceInfo(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(IDeviceProperties.HostName.getId(),
            ObjectUtils.toString(resource.get(IDeviceProperties.HostName.getId()), ""));
        entry.put(IDeviceProperties.IpAddress.getId(),
            ObjectUtils.toString(resource.get(IDeviceProperties.IpAddress.getId()), ""));
    }

    /**
     * Copies a single user group value, separate from the four fields copied by putUserGroupInfo.
     */
    public static void putUserGroup(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsUserGroupProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupProperty.getId()), ""));
    }

    /**
     * Copies the four simplex/duplex by color/mono counters unchanged, with "0" for a missing key.
     */
    public static void putSimplexDuplexColorMono(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsSimplexColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsSimplexColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsSimplexMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsSimplexMonoProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsDuplexColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDuplexColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsDuplexMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsDuplexMonoProperty.getId()), "0"));
    }

    /**
     * Copies the six paper counters unchanged. putMediaSizeAndRatio reads the same six keys to
     * compute its large and small totals.
     */
    public static void putA3A4LetterLegalOtherStaple(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsA3Property.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsA3Property.getId()), "0"));
        entry.put(UsageProperties.JacsReportsA4Property.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsA4Property.getId()), "0"));
        entry.put(UsageProperties.JacsReportsLetterProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsLetterProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsLegalProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsLegalProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsOtherPaperProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsOtherPaperProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsStapleProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsStapleProperty.getId()), "0"));
    }

    /**
     * Copies the seven destination counters (email, FTP, SMB, WebDAV, application, USB, others),
     * each defaulting to "0".
     */
    public static void putEmailFtpSmbWebDAVApplicationUsbOthers(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsEmailProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsEmailProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsFtpProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsFtpProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsSmbProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsSmbProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsWebDAVProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsWebDAVProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsApplicationProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsApplicationProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsUsbProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUsbProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsOthersProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsOthersProperty.getId()), "0"));
    }

    /**
     * Copies the color and mono counters, each defaulting to "0".
     */
    public static void putColorMono(Map<String, String> entry, Map<Object, Object> resource) {
        entry.put(UsageProperties.JacsReportsColorProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsColorProperty.getId()), "0"));
        entry.put(UsageProperties.JacsReportsMonoProperty.getId(),
            ObjectUtils.toString(resource.get(UsageProperties.JacsReportsMonoProperty.getId()), "0"));
    }

    /**
     * Sorts each of the six paper counters, including other paper and staple, into large or small.
     * A counter whose name matches a size in largeMediaSizes is multiplied by paperRatio and added
     * to large; any other counter is added unweighted to small. Example: A3 = 10 and A4 = 20, with
     * ratio 2.0 and only A3 in the set, gives large "20.0" and small "20". largeMediaSizes must
     * not be null because it is iterated. paperRatio is unboxed only on the large branch, so a
     * null ratio fails only when some counter is classified as large.
     */
    public static void putMediaSizeAndRatio(Map<String, String> entry, Map<Object, Object> resource, Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes,
        Float paperRatio) {
        // large is a Float because the ratio can make it fractional, while small stays a whole
        // count.
        Float large = 0.0F;
        Long small = 0L;
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsA3Property)) {
            // Long times Float is computed in float arithmetic, so very large counts lose
            // precision in the large total.
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsA3Property) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsA3Property);
        }
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsA4Property)) {
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsA4Property) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsA4Property);
        }
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsLetterProperty)) {
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsLetterProperty) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsLetterProperty);
        }
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsLegalProperty)) {
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsLegalProperty) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsLegalProperty);
        }
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsOtherPaperProperty)) {
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsOtherPaperProperty) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsOtherPaperProperty);
        }
        if (largeMediaSizesContainsPaperType(largeMediaSizes, UsageProperties.JacsReportsStapleProperty)) {
            large += getPropertyValueFromResource(resource, UsageProperties.JacsReportsStapleProperty) * paperRatio;
        } else {
            small += getPropertyValueFromResource(resource, UsageProperties.JacsReportsStapleProperty);
        }
        // Float.toString always includes a decimal point, such as "20.0", while small is written
        // as a plain integer such as "20". Consumers see the two totals in different formats.
        entry.put(UsageProperties.JacsReportsLargeProperty.getId(), large.toString());
        entry.put(UsageProperties.JacsReportsSmallProperty.getId(), small.toString());
    }

    /**
     * Strips the prefix from the property id and compares the remainder with each enum constant's
     * name, ignoring case. It is a linear scan that returns true on the first match and false for
     * an empty set. The method matches only by text, so a property whose id does not reduce to a
     * constant name is always treated as small.
     */
    private static boolean largeMediaSizesContainsPaperType(Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes, IProperty<Long> paperType) {
        for (IMarkerCounterUnit.MediaSizeEnum type : largeMediaSizes) {
            if (type.name().equalsIgnoreCase(paperType.getId().replaceFirst(JACS_PROPERTY_PREFIX, ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts whatever object is stored to a string and parses it as a long, using "0" when the
     * key is absent or its value is null. An Integer or Long value parses fine. A string such as
     * "3.5" or "" throws NumberFormatException, which reaches the caller because it is not caught
     * here.
     */
    private static Long getPropertyValueFromResource(Map<Object, Object> resource, IProperty<Long> propertyImpl) {
        return Long.parseLong((resource.get(propertyImpl.getId()) != null ? resource.get(propertyImpl.getId()).toString() : "0"));
    }

}
