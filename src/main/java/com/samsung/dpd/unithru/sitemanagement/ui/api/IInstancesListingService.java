package com.samsung.dpd.unithru.sitemanagement.ui.api;

import com.samsung.dpd.unithru.sitemanagement.ui.columns.ColumnModel;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.InstanceImpl;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.InstanceSettings;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Service for instances listing
 */
public interface IInstancesListingService {

    /**
     * Gets the instances list for given instance settings
     *
     * @param instanceSettings instance settings to query
     * @return {@link ListWithTotal} with instances list and total count based on
     * specified {@link InstanceSettings} parameter
     */
    ListWithTotal<InstanceImpl> getInstancesList(InstanceSettings instanceSettings);

    /**
     * Gets the available instance columns
     *
     * @return {@link ColumnModel} with instance columns spec
     */
    ColumnModel getInstanceColumns();
}
