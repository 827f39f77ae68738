/*
 * Handles a multipart upload submission by storing the part named Filedata as an entry in a named
 * repository, then running an optional custom action on the new entry. The repository is created
 * on first use. The entry's name, version and type come from request parameters, each with a
 * default when the parameter is missing or empty. Every outcome is settled in the finally block of
 * onSubmit. On success it renders a success view. On failure it renders an error view with a code
 * and message from the message-code retriever, and removes the entry if one was already created.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.support.DefaultMultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileuploadController extends SimpleFormController
{
    /**
     * Request parameter names read by getName, getVersion and getType.
     */
    private static final String FILE_NAME = "fileName";
    private static final String FILE_VERSION = "fileVersion";
    private static final String FILE_TYPE = "fileType";

    /**
     * Fallbacks for a missing or empty version or type parameter; the version must parse as an
     * OSGi Version in onSubmit.
     */
    private static final String DEFAULT_VERSION = "1.0.0";
    private static final String DEFAULT_TYPE = "DefaultType";

    private IRepositoryService repositoryService;
    private IMessageCodeRetriever messageCodeRetriever;
    private String repositoryName;
    private ICustomAction customAction;
    /**
     * Limits in megabytes, passed into repositorySettings, so they only apply when getRepository
     * has to create the repository.
     */
    private Long maxRepositorySizeMb;
    private Long maxRepositoryEntrySizeMb;
    private List<String> allowedExtensionList;

    private RepositorySettings repositorySettings;

    /**
     * With this constructor the collaborators must be supplied through setters, and
     * repositorySettings keeps the RepositorySettings defaults.
     */
    public FileuploadController()
    {
        repositorySettings = new RepositorySettings();
    }

    public FileuploadController(String fileUploadBeanClass, IRepositoryService repositoryService, String repositoryName, ICustomAction customAction, 
            IMessageCodeRetriever messageCodeRetriever, Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) throws ClassNotFoundException
    {
        // The command class is loaded by name, so an unknown class name makes construction fail
        // with ClassNotFoundException.
        setCommandClass(Class.forName(fileUploadBeanClass));
        this.repositoryService = repositoryService;
        this.repositoryName = repositoryName;
        this.customAction = customAction;
        this.messageCodeRetriever = messageCodeRetriever;

        this.maxRepositorySizeMb = maxRepositorySizeMb;
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
        this.allowedExtensionList = allowedExtensionList;

        repositorySettings = new RepositorySettings(true, maxRepositorySizeMb, maxRepositoryEntrySizeMb, allowedExtensionList);
    }

    /**
     * Each failure path fills code and message. isSucceed is set only once the entry exists and
     * the custom action has returned. The view is chosen in finally, so every handled outcome
     * yields a response.
     */
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception
    {
        boolean isSucceed = false;
        ModelAndView modelAndView = null;
        String code = null;
        String message = null;
        IRepository repository = null;
        // Declared outside the try so the finally block can remove an entry that was created
        // before a later step failed, such as the custom action throwing.
        IRepositoryEntry newEntry = null;

        try
        {
            // The cast assumes a multipart resolver wrapped the request; a ClassCastException here
            // is caught by the generic handler and reported as the unknown error.
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            MultipartFile multipartFile = multipartRequest.getFile("Filedata");
            if (null != multipartFile)
            {
                String name = getName(request);
                String version = getVersion(request);
                String type = getType(request);
                repository = getRepository();
                if (null != repository)
                {
                    try
                    {
                        // Size is checked before the stream is read, so an oversized file never
                        // reaches the repository.
                        if (isExceedAllowedRepositoryParFileSize(repository, multipartFile))
                        {
                            if (null != messageCodeRetriever)
                            {
                                code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.size.exceed.error");
                                message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.size.exceed.error", null);
                            }
                        }
                        else
                        {
                            InputStream inputStream = multipartFile.getInputStream();
                            try
                            {
                                // new Version throws IllegalArgumentException for a string such as
                                // "abc", which lands in the generic catch as the unknown error.
                                newEntry = repository.createRepositoryEntry(name, new Version(version), inputStream, type);
                            }
                            finally
                            {
                                // Closed in finally so the stream is released even when creating
                                // the entry throws.
                                IOUtils.closeQuietly(inputStream);
                            }

                            if (null != newEntry)
                            {
                                if (null != customAction)
                                {
                                    // If onUpload throws CustomActionException, isSucceed stays
                                    // false and finally removes the entry just created.
                                    customAction.onUpload(newEntry);
                                }
                                // Reached only when there is no custom action or it returned
                                // normally.
                                isSucceed = true;
                            }
                            else if (null != messageCodeRetriever)
                            {
                                code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.add.repository.entry.error");
                                message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.add.repository.entry.error", null);
                            }
                        }
                    }
                    catch (RepositoryException e)
                    {
                        // Only an invalid extension gets its own message. Any other repository
                        // error is rethrown and, being an Exception, is caught below as the
                        // unknown error.
                        if (RepositoryException.RepositoryExceptionCode.InvalidFileExtension.equals(e.getRepositoryExceptionCode()))
                        {
                            if (null != messageCodeRetriever)
                            {
                                code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.extension.error");
                                message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.extension.error", null);
                            }
                        }
                        else
                        {
                            throw e;
                        }
                    }
                }
                else if (null != messageCodeRetriever)
                {
                    // getRepository returned null: the repository was absent and creating it
                    // failed.
                    code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.create.repository.error");
                    message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.create.repository.error", null);
                }
            }
            else if (null != messageCodeRetriever)
            {
                // The request carried no part named Filedata.
                code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.get.data.error");
                message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.get.data.error", null);
            }
        }
        catch (CustomActionException e)
        {
            // The custom action supplies its own message code. Its serialized bytes, decoded as
            // UTF-8, become the code, and its message format applied with no arguments becomes the
            // text. A null message code leaves both empty in the error view.
            IMessageCode messageCode = e.getMessageCode();
            if (null != messageCode)
            {
                code = new String(messageCode.serialize(), Charset.forName("UTF-8"));
                message = messageCode.getMessageFormat().format(null);
            }
        }
        catch (Exception e)
        {
            if (null != messageCodeRetriever)
            {
                code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.unknown.error");
                message = messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, "file.upload.unknown.error", null);
            }
        }
        finally
        {
            // When messageCodeRetriever is null, code and message stay null and the error view
            // writes them as empty strings.
            if (isSucceed)
            {
                modelAndView = new ModelAndView(new FileuploadSuccessView());
            }
            else
            {
                modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
                // newEntry is non-null here only when the entry was created but the custom action
                // or a later step then threw.
                deleteRepositoryEntryQuietly(newEntry);
            }
        }

        return modelAndView;
    }

    public void setRepositoryService(IRepositoryService repositoryService)
    {
        this.repositoryService = repositoryService;
    }

    public IRepositoryService getRepositoryService()
    {
        return repositoryService;
    }

    public String getRepositoryName()
    {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName)
    {
        this.repositoryName = repositoryName;
    }

    public void setCustomAction(ICustomAction customAction)
    {
        this.customAction = customAction;
    }

    public ICustomAction getCustomAction()
    {
        return customAction;
    }

    public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever)
    {
        this.messageCodeRetriever = messageCodeRetriever;
    }

    public IMessageCodeRetriever getMessageCodeRetriever()
    {
        return messageCodeRetriever;
    }

    /**
     * Falls back to a random UUID string so each unnamed upload gets a distinct entry name.
     */
    private String getName(HttpServletRequest request)
    {
        // The request must be this concrete Spring type, not just any MultipartHttpServletRequest;
        // getVersion and getType make the same cast.
        String name = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_NAME);
        if (null == name || name.equals(""))
        {
            name = UUID.randomUUID().toString();
        }
        return name;
    }

    private String getVersion(HttpServletRequest request)
    {
        String version = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_VERSION);
        if (null == version || version.equals(""))
        {
            version = DEFAULT_VERSION;
        }
        return version;
    }

    private String getType(HttpServletRequest request)
    {
        String type = ((DefaultMultipartHttpServletRequest) request).getParameter(FILE_TYPE);
        if (null == type || type.equals(""))
        {
            type = DEFAULT_TYPE;
        }
        return type;
    }

    /**
     * Looks up the repository by name and creates it with repositorySettings when absent. A
     * creation failure is printed and null is returned, which onSubmit reports as the
     * create-repository error.
     */
    private IRepository getRepository()
    {
        IRepository repository = null;
        repository = repositoryService.getRepository(repositoryName);
        if (null == repository)
        {
            try
            {
                repository = repositoryService.create(repositoryName, repositorySettings);
            }
            catch (RepositoryException e)
            {
                e.printStackTrace();
            }
        }
        return repository;
    }

    /**
     * Removes the entry from the repository it names as its own, looked up again by name. Every
     * failure, including unchecked ones, is printed and swallowed, so cleanup never replaces the
     * error view being built.
     */
    private void deleteRepositoryEntryQuietly(IRepositoryEntry repositoryEntry)
    {
        if (null != repositoryEntry)
        {
            try
            {
                String repositoryName = repositoryEntry.getRepositoryName();
                IRepository repository = repositoryService.getRepository(repositoryName);
                if (null != repository)
                {
                    try
                    {
                        repository.remove(repositoryEntry);
                    }
                    catch (RepositoryException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    /**
     * Compares the file size in bytes with the per-entry limit converted from megabytes. For a 5
     * MB limit the bound is 5 * 1024 * 1024 = 5242880 bytes: a 5242880-byte file passes and a
     * 5242881-byte file exceeds it.
     */
    private boolean isExceedAllowedRepositoryParFileSize(IRepository repository, MultipartFile multipartFile)
    {
        // The limit comes from the repository's own settings, which can differ from this
        // controller's maxRepositoryEntrySizeMb when the repository already existed.
        Long  maxRepositoryEntrySize = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb() * 1024L * 1024L;
        Long  actualRepositoryEntrySize = multipartFile.getSize();
        return actualRepositoryEntrySize > maxRepositoryEntrySize;
    }

}
