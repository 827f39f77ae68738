/*
 * Installs and uninstalls XOA applications from PAR packages, and reports each step to the event
 * log, the log service and the OSGi EventAdmin. loadAppPackage turns an input stream into a PAR
 * file in the temp directory, checks its signature against a key store read once from the class
 * path when signing is on, extracts it and wraps the result in AppPackageAdapterImpl.
 * installAppPackage and installAppPackageList pass such packages to installAppPackagePrivate,
 * which moves matching application directories, builds jobs, publishes an ADDED event, runs each
 * job and always publishes a DELETED event. Successful jobs then get a license if they are new
 * installs, and their resource-processor joblets run. uninstall checks permission, conflicts and
 * installed state before it runs its jobs, and both paths share activeJobMap.
 */
package com.samsung.solution.xoah.platform.ipc.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.codesign.JarVerifier;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.IpcJob;
import com.samsung.solution.xoah.platform.ipc.application.job.IpcJobCreator;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.XOAAppIllegalStateException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.job.AppJob.EJobCommand;
import net.xoaframework.app.job.AppJob.EJobResult;
import net.xoaframework.app.job.AppJob.EJobState;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.app.par.EAppPackageKey;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService.SystemEventLogIds;
import net.xoaframework.ext.types.Result;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.ipc.application.ApplicationImpl;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;
import net.xoaframework.solutionplatform.ipc.par.ParFactory;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.Filter;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * 
 * This is xoa application container implementation.
 * It installs and uninstalls the applications.
 *
 */
public class XoaAppContainerImpl implements XOAAppContainer {
    /**
     * loadAppPackage names the extraction directory with this prefix plus the PAR file name minus
     * its first three and last four characters, so "rcv123.ipc" becomes "TempPAR_123".
     */
    public static final String decompressedParDirPrefix = "TempPAR_";

    /**
     * Maps an application ID to the job running for it. An entry is put in just before a job
     * starts and removed in a finally block, so a failed job does not block later requests for the
     * same application.
     */
    private Map<String, IpcJob> activeJobMap = new ConcurrentHashMap<String, IpcJob>();

    private EventAdmin eventAdminService;
    /**
     * Consulted by isCodeSign only outside SDK mode, where it decides whether loadAppPackage
     * verifies the PAR signature.
     */
    private Boolean ipcCodeSign;

    private static final X509Certificate certificate = loadCert();
    /**
     * Both static fields are built when the class is initialized, from the same bundled JKS
     * resource; keyStore is the one passed to JarVerifier in loadAppPackage.
     */
    private static final KeyStore keyStore = getKeyStore();

    public XoaAppContainerImpl(Boolean ipcCodeSign, EventAdmin eventAdminService) {
        this.ipcCodeSign = ipcCodeSign;
        this.eventAdminService = eventAdminService;
    }

