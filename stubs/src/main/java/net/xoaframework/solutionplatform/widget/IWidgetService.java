/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.IWidgetService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget;

import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

/**
 * A dashboard widget: a summary (counts per category) and the list of devices behind it, both
 * for the raw list settings the dashboard sends.
 */
public interface IWidgetService {

    /** @return the widget's summary for the given settings */
    ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception;

    /** @return the devices behind the widget, as a ListWithTotal in the data; null without columns */
    ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception;

    /** @return the columns the widget's device list offers */
    ColumnModel getColumns();

    /** @return the ids of the columns shown by default */
    List<String> getDefaultColumnIds();
}
