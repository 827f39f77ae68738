/*
 * Reads the id, name, version and description of the single application inside a par package. The
 * path overload opens the file and delegates to the stream overload. That overload gives the
 * stream and a fresh temp file path to ParFactory, loads the package into a temp directory path,
 * picks its one application and maps its meta-info into a PluginAppMetaInfo. Each failure it
 * detects becomes an AppMetaInfoExtractorException built from a message code of the injected
 * message-code service. The par processor is cleaned up in a finally block whether extraction
 * succeeds or not.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;
import net.xoaframework.solutionplatform.ipc.par.ParFactory;

/**
 * get metainfo from app information
 */
public class AppMetaInfoExtractor {
	// Static Class ///////////////////////////////////////////////////////////////////////////////////////////////////
	private static final class ParProcessingData {
		private String dirPath;
		private String filePath;

		public ParProcessingData() throws IOException {
			// The directory name is the current System.nanoTime value under java.io.tmpdir. Only
			// the path string is built here; no directory is created.
			dirPath = System.getProperty("java.io.tmpdir") + File.separator + Long.toString(System.nanoTime());
			// createTempFile makes an empty file on disk with the prefix file_ and, because the
			// suffix is null, the default .tmp suffix. Its IOException is why the constructor
			// declares one.
			filePath = File.createTempFile("file_", null).getPath();
		}

		public String getDirPath() {
			return dirPath;
		}

		public String getFilePath() {
			return filePath;
		}
	}

	// Attributes /////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final Logger LOGGER = Logger.getLogger(AppMetaInfoExtractor.class.getName());

	/**
	 * Supplies the message code for every exception this class throws, so it must be set before
	 * any failure path runs.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	// Construction ///////////////////////////////////////////////////////////////////////////////////////////////////
	public AppMetaInfoExtractor(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	// Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/***
	 * get informations from app file
	 * @param fileUrl : app file url
	 * @return PluginAppMetaInfo
	 * @throws AppMetaInfoExtractorException
	 */
	public PluginAppMetaInfo getAppMetaInfo(String fileUrl) throws AppMetaInfoExtractorException {
		PluginAppMetaInfo pluginAppMetaInfo = null;
		FileInputStream fis = null;
		try {
			// FileInputStream also throws FileNotFoundException for a directory or an unreadable
			// path, so those cases report the same not-found code. A null fileUrl fails earlier,
			// with a NullPointerException from File.
			fis = new FileInputStream(new File(fileUrl));
		} catch (FileNotFoundException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.app.metainfo.file.not.found");
			// The exception text is the message code's format rendered with no arguments.
			throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
		}
		try {
			// Extraction exceptions pass through unchanged once the finally block has closed the
			// stream.
			pluginAppMetaInfo = getAppMetaInfo(fis);
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					// A failure to close is only printed, so an extracted result is still
					// returned.
					e.printStackTrace();
				}
			}
		}
		return pluginAppMetaInfo;
	}

	/***
	 * get informations from app file which have type InputStream
	 * @param parInputStream
	 * @return PluginAppMetaInfo
	 * @throws AppMetaInfoExtractorException
	 */
	public PluginAppMetaInfo getAppMetaInfo(InputStream parInputStream) throws AppMetaInfoExtractorException {
		ParProcessingData parProcessingData = null;
		PluginAppMetaInfo pluginAppMetaInfo = null;
		IParProcessor parProcessor = null;
		try {
			// Creating this holder already creates the temp file, so its IOException is reported
			// below as a processing error.
			parProcessingData = new ParProcessingData();
			parProcessor = ParFactory.loadParProcessor(parInputStream, parProcessingData.getFilePath());
			AppPackage appPackage = parProcessor.load(parProcessingData.getDirPath(), false);
			Application application = getPackageApplication(appPackage);
			pluginAppMetaInfo = getPluginAppMetaInfo(application);
		} catch (IOException e) {
			// I/O failures and framework failures both map to the same processing-error code.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.error");
			throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
		} catch (XOAAppException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.error");
			throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
		} finally {
			// The processor is null when the temp holder or ParFactory failed, which leaves
			// nothing to clean up.
			if (parProcessor != null) {
				try {
					parProcessor.cleanUp();
				} catch (XOAAppException e) {
					// A cleanup failure is logged rather than thrown, so it cannot replace the
					// returned result or an exception already on its way out.
					LOGGER.log(Level.SEVERE, "getAppMetaInfo failed", e);
				}
			}
		}
		return pluginAppMetaInfo;
	}

	/***
	 * get Application information from app input stream : case app contains 1 application
	 * @param appPackage
	 * @return
	 * @throws AppMetaInfoExtractorException
	 */
	private Application getPackageApplication(AppPackage appPackage) throws AppMetaInfoExtractorException {
		Application result = null;
		List<Application> applications = appPackage.getAllApplications();
		// don't accept multiple applications in par
		if (null == applications || applications.size() == 0 || applications.size() > 1) {
			// Null, empty and multi-application lists all get the wrong-format code. For example,
			// a par with two applications is rejected rather than reduced to its first
			// application.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.wrong.format");
			throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
		}
		result = applications.get(0);

		// A list holding exactly one null element passes the size check, so this separate code
		// covers that case.
		if (null == result) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.par.processing.application.extract.error");
			throw new AppMetaInfoExtractorException(messageCode.getMessageFormat().format(null), messageCode);
		}
		return result;
	}

	/***
	 * get id,name,version,description from application; dependencies are left empty
	 * @param application
	 * @return PluginAppMetaInfo
	 */
	private PluginAppMetaInfo getPluginAppMetaInfo(Application application) {
		PluginAppMetaInfo pluginAppMetaInfo = new PluginAppMetaInfo();
		pluginAppMetaInfo.setAppId(application.getMetaInfo(EAppKey.ID));
		// Dependencies are always the empty string; nothing is read from the package for them.
		pluginAppMetaInfo.setDependencies("");
		pluginAppMetaInfo.setName(application.getMetaInfo(EAppKey.NAME));
		pluginAppMetaInfo.setVersion(application.getMetaInfo(EAppKey.VERSION));
		pluginAppMetaInfo.setDescription(application.getMetaInfo(EAppKey.DESCRIPTION));
		return pluginAppMetaInfo;
	}
}
