/*
 * Serializable holder for one batch of community changes: an optional clear-everything step plus
 * an ordered list of add or delete actions that SnmpCommunityTransaction turns into request
 * parameters.
 */
package com.samsung.dpd.sopapi.http.snmpcommunity;

import java.io.Serializable;
import java.util.List;

public class SnmpCommunitySettings implements Serializable {
    private static final long serialVersionUID = -836031717963070031L;

    /**
     * if true everything will be deleted first!!!
     */
    private boolean deleteAll;
    /**
     * The order of this list decides the command numbers sent to the device. convertToParams
     * iterates it without a null check, so it must be set, even if only to an empty list.
     */
    private List<SnmpCommunityAction> actions;

    public boolean isDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List<SnmpCommunityAction> getActions() {
        return actions;
    }

    public void setActions(List<SnmpCommunityAction> actions) {
        this.actions = actions;
    }
}
