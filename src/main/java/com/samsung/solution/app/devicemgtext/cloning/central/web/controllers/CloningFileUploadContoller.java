/*
 * Imports a cloning file uploaded as the multipart part 'Filedata'. The bytes are copied to a
 * temporary import.zip and opened as a zip file system, which must hold a metadata.xml and a
 * cloningfile entry, the layout the download controller writes. The metadata is parsed with
 * CloningFileInfoXmlConverter, and a file whose name already exists in the repository is refused.
 * The content is then added with the caller's comment and the current time. Failures become a
 * CloningException carrying a message code from the remote UI portal service, and the temporary
 * directory is deleted on every path.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.controllers;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException.CloningCode;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningFileRepository;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.spi.FileSystemProvider;
import java.util.Calendar;
import java.util.Collections;
import java.util.zip.ZipError;

import javax.xml.bind.JAXBException;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Controller responsible for importing new cloning file and adding it to cloning repository. 
 * 
 * @see ICloningFileRepository 
 */
@Controller
public class CloningFileUploadContoller {

	private static final Logger logger = Logger.getLogger(CloningFileUploadContoller.class);
	
	private final CloningFileInfoXmlConverter cloningFileMetadataProvider;
	private final ICloningFileRepository cloningFileRepositoryManager;
	/**
	 * Supplies the registered message codes used for each error that onSubmit reports.
	 */
	private final IRemoteUiPortalServiceExtension remoteUiPortalService;
	
	public CloningFileUploadContoller(ICloningFileRepository cloningFileRepositoryManager, CloningFileInfoXmlConverter cloningFileMetadataProvider,
			IRemoteUiPortalServiceExtension remoteUiPortalService) {
		this.cloningFileRepositoryManager = cloningFileRepositoryManager;
		this.cloningFileMetadataProvider = cloningFileMetadataProvider;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	 * Returns null on success; errors reach the client only as thrown exceptions.
	 */
	@RequestMapping(value = "/upload", method = RequestMethod.POST)
	@ResponseBody
	public Object onSubmit(@RequestParam("Filedata") MultipartFile file, @RequestParam(value="comment", required=false) String comment) throws AbstractBaseException {
		Path workDir = null;

		// The upload is written to disk first because the zip file system provider opens an
		// archive from a file path, not from a stream.
		try (InputStream fileInputStream = file.getInputStream()) {
		    workDir = Files.createTempDirectory("cloningimport");
		    Path exportZipFilePath = workDir.resolve("import.zip");
		    Files.copy(fileInputStream, exportZipFilePath);
		    FileSystemProvider zipFsProvider = CloningFileControllerCommons.getZipFSProvider();

			// The empty option map opens the existing archive without creating one. Input that is
			// not a readable zip can fail here with ZipError or IOException, both handled below.
			try (FileSystem fs = zipFsProvider.newFileSystem(exportZipFilePath, Collections.<String, String>emptyMap())) {

			Path metadataPath = fs.getPath("metadata.xml");
			// The checks run in a fixed order: metadata present, name not yet used, content
			// present. The first failing check stops the import before anything is added.
			if (!Files.exists(metadataPath)) {
				IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.file.metadata.corrupted");
				throw new CloningException(
						messageCode,
						CloningCode.CloningFileAddError,
						messageCode.getMessageFormat().format(null));
			}

		    // Parse failures surface as JAXBException and are reported as corrupted metadata.
		    CloningFileInfo cloningFileInfo = cloningFileMetadataProvider.convert(metadataPath);
		    // Uniqueness is by file name only, so an upload whose name is already stored is
		    // refused even if its content differs.
		    CloningFileInfo cloningFileInfoByName = cloningFileRepositoryManager
		            .getFileInfo(cloningFileInfo.getFileName());

		    if (cloningFileInfoByName != null) {
		        IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.file.already.exists");
		        throw new CloningException(
		                messageCode,
		                CloningCode.CloningFileAddError,
		                messageCode.getMessageFormat().format(null));
		    }

			Path cloningFilePath = fs.getPath("cloningfile");
            if (!Files.exists(cloningFilePath)) {
				IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.file.metadata.corrupted");
				throw new CloningException(
						messageCode,
						CloningCode.CloningFileAddError,
	    				messageCode.getMessageFormat().format(null));
            }

			// The comment may be null because that parameter is optional, and the import time is
			// the current moment. The custom data is the serialized feature array from the
			// converter, and it is left unset when the metadata had no features.
			cloningFileRepositoryManager.add(cloningFileInfo.getDeviceModel(), cloningFileInfo.getFileName(), comment, cloningFileInfo.getFileType(),
					Calendar.getInstance(), Files.newInputStream(cloningFilePath), cloningFileInfo.getCustomData());
			}
		} catch (RuntimeException e) {
			// Unexpected runtime failures are logged and reported as a generic upload failure.
			logger.error("Runtime exception during file uploading.", e);
			IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.upload.failed");
			throw new CloningException(
					messageCode,
					CloningCode.CloningFileAddError, 
			        messageCode.getMessageFormat().format(null));
		} catch (ZipError e) {
			// A ZipError from the zip provider means the upload is not a valid archive, and it is
			// reported the same way as bad metadata.
			IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.file.metadata.corrupted");
			throw new CloningException(
					messageCode,
					CloningCode.CloningFileAddError, 
					messageCode.getMessageFormat().format(null));
		} catch (JAXBException e) {
			IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.file.metadata.corrupted");
			throw new CloningException(
					messageCode,
					CloningCode.CloningFileAddError, 
					messageCode.getMessageFormat().format(null));
		} catch (IOException e) {
			// I/O failures, such as writing the temp file or reading entries, are logged and
			// reported as an upload failure.
			logger.error("IOException during file uploading", e);
			IMessageCode messageCode = getMessageCode("cloningmgt.repositorymanager.upload.failed");
			throw new CloningException(
					messageCode,
					CloningCode.CloningFileAddError,
					messageCode.getMessageFormat().format(null));
		} finally {
			// This runs after the zip file system and the upload stream are closed by their
			// try-with-resources, so the directory and import.zip can be removed.
			if (workDir != null) {
				FileUtils.deleteQuietly(workDir.toFile());
			}
		}

		return null;
	}

	private IMessageCode getMessageCode(String id) {
		final IMessageCode messageCode = remoteUiPortalService.getRegisteredMessageCode(id);
		if (messageCode == null) {
			// Fails with a plain RuntimeException when the id is not registered with the portal
			// service.
			throw new RuntimeException("Cannot find message code");
		}
		return messageCode;
	}
}
