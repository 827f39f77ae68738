/*
 * Declares operations for supply remaining-level reports, each driven by a SupplyListSettings.
 * List and summary methods return rows as maps, some wrapped in ListWithTotal, while the
 * restriction, ordering and filter helpers build inputs for an IListingService query.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface ISupplyRemainingManager{

    ListWithTotal<Map<String, Object>> getRemainingList(SupplyListSettings settings)
            throws SupplyManagementException;

    /**
     * The id is a primitive long, so callers cannot pass null, and any checked exception may
     * escape.
     */
    RemainingHistoryDTO getLevelHistory(long remainingHistoryId) throws Exception;

    /**
     * Declares no checked exception, unlike getRemainingList.
     */
    ListWithTotal<Map<String, Object>> getMoreLevelHistory(
            SupplyListSettings settings);

    String getDateTimeAsFormat(Calendar date, String format);

    List<Object> prepareRestrictions(
            IListingService<IResource> listingService, SupplyListSettings settings)
            throws ListingException;

    List<ListingOrder> prepareOrderingForDevice(SupplyListSettings settings);

    List<IProperty<?>> getFilterForListingService();

    List<Long> loadIds(SupplyListSettings settings)
            throws SupplyManagementException;

    List<Map<String, Object>> getSuppliesStatusSummary(
            SupplyListSettings settings) throws SupplyManagementException;

    /**
     * Returns typed lifecycle details rather than maps, and may throw the framework's base
     * exception.
     */
    ListWithTotal<MarkerSuppliesLifecycleDetails> getSuppliesDetail(Long id) throws AbstractBaseException;

}
