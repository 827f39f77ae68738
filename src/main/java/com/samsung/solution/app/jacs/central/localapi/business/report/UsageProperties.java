/*
 * Declares the shared, typed keys under which usage report values are stored and read. Each
 * constant wraps a string id in a PropertyImpl and casts it raw to IProperty. That gives callers
 * an IProperty<Long> for counters and an IProperty<String> for user, device and group identifiers,
 * with no separate property classes. Because generics are erased, the Long or String type is only
 * a compile-time promise, and nothing in the cast checks what is later stored under the key. The
 * class holds no state beyond these static final constants, which are built once when the class is
 * initialized.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class UsageProperties {

    /**
     * Counts per job type, split by colour and mono for print and copy. The string passed to
     * PropertyImpl is the column key, and the Java constant name plays no part in it.
     */
    public static final IProperty<Long> JacsReportsPrintColorProperty = (IProperty) new PropertyImpl("jacsReportsPrintColor");
    public static final IProperty<Long> JacsReportsPrintMonoProperty = (IProperty) new PropertyImpl("jacsReportsPrintMono");
    public static final IProperty<Long> JacsReportsCopyColorProperty = (IProperty) new PropertyImpl("jacsReportsCopyColor");
    public static final IProperty<Long> JacsReportsCopyMonoProperty = (IProperty) new PropertyImpl("jacsReportsCopyMono");
    public static final IProperty<Long> JacsReportsFaxProperty = (IProperty) new PropertyImpl("jacsReportsFax");
    public static final IProperty<Long> JacsReportsScanProperty = (IProperty) new PropertyImpl("jacsReportsScan");
    /**
     * String-typed identifiers for the user. The user group appears here as a single value and
     * again further down as separate id, name and path entries.
     */
    public static final IProperty<String> JacsReportsUserResourceIdProperty = (IProperty) new PropertyImpl("jacsReportsUserResourceId");
    public static final IProperty<String> JacsReportsUserIdProperty = (IProperty) new PropertyImpl("jacsReportsUserId");
    public static final IProperty<String> JacsReportsUserTypeProperty = (IProperty) new PropertyImpl("jacsReportsUserType");
    public static final IProperty<String> JacsReportsUserGroupProperty = (IProperty) new PropertyImpl("jacsReportsUserGroup");
    /**
     * Device identity and its group, which carries an id, a name and two path forms whose ids end
     * in PathIds and Path.
     */
    public static final IProperty<String> JacsReportsDeviceIdProperty = (IProperty) new PropertyImpl("jacsReportsDeviceId");
    public static final IProperty<String> JacsReportsDeviceGroupIdProperty = (IProperty) new PropertyImpl("jacsReportsDeviceGroupId");
    public static final IProperty<String> JacsReportsDeviceGroupNameProperty = (IProperty) new PropertyImpl("jacsReportsDeviceGroupName");
    public static final IProperty<String> JacsReportsDeviceGroupPathIdsProperty = (IProperty) new PropertyImpl("jacsReportsDeviceGroupPathIds");
    public static final IProperty<String> JacsReportsDeviceGroupPathProperty = (IProperty) new PropertyImpl("jacsReportsDeviceGroupPath");
    public static final IProperty<String> JacsReportsUserGroupIdProperty = (IProperty) new PropertyImpl("jacsReportsUserGroupId");
    public static final IProperty<String> JacsReportsUserGroupNameProperty = (IProperty) new PropertyImpl("jacsReportsUserGroupName");
    public static final IProperty<String> JacsReportsUserGroupPathIdsProperty = (IProperty) new PropertyImpl("jacsReportsUserGroupPathIds");
    public static final IProperty<String> JacsReportsUserGroupPathProperty = (IProperty) new PropertyImpl("jacsReportsUserGroupPath");
    /**
     * Simplex and duplex counts split by colour and mono, without the job type that the combined
     * keys further down include in their ids.
     */
    public static final IProperty<Long> JacsReportsSimplexColorProperty = (IProperty) new PropertyImpl("jacsReportsSimplexColor");
    public static final IProperty<Long> JacsReportsSimplexMonoProperty = (IProperty) new PropertyImpl("jacsReportsSimplexMono");
    public static final IProperty<Long> JacsReportsDuplexColorProperty = (IProperty) new PropertyImpl("jacsReportsDuplexColor");
    public static final IProperty<Long> JacsReportsDuplexMonoProperty = (IProperty) new PropertyImpl("jacsReportsDuplexMono");
    /**
     * Paper-size counts for A3, A4, Letter and Legal, with a separate OtherPaper id, followed by a
     * staple count.
     */
    public static final IProperty<Long> JacsReportsA3Property = (IProperty) new PropertyImpl("jacsReportsA3");
    public static final IProperty<Long> JacsReportsA4Property = (IProperty) new PropertyImpl("jacsReportsA4");
    public static final IProperty<Long> JacsReportsLetterProperty = (IProperty) new PropertyImpl("jacsReportsLetter");
    public static final IProperty<Long> JacsReportsLegalProperty = (IProperty) new PropertyImpl("jacsReportsLegal");
    public static final IProperty<Long> JacsReportsOtherPaperProperty = (IProperty) new PropertyImpl("jacsReportsOtherPaper");
    public static final IProperty<Long> JacsReportsStapleProperty = (IProperty) new PropertyImpl("jacsReportsStaple");
    /**
     * Counts per destination id: email, FTP, SMB, WebDAV, application, USB and others.
     */
    public static final IProperty<Long> JacsReportsEmailProperty = (IProperty) new PropertyImpl("jacsReportsEmail");
    public static final IProperty<Long> JacsReportsFtpProperty = (IProperty) new PropertyImpl("jacsReportsFtp");
    public static final IProperty<Long> JacsReportsSmbProperty = (IProperty) new PropertyImpl("jacsReportsSmb");
    public static final IProperty<Long> JacsReportsWebDAVProperty = (IProperty) new PropertyImpl("jacsReportsWebDAV");
    public static final IProperty<Long> JacsReportsApplicationProperty = (IProperty) new PropertyImpl("jacsReportsApplication");
    public static final IProperty<Long> JacsReportsUsbProperty = (IProperty) new PropertyImpl("jacsReportsUsb");
    public static final IProperty<Long> JacsReportsOthersProperty = (IProperty) new PropertyImpl("jacsReportsOthers");
    /**
     * Colour, mono, small and large counts with no job type in the id. The Total-prefixed keys
     * below use distinct ids, so the two sets never share a column id.
     */
    public static final IProperty<Long> JacsReportsColorProperty = (IProperty) new PropertyImpl("jacsReportsColor");
    public static final IProperty<Long> JacsReportsMonoProperty = (IProperty) new PropertyImpl("jacsReportsMono");
    public static final IProperty<Long> JacsReportsSmallProperty = (IProperty) new PropertyImpl("jacsReportsSmall");
    public static final IProperty<Long> JacsReportsLargeProperty = (IProperty) new PropertyImpl("jacsReportsLarge");
    /**
     * Job type, colour mode and sidedness combined into one id for print and copy, while fax has
     * only a colour split.
     */
    public static final IProperty<Long> JacsReportsPrintMonoSimplexProperty = (IProperty) new PropertyImpl("jacsReportsPrintMonoSimplex");
    public static final IProperty<Long> JacsReportsPrintMonoDuplexProperty = (IProperty) new PropertyImpl("jacsReportsPrintMonoDuplex");
    public static final IProperty<Long> JacsReportsPrintColorSimplexProperty = (IProperty) new PropertyImpl("jacsReportsPrintColorSimplex");
    public static final IProperty<Long> JacsReportsPrintColorDuplexProperty = (IProperty) new PropertyImpl("jacsReportsPrintColorDuplex");
    public static final IProperty<Long> JacsReportsCopyMonoSimplexProperty = (IProperty) new PropertyImpl("jacsReportsCopyMonoSimplex");
    public static final IProperty<Long> JacsReportsCopyMonoDuplexProperty = (IProperty) new PropertyImpl("jacsReportsCopyMonoDuplex");
    public static final IProperty<Long> JacsReportsCopyColorSimplexProperty = (IProperty) new PropertyImpl("jacsReportsCopyColorSimplex");
    public static final IProperty<Long> JacsReportsCopyColorDuplexProperty = (IProperty) new PropertyImpl("jacsReportsCopyColorDuplex");
    public static final IProperty<Long> JacsReportsFaxMonoProperty = (IProperty) new PropertyImpl("jacsReportsFaxMono");
    public static final IProperty<Long> JacsReportsFaxColorProperty = (IProperty) new PropertyImpl("jacsReportsFaxColor");
    /**
     * Total keys, where TotalTotal is the single grand-total id.
     */
    public static final IProperty<Long> JacsReportsTotalSmallProperty = (IProperty) new PropertyImpl("jacsReportsTotalSmall");
    public static final IProperty<Long> JacsReportsTotalLargeProperty = (IProperty) new PropertyImpl("jacsReportsTotalLarge");
    public static final IProperty<Long> JacsReportsTotalColorProperty = (IProperty) new PropertyImpl("jacsReportsTotalColor");
    public static final IProperty<Long> JacsReportsTotalMonoProperty = (IProperty) new PropertyImpl("jacsReportsTotalMono");
    public static final IProperty<Long> JacsReportsTotalTotalProperty = (IProperty) new PropertyImpl("jacsReportsTotalTotal");

    /**
     * These six copy keys are built from the same id strings as the A3, A4, Letter, Legal,
     * OtherPaper and Staple keys above, so each pair names one and the same column id.
     */
    public static final IProperty<Long> JacsReportsCopyA3Property = (IProperty) new PropertyImpl("jacsReportsA3");
    public static final IProperty<Long> JacsReportsCopyA4Property = (IProperty) new PropertyImpl("jacsReportsA4");
    public static final IProperty<Long> JacsReportsCopyLetterProperty = (IProperty) new PropertyImpl("jacsReportsLetter");
    public static final IProperty<Long> JacsReportsCopyLegalProperty = (IProperty) new PropertyImpl("jacsReportsLegal");
    public static final IProperty<Long> JacsReportsCopyOtherPaperProperty = (IProperty) new PropertyImpl("jacsReportsOtherPaper");
    public static final IProperty<Long> JacsReportsCopyStapleProperty = (IProperty) new PropertyImpl("jacsReportsStaple");
}
