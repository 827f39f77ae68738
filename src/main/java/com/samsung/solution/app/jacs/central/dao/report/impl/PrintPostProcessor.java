/*
 * Adds print-specific values to a report row: simplex/duplex and color/mono counts, paper size and
 * staple values, and, when a managed domain id is given, media-size and ratio values based on that
 * domain's cached large media sizes and paper ratio.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;

import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.ListingException;

public class PrintPostProcessor extends ListPostProcessorCommand {

  public PrintPostProcessor(IListingManagerService listingManagerService) {
    super(listingManagerService);
  }

  @Override
  public void execute(final Map<String, String> entry, final Map<Object, Object> resource,
      final Long mdId) throws ListingException {
    RecordsUtil.putSimplexDuplexColorMono(entry, resource);
    RecordsUtil.putA3A4LetterLegalOtherStaple(entry, resource);
    // Without a domain id the domain lookups are skipped, since they throw
    // IllegalArgumentException on null.
    if (mdId != null) {
      Set<IMarkerCounterUnit.MediaSizeEnum> largeMediaSizes = getLargeMediaSizes(mdId);
      Float paperRatio = getPaperRatio(mdId);
      RecordsUtil.putMediaSizeAndRatio(entry, resource, largeMediaSizes, paperRatio);
    }
  }

}
