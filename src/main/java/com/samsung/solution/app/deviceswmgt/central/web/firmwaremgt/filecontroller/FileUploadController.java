/*
 * Accepts a multipart firmware upload, stores the file in a repository under a fresh random UUID
 * name, and records its metadata through the injected firmware repository manager. onSubmit reads
 * the "Filedata" part and the text parameters, re-decodes the text from ISO-8859-1 bytes as UTF-8,
 * and fills in defaults for an empty version or type. It then gets or creates the named repository
 * with settings built from the size limits and extension list, writes the stream as a new entry
 * and passes a FirmwareRepositoryInfo to customAction.add. A missing file or an unavailable
 * repository is raised as FirmwareManagementException with a localized message code. The entry
 * itself is always stored with version 1.0.0, and the submitted version lives only in the
 * metadata; no view is rendered.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositorySettings;

import org.osgi.framework.Version;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileUploadController extends SimpleFormController {

    /**
     * Java charset alias for ISO-8859-1, used to recover the raw bytes of request parameters.
     */
    private static final String CHAR_ENCODING_ISO8859 = "8859_1";
    private static final String CHAR_ENCODING_UTF8 = "UTF-8";
    private static final String FILE_NAME = "fileName";
    private static final String FILE_VERSION = "fileVersion";
    private static final String FILE_TYPE = "fileType";
    /**
     * The comment is read from the request parameter with exactly this spelling, so the client
     * must send that name.
     */
    private static final String FIRMWAREINFO_COMMENT = "commnet";
    private static final String FIRMWAREINFO_MODEL = "firmwareModel";
    /**
     * Used both as the repository entry version and as the fallback file version.
     */
    private static final String DEFAULT_VERSION = "1.0.0";
    private static final String DEFAULT_TYPE = "Firmware";

    private IRepositoryService repositoryService;

    private IMessageCodeManagerService messageCodeManagerService;

    private String repositoryName;

    /**
     * When unset, the file is still stored but no metadata record is added.
     */
    private IFirmwareRepositoryManager customAction;

    /**
     * These limits and the extension list are copied into a fresh RepositorySettings on every
     * submit.
     */
    private Long maxRepositorySizeMb;
    private Long maxRepositoryEntrySizeMb;
    private List<String> allowedExtensionList;

    /**
     * Replaced on every submit, so a value given through the setter does not survive the next
     * upload.
     */
    private RepositorySettings repositorySettings = new RepositorySettings();

    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        // The cast requires a multipart request; any other request type fails here with
        // ClassCastException.
        MultipartFile file = ((MultipartHttpServletRequest) request).getFile("Filedata");
        if (null == file) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "firmwaremgt.repositorymanager.upload.failed");
            // Formats the message with no arguments to give the exception text.
            throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareFileUploadError, messageCode.getMessageFormat().format(
                null));
        }
        // These reads need the narrower DefaultMultipartHttpServletRequest type, not just
        // MultipartHttpServletRequest.
        String version = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_VERSION);
        String type = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_TYPE);
        String fileName = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_NAME);
        String firmwareModel = ((DefaultMultipartHttpServletRequest) request).getParameter(FIRMWAREINFO_MODEL);
        String comment = ((DefaultMultipartHttpServletRequest) request).getParameter(FIRMWAREINFO_COMMENT);
        
        // Fixed version given to every repository entry, whatever version the user submits.
        Version defaultVersion = new Version(DEFAULT_VERSION);
        if (version != null) {
            // The container decoded the bytes as ISO-8859-1; getting them back in that charset and
            // decoding as UTF-8 restores the text, so "é" sent as UTF-8 arrives as "Ã©" and
            // becomes "é".
            version = new String(version.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        }
        if (type != null) {
            type = new String(type.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        }
        if (fileName != null){
            fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        }
        if (firmwareModel != null){
            firmwareModel = new String(firmwareModel.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        }
        if (comment != null){
            comment = new String(comment.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        }

        // A random UUID as entry name keeps two uploads with the same file name from colliding;
        // the user's file name is kept only in the metadata.
        String firmwareRepositoryEntryName = UUID.randomUUID().toString();
        // Missing or empty version becomes "1.0.0", and type below becomes "Firmware"; file name,
        // model and comment get no default and may stay null.
        if (null == version || version.equals("")) {
            version = DEFAULT_VERSION;
        }
        if (null == type || type.equals("")) {
            type = DEFAULT_TYPE;
        }
        IRepository repository = null;

        repository = repositoryService.getRepository(repositoryName);
        repositorySettings = new RepositorySettings(true,
                maxRepositorySizeMb,
                maxRepositoryEntrySizeMb,
                allowedExtensionList);

        // The repository is created only when the lookup finds none, using the settings just
        // built.
        if (null == repository) {
            repository = repositoryService.create(repositoryName,
                    repositorySettings);
        }

        // Still missing after creation is reported with High severity as a repository access
        // error.
        if (null == repository) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                "firmwaremgt.repositorymanager.access.error");
            throw new FirmwareManagementException(messageCode, FirmwareManagementCode.RepositoryAccessError, messageCode.getMessageFormat().format(
                null));

        }
        InputStream is = file.getInputStream();
        IRepositoryEntry newEntry = null;
        // The upload stream is closed in finally, even when creating the entry throws.
        try {
            newEntry = repository.createRepositoryEntry(firmwareRepositoryEntryName,
                    defaultVersion, is, type);
        } finally {
            if (is != null) {
                is.close();
            }
        }

        FirmwareRepositoryInfo firmwareInfo = new FirmwareRepositoryInfo();
        firmwareInfo.setName(firmwareRepositoryEntryName);
        // Size in bytes as reported by the multipart file.
        firmwareInfo.setSize(file.getSize());
        // Server time at upload is stored as the update date.
        firmwareInfo.setUpdateDate(new Date());
        firmwareInfo.setFirmwareModel(firmwareModel);
        firmwareInfo.setComment(comment);
        firmwareInfo.setDefaultVersion(defaultVersion.toString());
        firmwareInfo.setFileName(fileName);
        firmwareInfo.setFileVersion(version);
        firmwareInfo.setFileType(type);

        // Metadata is recorded only when the entry was created and a manager is set; otherwise the
        // stored file has no metadata record.
        if(null != newEntry && null != customAction){
            customAction.add(firmwareInfo);
        }

        // Returning null means no view is rendered for the upload.
        return null;

    }

    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public void setCustomAction(IFirmwareRepositoryManager customAction) {
        this.customAction = customAction;
    }

    public IFirmwareRepositoryManager getCustomAction() {
        return customAction;
    }

    public Long getMaxRepositorySizeMb() {
        return maxRepositorySizeMb;
    }

    public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
        this.maxRepositorySizeMb = maxRepositorySizeMb;
    }

    public Long getMaxRepositoryEntrySizeMb() {
        return maxRepositoryEntrySizeMb;
    }

    public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
    }

    public List<String> getAllowedExtensionList() {
        return allowedExtensionList;
    }

    public void setAllowedExtensionList(List<String> allowedExtensionList) {
        this.allowedExtensionList = allowedExtensionList;
    }

    public RepositorySettings getRepositorySettings() {
        return repositorySettings;
    }

    public void setRepositorySettings(RepositorySettings repositorySettings) {
        this.repositorySettings = repositorySettings;
    }

    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }


}
