/*
 * Stores uploaded files in a platform software repository and keeps one database record per stored
 * file, then lets callers remove, look up or re-key those stored entries. Each uploadFile overload
 * makes sure the named repository exists, runs iFileStorageUtil.parseForm over the bytes, and
 * rejects a parse failure or a type/key/name triple the database already holds. Otherwise it
 * writes a repository entry named display name plus "^" plus a random UUID, saves the record, and
 * adds an event-log entry. removeFile, updateSetID and getRepositoryDetail query the fixed
 * "FILESTORAGE" repository by entry name, which initialized tries to create once at startup.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageUtils;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FSError;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every collaborator and limit comes in through the constructor. Uploads create their target
 * repository on demand. The removal, key-update and lookup methods only use "FILESTORAGE" if it
 * already exists, and otherwise return false or null. The fields version and repositorySettings
 * are rewritten by every upload call, so they hold whatever the last upload set.
 */
public class FileStorageManagement implements IFileStorageManagement {

    /**
     * OSGi Logging service.
     */
    private LogService logService;

    /**
     * Repository service.
     */
    private IRepositoryService repositoryService;

    /**
     * File Storage repository info interface.
     */
    private IFileStorageRepositoryInfo iFileStorageRepository;

    /**
     * File Storage util interface.
     */
    private IFileStorageUtils iFileStorageUtil;

    /**
     * Repository interface.
     */
    private IRepository repository;

    /**
     * Message manager service.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * Event Log service.
     */
    private IEventLogService eventLogService;

    /**
     * ISO 8859-1 character encoding name.
     */
    private static final String CHAR_ENCODING_ISO8859 = "8859_1";
    /**
     * UTF-8 character encoding name.
     */
    private static final String CHAR_ENCODING_UTF8 = "UTF-8";
    /**
     * Max repository size.
     */
    private Long maxRepositorySizeMb;
    /**
     * Max repository entry size.
     */
    private Long maxRepositoryEntrySizeMb;
    /**
     * List of allowed extensions.
     */
    private List<String> allowedExtensionList;
    /**
     * Repository settings.
     */
    private RepositorySettings repositorySettings;
    /**
     * Repository entry version.
     */
    Version version;

    /**
     * Constructor.
     * @param logService logService
     * @param repositoryService Repository service
     * @param iFileStorageRepository FileStorage repository interface
     * @param iFileStorageUtil FileStorage util interface
     * @param messageCodeManagerService Message code manager
     * @param eventLogService Event log service
     * @param maxRepositorySizeMb maxRepositorySizeMb
     * @param maxRepositoryEntrySizeMb maxRepositoryEntrySizeMb
     * @param allowedExtensionList allowedExtensionList
     */
    public FileStorageManagement(LogService logService,
            IRepositoryService repositoryService,
            IFileStorageRepositoryInfo iFileStorageRepository,
            IFileStorageUtils iFileStorageUtil,
            IMessageCodeManagerService messageCodeManagerService,
            IEventLogService eventLogService, Long maxRepositorySizeMb,
            Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) {
        // sets the service object
        this.logService = logService;
        this.repositoryService = repositoryService;
        this.iFileStorageRepository = iFileStorageRepository;
        this.iFileStorageUtil = iFileStorageUtil;
        this.messageCodeManagerService = messageCodeManagerService;
        this.eventLogService = eventLogService;
        // The two size limits and the extension list are kept unchanged and only read when a new
        // RepositorySettings is built, which matters only when a repository does not exist yet.
        this.maxRepositorySizeMb = maxRepositorySizeMb;
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
        this.allowedExtensionList = allowedExtensionList;

    }

    /**
     * Initialization method.
     * {@inheritDoc}
     */
    public void initialized() {

        this.logService.log(LogService.LOG_DEBUG,
                "FileStorageMgtListing initialized");
        // Any exception escaping createRepository, including runtime ones from the repository
        // service, is caught and logged as a warning so startup continues. In that case the later
        // lookup methods find no "FILESTORAGE" repository and return null or false.
        try {
            // creating repository first time
            this.createRepository();
        } catch (Exception e) {
            this.logService
                    .log(LogService.LOG_WARNING,
                            "FileStorageManagement.createRepository() Repository creation failed. Exception while creating Repository first time",
                            e);
        }
    }

