/*
 * Serves a stored cloning file as a zip download. It looks up the file's info and its repository
 * entry by id, then builds a temporary zip that holds two entries: metadata.xml, made from the
 * info by CloningFileInfoXmlConverter, and the raw content under the name cloningfile. This is the
 * layout the upload controller expects to find. The finished archive is streamed to the HTTP
 * response, and the temporary directory is removed in the finally block.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.controllers;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningFileRepository;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.spi.FileSystemProvider;
import java.util.Collections;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.software.repository.IRepositoryEntry;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for exporting (downloading) cloning file to local machine
 * 
 * @see ICloningFileRepository
 */
@Controller
public class CloningFileDownloadController {

	private static final Logger logger = Logger.getLogger(CloningFileDownloadController.class);
	private final ICloningFileRepository cloningFileRepository;
	/**
	 * Produces the XML that becomes the metadata.xml entry of every exported archive.
	 */
	private final CloningFileInfoXmlConverter cloningFileMetadataProvider;
	
	public CloningFileDownloadController(ICloningFileRepository cloningFileRepository, CloningFileInfoXmlConverter cloningFileMetadataProvider) {
		this.cloningFileRepository = cloningFileRepository;
		this.cloningFileMetadataProvider = cloningFileMetadataProvider;
	}
	
	/**
	 * Takes the id as a POST parameter and writes the zip straight to the response, so the method
	 * returns nothing.
	 */
	@RequestMapping(value="/download", method=RequestMethod.POST)
	@Transactional
	public void export(HttpServletRequest request, HttpServletResponse response, @RequestParam(value="id", required=true) Long fileId) throws Exception {
		logger.info("Downloading cloning file id=" + fileId);
		CloningFileInfo cloningFileInfo = cloningFileRepository.getFileInfo(fileId);
		IRepositoryEntry repositoryEntry = cloningFileRepository.getCloningFileRepositoryEntry(cloningFileInfo);
		
		// For an unknown id it returns without setting a content type or header and without
		// writing a body.
		if (cloningFileInfo == null || repositoryEntry == null) {
		    logger.error("Invalid file id came");
		    return;
		}

	    // This is the fallback name when the info has no file name. Otherwise the directory part
	    // and the last extension are dropped, so 'printer.bin' becomes 'printer.zip' and
	    // 'a/b/setup.tar.gz' becomes 'setup.tar.zip'.
	    String exportFileName = "cloningdata.zip";
	    if(cloningFileInfo.getFileName() != null) {
	        exportFileName = FilenameUtils.getBaseName(cloningFileInfo.getFileName()) + ".zip";
	    }
		
		// Headers are set before any bytes reach the output stream, because they cannot change
		// once the response is committed.
		response.setContentType("application/zip");
		response.setHeader("Content-disposition", "attachment; filename=" + exportFileName);
		Path workDir = null;
		try {
			FileSystemProvider zipFsProvider = CloningFileControllerCommons.getZipFSProvider();
			// Each request gets a new temp directory, so concurrent downloads never share the
			// export.zip path.
			workDir = Files.createTempDirectory("cloningexport");
			Path exportZipFilePath = workDir.resolve("export.zip");
			// Encoded as UTF-8, the same encoding the converter declares in the XML header.
			byte[] metadata = cloningFileMetadataProvider.convert(cloningFileInfo).getBytes(Charset.forName("UTF-8"));
			// The 'create' option lets the zip provider create export.zip, which does not yet
			// exist in the new directory.
			try (FileSystem exportZipFile = zipFsProvider.newFileSystem(exportZipFilePath, Collections.singletonMap("create", "true"))) {
				try (ServletOutputStream os = response.getOutputStream()) {
					try (InputStream cloningFileInputStream = repositoryEntry.getInputStream()) {
						try (InputStream metadataStream = new BufferedInputStream(new ByteArrayInputStream(metadata))) {
							Path zipFileExportPath = exportZipFile.getPath("metadata.xml");
							// Entries are only staged in the zip file system; the file on disk is
							// complete only after the close below.
							Files.copy(metadataStream, zipFileExportPath);
							zipFileExportPath = exportZipFile.getPath("cloningfile");
							Files.copy(cloningFileInputStream, zipFileExportPath);
							// the zip file system must be closed so the archive is written before sending it
							exportZipFile.close();
							Files.copy(exportZipFilePath, os);
							os.flush();
						}
					}
				}
			}
		} finally {
			// workDir is still null if creating the directory failed. deleteQuietly removes the
			// directory together with export.zip and ignores any errors.
			if (workDir != null) {
				FileUtils.deleteQuietly(workDir.toFile());
			}
		}
	}
}
