/*
 * Builds the data model for a printable list of application entries. The bound command's paging,
 * sorting and search values are copied into a StoreRequest, and the search is cleared when it
 * equals the input's placeholder text. Those values fetch one page of entries from the repository
 * manager. The requested columns then give three model entries: the column ids, their localized
 * names, and one string map per entry. The model is rendered by "/printView". All three
 * collaborators are injected through setters and must be set before the first request.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.print;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.DataRetrieveParameters;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnContentManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnDataManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Command controller whose command object is expected to be a DataRetrieveParameters.
 */
public class PrintrepositoryController extends AbstractCommandController {
    /**
     * Model key under which the requested column ids are stored unchanged.
     */
    private static final String KEY_IDS = "ids";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_LIST = "list";
    /**
     * Placeholder text that the search box shows when empty; a search equal to it means no search.
     */
    private static final String SEARCH_IGNORE = "Type filter here";

    private ISolutionAppParManager solutionAppParManager;
    private IColumnContentManager columnContentManager;
    private IColumnDataManager columnDataManager;


    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response,
            Object command, BindException errors) throws Exception {
        // The cast only succeeds if the controller's command class is configured as
        // DataRetrieveParameters.
        DataRetrieveParameters cmd = (DataRetrieveParameters) command;
        // The same columns collection selects the ids, the localized names and the mapped row
        // values, so all three model entries describe one set of columns.
        Collection<String> columns = cmd.getColumns();

        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setDir(cmd.getDir());
        storeRequest.setLimit(cmd.getLimit());
        // The comparison ignores case, so "type filter here" is cleared too. A null search skips
        // this test and the else branch passes null on unchanged.
        if (cmd.getSearch() != null && cmd.getSearch().equalsIgnoreCase(SEARCH_IGNORE)) {
            storeRequest.setSearch(null);
        } else {
            storeRequest.setSearch(cmd.getSearch());
        }
        storeRequest.setSort(cmd.getSort());
        storeRequest.setStart(cmd.getStart());

        // Arguments are read back from storeRequest rather than cmd, so the cleared search is the
        // one the query sees.
        List<CentralManagerAppInfoEntity> centralManagerAppInfoEntities = solutionAppParManager
                .getApplicationInfoList(storeRequest.getStart(), storeRequest.getLimit(),
                        storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_IDS, columns);
        Map<String, String> columnNames = columnDataManager.getLocalizedColumnMap(columns);
        map.put(KEY_COLUMNS, columnNames);
        // Each entity is turned into a map of column to text, using
        // CentralManagerAppInfoEntity.class to resolve the column values.
        List<Map<String, String>> data = columnContentManager.getMappedDataList(columns,
                centralManagerAppInfoEntities, CentralManagerAppInfoEntity.class);
        map.put(KEY_LIST, data);
        return new ModelAndView("/printView", map);
    }

    // ////////////////////////////////////////////////
    // /// Getters and Setters
    // ////////////////////////////////////////////////

    public ISolutionAppParManager getSolutionAppParManager() {
        return solutionAppParManager;
    }

    public void setSolutionAppParManager(ISolutionAppParManager solutionAppParManager) {
        this.solutionAppParManager = solutionAppParManager;
    }

    public IColumnContentManager getColumnContentManager() {
        return columnContentManager;
    }

    public void setColumnContentManager(IColumnContentManager columnContentManager) {
        this.columnContentManager = columnContentManager;
    }

    public IColumnDataManager getColumnDataManager() {
        return columnDataManager;
    }

    public void setColumnDataManager(IColumnDataManager columnDataManager) {
        this.columnDataManager = columnDataManager;
    }

}
