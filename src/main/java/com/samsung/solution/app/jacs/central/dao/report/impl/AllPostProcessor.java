package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;

import java.util.Map;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.ListingException;

public class AllPostProcessor extends ListPostProcessorCommand {

    public AllPostProcessor(IListingManagerService listingManagerService) {
        super(listingManagerService);
    }

    @Override
    public void execute(Map<String, String> resourceMap, Map<Object, Object> listedResourceMap, Long mdId) throws ListingException {

        // Only resourceMap and listedResourceMap are passed on. mdId and the
        // listing service given to the constructor are never used in this class.
        RecordsUtil.putCopyPrintColorMonoScanFax(resourceMap, listedResourceMap);
    }



}
