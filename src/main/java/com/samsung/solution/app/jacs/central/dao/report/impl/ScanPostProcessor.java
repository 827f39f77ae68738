/*
 * Scan-specific listing post-processor that passes the raw and result maps to two RecordsUtil
 * helpers and adds no logic of its own.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;

import java.util.Map;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.ListingException;

public class ScanPostProcessor extends ListPostProcessorCommand {
    public ScanPostProcessor(IListingManagerService serv) {
        super(serv);
    }

    /**
     * The mdId argument is ignored, and the two helpers always run in this order on the same pair
     * of maps.
     */
    @Override
    public void execute(Map<String, String> resMap,
		Map<Object, Object> results, Long mdId)
		throws ListingException {
        	RecordsUtil.putSimplexDuplexColorMono(resMap, results);
		RecordsUtil.putEmailFtpSmbWebDAVApplicationUsbOthers(resMap, results);
    }
}