    /**
     * Loads the bundled JKS key store once. On any exception it logs and returns what it has: null
     * if getInstance failed, or an instance that was not loaded if load failed. The stream is
     * closed in every case.
     */
    private static KeyStore getKeyStore() {
        KeyStore keyStore = null;
        InputStream keyStoreIs = null;
        try {
            String keyStorePassword = "<keystore-password>";   //password for keystore
            //read the certificate file
            keyStoreIs = XoaAppContainerImpl.class.getResourceAsStream("/META-INF/xoa/SEC_store.jks");    
            
            //get a java keystore instance
            keyStore = KeyStore.getInstance("JKS");
            // If the resource is missing, getResourceAsStream yields null, and KeyStore.load with
            // a null stream creates an empty store instead of throwing.
            keyStore.load(keyStoreIs, keyStorePassword.toCharArray());
            return keyStore;

        } catch (Exception e) {
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "XoaAppContainer(loadCert): exception: "+e.getMessage(), e);
            return keyStore;
        } finally {
            IOUtils.closeQuietly( keyStoreIs );
        }
    }

        
    /**
     * Returns a list of installed applications.
     * @return list of loaded xoa applications.
     */
    @Override
    public List<Application> getAllApplications() {
        // The empty list is immutable, so callers get a list and not null when the manager is not
        // yet initialized, but they must not add to it.
        List<Application> xoaApplicationList = Collections.emptyList();
        if (IpcConstants.getApplicationManagerService().isInitialized()) {
            xoaApplicationList = IpcConstants.getApplicationManagerService().getApplications();
        }
        return xoaApplicationList;
    }

    /**
     * get the list of application associated with the bundle and its fragment.
     * @param bundle
     * @return
     */
    public List<Application> getApplications(Bundle bundle) {
        // Applications are matched by the bundle's symbolic name together with its Bundle-Version
        // header.
        List<Application> applicationList =  IpcConstants.getApplicationManagerService().getApplicationsByBundle(bundle.getSymbolicName(),bundle.getHeaders().get(Constants.BUNDLE_VERSION));

        // With no direct match, the fragments attached to the bundle are tried in order, and the
        // first non-empty result is returned; otherwise the last empty list is returned.
        if (applicationList.size() <= 0) {
            //check whether given bundle is fragment and has host-bundle or not.
            Bundle fragmentList[] = IpcConstants.getPackageAdminService().getFragments(bundle);
            if (fragmentList != null ) {
                //check the application associated with the fragment
                for (Bundle ubundle : fragmentList) {
                    applicationList = IpcConstants.getApplicationManagerService().getApplicationsByBundle(ubundle.getSymbolicName(),ubundle.getHeaders().get(Constants.BUNDLE_VERSION));
                    if (applicationList.size() > 0) return applicationList;
                }
            }
        }
        return applicationList;
    }

        
    /**
     * Installs the applications of the package into the container.
     */
    public List<AppJob> installAppPackage(AppPackage appPkg) 
            throws XOAAppException {
        
        // Package-level failures throw from here, while failed jobs stay in the list with their
        // result, so the loop below must check each result. Processing assumes each application is
        // an ApplicationAdapterImpl.
        List<AppJob> appJobList = installAppPackagePrivate(appPkg);
        // only new installations get a license; updates keep the existing one
        for (AppJob appJob : appJobList) {
            Application application = appJob.getApplication();
            if (appJob.getJobResult() == EJobResult.Success) {
                if ( appJob.getJobCommand() == EJobCommand.InstallJob) {
                    IpcConstants.getLicenseManager().add(( IApplication ) application, ( (ApplicationAdapterImpl) application ).getApplicationInfoXml().getMasterLicenseAppId());  
                }
                // Joblets run one at a time, each executed and then committed before the next one
                // starts.
                List<Joblet> resourceProcessorJobletList = IpcJobCreator.getResourceProcessorList(application);
                for (Joblet joblet : resourceProcessorJobletList) {
                    joblet.execute();
                    joblet.commit();
                }
            }
        }       
        
        return appJobList;
        
    }

    /**
     * Every package is installed before any license or joblet work begins, so an exception from
     * one package stops the loop and skips post-install work for the jobs already done.
     */
    public List<AppJob> installAppPackageList(List<AppPackage> appPkgList)
            throws XOAAppException {
      
        List<AppJob> appJobList = new ArrayList<AppJob>();
        try {
            
            // iterate list of appPackages and install
            for (AppPackage appPackage : appPkgList) {                
                List<AppJob> tmpJobList = installAppPackagePrivate(appPackage);
                appJobList.addAll(tmpJobList);
            }
            
            // Same post-install rule as installAppPackage: only Success jobs are processed, and
            // only InstallJob commands add a license.
            for (AppJob appJob : appJobList) {
                List<Joblet> resourceProcessorJobletList= null;
                Application application = appJob.getApplication();
                if (appJob.getJobResult() == EJobResult.Success) {
                    // only new installations get a license
                    if ( appJob.getJobCommand() == EJobCommand.InstallJob) {
                        IpcConstants.getLicenseManager().add(( IApplication ) application, ( (ApplicationAdapterImpl) application ).getApplicationInfoXml().getMasterLicenseAppId());  
                    }
                    resourceProcessorJobletList = IpcJobCreator.getResourceProcessorList(application);
                    for (Joblet joblet : resourceProcessorJobletList) {
                        joblet.execute();
                        joblet.commit();
                    }
                }
            }
        }
        finally {
            // Sent on every path, carrying the whole list, on top of the per-package DELETED
            // events from installAppPackagePrivate; handlers must therefore accept a List as well
            // as a single AppPackage under the same key.
            Event deleteEvent = instanceParEvent(IAppPackageEventKeys.RemoveTopic, appPkgList);
            eventAdminService.sendEvent(deleteEvent);
        }

        return appJobList;        
    
    }
        
    @Override
    public AppPackage loadAppPackage(InputStream inputStream)
            throws XOAAppException {

        IAppPackage appPackage = null;
        String extractionPath = null;
        FileInputStream fis = null;
        IParProcessor parProcessor= null;
        try{
            extractionPath = IpcConstants.instance().getParTempDir(); 
            // Builds a unique receive file name in the PAR temp dir: with temp dir "/tmp/par" and
            // a current time of 123 ms, the path is "/tmp/par/rcv123.ipc".
            extractionPath = extractionPath+ File.separator + "rcv"+ System.currentTimeMillis()+".ipc";
            parProcessor = ParFactory.loadParProcessor(inputStream, extractionPath);                       
            File parFile = new File(extractionPath);
            // The signature is checked on the received file before extraction, so a package that
            // fails verification is never loaded; a SecurityException becomes INVALID_CERTIFICATE
            // below.
            if (isCodeSign()) {
                JarVerifier.verify(parFile, keyStore);
            }
            String parFileName = parFile.getName();
            // Cuts "rcv" and ".ipc" off the file name and places the extraction directory next to
            // it: "/tmp/par/rcv123.ipc" gives "/tmp/par/TempPAR_123".
            extractionPath = parFile.getParent()+File.separator+decompressedParDirPrefix+parFileName.substring(3, parFileName.length()-4);            
            appPackage = parProcessor.load(extractionPath, false);
            
        }catch(XOAAppException e){
            IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                    .instance("loadAppPackage failed for stream", "IPC",
                            EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
            eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] fail to load app - XOAAppException", e);
            throw e; 
        }catch(SecurityException se){
            // Signature failures go to the Security event log, not the Application log used by the
            // other two branches.
            IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                    .instance("Package could not be validated", "IPC",
                            EventTypeEnum.Error, se.getMessage(), "IPC", SecurityUtils.getUserId());
            eventLog(SystemEventLogIds.Security.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] fail to load par - Exception", se); 
            throw new XOAAppException("Load Par Error..",XOAAppException.EXOAAppExceptionCode.INVALID_CERTIFICATE, se);
        }
        catch(Exception e){
            IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                    .instance("loadAppPackage failed for stream", "IPC",
                            EventTypeEnum.Error, e.getMessage(), "IPC", SecurityUtils.getUserId());
            eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] fail to load app - Exception", e);
            throw new XOAAppException("Load App Error..",XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }finally{
            // The processor is cleaned up on success and on failure, and the caller's stream is
            // always closed here, so it cannot be reused after this call.
            if(parProcessor!=null){               
                parProcessor.cleanUp();
            }
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fis);
        }
        // The wrapper marks the package as loaded through this path, which
        // installAppPackagePrivate requires.
        return new AppPackageAdapterImpl(appPackage);
    }
        
    
    /**
     * Uninstalls the application from the container.
     * @return application container job handle to the running job. 
     */
    public AppJob uninstall(Application xoaApplication) 
            throws XOAAppException 
    {        
        // Checked only when assertions are enabled at run time.
        assert xoaApplication != null : "XoaAppContainerImpl(uninstall) application is null";
        // Filled by the uninstall job creator; when removal is not allowed, or no job is made for
        // the application's type, an exception is thrown before the job list is read.
        List<IpcJob> ipcJobList = Collections.EMPTY_LIST;
        IApplication application = ( IApplication ) xoaApplication;

        // check remove can be performed
        if ( IpcConstants.getOperationDecisionService().isAllowed( application, IOperationDecisionService.ResourceOperationEnum.Remove.name() ).getResult() == Result.ResultEnum.Ok )
        {
            String applicationId = application.getMetaInfo(EAppKey.ID);
            // The name is used only in messages and falls back to the ID when the application has
            // no NAME.
            String applicationName = application.getMetaInfo(EAppKey.NAME) != null ? application.getMetaInfo(EAppKey.NAME) : applicationId;
            
            //check whether uninstall job is already running or not for current app
            IpcJob activeJob = activeJobMap.get(applicationId);       
            // A running install or uninstall for the same ID is refused with
            // APP_REQUEST_CONFLICTED after an event log entry.
            if(activeJob!=null){
                IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                        .instance("uninstall failed for application: "+applicationName, "IPC",
                                EventTypeEnum.Error, "There is already an active job associated with application: "+applicationName, "IPC", SecurityUtils.getUserId());
                eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
                throw new XOAAppIllegalStateException("There is already an active job associated with application: "+applicationName,XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_REQUEST_CONFLICTED,null);
            }
            
            // application must be installed
            if (!application.isAppInActiveDir()) {
                IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                        .instance("uninstall failed for application: "+applicationName, "IPC",
                                EventTypeEnum.Error, "application: "+applicationName+" is not installed.", "IPC", SecurityUtils.getUserId());
                eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
                throw new XOAAppIllegalStateException("application: "+applicationName+" is not installed.",XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode.APP_NOT_INSTALLED,null);
            }
            
            //create uninstall job here, checking applications dependencies etc...
            IpcJobCreator ipcJobcreator = new IpcJobCreator();
            ipcJobList = ipcJobcreator.createUninstallJob(xoaApplication);
            // The creator may return no jobs, for example when its dependency checks block
            // removal; that is reported as not allowed.
            if (ipcJobList.isEmpty()) {
                throw new XOAAppException("uninstall is not allowed for app: "+applicationName, XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            // Each job holds the application ID in activeJobMap while it runs. The first job that
            // throws is wrapped as OTHER_ERROR, which skips any remaining jobs and the success
            // entry below.
            for(IpcJob uninstallJob: ipcJobList){
                activeJob = activeJobMap.get(applicationId);
                if(activeJob==null){
                    activeJobMap.put(applicationId, uninstallJob);
                    try{
                        uninstallJob.start();
                        uninstallJob.commit();
                    }catch(Exception e){
                        throw new XOAAppException("uninstall failed for app: "+applicationName, XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
                    }finally{
                        activeJobMap.remove(applicationId);
                    }
                }
            }
            // Written only after every job has started and committed without an exception.
            IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                    .instance(SystemEventLogIds.Application.name(), "IPC",
                            EventTypeEnum.Information, "Application: "+applicationName+" was successfully uninstalled.", "IPC", SecurityUtils.getUserId());
            eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
        } else {
            throw new XOAAppException("uninstall is not allowed for app: "+application.getMetaInfo(EAppKey.ID), XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        }

        // The caller gets only the first job; the assertion expects the creator to return exactly
        // one.
        List<AppJob> appJobList = new ArrayList<AppJob>(ipcJobList);
        assert( appJobList.size() == 1 ) : "XoaAppContainer: app job list is not equal to 1.  size is: "+appJobList.size();
        return appJobList.get(0);
    }


    private List<AppJob> installAppPackagePrivate(AppPackage appPkg) 
            throws XOAAppException 
    {
        
        // Read before the try block so the catch block below can clean up the temp dirs of every
        // application.
        List<Application> applicationList = appPkg.getAllApplications();  //get all applications of app-package
        List<IpcJob> ipcJobList = Collections.emptyList();
        try{
            //rename parTempDirs if required
            boolean ipcLoaded = ((AppPackageAdapterImpl)appPkg).isIpcLoaded();
            if(!ipcLoaded){
                throw new XOAAppException("XOAAppContainer(installAppPackage) failed as it has not been verified.  Please load package through IPC.", XOAAppException.EXOAAppExceptionCode.INVALID_CERTIFICATE, null);
            }

            // Each application that passes its platform filter has its extracted directory moved
            // into the app temp dir under the same name, so ".../TempPAR_123" becomes appTempDir +
            // "/TempPAR_123". A failed rename is only logged, and installation goes on.
            for(Application application: applicationList){
                ApplicationImpl applicationImpl = (ApplicationImpl)application;
                String platformFilter = applicationImpl.getAppInfoXml().getPlatformFilter();
                if(checkPlatformFilter(platformFilter)){
                    File tmpParDirFile = new File(applicationImpl.getInstallDir());
                    File tmpAppDirFile = new File(IpcConstants.instance().getAppTempDir()+File.separator+tmpParDirFile.getName());
                    boolean renameResult = tmpParDirFile.renameTo(tmpAppDirFile);
                    if(!renameResult){
                        IpcConstants.getLogService().log(LogService.LOG_ERROR, "Failed to rename "+tmpParDirFile.getName());
                    }
                }
            }
            
            IpcJobCreator ipcJobcreator = new IpcJobCreator();
            // Jobs are created after the move, so they see the directories at their new location.
            ipcJobList = ipcJobcreator.createInstallOrUpdateJob(appPkg);
            
            //sending event to AppContainer specific to app-package
            Event addEvent = instanceParEvent(IAppPackageEventKeys.AddTopic,appPkg);
            // EventAdmin.sendEvent delivers synchronously, so handlers have seen the package
            // before any job starts.
            eventAdminService.sendEvent(addEvent); 
            
            // Each job is set to Pending first. A job whose application ID already has an active
            // job is not run and stays Pending, and a job whose application fails validateFilter
            // is marked SystemCanceled_dependencyError and Completed and has its temp dirs
            // removed.
            for(IpcJob job : ipcJobList){
                try{
                    IApplication application = job.getApplication();
                    String applicationId = application.getMetaInfo(EAppKey.ID);
                    job.setJobState(EJobState.Pending);
                    IpcJob activeJob = activeJobMap.get(applicationId);
                    if(activeJob==null){
                        activeJobMap.put(applicationId, job);
                        try{
                            if(application.validateFilter()){
                                job.start();
                                job.commit();
                            }else{
                                job.setJobResult(EJobResult.SystemCanceled_dependencyError);
                                job.setJobState(EJobState.Completed);
                                application.cleanupTempDirs();
                            }
                        }finally{
                            activeJobMap.remove(applicationId);
                        }
                    }
                }catch(RuntimeException re){
                    throw re;
                }
                catch(Exception e){
                    IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                            .instance(SystemEventLogIds.Application.name(), "IPC",
                                    EventTypeEnum.Error, "Application package installation was failed for the job: "+job, "IPC", SecurityUtils.getUserId());
                    eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
                    IpcConstants.getLogService().log(LogService.LOG_ERROR, "XoaAppContainerImpl(installAppPackage(AppPackage): failed for job: "+job+" exception: "+e.getMessage(), e);                
                }
            }
                    
        }catch(RuntimeException re){
            throw re;
        }
        catch(Exception e){
            IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                    .instance(SystemEventLogIds.Application.name(), "IPC",
                            EventTypeEnum.Error, "Application package installation was failed for the appPackage: "+appPkg.getMetaInfo(EAppPackageKey.NAME), "IPC", SecurityUtils.getUserId());
            eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "XoaAppContainerImpl(installAppPackage(AppPackage): failed: "+e.getMessage(), e );
            // clean up all the temp/download dirs for this failed deployment
            for(Application application: applicationList){
                IApplication iApplication  = (IApplication)application;
                iApplication.cleanupTempDirs();
            }
            throw (e instanceof XOAAppException) ? (XOAAppException) e : new XOAAppException("Install App Error..", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
        }finally{
            ((IAppPackage)appPkg).cleanupTemp();
            // Sent on every path, so each ADDED event sent above is followed by a DELETED event
            // for the same package.
            Event deleteEvent = instanceParEvent(IAppPackageEventKeys.RemoveTopic,appPkg);
            eventAdminService.sendEvent(deleteEvent);
        }
        // This success entry is written only when no failure was caught above.
        IEventLogEntry eventLogEntry = IpcConstants.getEventLogService()
                .instance(SystemEventLogIds.Application.name(), "IPC",
                        EventTypeEnum.Information, "Application package was succesfully installed: "+appPkg.getMetaInfo(EAppPackageKey.NAME), "IPC", SecurityUtils.getUserId());
        eventLog(SystemEventLogIds.Application.name(), eventLogEntry);
        return new ArrayList<AppJob>(ipcJobList);
    }
    
    /**
     * Returns false in SDK mode whatever the configured flag says, and the configured value
     * otherwise.
     */
    private boolean isCodeSign(){
        boolean retVal = true;
        if(IpcConstants.isSolutionPlatformSdk()){
            retVal = false;
        }else{
            retVal = ipcCodeSign;
        }
        return retVal;
    }

    /**
     * Failures of the event log service are printed and dropped, so logging can never abort an
     * install or uninstall.
     */
    private void eventLog(String eventLogId, IEventLogEntry eventLogEntry) {
        try {
            IpcConstants.getEventLogService().addEvent( eventLogId, eventLogEntry );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Topics for package events sent through EventAdmin. installAppPackagePrivate sends ADDED
     * before jobs run and DELETED when it finishes, and installAppPackageList sends one more
     * DELETED for the whole list.
     */
    public interface IAppPackageEventKeys 
    {
        String BaseTopic = "net/xoaframework/app/par/apppackage";
        String AddTopic = BaseTopic + "/ADDED";
        String RemoveTopic = BaseTopic + "/DELETED";
        String UpdateTopic = BaseTopic + "/UPDATED";
    }
    private Event instanceParEvent(String topic, AppPackage appPackage) {
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        // Handlers read the package from this property; the list overload below puts a List under
        // the same key.
        eventProperties.put( "EventResourceKey", appPackage );
        return new Event( topic , eventProperties );
    }
    private Event instanceParEvent(String topic, List<AppPackage> appPackageList) {
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        eventProperties.put( "EventResourceKey", appPackageList );
        return new Event( topic , eventProperties );
    }

/**
 * Returns true when there is no filter. Otherwise it parses the LDAP-style filter through the
 * bundle context and matches it against up to three platform version properties, leaving out any
 * that the version manager does not know. For example, "(xoa.platform.api.version=2.1)" matches
 * when that version is "2.1", and fails when the version is null, because the key is then absent.
 * Any exception, including a filter that cannot be parsed, yields false.
 */
public static boolean checkPlatformFilter(String platformFilter){
	boolean retVal = true;
    if(platformFilter!=null){
        try{
            Filter filter = IpcConstants.getBundleContext().createFilter(platformFilter);
            Dictionary<String,Object> dictionary = new Hashtable<String, Object>();
            
            String version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.api.version");
            if(version!=null){
                dictionary.put("xoa.platform.api.version", version);
            }
            version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.impl.version");
            if(version!=null){
                dictionary.put("xoa.platform.impl.version", version);
            }
            version = IpcConstants.getVersionManagerService().getVersion("xoa.platform.core.version");
            if(version!=null){
                dictionary.put("xoa.platform.core.version", version);
            }
            retVal = filter.match(dictionary);
        }catch(Exception e){
            retVal = false;
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "XoaAppContainerImpl(checkPlatformFilter): platformFilter: "+platformFilter+" exception: "+e.getMessage(), e );
        }
    }
    return retVal;
}
/**
 * Reads the same bundled JKS and returns the X.509 certificate stored under the fixed alias. The
 * result is null if that alias holds no certificate or if any step throws, since the exception is
 * printed, logged and swallowed; the stream is closed in every case.
 */
private static X509Certificate loadCert() {
		X509Certificate certificate = null;
        InputStream keyStoreIs = null;
        try {
            String keyStorePassword = "<keystore-password>";   //password for keystore
            String alias = "samsung";
            //read the certificate file
            keyStoreIs = XoaAppContainerImpl.class.getResourceAsStream("/META-INF/xoa/SEC_store.jks");    
            
            //get a java keystore instance
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(keyStoreIs, keyStorePassword.toCharArray());
            // load X.509 certificate
            certificate = ( X509Certificate ) keyStore.getCertificate(alias);
            
        } catch (Exception e) {
            e.printStackTrace();
            IpcConstants.getLogService().log(LogService.LOG_ERROR, "XoaAppContainer(loadCert): exception: "+e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly( keyStoreIs );
        }
        return certificate;
	}
    
}
