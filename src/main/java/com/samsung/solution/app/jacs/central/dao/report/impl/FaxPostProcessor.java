package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;

import java.util.Map;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.ListingException;

public class FaxPostProcessor extends ListPostProcessorCommand {

    public FaxPostProcessor(IListingManagerService listingManagerService) {
        super(listingManagerService);
    }

    @Override
    public void execute(Map<String, String> resourceMap, Map<Object, Object> listedResourceMap, Long mdId) throws ListingException {
        // Unlike AllPostProcessor, this calls putColorMono rather than
        // putCopyPrintColorMonoScanFax. mdId and the listing service go unused
        // here.
        RecordsUtil.putColorMono(resourceMap, listedResourceMap);
    }



}
