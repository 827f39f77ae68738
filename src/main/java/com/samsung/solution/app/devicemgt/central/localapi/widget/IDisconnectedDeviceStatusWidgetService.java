package com.samsung.solution.app.devicemgt.central.localapi.widget;

import java.util.Map;

import net.xoaframework.solutionplatform.widget.model.ResultVO;

/**
 * Data of the disconnected devices widget.
 */
public interface IDisconnectedDeviceStatusWidgetService {

    /** @return the rows the widget list settings (as sent by the UI) ask for, with their total. */
    ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception;

    /** @return the number of rows the widget list settings ask for. */
    ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception;
}
