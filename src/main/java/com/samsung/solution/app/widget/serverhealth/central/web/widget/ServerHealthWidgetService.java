/*
 * Builds widget data from the statistics an IServerHealthService supplies. getSettingsData starts
 * from the no-data DTO and copies in only the memory and disk totals. getData walks the statistics
 * iterator once through calculateAverageAndPeak, which fills the average and peak fields. It then
 * copies the current readings from the last statistic the iterator returned. getListWithTotal asks
 * for the iterator again and turns each statistic into one point in each of three chart series.
 * The two DTO methods log any RuntimeException at info level and rethrow it, while
 * getListWithTotal does no logging.
 */
package com.samsung.solution.app.widget.serverhealth.central.web.widget;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IServerHealthService;
import com.samsung.solution.app.widget.serverhealth.central.localapi.ServerHealthStatistic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.osgi.service.log.LogService;

/**
 * Service which prepares data for Server Health widget.
 */
public class ServerHealthWidgetService {

    private final IServerHealthService statisticsService;
    private final LogService logService;

    public ServerHealthWidgetService(IServerHealthService statisticsService, LogService logService) {
        this.statisticsService = statisticsService;
        this.logService = logService;
    }

    /**
     * Returns new settings statistics DTO. Fields without data hold the no-data value.
     *
     * @return statistics DTO
     */
    public ServerHealthDTO getSettingsData() {
        try {
            // Starting from the empty DTO means every field except the two totals keeps the
            // no-data marker. If the settings statistic is null, the whole DTO stays empty.
            ServerHealthDTO data = ServerHealthDTO.getEmptyDto();
            // preferences on widget
            ServerHealthStatistic statistic = statisticsService.getSettingsStatistics();
            if (null != statistic) {
                data.setMemoryTotal(statistic.getMemoryTotal());
                data.setHardDiskTotal(statistic.getHardDiskTotal());
            }
            return data;
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_INFO, "Exception while getting server health data to widget", e);
            // Rethrowing after logging lets the caller still see the failure.
            throw e;
        }
    }


    /**
     * Returns new statistics DTO. If there is no data, all fields hold the no-data value.
     *
     * @return statistics DTO
     */
    public ServerHealthDTO getData() {
        try {
            // A plain instance is enough here: when data exists, the helper sets three fields and
            // the lines below set the other eleven, so none stays null.
            ServerHealthDTO data = new ServerHealthDTO();
            Iterator<ServerHealthStatistic> iterator = statisticsService.getStatisticsIterator();
            // calculate average and peak
            ServerHealthStatistic lastStatistic = calculateAverageAndPeak(iterator, data) ;
            // The result is null only when the iterator was empty. In that case data was never
            // touched and is replaced by the all-no-data DTO.
            if (lastStatistic == null) {
                return ServerHealthDTO.getEmptyDto();
            }
            data.setCpuUsed(Math.round(lastStatistic.getCpuLoad()));
            data.setCpuProcessUsed(Math.round(lastStatistic.getCpuProcessLoad()));
            data.setMemoryFree(lastStatistic.getMemoryAvailable());
            data.setMemoryUsed(lastStatistic.getMemoryUsed());
            data.setMemoryTotal(lastStatistic.getMemoryTotal());
            data.setMemoryProcessUsed(lastStatistic.getMemoryProcessUsed());
            data.setHardDiskFree(lastStatistic.getHardDiskFree());
            data.setHardDiskUsed(lastStatistic.getHardDiskUsed());
            data.setHardDiskTotal(lastStatistic.getHardDiskTotal());
            data.setApplicationSize(lastStatistic.getApplicationSize());
            data.setDatabaseSize(lastStatistic.getDatabaseSize());
            return data;
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_INFO, "Exception while getting server health data to widget", e);
            throw e;
        }
    }

    /**
     * Method which calculate average and peak from iterator.
     *
     * @param iterator           all statistics which should be used
     * @param serverHealthDTO in which will be placed result
     * @return most recent statistic
     */
    ServerHealthStatistic calculateAverageAndPeak(Iterator<ServerHealthStatistic> iterator,
                                              ServerHealthDTO serverHealthDTO) {
        // The sums skip no-value samples, but size counts every sample, so averages divide by the
        // full count. Loads of 40, no-value and 60 sum to 100 over 3, giving round(33.3) = 33.
        long size = 0;
        long averageMemory = 0;
        double averageCpu = 0;
        double peakCpuLoad = 0;
        ServerHealthStatistic lastStatistic = null;
        // Returning before the loop ensures size is at least one below, so the divisions never
        // divide by zero. It also leaves the DTO unchanged.
        if (!iterator.hasNext()) {
            return lastStatistic;
        }
        while (iterator.hasNext()) {
            lastStatistic = iterator.next();
            if (!lastStatistic.memoryUsedIsNoValue()) {
                averageMemory += lastStatistic.getMemoryUsed();
            }
            if (!lastStatistic.cpuLoadIsNoValue()) {
                averageCpu += lastStatistic.getCpuLoad();
            }
            // Unlike the sums, this compares each sample's load, including no-value ones, against
            // a start of 0. The peak therefore stays 0 unless some load is above it.
            if (lastStatistic.getCpuLoad() > peakCpuLoad) {
                peakCpuLoad = lastStatistic.getCpuLoad();
            }
            ++size;
        }
        serverHealthDTO.setCpuPeak(Math.round(peakCpuLoad));
        serverHealthDTO.setCpuAverage(Math.round(averageCpu / size));
        // Long division truncates: memory readings of 1000 and 1001 give 2001 / 2 = 1000. CPU, by
        // contrast, is averaged as a double and then rounded.
        serverHealthDTO.setMemoryAverage(averageMemory / size);
        return lastStatistic;
    }

    /**
     * Method returns chart data for the widget, built from all statistics.
     *
     * @return data to widget graph
     */
    public ServerHealthGraphDTO getListWithTotal() {
        // Each statistic adds one item at the same index in all three lists. An empty iterator
        // yields three empty lists rather than null.
        ServerHealthGraphDTO graphs = new ServerHealthGraphDTO();
        List<Map<String, Object>> cpuChartData = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> memoryChartData = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> hardDiskChartData = new ArrayList<Map<String, Object>>();

        Iterator<ServerHealthStatistic> iterator = statisticsService.getStatisticsIterator();
        while (iterator.hasNext()) {
            ServerHealthStatistic statistic = iterator.next();
            // A new mapper is needed per sample because each one holds a single statistic.
            ItemMapper itemMapper = new ItemMapper(statistic);
            cpuChartData.add(itemMapper.createCpuItemMap());
            memoryChartData.add(itemMapper.createMemoryItemMap());
            hardDiskChartData.add(itemMapper.createHddItemMap());
        }
        graphs.setCpuChart(cpuChartData);
        graphs.setHardDiskChart(hardDiskChartData);
        graphs.setMemoryChart(memoryChartData);
        return graphs;
    }

}