    /**
     * This method save MultipartFile file to repository.
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = { FileStorageException.class })
    public FSOperationResult uploadFile(String repositoryName,
            MultipartFile file) throws Exception {

        // Parsing for MultipartFile

        FileStorageInfo fs = null;
        String fileId = null;
        String newName = null;

        // getBytes is called once for the size and again for the data; both calls cover the whole
        // upload, so fileSize equals data.length.
        int fileSize = file.getBytes().length;
        byte[] data = file.getBytes();
        // The original name is turned back into bytes one byte per character and re-read as UTF-8.
        // For example, a UTF-8 "é" (bytes C3 A9) first read as ISO-8859-1 arrives as "Ã©" and
        // becomes "é" again. Plain ASCII names such as "a.frm" come through unchanged.
        String displayName = new String(file.getOriginalFilename().getBytes(
                CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        // The entry name is the display name, "^" and a random UUID, e.g. "a.frm^" followed by 36
        // UUID characters. Two uploads with the same original name therefore get different entry
        // names, while the display name is stored separately in the database record.
        String fileName = new String(displayName + "^" + UUID.randomUUID())
                .toString();

        // Every entry created by this class gets version 1.0.0; the shared field is simply
        // overwritten on each call.
        version = new Version("1.0.0");
        // The repository is looked up by the caller's name, which may differ from the
        // "FILESTORAGE" name that removeFile, updateSetID and getRepositoryDetail use.
        IRepository repository = repositoryService.getRepository(repositoryName);

        // The settings are rebuilt from the current limits on each call but are only used if the
        // repository below has to be created.
        repositorySettings = new RepositorySettings(true, maxRepositorySizeMb,
                maxRepositoryEntrySizeMb, allowedExtensionList);
        // if doesn't exist repository, create new one repository
        if (null == repository) {
            repository = repositoryService.create(repositoryName,
                    repositorySettings);
        }

        // Type, key and name are taken from the parse result before its status is checked, but
        // they are only used on the success branch.
        FSFileUtilsResult result = iFileStorageUtil.parseForm(data, fileSize);

        // The converted type, not the raw parsed type, is what the duplicate check and the saved
        // record both receive.
        String type = iFileStorageUtil.convertType(result.getType());
        // The parsed key becomes a String via String.valueOf and serves as the file ID in both the
        // duplicate check and the saved record.
        fileId = String.valueOf(result.getKey());
        newName = result.getName();

        // Success is set to true only on the two branches below; the parse-failure branch sets
        // only error info.
        FSOperationResult rtn = new FSOperationResult();
        // Check for parseForm error
        if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {

            // error check : If FileStorage DB have duplicate data
            if (!iFileStorageRepository.isExistDuplicateID(type, fileId,
                    newName)) {
                // save files to repository
                repository.createRepositoryEntry(
                        fileName, version, file.getInputStream(), "FILESTORAGE");

                // Save file storage record to DB
                fs = iFileStorageRepository.saveFileStroage(fileName, newName,
                        displayName, type, fileSize, fileId);
                // Reached after the entry is stored under fileName with category "FILESTORAGE" and
                // the record is saved with fileName, parsed name, display name, converted type,
                // size and file ID. The returned file ID is the record's id, not the parsed key.
                rtn.setSuccess(true);
                rtn.setFileId(fs.getId());
                // Event Log
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application
                                .toString(), "deviceswmgt.central",
                        EventTypeEnum.Information, file.getOriginalFilename()
                                + " Repository Created.",
                        "Font/Form/Macro Management", SecurityUtils.getUserId());
                // A failure to write the event log is only logged at info level, so a stored file
                // still reports success. This message uses the original, not the re-decoded, file
                // name.
                try {
                    // add the Event Log
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application
                                    .toString(), eventLogEntry);
                } catch (LogException e) {
                    this.logService.log(LogService.LOG_INFO, e.getMessage());
                }
            } else {
                // A type/key/name triple already in the database gives success true plus error
                // info 222 "exists", and nothing is written. Callers must therefore check the
                // error info as well as the success flag.
                rtn.setSuccess(true);
                rtn.setErrorInfo(new FSError(222, "exists"));
            }
            // else Error in parseForm
        } else {
            // On a parse failure, code 333 "error" is returned and no entry or record is written,
            // though the repository itself may already have been created above.
            rtn.setErrorInfo(new FSError(333, "error"));
            // Event Logs
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Error,
                    file.getOriginalFilename() + " Repository Created Error.",
                    "Font/Form/Macro Management", SecurityUtils.getUserId());
            // As on the success path, an event-log failure is only logged and never changes the
            // result.
            try {
                // add the Event Log
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application
                                .toString(), eventLogEntry);
            } catch (LogException e) {
                this.logService.log(LogService.LOG_INFO, e.getMessage());
            }
        }
        // Exceptions from the repository or database calls propagate. The transaction rolls back
        // for FileStorageException and, by Spring's default, for runtime exceptions.
        return rtn;
    }

    /**
     * This method save file File to repository.
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = { FileStorageException.class })
    public FSOperationResult uploadFile(String repositoryName, File file)
            throws Exception {
        FileStorageInfo fs = null;
        String fileId = null;
        String newName = null;
        // getName gives only the last path element, which is then re-decoded from ISO-8859-1 bytes
        // to UTF-8 as in the multipart overload.
        String displayName = new String(file.getName().getBytes(
                CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
        // This gives the same name pattern as the multipart overload: display name, "^", random
        // UUID.
        String fileName = (displayName + "^" + UUID.randomUUID()).toString();
        // Two streams are used: in reads the file from disk, and inputStream replays the copied
        // bytes into the repository. Both are declared here so the finally block can close them.
        InputStream in = null;
        InputStream inputStream = null;
        FSOperationResult rtn = new FSOperationResult();
        // The shared version field is reset to 1.0.0 before the repository lookup, as in the other
        // overloads.
        version = new Version("1.0.0");
        try {
            // The lookup sits inside the try, so a runtime exception from it or anything below is
            // logged by the catch before being rethrown.
            IRepository repository = repositoryService.getRepository(repositoryName);
            repositorySettings = new RepositorySettings(true,
                    maxRepositorySizeMb, maxRepositoryEntrySizeMb,
                    allowedExtensionList);
            // if not exist repository, create new one repository
            if (null == repository) {
                repository = repositoryService.create(repositoryName,
                        repositorySettings);
            }
            in = new FileInputStream(file);
            // The whole file is read into memory once, so the same bytes feed parseForm, the
            // repository entry and the stored size.
            byte[] bytes = IOUtils.toByteArray(in);
            // The entry is written from this in-memory copy rather than from the file, and unlike
            // the multipart overload it uses category "Font/Form/Macro".
            inputStream = new ByteArrayInputStream(bytes);
            // Parsing for byte Data
            FSFileUtilsResult result = iFileStorageUtil.parseForm(bytes,
                    bytes.length);

            // These values are derived the same way as in the multipart overload: converted type,
            // key as a String, and parsed name.
            String type = iFileStorageUtil.convertType(result.getType());
            fileId = String.valueOf(result.getKey());
            newName = result.getName();

            // Check for parseForm error
            if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {

                // error check : If FileStorage DB have duplicate data
                if (!iFileStorageRepository.isExistDuplicateID(type, fileId,
                        newName)) {
                    // save files to repository
                    repository.createRepositoryEntry(
                            fileName, version, inputStream,
                            "Font/Form/Macro");

                    // Save file storage record to DB
                    fs = iFileStorageRepository.saveFileStroage(fileName,
                            newName, displayName, type, bytes.length, fileId);
                    // The stored size is bytes.length, the number of bytes read from the file.
                    rtn.setSuccess(true);
                    rtn.setFileId(fs.getId());
                    // Event Logs
                    IEventLogEntry eventLogEntry = eventLogService.instance(
                            IEventLogService.SystemEventLogIds.Application
                                    .toString(), "deviceswmgt.central",
                            EventTypeEnum.Information, file.getName()
                                    + " Repository Created.",
                            "Font/Form/Macro Management", SecurityUtils.getUserId());
                    // An event-log failure is only logged at info level and does not change the
                    // successful result.
                    try {
                        // add the Event Log
                        eventLogService
                                .addEvent(
                                        IEventLogService.SystemEventLogIds.Application
                                                .toString(), eventLogEntry);
                    } catch (LogException e) {
                        this.logService
                                .log(LogService.LOG_INFO, e.getMessage());
                    }
                    // else if file name duplicate.
                } else {
                    // A duplicate again yields success true with error 222 "exists" and writes
                    // nothing.
                    rtn.setSuccess(true);
                    rtn.setErrorInfo(new FSError(222, "exists"));
                }
                // else Error in parseForm
            } else {
                // The failure event here names fileName, which includes the "^" and UUID suffix,
                // unlike the multipart overload, which logs the original name.
                rtn.setErrorInfo(new FSError(333, "error"));
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application
                                .toString(), "deviceswmgt.central",
                        EventTypeEnum.Error, fileName
                                + " Repository Created Error.",
                        "Font/Form/Macro Management", SecurityUtils.getUserId());
                try {
                    // add the Event Log
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application
                                    .toString(), eventLogEntry);
                } catch (LogException e) {
                    this.logService.log(LogService.LOG_INFO, e.getMessage());
                }
            }
        } catch (RuntimeException e) {
            // Runtime exceptions are logged and rethrown unchanged so the transaction still sees
            // them. Checked exceptions such as a missing file from FileInputStream pass through
            // without this log.
            this.logService.log(LogService.LOG_INFO, e.getMessage());
            throw e;
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not stop the
            // other from being closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    this.logService.log(LogService.LOG_INFO, e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    this.logService.log(LogService.LOG_INFO, e.getMessage());
                }
            }
        }

        // The result follows the same rules as the multipart overload: a stored record id, a
        // duplicate flagged 222, or a parse error flagged 333.
        return rtn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = { FileStorageException.class })
    public FSOperationResult uploadFile(String repositoryName, byte[] file,
            FileStorageInfo info) throws Exception {

        // The display name is taken from info as given, with no re-decoding, and info must not be
        // null because it is dereferenced here.
        String displayName = info.getFileName();
        version = new Version("1.0.0");
        FSOperationResult rtn = new FSOperationResult();

        // Lookup and on-demand creation work the same way as in the other two overloads.
        IRepository repository = repositoryService.getRepository(repositoryName);
        repositorySettings = new RepositorySettings(true, maxRepositorySizeMb,
                maxRepositoryEntrySizeMb, allowedExtensionList);
        // if not exist repository, create new one repository
        if (null == repository) {
            repository = repositoryService.create(repositoryName,
                    repositorySettings);
        }

        // The caller's array is parsed whole; file.length is both the parse length and the size
        // later saved.
        FSFileUtilsResult result = iFileStorageUtil.parseForm(file,
                file.length);

        String type = iFileStorageUtil.convertType(result.getType());
        String fileId = String.valueOf(result.getKey());
        String newName = result.getName();

        // Check for parseForm error
        if (FSFileUtilsResult.StatusType.SUCCESS.equals(result.getStatus())) {

            // error check : If FileStorage DB have duplicate data
            if (!iFileStorageRepository.isExistDuplicateID(type, fileId,
                    newName)) {

                // The array is wrapped in a stream only once the duplicate check has passed, so
                // nothing is read from it on the other branches.
                InputStream inputStream = new ByteArrayInputStream(file);
                // save files to repository
                IRepositoryEntry repositoryEntry = repository
                        .createRepositoryEntry(displayName + "^" + UUID.randomUUID(), version, inputStream,
                                "Font/Form/Macro");

                FileStorageInfo fs = null;

                // Save file storage record to DB
                fs = iFileStorageRepository.saveFileStroage(
                        repositoryEntry.getName(), newName, displayName, type,
                        file.length, fileId);

                // The record above is saved with repositoryEntry.getName(), the name the
                // repository reports for the new entry, so the record and entry names match what
                // was actually stored.
                rtn.setSuccess(true);
                rtn.setFileId(fs.getId());
                // The success event names the repository entry, including its UUID suffix, rather
                // than the display name.
                IEventLogEntry eventLogEntry = eventLogService.instance(
                        IEventLogService.SystemEventLogIds.Application
                                .toString(), "deviceswmgt.central",
                        EventTypeEnum.Information, repositoryEntry.getName()
                                + " repository entry created",
                        "Font/Form/Macro Management", SecurityUtils.getUserId());
                // An event-log failure is only logged at info level and leaves the result as
                // success.
                try {
                    eventLogService.addEvent(
                            IEventLogService.SystemEventLogIds.Application
                                    .toString(), eventLogEntry);
                } catch (LogException e) {
                    this.logService.log(LogService.LOG_INFO, e.getMessage());
                }
                // else if file name duplicate.
            } else {
                // Duplicate handling matches the other overloads: success true with error 222
                // "exists".
                rtn.setSuccess(true);
                rtn.setErrorInfo(new FSError(222, "exists"));
            }
            // else Error in parseForm
        } else {
            // The failure event uses info's file name, and no repository entry is created on this
            // branch.
            rtn.setErrorInfo(new FSError(333, "error"));
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central",
                    EventTypeEnum.Error,
                    info.getFileName() + " repository entry creation error",
                    "Font/Form/Macro Management", SecurityUtils.getUserId());
            try {
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application
                                .toString(), eventLogEntry);
            } catch (LogException e) {
                this.logService.log(LogService.LOG_INFO, e.getMessage());
            }
        }
        return rtn;
    }

    /**
     * This method delete file from repository.
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = { FileStorageException.class })
    public boolean removeFile(String name) throws FileStorageMessageException {
        // Variable for result i.e. if file was deleted successfully i.e. true
        // else false
        boolean rtnValue = false;

        // Remove file storage record from DB
        try {
            // The database record is deleted before the repository is touched. If a repository
            // step later returns false without an exception, this delete still stands within the
            // transaction.
            iFileStorageRepository.deleteFileStroage(name);
        } catch (FileStorageException e1) {
            // The storage failure is rewrapped as a message exception with the code
            // "filestoragemgt.server.internal", keeping the original as its cause.
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null), e1);
        }
        // Get Repository
        IRepository repository = repositoryService
                .getRepository("FILESTORAGE");
        // if repository exists for file removal
        if (null != repository) {
            // get listing service
            IListingService<IRepositoryEntry> listingService = repository
                    .getListingService();
            // if listing service exists for querying
            if (null != listingService) {
                // get restriction factory to create restrictions for query
                IRestrictionFactory restrictionFactory = listingService
                        .getRestrictionFactory();
                // Without a restriction factory no query can be built, and the method returns
                // false after the database delete.
                if (null != restrictionFactory) {
                    try {
                        // constructing criteria for query
                        List<Object> criteria = new ArrayList<Object>();
                        // name is matched exactly against the entry "name" field, i.e. the
                        // UUID-suffixed name the uploads create, not the display name.
                        criteria.add(restrictionFactory.eq("name", name));
                        // creating query
                        IQueryFilter filter = listingService.instanceQueryFilter(
                                0, 1, null, criteria);
                        // getting the list of repository entried from the
                        // defined query above
                        List<IRepositoryEntry> resultList = listingService
                                .getListing(filter);
                        // if file name criteria matches exactly 1 record
                        if (resultList != null && resultList.size() == 1) {
                            // removing file from repository
                            IRepository rtn = repository.remove(resultList
                                    .get(0));
                            // if file deleted successfully from repository set
                            // return result as true
                            if (rtn != null) {
                                // True only when the query returns exactly one entry and remove
                                // returns a non-null repository. A missing repository, listing
                                // service or factory, or any other result count, leaves false.
                                rtnValue = true;
                            }
                        }
                    } catch (ListingException e) {
                        // Listing and repository failures are wrapped identically, so callers see
                        // the same message code whichever step failed.
                        IMessageCode messageCode = this.messageCodeManagerService
                                .instance(MessageTypeEnum.Error,
                                        SeverityLevelEnum.Severe,
                                        "filestoragemgt.server.internal");
                        throw new FileStorageMessageException(
                                messageCode,
                                FileStorageMessageException.FileStorageCode.Unknown,
                                messageCode.getMessageFormat().format(null), e);
                    } catch (RepositoryException e) {
                        IMessageCode messageCode = this.messageCodeManagerService
                                .instance(MessageTypeEnum.Error,
                                        SeverityLevelEnum.Severe,
                                        "filestoragemgt.server.internal");
                        throw new FileStorageMessageException(
                                messageCode,
                                FileStorageMessageException.FileStorageCode.Unknown,
                                messageCode.getMessageFormat().format(null), e);
                    }
                }
            }
        }
        // A false result can follow a successful database delete, because only exceptions trigger
        // rollback.
        return rtnValue;
    }

    /**
     * This method update setID.
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = { FileStorageException.class })
    public byte[] updateSetID(String name, String fileIDValue)
            throws Exception {

        // Stays null unless the "FILESTORAGE" repository, its listing service and factory exist
        // and exactly one entry matches name.
        byte[] convertData = null;

        // Get Repository
        IRepository repository = repositoryService
                .getRepository("FILESTORAGE");
        // if repository exists for key update
        if (null != repository) {
            // get listing service
            IListingService<IRepositoryEntry> listingService = repository
                    .getListingService();
            // if listing service exists for querying
            if (null != listingService) {
                // get restriction factory to create restrictions for query
                IRestrictionFactory restrictionFactory = listingService
                        .getRestrictionFactory();
                if (null != restrictionFactory) {
                    // is is declared outside the try so the finally block can close the rewritten
                    // stream on every exit.
                    InputStream is = null;
                    try {
                        // constructing criteria for query
                        List<Object> criteria = new ArrayList<Object>();
                        // The entry is found by its exact repository name, as in removeFile.
                        criteria.add(restrictionFactory.eq("name", name));
                        // creating query
                        IQueryFilter filter = listingService
                                .instanceQueryFilter(0, 1, null, criteria);
                        // getting the list of repository entried from the
                        // defined query above
                        List<IRepositoryEntry> resultList = listingService
                                .getListing(filter);
                        // if file name criteria matches exactly 1 record
                        if (resultList != null && resultList.size() == 1) {
                            // The stored entry is read fully into memory and its stream is closed
                            // right after reading, before parsing starts.
                            InputStream inputStream = null;
                            // getting input stream for file
                            inputStream = resultList.get(0).getInputStream();
                            // The bytes are parsed to get the current key and raw type. setFormKey
                            // then receives the bytes, the new value fileIDValue, the old key as a
                            // String, that raw (unconverted) type and the length.
                            byte[] bytes = IOUtils.toByteArray(inputStream);
                            inputStream.close();

                            // Parsing for byte data
                            FSFileUtilsResult result = iFileStorageUtil
                                    .parseForm(bytes, bytes.length);

                            // set Key
                            is = iFileStorageUtil.setFormKey(bytes,
                                    fileIDValue, String.valueOf(result.getKey()),
                                    result.getType(), bytes.length);
                            // if converted stream is null
                            if (is == null) {
                                // A null stream means setFormKey could not rewrite the key. The
                                // exception thrown here is not a ListingException, so it passes
                                // the catch below and propagates after the finally block runs.
                                IMessageCode messageCode = this.messageCodeManagerService
                                        .instance(MessageTypeEnum.Error,
                                                SeverityLevelEnum.Severe,
                                                "filestoragemgt.server.internal");
                                throw new FileStorageMessageException(
                                        messageCode,
                                        FileStorageMessageException.FileStorageCode.Unknown,
                                        messageCode.getMessageFormat().format(
                                                null));
                            }
                            // if the InputStream was successfully set data
                            // get data from InputStream
                            convertData = IOUtils.toByteArray(is);

                        }
                    } catch (ListingException e) {
                        // Listing failures are wrapped with the same internal message code as the
                        // other methods.
                        IMessageCode messageCode = this.messageCodeManagerService
                                .instance(MessageTypeEnum.Error,
                                        SeverityLevelEnum.Severe,
                                        "filestoragemgt.server.internal");
                        throw new FileStorageMessageException(
                                messageCode,
                                FileStorageMessageException.FileStorageCode.Unknown,
                                messageCode.getMessageFormat().format(null), e);
                    } finally {
                        // closeQuietly accepts null, so this is harmless when the exception above
                        // was thrown before is was set.
                        IOUtils.closeQuietly(is);
                    }
                }
            }
        }
        // The rewritten bytes are only returned to the caller; nothing in this method writes them
        // back to the repository or database.
        return convertData;
    }

    /**
     * This method create repository.
     * @return iRepository
     */
    private IRepository createRepository() {
        // get the repository
        IRepository repository = repositoryService
                .getRepository("FILESTORAGE");
        // create the repository if it does not exist yet
        if (repository == null) {
            try {
                // A freshly created repository is returned at once, so the info log below runs
                // only when "FILESTORAGE" already existed.
                return repositoryService.create("FILESTORAGE",
                        new RepositorySettings(true, maxRepositorySizeMb,
                                maxRepositoryEntrySizeMb, allowedExtensionList));
            } catch (RepositoryException e) {
                // If creation fails, the error is logged and the local variable is still null, so
                // the method returns null.
                this.logService
                        .log(LogService.LOG_ERROR,
                                "FileStorageManagement.createRepository() Repository creation failed. File Storage Management will not be possible!",
                                e);
            }
        }
        // This is reached only with an existing repository, or with null after a failed create;
        // the info message is written only in the first case.
        if (repository != null) {
            this.logService
                    .log(LogService.LOG_INFO,
                            "FileStorageManagement.createRepository() Repository created for File Storage Management with name: FILESTORAGE");

        }
        // Returns the existing repository, or null after a failed create; initialized ignores the
        // return value.
        return repository;
    }

