/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.IMobileWidgetService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget;

import java.util.Map;

import net.xoaframework.solutionplatform.widget.model.ResultVO;

/**
 * A dashboard widget that is also offered on the mobile dashboard. The list settings are the
 * widget's query parameters (managed domain, device group, filter, paging, columns).
 */
public interface IMobileWidgetService {

    /** @return the widget type name the mobile client asks for, e.g. "DEVICE_STATUS". */
    String getMobileWidgetName();

    /** @return the position of the widget in the mobile widget list; lower comes first. */
    int getPriority();

    /** @return the widget's summary (counts per category) for the given settings. */
    ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception;

    /** @return the devices behind the widget for the given settings, as a ListWithTotal in the data. */
    ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception;
}
