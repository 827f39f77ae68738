package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao;

public interface IPaperSizeRepository {
}