    /**
     * Returns the first "FILESTORAGE" entry whose name equals fileName, or null when the
     * repository, listing service, factory or a match is missing. Listing failures are rethrown as
     * a message exception.
     */
    @Override
    public IRepositoryEntry getRepositoryDetail(String fileName)
            throws FileStorageMessageException {
        IRepositoryEntry repEntry = null;
        // Lookups always run against the "FILESTORAGE" repository; null is returned if it is missing.
        IRepository repository = repositoryService.getRepository("FILESTORAGE");
        if (repository == null) {
            return repEntry;
        }
        IListingService<IRepositoryEntry> listingService = repository
                .getListingService();
        if (null != listingService) {
            // The listing is ordered by "id", so if several entries shared a name, the first in
            // that order would be picked.
            ListingOrder order = new ListingOrder("id", true);
            List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
            orderList.add(order);
            IRestrictionFactory restrictionFactory = listingService
                    .getRestrictionFactory();
            if (null != restrictionFactory) {
                List<Object> criteria = new ArrayList<Object>();
                try {
                    // Constructing the query based on the fileName search
                    // criteria
                    criteria.add(restrictionFactory.eq("name", fileName));
                    // Unlike removeFile and updateSetID, this query passes the ordering list, and
                    // any non-empty result is accepted instead of requiring exactly one entry.
                    IQueryFilter filter = listingService.instanceQueryFilter(0,
                            1, orderList, criteria);
                    // Get the repository entry based on the defined query on
                    // file name
                    List<IRepositoryEntry> files = listingService
                            .getListing(filter);
                    // if repository entry found matching the query
                    if (null != files && files.size() > 0) {
                        // Only the first listed entry is returned, so duplicates beyond it are
                        // never seen by the caller.
                        repEntry = files.get(0);
                    }
                } catch (ListingException e) {
                    // A ListingException is rewrapped with the shared internal message code and
                    // kept as the cause.
                    IMessageCode messageCode = this.messageCodeManagerService
                            .instance(MessageTypeEnum.Error,
                                    SeverityLevelEnum.Severe,
                                    "filestoragemgt.server.internal");
                    throw new FileStorageMessageException(
                            messageCode,
                            FileStorageMessageException.FileStorageCode.Unknown,
                            messageCode.getMessageFormat().format(null), e);
                }
            }
        }
        // Null here means either that no entry matched or that the listing service or restriction
        // factory was unavailable.
        return repEntry;
    }

    public Long getMaxRepositorySizeMb() {
        return maxRepositorySizeMb;
    }

    /**
     * A new limit only takes effect for repositories created after the change, because the
     * settings are only passed to create.
     */
    public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
        this.maxRepositorySizeMb = maxRepositorySizeMb;
    }

    public Long getMaxRepositoryEntrySizeMb() {
        return maxRepositoryEntrySizeMb;
    }

    /**
     * Like the repository size limit, this is only read when building settings for a repository
     * that does not exist yet.
     */
    public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
    }

    /**
     * Returns the list reference held by this instance, the same one given to the constructor or
     * setter.
     */
    public List<String> getAllowedExtensionList() {
        return allowedExtensionList;
    }

    /**
     * The new list is used by later RepositorySettings built by uploads or createRepository;
     * existing repositories keep the settings they were created with.
     */
    public void setAllowedExtensionList(List<String> allowedExtensionList) {
        this.allowedExtensionList = allowedExtensionList;
    }

}
