/*
 * Saves this platform instance's settings as a Java properties file in the platform directory and
 * rebuilds an Instance from that file. The file path is fixed when the object is built.
 * readInstance mixes stored values (id, description, URL, role, cluster, JMS port) with live ones
 * from the web server settings and the host. writeInstance replaces the file with the given
 * Instance's values, so the keys the two methods use must stay in step.
 */
package com.samsung.solution.xoah.spireq.central.business.instance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.ClusterInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstancePropertiesPersister;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.ClusterInfoImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Properties;

import net.xoaframework.solutionplatform.utils.impl.PortUtils;
import net.xoaframework.webserver.IWebServerService;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.service.log.LogService;

public class InstanceFilePropPersister implements InstancePropertiesPersister {
	private final String fqdnFileName;
	
	public String getFqdnFileName() {
		return fqdnFileName;
	}

	private final LogService logService;
	private final IWebServerService webServerService;
	/**
	 * Range searched for a free JMS port when the file has no instance.jmsTcpPort;
	 * DEFAULT_JMS_PORT is passed as the preferred port.
	 */
	protected final static int MIN_JMS_PORT = 50000;
    protected final static int MAX_JMS_PORT = 65535;
    private static final int DEFAULT_JMS_PORT = 61616;

	/**
	 * If unithru.console is set, the working directory plus a separator is used. Otherwise
	 * osgi.install.area is decoded through Commons VFS, and if that fails the raw value is kept. A
	 * set ipc.symbolic.drive is prepended with a colon, e.g. drive D and path /opt/x/ give
	 * D:/opt/x/.
	 */
	private static String computePlatformDir() {
		Properties systemProperties = System.getProperties();
		   String uniThruConsole = systemProperties.getProperty("unithru.console");    
		String returnValue = null;
	  if (uniThruConsole!=null) {
		  returnValue = systemProperties.getProperty("user.dir") + File.separator;
	  } else {
        returnValue = systemProperties.getProperty("osgi.install.area");
        try {
        	// convert the install area URL into a real path: replace "%20" with spaces etc
        	FileSystemManager fileSystemManager = VFS.getManager();
	    	FileObject fileObject = fileSystemManager.resolveFile(returnValue);
	    	
	    	 returnValue = fileObject.getName().getPathDecoded();
	    	
		} catch (Exception e) {

			e.printStackTrace();
		}
        
	  }

        String drive = systemProperties.getProperty("ipc.symbolic.drive");
        if (drive != null)
        {
        	returnValue = drive + ":" + returnValue;
        }
        
		return returnValue;
	}

	public InstanceFilePropPersister(String fileName, LogService logService,
			IWebServerService webServerService) {
		this.logService = logService;
		this.webServerService=webServerService;
		// The path is computed once, so system property changes made later do not move the file.
		this.fqdnFileName = computePlatformDir() + "/" + fileName;
	}

