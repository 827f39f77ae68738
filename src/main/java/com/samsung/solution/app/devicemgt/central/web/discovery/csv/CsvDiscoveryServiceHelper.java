package com.samsung.solution.app.devicemgt.central.web.discovery.csv;

public class CsvDiscoveryServiceHelper {
}
