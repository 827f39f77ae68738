/*
 * Shared keys for trouble report values: typed IProperty constants for counts, times, severity and
 * rank slots, plus plain string aliases. getMostFrequentTroubleProperty turns a zero-based
 * position into one of the five rank properties and throws for any other position.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public class TroubleProperties
{
    /**
     * The raw IProperty cast is an unchecked conversion, so the Long type argument is a
     * compile-time label only and is not enforced on values stored under this key at runtime.
     */
    public final static IProperty<Long> Count = (IProperty) new PropertyImpl("Count");

    public final static IProperty<Long> NumberOfDevices = (IProperty) new PropertyImpl("NumberOfDevices");

    public final static IProperty<Calendar> AverageTime = (IProperty) new PropertyImpl("AverageTime");

    public final static IProperty<Calendar> MaximumTime = (IProperty) new PropertyImpl("MaximumTime");

    /**
     * The five rank properties use the digits 1 to 5 as their key strings, one more than the
     * zero-based index that getMostFrequentTroubleProperty takes.
     */
    public final static IProperty<String> MostFrequentTrouble1 = (IProperty) new PropertyImpl("1");

    public final static IProperty<String> MostFrequentTrouble2 = (IProperty) new PropertyImpl("2");

    public final static IProperty<String> MostFrequentTrouble3 = (IProperty) new PropertyImpl("3");

    public final static IProperty<String> MostFrequentTrouble4 = (IProperty) new PropertyImpl("4");

    public final static IProperty<String> MostFrequentTrouble5 = (IProperty) new PropertyImpl("5");

    public final static IProperty<Long> Critical = (IProperty) new PropertyImpl("Critical");

    public final static IProperty<Long> Warning = (IProperty) new PropertyImpl("Warning");

    public final static IProperty<Long> Information = (IProperty) new PropertyImpl("Information");

    public final static IProperty<String> AlertName = (IProperty) new PropertyImpl("AlertName");

    public final static IProperty<Integer> TroubleCode = (IProperty) new PropertyImpl("TroubleCode");

    public final static IProperty<Long> OpenedCount = (IProperty) new PropertyImpl("OpenedCount");

    public final static IProperty<Long> MaxCount = (IProperty) new PropertyImpl("MaxCount");

    public final static IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = (IProperty) new PropertyImpl("TroubleSeverityLevel");

    public final static IProperty<Calendar> StartDate = (IProperty) new PropertyImpl("StartDate");

    /**
     * These aliases are plain strings rather than IProperty keys, so no value type is attached to
     * them.
     */
    public final static String TOTAL_ALIAS = "totla";

    public final static String ID_ALIAS = "_id";

    public final static String DEVICEID_ALIAS = "_deviceId";

    public final static String LASTTIME_ALIAS = "_lastTime";

    public final static String DEVICEGROUPID_ALIAS = "_deviceGroupId";

    public final static String SEVERITYLEVEL_ALIAS = "severityLevel";

    public final static String TROUBLENUMBER_ALIAS = "troubleNumber";

    /**
     * Maps a zero-based rank to its property: for example, index 2 returns MostFrequentTrouble3,
     * whose key string is "3".
     */
    public static IProperty<String> getMostFrequentTroubleProperty(final int index)
    {
        switch (index)
        {
        case 0:
            return MostFrequentTrouble1;
        case 1:
            return MostFrequentTrouble2;
        case 2:
            return MostFrequentTrouble3;
        case 3:
            return MostFrequentTrouble4;
        case 4:
            return MostFrequentTrouble5;
        default:
            // Any index outside 0 to 4, including a negative one, ends here, so a caller asking
            // for a sixth rank fails with the index in the message.
            throw new RuntimeException("Unsupported index, index: " + String.valueOf(index));
        }
    }
}
