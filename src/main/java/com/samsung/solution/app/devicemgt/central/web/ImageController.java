/*
 * Streams a device's stored image to the HTTP response as a GIF and returns no view. The request
 * binds a device id into the nested Command. The handler then asks the device listing service for
 * the device with that resource id, reads its image binary property as a stream and copies it to
 * the response. When the device has no image, a bundled default image is sent instead.
 */
package com.samsung.solution.app.devicemgt.central.web;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;

import org.apache.commons.io.IOUtils;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ImageController extends AbstractCommandController {

	/**
	 * Command bound from request parameters; handle casts the command to this class, so it is the
	 * class the constructor should receive.
	 */
	public static class Command {
		private Long deviceId;

		public void setDeviceId(Long value) {
			deviceId = value;
		}

		public Long getDeviceId() {
			return deviceId;
		}
	}

	private IListingManagerService listingManagerService;

	public ImageController(Class<?> commandClass, IListingManagerService listingManagerService) {
		super(commandClass);
		this.listingManagerService = listingManagerService;
	}

	@Override
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		Command cmd = (Command)command;
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		Object restriction = listingService.getRestrictionFactory().eq("resourceId", cmd.getDeviceId());
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
		List<IDevice> devices = listingService.getListing(queryFilter);
		Iterator<IDevice> iterator = devices.iterator();
		// No device has that id, so nothing is written and the response stays empty. A null
		// ModelAndView tells Spring the handler has dealt with the response itself.
		if (!iterator.hasNext()) {
			return null;
		}
		IDevice iDevice = iterator.next();
		InputStream inputStream = (InputStream)iDevice.getPropertyValue(IDeviceProperties.ImageBinary);
		OutputStream outputStream = response.getOutputStream();
		// The content type is always GIF, whatever the stored bytes are.
		response.setContentType("image/gif");

		if (inputStream == null) {
			inputStream = this.getClass().getClassLoader().getResourceAsStream("WEB-INF/default.gif");
		}

		// Both streams are closed even if copying throws, and closeQuietly swallows any error
		// raised while closing.
		try {
			IOUtils.copy(inputStream, outputStream);
			outputStream.flush();
		} finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(outputStream);
		}

		return null;
	}
}
