/*
 * Contract for registering a health statistic, iterating over stored statistics and fetching a
 * separate settings statistic.
 */
package com.samsung.solution.app.widget.serverhealth.central.localapi;

import java.util.Iterator;

public interface IServerHealthService{
    void registerStatistic();
    Iterator<ServerHealthStatistic> getStatisticsIterator();
    ServerHealthStatistic getSettingsStatistics();
}
