/*
 * In-memory application built from one of two parsed XML descriptors, an AppInfoXml with an
 * install directory or an ApplicationXml. Each public constructor first runs the private one to
 * create empty collections, copies message codes by id, fills the metadata map, and only then
 * builds bundle entries that hold a back-reference to this object. The application id is computed
 * on each call from whichever descriptor was given, while other metadata comes from the map.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.application;

import com.samsung.solution.app.xoaeappmgt.central.localapi.application.bundle.BundleInfoImpl;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.AppInfoXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ApplicationXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.BundleInfoXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.BundleXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.MessageXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ResourceProcessorXml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.application.EAppType;
import net.xoaframework.app.application.configuration.AppConfigDescriptor;
import net.xoaframework.app.application.configuration.AppConfiguration;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.codesign.CodeSign;
import net.xoaframework.app.dependency.Dependency;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.application.IMessageCodeInfo;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;

public class ApplicationImpl implements IApplication {

	/**
	 * Keyed by EAppKey names and IApplication.ApplicationCodeKey; as a ConcurrentHashMap it
	 * rejects null keys and values.
	 */
	private Map<String, String> metaInfoMap;
	private List<BundleInfo> bundleInfoList;
	private CodeSign codeSign;
	private String installDir;
	private String metaFileName;
	private Dependency dependency;
	private String restart;
	private String update;
	private Map<String, IMessageCodeInfo> messageCodeInfoMap;
	protected List<ResourceProcessorXml> resourceProcessorList;
	/**
	 * Set once by the constructor that ran: INSTALLING for an AppInfoXml, ENABLED for an
	 * ApplicationXml; nothing here changes it later.
	 */
	private EAppState appState = null;
	/**
	 * Exactly one of these two descriptors is non-null, and getMetaInfo(EAppKey.ID) uses that to
	 * pick its source.
	 */
	private AppInfoXml appInfoXml;
	private ApplicationXml applicationXml;

	/**
	 * Both public constructors chain here, so the maps and lists exist before they are filled.
	 */
	private ApplicationImpl() {

		metaInfoMap = new ConcurrentHashMap<String, String>();
		bundleInfoList = new ArrayList<BundleInfo>();
		resourceProcessorList = new ArrayList<ResourceProcessorXml>();
		messageCodeInfoMap = new ConcurrentHashMap<String, IMessageCodeInfo>();
	}

	public ApplicationImpl(AppInfoXml appInfoXml, String installDir) {

		this();
		this.appInfoXml = appInfoXml;
		this.installDir = installDir;
		this.appState = EAppState.INSTALLING;
		this.restart = appInfoXml.getRestart();
		this.update = appInfoXml.getUpdate();
		// Replaces the empty list from the private constructor with the descriptor's own list.
		this.resourceProcessorList = appInfoXml.getResourceProcessorList();

		// A missing message list at either level leaves the code map empty; if two messages share
		// an id, the later one in set order wins.
		if (appInfoXml.getMessageList() != null
				&& appInfoXml.getMessageList().getMessageList() != null) {

			final Set<MessageXml> messageSet = appInfoXml.getMessageList()
					.getMessageList();

			for (IMessageCodeInfo message : messageSet) {

				messageCodeInfoMap.put(message.getId(), message);
			}

		}

		// Metadata is filled before the bundles, so it is already in place when each
		// BundleInfoImpl receives this.
		initMetaInfoMap(appInfoXml);
		initBundleInfo(appInfoXml);
	}

	/**
	 * On this path installDir, restart, update and metaFileName stay null and the resource
	 * processor list stays empty.
	 */
	public ApplicationImpl(ApplicationXml applicationXml) {

		this();
		this.applicationXml = applicationXml;
		this.appState = EAppState.ENABLED;

		if (applicationXml.getMessageList() != null
				&& applicationXml.getMessageList().getMessageList() != null) {

			final Set<MessageXml> messageSet = applicationXml
					.getMessageList().getMessageList();

			for (IMessageCodeInfo message : messageSet) {

				messageCodeInfoMap.put(message.getId(), message);
			}

		}

		initMetaInfoMap(applicationXml);
		initBundleInfo(applicationXml);
	}

	/**
	 * Returns the composite vendor_app id, not the plain id held in the map.
	 */
	public String getDirName() {

		return getMetaInfo(EAppKey.ID);
	}

	/**
	 * Returns the live list, so a caller's changes alter this application's bundles.
	 */
	public List<BundleInfo> getAllBundleInfo() {

		return this.bundleInfoList;
	}

	public CodeSign getCodeSign() {

		return this.codeSign;
	}

	public void setCodeSign(CodeSign codeSign) {

		this.codeSign = codeSign;
	}

	public Dependency getDependency() {

		return this.dependency;
	}

	public void setDependency(Dependency dependency) {

		this.dependency = dependency;
	}

	public License getLicense() {

		return null;
	}

	/**
	 * For ID the map is bypassed and the id is built from the descriptor, e.g. vendor reg id "v1"
	 * and app reg id "a2" give "v1_a2"; a null part appears as the text "null".
	 */
	public String getMetaInfo(EAppKey appKey) {

		if (EAppKey.ID == appKey) {

			String appId = null;

			if (null != this.getAppInfoXml()) {
				appId = this.getAppInfoXml().getVendorRegId() + "_"
						+ this.getAppInfoXml().getAppRegId();
			} else {

				// Reached only when the ApplicationXml constructor was used, so applicationXml is
				// non-null here.
				appId = this.getApplicationXml().getVendorId() + "_"
						+ this.getApplicationXml().getId();
			}

			return appId;
		}

		else
			return metaInfoMap.get(appKey.name());
	}

	@Override
	public String getMetaInfo(String key) {

		// Reads the map directly, so the key "ID" yields only the app id, unlike
		// getMetaInfo(EAppKey.ID).
		return metaInfoMap.get(key);
	}

	@Override
	public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {

		return this.messageCodeInfoMap;
	}

	public EAppState getState() {

		return appState;
	}

	public String getRestart() {

		return restart;
	}

	public String getUpdate() {

		return update;
	}

	public Long getManagedDomainResourceId() {

		throw new NotImplementedException("ApplicationImpl(getManagedDomainResourceId)");
	}

	public Collection<IProperty<?>> getPropertyIds() {

		return Collections.EMPTY_LIST;
	}

	public <T> T getPropertyValue(IProperty<T> property) {

		return null;
	}

	public String getResourceClassName() {

		return IApplication.class.getName();
	}

	public Long getResourceId() {

		throw new NotImplementedException("ApplicationImpl(getResourceId)");
	}

	public Long getUserResourceId() {

		throw new NotImplementedException();
	}

	/**
	 * State changes are not done through this object; both enable and disable always throw.
	 */
	public void disable() {

		throw new UnsupportedOperationException(
				"disable only supported by IPC.");
	}

	public void enable() {

		throw new UnsupportedOperationException("enable only supported by IPC.");
	}

	public Map<String, String> getMetaInfoMap() {

		return this.metaInfoMap;
	}

	public List<ResourceProcessorXml> getResourceProcessorList() {

		return resourceProcessorList;
	}

	public String getInstallDir() {

		return installDir;
	}

	/**
	 * Set only on the AppInfoXml path.
	 */
	public String getMetaFileName() {

		return this.metaFileName;
	}

	public AppInfoXml getAppInfoXml() {

		return appInfoXml;
	}

	public ApplicationXml getApplicationXml() {

		return applicationXml;
	}

	public AppConfiguration addConfiguration(
			AppConfigDescriptor appConfigurationDescriptor) {

		throw new NotImplementedException("ApplicationImpl(addConfiguration)");
	}

	public List<AppConfiguration> getConfigurations() {

		throw new NotImplementedException("ApplicationImpl(getConfigurations)");
	}

	// ******************** PRIVATE METHODS ********************
	private void initBundleInfo(ApplicationXml applicationXml) {

		// Requires a non-null bundle list wrapper and inner list.
		for (BundleXml bundleXml : applicationXml.getBundleList()
				.getBundleList()) {

			bundleInfoList.add(new BundleInfoImpl(this, bundleXml));
		}
	}

	/**
	 * Stores only values that are non-blank after trimming, so absent or blank fields leave no key
	 * and getMetaInfo returns null; the vendor registration id is stored as PROVIDER.
	 */
	private void initMetaInfoMap(AppInfoXml appInfoXml) {

		String value;

		value = appInfoXml.getAppRegId();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.ID.name(), value);
		}

		value = appInfoXml.getApplicationCode();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(IApplication.ApplicationCodeKey, value);
		}

		value = appInfoXml.getDescription();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.DESCRIPTION.name(), value);
		}

		value = appInfoXml.getName();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.NAME.name(), value);
		}

		value = appInfoXml.getVersion();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.VERSION.name(), value);
		}

		value = appInfoXml.getRelease();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.RELEASE.name(), value);
		}

		value = appInfoXml.getVendorRegId();

		if (null != value && value.trim().length() > 0) {
			metaInfoMap.put(EAppKey.PROVIDER.name(), value);
		}

		value = appInfoXml.getType();

		// Requires more than one non-space character, so a one-letter type such as "A" falls to
		// CUSTOM like null or blank; on this path TYPE is always present.
		if (null != value && value.trim().length() > 1) {
			metaInfoMap.put(EAppKey.TYPE.name(), value);
		}

		else {
			// no usable type given: treat as custom application
			metaInfoMap.put(EAppKey.TYPE.name(), EAppType.CUSTOM.toString());
		}

		// Copied even when null.
		metaFileName = appInfoXml.getMetaFileName();
	}

	private void initBundleInfo(AppInfoXml appInfoXml) {

		BundleInfoImpl bundleInfoImpl;

		// Requires getBundleList to return a non-null list.
		for (BundleInfoXml bundleInfoXml : appInfoXml
				.getBundleList()) {

			bundleInfoImpl = new BundleInfoImpl(this, bundleInfoXml);
			this.bundleInfoList.add(bundleInfoImpl);
		}
	}

	/**
	 * No blank filtering here, so each getter except getDescription must return non-null or the
	 * map put fails; RELEASE is never set on this path.
	 */
	private void initMetaInfoMap(ApplicationXml applicationXml) {

		metaInfoMap.put(EAppKey.ID.name(), applicationXml.getId());
		metaInfoMap.put(EAppKey.PROVIDER.name(),
				applicationXml.getVendorId());
		metaInfoMap
				.put(EAppKey.VERSION.name(), applicationXml.getVersion());
		metaInfoMap.put(EAppKey.TYPE.name(),
				applicationXml.getApplicationType());

		metaInfoMap.put(EAppKey.NAME.name(), applicationXml.getName());
		metaInfoMap.put(IApplication.ApplicationCodeKey,
				applicationXml.getApplicationCode());

		if (null != applicationXml.getDescription()) {
			metaInfoMap.put(EAppKey.DESCRIPTION.name(), applicationXml
					.getDescription());
		}
	}

	@Override
	public String toString() {

		// Missing keys print as "null", and the id shown is the composite vendor_app form.
		return new StringBuilder()
				.append(" id: ")
				.append(getMetaInfo(EAppKey.ID))
				.append(" name: ")
				.append(getMetaInfo(EAppKey.NAME))
				.append("\n")
				.append(" version: ")
				.append(getMetaInfo(EAppKey.VERSION))
				.append(" release: ")
				.append(getMetaInfo(EAppKey.RELEASE))
				.append("\n")
				.append(" description: ")
				.append(getMetaInfo(EAppKey.DESCRIPTION))
				.append(" provider: ")
				.append(getMetaInfo(EAppKey.PROVIDER))
				.append(" type: ")
				.append(getMetaInfo(EAppKey.TYPE))
				.append("\n bundleListInfo: ")
				.append(getAllBundleInfo().toString()).toString();
	}
}
