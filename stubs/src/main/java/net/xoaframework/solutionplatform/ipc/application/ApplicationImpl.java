/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.application.ApplicationImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.app.XOAAppIllegalStateException;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.application.EAppType;
import net.xoaframework.app.application.configuration.AppConfigDescriptor;
import net.xoaframework.app.application.configuration.AppConfiguration;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.app.bundle.EBundleInfoType;
import net.xoaframework.app.codesign.CodeSign;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.application.IMessageCodeInfo;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.xoaframework.solutionplatform.ipc.xml.AppInfoXml;
import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;
import net.xoaframework.solutionplatform.ipc.xml.MessageXml;
import net.xoaframework.solutionplatform.ipc.xml.BundleXml;
import net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * Application read from a descriptor: from the {@link AppInfoXml} of a loaded package (state
 * INSTALLING, files in the package's install directory) or from the {@link ApplicationXml}
 * ({@code xoa.xml}) of an installed application (state ENABLED).
 */
public class ApplicationImpl implements IApplication {

    private static final long serialVersionUID = 1L;

    private final Map<String, String> metaInfoMap = new ConcurrentHashMap<String, String>();
    private final List<BundleInfo> bundleInfoList = new ArrayList<BundleInfo>();
    private final List<ResourceProcessorXml> resourceProcessorList = new ArrayList<ResourceProcessorXml>();
    private final Map<String, IMessageCodeInfo> messageCodeInfoMap = new ConcurrentHashMap<String, IMessageCodeInfo>();
    private final List<AppConfiguration> configurations = new ArrayList<AppConfiguration>();
    private final AppInfoXml appInfoXml;
    private final ApplicationXml applicationXml;
    private final String installDir;
    private final String metaFileName;
    private final String restart;
    private final String update;
    private volatile EAppState state;
    private CodeSign codeSign;
    private License license;
    private Long resourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;

    /**
     * Application of a loaded package.
     *
     * @param appInfoXml its package descriptor
     * @param installDir directory holding its files
     */
    public ApplicationImpl(AppInfoXml appInfoXml, String installDir) {
        this.appInfoXml = appInfoXml;
        this.applicationXml = null;
        this.installDir = installDir;
        this.metaFileName = appInfoXml.getMetaFileName() != null ? appInfoXml.getMetaFileName() : AppInfoXml.FILE_NAME;
        this.restart = appInfoXml.getRestart();
        this.update = appInfoXml.getUpdate();
        this.state = EAppState.INSTALLING;
        putMeta(EAppKey.ID, appInfoXml.getId());
        putMeta(EAppKey.NAME, appInfoXml.getName());
        putMeta(EAppKey.DESCRIPTION, appInfoXml.getDescription());
        putMeta(EAppKey.PROVIDER, appInfoXml.getProvider());
        putMeta(EAppKey.VERSION, appInfoXml.getVersion());
        putMeta(EAppKey.RELEASE, appInfoXml.getRelease());
        putMeta(EAppKey.TYPE, appInfoXml.getType() != null ? appInfoXml.getType() : EAppType.CUSTOM.name());
        addBundles(appInfoXml.getBundleList());
        resourceProcessorList.addAll(appInfoXml.getResourceProcessorList());
    }

    /**
     * Installed application.
     *
     * @param applicationXml its {@code xoa.xml}
     */
    public ApplicationImpl(ApplicationXml applicationXml) {
        this.appInfoXml = null;
        this.applicationXml = applicationXml;
        this.metaFileName = "xoa.xml";
        this.restart = applicationXml.getRestart();
        this.update = applicationXml.getUpdate();
        this.state = EAppState.ENABLED;
        putMeta(EAppKey.ID, applicationXml.getId());
        putMeta(EAppKey.NAME, applicationXml.getName());
        putMeta(EAppKey.DESCRIPTION, applicationXml.getDescription());
        putMeta(EAppKey.PROVIDER, applicationXml.getVendorId());
        putMeta(EAppKey.VERSION, applicationXml.getVersion());
        putMeta(EAppKey.RELEASE, applicationXml.getRelease());
        putMeta(EAppKey.TYPE, applicationXml.getApplicationType() != null ? applicationXml.getApplicationType()
                : EAppType.CUSTOM.name());
        this.installDir = getDirName();
        addBundles(applicationXml.getBundleList());
        resourceProcessorList.addAll(applicationXml.getResourceProcessorList());
        if (applicationXml.getApplicationCode() != null) {
            metaInfoMap.put(IApplication.ApplicationCodeKey, applicationXml.getApplicationCode());
        }
        for (MessageXml message : applicationXml.getMessageList()) {
            if (message.getId() != null) {
                messageCodeInfoMap.put(message.getId(), message);
            }
        }
    }

    private void putMeta(EAppKey key, String value) {
        if (value != null) {
            metaInfoMap.put(key.name(), value);
        }
    }

    private void addBundles(List<BundleXml> bundles) {
        for (BundleXml bundleXml : bundles) {
            bundleInfoList.add(new BundleInfoImpl(this, bundleXml));
        }
    }

    public AppInfoXml getAppInfoXml() {
        return appInfoXml;
    }

    public ApplicationXml getApplicationXml() {
        return applicationXml;
    }

    /** @return the meta values by {@link EAppKey} name */
    public Map<String, String> getMetaInfoMap() {
        return metaInfoMap;
    }

    /** @return name of the application's directory (its id) */
    public String getDirName() {
        return getMetaInfo(EAppKey.ID);
    }

    public String getInstallDir() {
        return installDir;
    }

    public String getMetaFileName() {
        return metaFileName;
    }

    public String getRestart() {
        return restart;
    }

    public String getUpdate() {
        return update;
    }

    public List<ResourceProcessorXml> getResourceProcessorList() {
        return resourceProcessorList;
    }

    @Override
    public String getMetaInfo(EAppKey appKey) {
        return metaInfoMap.get(appKey.name());
    }

    @Override
    public String getMetaInfo(String key) {
        return key == null ? null : metaInfoMap.get(key);
    }

    @Override
    public List<BundleInfo> getAllBundleInfo() {
        return bundleInfoList;
    }

    @Override
    public CodeSign getCodeSign() {
        return codeSign;
    }

    public void setCodeSign(CodeSign codeSign) {
        this.codeSign = codeSign;
    }

    @Override
    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    @Override
    public EAppState getState() {
        return state;
    }

    public void setState(EAppState state) {
        this.state = state;
    }

    @Override
    public void enable() {
        for (BundleInfo bundleInfo : bundleInfoList) {
            Bundle bundle = requireBundle(bundleInfo);
            if (!EBundleInfoType.FragmentBundle.name().equals(bundleInfo.getMetaInfo(EBundleInfoKey.TYPE))) {
                try {
                    bundle.start();
                } catch (BundleException e) {
                    state = EAppState.UNKNOWN;
                    throw new XOAAppIllegalStateException("enable failed for bundle: " + bundle.getSymbolicName(),
                            XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.OTHER_ERROR, e);
                }
            }
        }
        state = EAppState.ENABLED;
    }

    @Override
    public void disable() {
        for (BundleInfo bundleInfo : bundleInfoList) {
            Bundle bundle = requireBundle(bundleInfo);
            if (!EBundleInfoType.FragmentBundle.name().equals(bundleInfo.getMetaInfo(EBundleInfoKey.TYPE))) {
                try {
                    bundle.stop();
                } catch (BundleException e) {
                    state = EAppState.UNKNOWN;
                    throw new XOAAppIllegalStateException("disable failed for bundle: " + bundle.getSymbolicName(),
                            XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.OTHER_ERROR, e);
                }
            }
        }
        state = EAppState.DISABLED;
    }

    private Bundle requireBundle(BundleInfo bundleInfo) {
        String symName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
        String version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
        Bundle bundle = OsgiUtils.getBundle(symName, version);
        if (bundle == null) {
            state = EAppState.UNKNOWN;
            throw new XOAAppIllegalStateException("bundle not installed: " + symName + " version: " + version,
                    XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.UNAVILABLE_BUNDLE, null);
        }
        return bundle;
    }

    @Override
    public AppConfiguration addConfiguration(final AppConfigDescriptor appConfigDescriptor) {
        AppConfiguration configuration = new AppConfiguration() {
            @Override
            public String toString() {
                return "AppConfiguration[" + appConfigDescriptor + "]";
            }
        };
        synchronized (configurations) {
            configurations.add(configuration);
        }
        return configuration;
    }

    @Override
    public List<AppConfiguration> getConfigurations() {
        synchronized (configurations) {
            return new ArrayList<AppConfiguration>(configurations);
        }
    }

    @Override
    public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {
        return messageCodeInfoMap;
    }

    // --- resource view: the meta values are the properties, by EAppKey name ---

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        List<IProperty<?>> ids = new ArrayList<IProperty<?>>();
        for (EAppKey key : EAppKey.values()) {
            ids.add(new PropertyImpl<String>(key.name()));
        }
        return Collections.unmodifiableList(ids);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        return (T) metaInfoMap.get(property.getId());
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    @Override
    public String getResourceClassName() {
        return IApplication.class.getName();
    }

    @Override
    public String toString() {
        return "Application[" + metaInfoMap + ", bundles=" + bundleInfoList + ", state=" + state + "]";
    }

    /** Bundle of this application as listed in its descriptor. */
    private static final class BundleInfoImpl implements IBundleInfo {
        private final ApplicationImpl application;
        private final String symbolicName;
        private final String version;
        private final String type;
        private final String resourceFileName;
        private final String configFile;

        BundleInfoImpl(ApplicationImpl application, BundleXml bundleXml) {
            this.application = application;
            this.symbolicName = bundleXml.getSymName();
            this.version = bundleXml.getVersion();
            this.type = bundleXml.getType() != null ? bundleXml.getType() : EBundleInfoType.NormalBundle.name();
            this.resourceFileName = bundleXml.getResourceFileName();
            this.configFile = bundleXml.getConfigFileName();
        }

        @Override
        public String getMetaInfo(EBundleInfoKey key) {
            switch (key) {
            case SYMNAME:
                return symbolicName;
            case VERSION:
                return version;
            case TYPE:
                return type;
            default:
                return null;
            }
        }

        @Override
        public IApplication getApplication() {
            return application;
        }

        @Override
        public String getSymbolicName() {
            return symbolicName;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public String getResourceFileName() {
            return resourceFileName;
        }

        @Override
        public String getConfigFile() {
            return configFile;
        }

        @Override
        public Bundle getOsgiBundle() {
            return OsgiUtils.getBundle(symbolicName, version);
        }

        @Override
        public String toString() {
            return Arrays.asList(symbolicName, version, type).toString();
        }
    }
}
