package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the asset history of a device, with the number of all its entries.
 */
public class AssetListDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AssetHistoryDTO> assets;
    /**
     * The count of all entries of the device, not the size of assets. Paging needs both.
     */
    private Integer totalCount;

    public List<AssetHistoryDTO> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetHistoryDTO> assets) {
        this.assets = assets;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