	@Override
	public Instance readInstance() {
		File file = new File(fqdnFileName);
		// A missing file yields null rather than default settings, so callers must handle the case
		// where nothing has been written yet.
		if (!file.exists()) {
			return null;
		}
		Properties props = new Properties();

		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				props.load(fis);
				InstanceInfoImpl infoImpl = new InstanceInfoImpl(
						props.getProperty("instance.id"));
				// The SSL flag picks the port used for both the IP list and the root URL: the
				// HTTPS port when SSL is enabled, the HTTP port otherwise.
				boolean sslEnabled = webServerService.getServerSettings().isSslEnabled();
				infoImpl.setInstanceDescription(props
						.getProperty("instance.descriptor"));
				infoImpl.setExternalUrl(props.getProperty("instance.externalUrl"));
				Calendar calendar = Calendar.getInstance();
				// The settings-updated time comes from the file's last-modified time; it is not a
				// stored key.
				calendar.setTimeInMillis(file.lastModified());
				infoImpl.setSettingsUpdatedTime(calendar);
				try {
                    infoImpl.setInstanceIps(InstanceUtil.getLocalIps(sslEnabled, sslEnabled ? webServerService.getServerSettings().getHttpsPort() : webServerService.getServerSettings().getHttpPort()));
                }
                catch (Exception e) {
                    // A failure to collect local IPs is only logged, and the instance is still
                    // returned without them.
                    logService.log(LogService.LOG_ERROR, e.getMessage());
                }
				infoImpl.setInstanceHostName(PortUtils.getHostName());		
				infoImpl.setInstanceRootWebUrl(InstanceUtil.getRootWebUrl(sslEnabled, sslEnabled ? webServerService.getServerSettings().getHttpsPort() : webServerService.getServerSettings().getHttpPort()));
				// The stored role must be the exact name of an Instance.Role constant. A missing
				// or unknown value makes valueOf throw, and that exception is not caught here, so
				// it leaves readInstance.
				infoImpl.setRole(Instance.Role.valueOf(props
						.getProperty("instance.role")));
				// The state is set to Online on every read; writeInstance never stores it.
				infoImpl.setState(Instance.State.Online);
				final String clusterName = props.getProperty("cluster.name");
	            final String clusterPortStr =  props.getProperty("cluster.port");
	            final String clusterSecurePortStr =  props.getProperty("cluster.securePort");
	            // Default cluster info is used only when all three cluster keys are absent.
	            // writeInstance stores the three keys together or not at all.
	            if (clusterName == null && clusterPortStr == null && clusterSecurePortStr == null) {
	            	infoImpl.setClusterInfo(InstanceUtil.configureDefaultClusterInfo());
	            }
	            else
	            {
	            	ClusterInfoImpl clusterInfo=new ClusterInfoImpl();
		            if (!StringUtils.isBlank(clusterName)) {
		            	clusterInfo.setClusterDomainName(clusterName);
		            }
		            if (clusterPortStr != null && !StringUtils.isBlank(clusterPortStr)) {
		            	// AUTO asks InstanceUtil for a free port on each read, so the port can
		            	// differ between restarts. Any other non-blank value must parse as an
		            	// integer.
		            	if (clusterPortStr.equalsIgnoreCase("AUTO"))
		            	{
		            		clusterInfo.setClusterPort(InstanceUtil.getFreePort());
		            	}else
		            	{
		            		clusterInfo.setClusterPort(Integer.valueOf(clusterPortStr));
		            	}
		            }
		            if (!StringUtils.isBlank(clusterSecurePortStr)) {
		            	clusterInfo.setSecurePort(Integer.valueOf(clusterSecurePortStr));
		            }
		            infoImpl.setClusterInfo(clusterInfo);
	            }
		        String builtInSiteManagerName = props.getProperty("instance.builtInSiteManagerName");
	            infoImpl.setBuiltInSiteManagerName(builtInSiteManagerName);

	            String jmsTcpPortStr = props.getProperty("instance.jmsTcpPort");
                if (jmsTcpPortStr != null) {
                    // A stored port is used as it is. Without one, a free port between 50000 and
                    // 65535 is chosen, preferring 61616, and that choice is kept in the file only
                    // once writeInstance runs.
                    int jmsTcpPort = Integer.parseInt(jmsTcpPortStr);
                    infoImpl.setJmsTcpPort(jmsTcpPort);
                }
                else {
                    infoImpl.setJmsTcpPort(PortUtils.getFreePortInRange(MIN_JMS_PORT, MAX_JMS_PORT, DEFAULT_JMS_PORT));
                }
                return infoImpl;
				
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage());
			} finally {
				// The finally block closes the stream on every path, including the successful
				// return above.
				IOUtils.closeQuietly(fis);
			}
		} catch (FileNotFoundException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
		}
		// Reached only after a logged I/O error.
		return null;

	}

	@Override
	public void writeInstance(final Instance instance) {
		File file = new File(fqdnFileName);
		// An existing file is deleted and recreated empty before writing. If recreating it fails,
		// the method logs the error and returns after the old settings are already gone.
		if (file.exists()) {
			file.delete();
			try {
				file.createNewFile();
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage());
				return;
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			try {
			    Properties props = new Properties();
		        props.setProperty("instance.id",  instance.getInstanceId());
		        // A null description or URL is stored as an empty string, so a later read returns
		        // an empty string, not null.
		        props.setProperty("instance.descriptor",  instance.getInstanceDescription() != null ? instance.getInstanceDescription() : "");
		        props.setProperty("instance.role", instance.getRole().toString());
		        // A null built-in site manager name is not written, so a later read yields null.
		        if (instance.getBuiltInSiteManagerName() != null) {
		            props.setProperty("instance.builtInSiteManagerName",instance.getBuiltInSiteManagerName());
		        }
		        props.setProperty("instance.externalUrl",  instance.getExternalUrl() != null ? instance.getExternalUrl() : "");
		        // The JMS port is always written, so after one write the read path stops picking a
		        // free port.
		        props.setProperty("instance.jmsTcpPort", String.valueOf(instance.getJmsTcpPort()));

		        ClusterInfo clusterInfo = instance.getClusterInfo();
                // Without cluster info, no cluster keys are written and the next read falls back
                // to default cluster info. A port that was read as AUTO is saved as the number it
                // resolved to.
                if (clusterInfo != null) {
                    props.setProperty("cluster.name", clusterInfo.getClusterDomainName() != null ? clusterInfo.getClusterDomainName() : "");
                    props.setProperty("cluster.port", String.valueOf(clusterInfo.getClusterPort()));
                    props.setProperty("cluster.securePort", String.valueOf(clusterInfo.getSecurePort()));
                }
                // store writes the given header comment and a timestamp comment line before the
                // keys.
                props.store(fos, "XOA Platform Instance settings file");
			} catch (IOException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage());
			} finally {
				IOUtils.closeQuietly(fos);
			}
		} catch (FileNotFoundException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
		}
	}

}
