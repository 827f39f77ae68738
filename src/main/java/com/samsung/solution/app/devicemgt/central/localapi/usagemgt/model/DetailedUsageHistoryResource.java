package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

public class DetailedUsageHistoryResource {
}
