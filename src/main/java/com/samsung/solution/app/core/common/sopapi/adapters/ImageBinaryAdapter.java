/*
 * Downloads an image from the device web server and returns its bytes as an in-memory stream,
 * read-only. The attribute value is the image file name under /images/. The ews subsidiary value
 * or the HTTP connection setting decides between HTTPS on port 443 and HTTP on port 80, and the
 * SNMP agent setting supplies host and timeout. Writing leaves the host object unchanged, and
 * computing a configuration address throws UnsupportedOperationException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 *	Downloads image using HTTP for retrieving binary image stream
 */

public class ImageBinaryAdapter extends ComplexSopapiAdapter<ByteArrayInputStream, String> {

	private static final Logger logger = Logger.getLogger(ImageBinaryAdapter.class);

	/**
	 * Milliseconds, used for the connect and read timeouts when no SNMP agent setting supplies its
	 * own.
	 */
	private static final int DEFAULT_TIMEOUT = 5000;
	/**
	 * Format arguments are scheme, host, port and image name; the IPv6 form brackets the host as
	 * URLs require.
	 */
	private static final String DEVICE_IMAGE_IP4 = "%s://%s:%d/images/%s";
	private static final String DEVICE_IMAGE_IP6 = "%s://[%s]:%d/images/%s";

	public ImageBinaryAdapter() {
		super(IDeviceProperties.ImageBinary, "imageUrl", new Subsidiary("ews", "ews"));
	}

	@Override
	protected ByteArrayInputStream getXoaPropertyValue(Collection<IConnectionSetting> device, String sopapiValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		// An empty or null image name means there is nothing to download, so the result is null
		// rather than an error.
		if(StringUtils.isEmpty(sopapiValue)) {
			return null;
		} else {
			String url = sopapiValue;
			String hostName = null;
			int timeout = DEFAULT_TIMEOUT;
			HttpConnectionSetting httpConnectionSetting = null;
			
			if(device == null) {
				logger.error("Connection settings not found for Image binary adapter. Return null");
				return null;
			} else {

				Iterator<IConnectionSetting> it = device.iterator();		
				// The loop does not stop at a match, so with several settings of one kind the last
				// one wins.
				while(it.hasNext()) {
				  IConnectionSetting setting = it.next();
				  if(setting instanceof HttpConnectionSetting) {
					  httpConnectionSetting = (HttpConnectionSetting) setting;
				  }				  
				  if(setting instanceof ISnmpManagementAgentSetting) {
					  hostName = setting.getHostId();
					  timeout  = ((ISnmpManagementAgentSetting)setting).getTimeOutValue();
				  }
				}   
			}

			Ews ews = (Ews) subsidiaryValues.get("ews");
			boolean sslEnabled = false;
			boolean sslForced = false;
			// without the ews property, detect SSL using the HTTP connection setting

			if(ews==null && httpConnectionSetting != null) {
				try {
					sslForced = httpConnectionSetting.isForceSsl();
					sslEnabled = EwsSettingsHelper.getTlsEnabled(httpConnectionSetting);
				} catch (IOException e) {
					logger.warn("Cannot detect SSL", e);
					return null;
				} 
			} else if (ews != null) {
				//get the value from ews property
				sslEnabled = Enabled.ENABLE.equals(ews.getEnableSecureTls());
			}

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			InputStream inputStream = null;
			HttpClient httpClient = new HttpClient();
			// The same timeout bounds both opening the connection and waiting for data.
			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(timeout);
			httpClient.getHttpConnectionManager().getParams().setSoTimeout(timeout);

			GetMethod get = null;
			try {
				if (sslForced || sslEnabled) {
					Integer port = 443;
					// The Protocol built here binds the https scheme to this socket factory for
					// this host configuration only, so the request path stays relative, e.g.
					// /images/logo.png.
					ProtocolSocketFactory protocolSocketFactory = new EasySSLProtocolSocketFactory();
					Protocol ssl = new org.apache.commons.httpclient.protocol.Protocol("https", 
							protocolSocketFactory, port);					
					HostConfiguration hc = new HostConfiguration();
					hc.setHost(hostName, port, ssl);	
					get = new GetMethod("/images/" + url);
					logger.debug("Sending request to " + hc.getHostURL());
					httpClient.executeMethod(hc, get);
				} else {
					Integer port = 80;
					String address = null;
					if(hostName.contains(":")) {
						address = String.format(DEVICE_IMAGE_IP6, "http", hostName, port, url);
					} else {
						address = String.format(DEVICE_IMAGE_IP4, "http", hostName, port, url);
					}
					get = new GetMethod(address);
					logger.debug("Sending request to " + address);
					httpClient.executeMethod(get);
				}
				int statusCode = get.getStatusCode();
				// Only 2xx statuses are accepted; e.g. a 404 or a 301 redirect ends in an
				// exception carrying the status.
				if (statusCode < HttpStatus.SC_OK || statusCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
							"Error during image download: HTTP status " + statusCode);
				}
				inputStream = get.getResponseBodyAsStream();
				if (inputStream != null) {
					// The whole body is buffered in memory; IOUtils.copy reports -1 when more than
					// Integer.MAX_VALUE bytes were copied, which the log message allows for.
					int bytesCopied = IOUtils.copy(inputStream, outputStream);
					logger.info("Bytes copied (-1 is OK): " + bytesCopied);
					return new ByteArrayInputStream(outputStream.toByteArray());	
				} else {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
							"Error during image download: Responce Body is null");
				}
			} catch (HttpException he) {
				logger.info("Error while getting binary image.", he);
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error during image download", he);
			} catch (IOException ioe) {
				logger.info("Error while getting binary image.", ioe);
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Error during image download", ioe);
			} finally {
				// Closed on every path, including after the returned stream has been built from
				// the buffered bytes.
				IOUtils.closeQuietly(inputStream);
				IOUtils.closeQuietly(outputStream);
			}
		}
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
			Object unithruValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		//does nothing since the image binary is read only
		return hostObject;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) {
		throw new UnsupportedOperationException("Configuration is not supported by ImageBinaryAdapter");
	}
}
