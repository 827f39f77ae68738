/*
 * Keeps platform version strings in a version.properties file under private persistent storage and
 * lets callers read and write them by id. When the file exists, the constructor records the
 * platform API bundle's version and derives the impl and core versions from temporary entries in
 * the same file, joining their major and minor with the API's major and minor and a build
 * qualifier. When the file is missing, versionProperties stays null, and getVersion and setVersion
 * return null without storing anything. Product-specific properties are read as XML from the first
 * configured file name that exists under the target platform path.
 */
package com.samsung.solution.xoah.spireq.common.business.version;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.Version;

public class VersionManagerServiceImpl implements IVersionManagerService {
	private static final Logger logger = Logger.getLogger(VersionManagerServiceImpl.class);
	private static final String TMP_XOA_PLATFORM_IMPL_VERSION_ID = "xoa.platform.impl.tmp.version";
	private static final String TMP_XOA_PLATFORM_CORE_VERSION_ID = "xoa.platform.core.tmp.version";
	private static final String TMP_XOA_PLATFORM_CORE_PACKAGING_ID = "xoa.platform.core.tmp.packaging";
	private static final String XOA_PLATFORM_DATE_QUALIFIER_ID = "xoa.platform.build.date.qualifier";
	private static final String PERSISTENCE_STORAGE_ID = "SolutionPlatform";
	private static final String VERSION_FILE_NAME = "version.properties";
	private final PropertiesConfiguration versionProperties;
	private final List<String> productSpecificPropertiesFileNames;

