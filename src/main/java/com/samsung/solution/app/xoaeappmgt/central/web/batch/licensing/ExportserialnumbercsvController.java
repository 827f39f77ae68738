/*
 * Serves a CSV download with the IP address and serial number of each requested device. handle
 * casts the bound command to BatchLicensingDeviceIdParameters and prepares the response as a CSV
 * file. It then writes a header row followed by one row per device id that the retriever resolves,
 * skipping ids with no device. The retriever must be injected through the setter before requests
 * arrive. Returning null tells Spring MVC that the response was written directly, so no view is
 * rendered.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing;

import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchLicensingDeviceIdParameters;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.reportgenerator.utils.CsvUtils;
import net.xoaframework.solutionplatform.utils.csv.CsvWriter;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportserialnumbercsvController extends AbstractCommandController {

	private static final String FILE_NAME = "\"DeviceList_";
	private static final String[] COLUMNS = new String[] { "ip", "Serial Number List" };
	
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	
	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("resource")
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
	        BindException errors) throws Exception {
		
		BatchLicensingDeviceIdParameters cmd = (BatchLicensingDeviceIdParameters) command;

		CsvUtils.prepareCsvResponse(response, FILE_NAME);
		CsvWriter writer = CsvUtils.createWriter(response.getOutputStream());

		// If createWriter returns null, no rows are written and the response carries only the
		// prepared headers.
		if (writer != null) {
			try {

				// Write header
				writer.writeRecord(COLUMNS);

				for (Long deviceId : cmd.getDevices()) {
					IDevice device = deviceInfoRetreiver.getDeviceById(deviceId);
		
					if (null != device) {
						
						// Both property values are cast to String; a value of another type would
						// throw ClassCastException and end the file after the rows already
						// written.
						String ipAddress = (String) device.getPropertyValue(IDeviceProperties.IpAddress);
						String serialNumber= (String) device.getPropertyValue(IDeviceProperties.SerialNumber);
						writer.writeRecord(new String[] { ipAddress, serialNumber });
					}

				}
			} finally {
				// Runs even when a lookup or write throws, so the writer is closed on every path
				// once it exists.
				writer.close();
			}
		}
		return null;
	}

	public IDeviceInfoRetreiver getDeviceInfoRetreiver() {
		return deviceInfoRetreiver;
	}

	public void setDeviceInfoRetreiver(IDeviceInfoRetreiver deviceInfoRetreiver) {
		this.deviceInfoRetreiver = deviceInfoRetreiver;
	}

	
}
