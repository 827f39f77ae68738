package com.samsung.solution.app.devicemgt.central.web.datacollection;

public class DataCollectionScheduleParams {
}