    public VersionManagerServiceImpl(String platformApiBundleSymbolicName,
			 PersistenceManager persistenceManagerService, List<String> productSpecificPropertiesFileNames) throws ConfigurationException, URISyntaxException {
    	// The read-only wrapper is a view of the caller's list, not a copy.
    	this.productSpecificPropertiesFileNames = Collections.unmodifiableList(productSpecificPropertiesFileNames);
    	URL storageUrl = persistenceManagerService.getPrivateStorage(
				SecurePartitions.HDD_DOC, PERSISTENCE_STORAGE_ID);
    	// A storage URL that is not a file URI makes the File constructor throw
    	// IllegalArgumentException.
    	File applicationVersionFile = new File (new File(storageUrl.toURI()), VERSION_FILE_NAME);
    	if (applicationVersionFile.exists()) {
    	    versionProperties = new PropertiesConfiguration(applicationVersionFile);
    	    // Throws IllegalArgumentException unless exactly one bundle has this symbolic name,
    	    // which aborts construction.
    	    String platformApiVersionStr = this.getVersionByBundleSymbolicName(platformApiBundleSymbolicName);
    	    // OSGi Version parsing throws IllegalArgumentException on a malformed string.
    	    Version platformApiVersion = new Version(platformApiVersionStr);
    	    this.setVersion("xoa.platform.api.version", platformApiVersionStr);
    	    String tmpPlatformImplVersionStr = versionProperties.getString(TMP_XOA_PLATFORM_IMPL_VERSION_ID);
    	    String buildDateQualifier =  versionProperties.getString(XOA_PLATFORM_DATE_QUALIFIER_ID);
    	    if (tmpPlatformImplVersionStr != null){
    	    	Version tmpPlatformImplVersion = new Version(tmpPlatformImplVersionStr);
    	    	// Example: temporary impl version "2.5.0", API version "1.3.7" and qualifier "b17"
    	    	// give "2.5.1.3.b17". A missing qualifier is concatenated as the text "null".
    	    	String platformImplVersion = tmpPlatformImplVersion.getMajor() + "." +
    	    			tmpPlatformImplVersion.getMinor() + "." + 
    	    			platformApiVersion.getMajor() + "." +
    	    			platformApiVersion.getMinor() + "." +
    	    			buildDateQualifier;
    	    	setVersion("xoa.platform.impl.version", platformImplVersion);
    	    }
    	    
    	    String tmpPlatformCoreVersionStr = versionProperties.getString(TMP_XOA_PLATFORM_CORE_VERSION_ID);
    	    String tmpPlatformCorePackagingStr = versionProperties.getString(TMP_XOA_PLATFORM_CORE_PACKAGING_ID);
    	    if (tmpPlatformCoreVersionStr != null){
    	    	Version tmpPlatformCoreVersion = new Version(tmpPlatformCoreVersionStr);
    	    	String platformCoreVersion = tmpPlatformCoreVersion.getMajor() + "." +
    	    			tmpPlatformCoreVersion.getMinor() + "." + 
    	    			platformApiVersion.getMajor() + "." +
    	    			platformApiVersion.getMinor() + "." +
    	    			buildDateQualifier;
    	    	// A non-empty packaging entry is appended, so the same example with packaging
    	    	// "pkg" gives "2.5.1.3.b17.pkg".
    	    	if (tmpPlatformCorePackagingStr != null && tmpPlatformCorePackagingStr.length() > 0) {
    	    		platformCoreVersion = platformCoreVersion + "." + tmpPlatformCorePackagingStr;
    	    	}
    	    	setVersion("xoa.platform.core.version", platformCoreVersion);
    	    }
    	}
    	else {
    		versionProperties = null;
    		logger.warn("applicationVersionFile does not exist: " + applicationVersionFile.getPath());
    	}
    }

    
    @Override
    public String getId() {
    	return VersionManagerServiceImpl.class.getName();
    }
    @Override
    public String getProviderId() {
    	return "Samsung.UniThru";
    }
	@Override
	public String getAlgorithm() {
		 return Properties.class.getName();
	}
	@Override
	public String getServiceClassName() {
		return IVersionManagerService.class.getName();
	}
	@Override
	public String getVersion(String id) {
		// Returns null both when the file was missing at construction and when the id has no
		// entry.
		return versionProperties != null ? versionProperties.getString(id) : null;
	}
	@Override
	public String setVersion(String id, String version) {
		String retVersion = null;
		if (versionProperties != null) {
			versionProperties.setProperty(id, version);
			try {
				versionProperties.save();
				retVersion = version;
			}
			catch (Exception e) {
				logger.error("VersionManagerServiceImpl(setVersion) failed msg: " + e.getMessage(), e);
				throw new RuntimeException("VersionManagerServiceImpl(setVersion) failed msg: " + e.getMessage(), e);
			}
		}
		
		return retVersion;
		
	}
	private String getVersionByBundleSymbolicName(String bundleSymbolicName) {
		 List<Bundle> bundleList = OsgiUtils.getBundles(bundleSymbolicName);
		 // Zero or several matches are both rejected, and every candidate found is logged before
		 // throwing.
		 if (bundleList.size() != 1) {
			 logger.error("VersionManagerServiceImpl(initVersion) failed symbolicName: " + bundleSymbolicName + " bundleList: " + bundleList.size());
			 int i = 0;
			 for (Bundle platformApiBundle : bundleList) {
				 logger.error("VersionManagerServiceImpl(initVersion) bundle[" + i++ + "]: " + platformApiBundle.getSymbolicName()+
						 " version: " + platformApiBundle.getHeaders().get(Constants.BUNDLE_VERSION));
			 }
			 throw new IllegalArgumentException("VersionManagerServiceImpl(setVersionByBundleSymbolicName) invalid bundleSymbolicName: " + bundleSymbolicName + " specified.");
		 }
		 // Reads the Bundle-Version manifest header, which is null if the bundle declares none.
		 return bundleList.get(0).getHeaders().get(Constants.BUNDLE_VERSION);
	}

	@Override
	public String setVersionByBundleSymbolicName(String bundleSymbolicName, String id) {
		 // The bundle version is returned even when setVersion stored nothing because no version
		 // file exists.
		 String version = getVersionByBundleSymbolicName(bundleSymbolicName);
		 setVersion(id, version);	
		 return version;

	 }

	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService#getProductSpecificProperties()
	 */
	@Override
	public Properties getProductSpecificProperties() throws IOException {
		FileInputStream fileInputStream = null;

		Properties properties = new Properties();
		try {
			// A missing candidate file surfaces as FileNotFoundException, and a file not in the
			// XML properties format makes loadFromXML fail. Both propagate to the caller as
			// IOException.
			fileInputStream = new FileInputStream(findExistingProductPropertiesFile());
			properties.loadFromXML(fileInputStream);

			return properties;
		} finally {
			// closeQuietly also handles the null stream left when the file could not be opened.
			IOUtils.closeQuietly(fileInputStream);
		}
	}

	private File findExistingProductPropertiesFile() throws FileNotFoundException {
		String targetPlatformPath = OsgiUtils.getTargetPlatformPath();
		// Names are tried in list order, so earlier entries take priority over later ones that
		// also exist.
		for (String propertiesFilePath : productSpecificPropertiesFileNames) {
			File propertiesFile = new File(targetPlatformPath, propertiesFilePath);
			if (propertiesFile.exists()) {
				return propertiesFile;
			}
		}
		throw new FileNotFoundException();
	}
 }
