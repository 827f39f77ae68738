/*
 * Turns key file entries into BatchActivationEntry records that a batch activation task takes as
 * its data.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing;

import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;

import java.util.List;

public interface IBatchLicensingManager {

	List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> samsungKeyFileEntries);
}
