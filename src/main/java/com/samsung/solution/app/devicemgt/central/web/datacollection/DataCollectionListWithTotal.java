/*
 * Wraps one page of data-collection results and their total count, as the listing base class holds
 * them, and adds the schedules those results may belong to. The constructor turns a map keyed by
 * schedule resource id into a collection with one schedule-info object per map entry, which the
 * getter exposes.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class DataCollectionListWithTotal extends ListWithTotal<DataCollectionResult> {

	/**
	 * Null when the constructor was given a null map, so callers must check before iterating.
	 */
	private final Collection<DataCollectionScheduleInfo> scheduleNames;
	
	public DataCollectionListWithTotal(List<DataCollectionResult> list,	long total, Map<Long,IScheduledTaskInfo> scheduleTaskNamesMap) {
		super(list, total);
		this.scheduleNames = convert(scheduleTaskNamesMap);
	}
	
	private Collection<DataCollectionScheduleInfo> convert(Map<Long,IScheduledTaskInfo> src){
		if(src != null){
			Collection<DataCollectionScheduleInfo> result = new ArrayList<DataCollectionScheduleInfo>();
			for(Map.Entry<Long,IScheduledTaskInfo> entry:src.entrySet()){
				result.add(new DataCollectionScheduleInfo(entry));
			}
			return result;
		}
		return null;
	}

	public Collection<DataCollectionScheduleInfo> getScheduleNames() {
		return scheduleNames;
	}

}
