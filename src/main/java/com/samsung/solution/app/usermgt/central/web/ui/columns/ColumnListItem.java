package com.samsung.solution.app.usermgt.central.web.ui.columns;

import java.io.Serializable;

/** One column shown by default in a table. */
public class ColumnListItem implements Serializable {

    /**
     * Fixed serialVersionUID: changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String columnId;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
