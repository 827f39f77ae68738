/*
 * Extends the device history request parameters with two filters, severity levels and time ranges.
 * init lets the superclass parse the full map first, then reads the two flag maps from the
 * "custom" sub-map when one is present, or from the top level otherwise. Each flag map becomes a
 * set that holds the enum values whose flag is exactly Boolean.TRUE. The getters return whatever
 * init last stored, and the sets are not copied.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.solutionplatform.reportimpl.DeviceHistoryParameters;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public class TroubleHistoryParameters extends DeviceHistoryParameters
{
	/**
	 * Assigned only in init; it is null until init has run, and a non-null empty set afterwards
	 * when no flags are given.
	 */
	private Set<TroubleDescriptorSeverity> severityLevels;	
	private Set<TimeRange> timeRanges;
	
	
	public TroubleHistoryParameters(String json)
	{
		super(json);
	}
	
	public TroubleHistoryParameters(Map<String, Object> parameters)
	{
		super(parameters);
	}

	
	public Set<TroubleDescriptorSeverity> getSeverityLevels()
	{
		return severityLevels;
	}

	public Set<TimeRange> getTimeRanges()
	{
		return timeRanges;
	}

	
	private static final String LESS_ONE_WEEK = "lessOneWeek";
	private static final String ONE_TWO_WEEKS = "oneTwoWeeks";
	private static final String TWO_WEEKS_ONE_MONTH = "twoWeeksOneMonth";
	private static final String MORE_ONE_MONTH = "moreOneMonth";
	
	
	private static final String CRITICAL = "critical";
	private static final String WARNING = "warning";
	private static final String INFORMATION = "information";
	
	@SuppressWarnings("unchecked")
	@Override
	public void init(Map<String, Object> parameters)
	{
		// The superclass receives the outer map, including the "custom" entry, before any
		// narrowing.
		super.init(parameters);
		
		if(parameters.containsKey("custom")) 
		{
			// From here on, only the nested map is searched for severityLevel and timeRange, so
			// top-level copies of those keys are ignored when "custom" exists.
			parameters = (Map<String, Object>) parameters.get("custom");
		}		

		// Unchecked casts: a value under these keys that is not a Map throws ClassCastException
		// here, while a missing key becomes null and yields an empty set.
		severityLevels = newSeverities((Map<String, Boolean>) parameters.get("severityLevel"));
		timeRanges = newTimeRanges((Map<String, Boolean>) parameters.get("timeRange"));
	}
	
	private static Set<TimeRange> newTimeRanges(Map<String, Boolean> map)
	{
		// The capacity is sized to the map, or zero when the map is null.
		final Set<TimeRange> res = new HashSet<>(( map != null ? map.size() : 0 ));
	
		// A null or empty map gives an empty set rather than null, so callers can iterate without
		// a null check.
		if ( map == null || map.isEmpty() )
		{
			return res;
		}
		
		// Only a value equal to Boolean.TRUE counts. A string "true", false or null leaves the
		// range out, and unknown keys are ignored. For example, {"lessOneWeek": true,
		// "moreOneMonth": "true"} yields only LessOneWeek.
		if ( Boolean.TRUE.equals( map.get(LESS_ONE_WEEK) ) )
		{
			res.add(TimeRange.LessOneWeek);
		}
		
		if ( Boolean.TRUE.equals( map.get(ONE_TWO_WEEKS) ) )
		{
			res.add(TimeRange.OneTwoWeeks);
		}
		
		if ( Boolean.TRUE.equals( map.get(TWO_WEEKS_ONE_MONTH) ) )
		{
			res.add(TimeRange.TwoWeeksOneMonth);
		}
		
		if ( Boolean.TRUE.equals( map.get(MORE_ONE_MONTH) ) )
		{
			res.add(TimeRange.MoreOneMonth);
		}
		
		return res;
	}
	
	/**
	 * Same rules as newTimeRanges. For example, {"critical": true, "warning": false} yields
	 * {Critical}, and an absent "information" key leaves Information out.
	 */
	private static Set<TroubleDescriptorSeverity> newSeverities(Map<String, Boolean> map)
	{
		final Set<TroubleDescriptorSeverity> res = new HashSet<>(( map != null ? map.size() : 0 ));
	
		if ( map == null || map.isEmpty() )
		{
			return res;
		}
		
		if ( Boolean.TRUE.equals( map.get(CRITICAL) ) )
		{
			res.add(TroubleDescriptorSeverity.Critical);
		}
		
		if ( Boolean.TRUE.equals( map.get(WARNING) ) )
		{
			res.add(TroubleDescriptorSeverity.Warning);
		}
		
		if ( Boolean.TRUE.equals( map.get(INFORMATION) ) )
		{
			res.add(TroubleDescriptorSeverity.Information);
		}
		
		return res;
	}	
	
	
}
