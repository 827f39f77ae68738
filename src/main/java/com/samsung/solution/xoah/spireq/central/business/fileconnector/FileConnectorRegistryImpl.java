package com.samsung.solution.xoah.spireq.central.business.fileconnector;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.fileconnector.FileConnectorException;
import net.xoaframework.fileconnector.FileConnectorRegistry;
import net.xoaframework.fileconnector.FileManager;
import net.xoaframework.fileconnector.FileManagerFactory;
import net.xoaframework.fileconnector.InputFileConnector;
import net.xoaframework.fileconnector.InputFileConnectorFactory;
import net.xoaframework.fileconnector.OutputFileConnector;
import net.xoaframework.fileconnector.OutputFileConnectorFactory;

import org.osgi.service.log.LogService;

/**
 * FileConnectorRegistryImpl provides the implementation class which used to create
 * InputFileConnector/OutputFIleConnector/FileManager object. 
 */
public class FileConnectorRegistryImpl implements FileConnectorRegistry
{

    /**
     * The message alone is used for file managers; the input and output checks append the scheme
     * with no separator.
     */
    private static final String CONNECTOR_EXISTS = "Connector already exists";
    private static final String INVALID_MAP = "Invalide Map to set ";

    /**
     * Each map is keyed by factory scheme, so a scheme holds at most one factory of each kind.
     */
    private Map<String, InputFileConnectorFactory> inputConnectorFactoryMap = null;
    private Map<String, OutputFileConnectorFactory> outputConnectorFactoryMap = null;
    private Map<String, FileManagerFactory> fileManagerFactoryMap = null;

    private LogService logService;

    
    /**
     * Consturctor of FileConnectorRegistryImpl. 
     * 
     * @param logService to display logs
     */
    public FileConnectorRegistryImpl(LogService logService)
    {
        this.logService = logService;
        inputConnectorFactoryMap = new HashMap<String, InputFileConnectorFactory>();
        outputConnectorFactoryMap = new HashMap<String, OutputFileConnectorFactory>();
        fileManagerFactoryMap = new HashMap<String, FileManagerFactory>();
    }

    /**
     * Add a FileManagerFactory which is used to create a FileManager object.
     * 
     * <p>The key in fileManagerFactoryMap is the scheme of the factory.
     * 
     * <p>Note: Exception will be thrown if key exists in fileManagerFactoryMap.
     * 
     * @param connector is a FileManagerFactory
     * @throws FileConnectorException if the key already exists in fileManagerFactoryMap
     */
    public void addFileManagerFactory(final FileManagerFactory connector) throws FileConnectorException
    {
        // A duplicate scheme fails before the put, so an existing factory is never replaced; a
        // null connector throws NullPointerException here.
        if (fileManagerFactoryMap.containsKey(connector.getScheme()))
        {
            throw new FileConnectorException(CONNECTOR_EXISTS);
        }
        fileManagerFactoryMap.put(connector.getScheme(), connector);
        // Logs the whole map, not just the new entry, so the log grows with the number of
        // registered schemes.
        logService.log(LogService.LOG_INFO,
                       "FileConnectorRegistryImpl.addFileManagerFactory: " + fileManagerFactoryMap);
    }

    /**
     * Add a InputFileConnectorFactory which is used to create a InputFileConnector object.
     * 
     * <p>The key in inputConnectorFactoryMap is the scheme of the factory.
     * 
     * <p>Note: Exception will be thrown if key exists in inputConnectorFactoryMap.
     * 
     * @param connector is a InputFileConnectorFactory.
     * @throws FileConnectorException if the key already exists in inputConnectorFactoryMap
     */
    public void addInputFileConnectorFactory(final InputFileConnectorFactory connector) throws FileConnectorException
    {
        if (inputConnectorFactoryMap.containsKey(connector.getScheme()))
        {
            throw new FileConnectorException(CONNECTOR_EXISTS + connector.getScheme());
        }
        inputConnectorFactoryMap.put(connector.getScheme(), connector);
        logService.log(LogService.LOG_INFO,
                       "FileConnectorRegistryImpl.addInputConnectorFactory: " + inputConnectorFactoryMap);
    }

    /**
     * Add a OutputFileConnectorFactory which is used to create a OutputFileConnector object.
     * 
     * <p>The key in outputConnectorFactoryMap is the scheme of the factory.
     * 
     * <p>Note: Exception will be thrown if key exists in outputConnectorFactoryMap.
     * 
     * @param connector is a OutputFileConnectorFactory
     * @throws FileConnectorException if the key already exists in outputConnectorFactoryMap
     */
    public void addOutputFileConnectorFactory(final OutputFileConnectorFactory connector)
        throws FileConnectorException
    {
        if (outputConnectorFactoryMap.containsKey(connector.getScheme()))
        {
            throw new FileConnectorException(CONNECTOR_EXISTS + connector.getScheme());
        }
        outputConnectorFactoryMap.put(connector.getScheme(), connector);
        logService.log(LogService.LOG_INFO,
                       "FileConnectorRegistryImpl.addOutputConnectorFactory: " + outputConnectorFactoryMap);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getNewFileManager(java.lang.String)
     */
    public FileManager getNewFileManager(String scheme)
    {
        // An unknown scheme and a factory failure both return null, so callers cannot tell them
        // apart.
        FileManagerFactory factory = fileManagerFactoryMap.get(scheme);
        if (factory != null)
            try
            {
                return factory.create();
            }
            catch (FileConnectorException e)
            {
                // The failure goes to stderr, not to the log service.
                e.printStackTrace();
                return null;
            }
        else
            return null;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getNewInputFileConnector(java.lang.String)
     */
    public InputFileConnector getNewInputFileConnector(String scheme)
    {
        InputFileConnectorFactory factory = inputConnectorFactoryMap.get(scheme);
        if (factory != null)
            try
            {
                return factory.create();
            }
            catch (FileConnectorException e)
            {
                e.printStackTrace();
                return null;
            }
        else
            return null;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getNewOutputFileConnector(java.lang.String)
     */
    public OutputFileConnector getNewOutputFileConnector(String scheme)
    {
        OutputFileConnectorFactory factory = outputConnectorFactoryMap.get(scheme);
        if (factory != null)
            try
            {
                return factory.create();
            }
            catch (FileConnectorException e)
            {
                e.printStackTrace();
                return null;
            }
        else
            return null;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getFileManagerFactory()
     */
    public Map<String, FileManagerFactory> getFileManagerFactory()
    {
        // Returns the live map, so changes a caller makes to it change the registry.
        return this.fileManagerFactoryMap;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getInputFileConnectorFactory()
     */
    public Map<String, InputFileConnectorFactory> getInputFileConnectorFactory()
    {
        return this.inputConnectorFactoryMap;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#getOutputFileConnectorFactory()
     */
    public Map<String, OutputFileConnectorFactory> getOutputFileConnectorFactory()
    {
        return this.outputConnectorFactoryMap;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#removeFileManagerFactory(java.lang.String)
     */
    public void removeFileManagerFactory(String scheme)
    {
        // The containsKey check makes no difference; remove on an absent key is already a no-op.
        if (fileManagerFactoryMap.containsKey(scheme))
        {
            fileManagerFactoryMap.remove(scheme);
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#removeInputFileConnectorFactory(java.lang.String)
     */
    public void removeInputFileConnectorFactory(String scheme)
    {
        if (inputConnectorFactoryMap.containsKey(scheme))
        {
            inputConnectorFactoryMap.remove(scheme);
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#removeOutputFileConnectorFactory(java.lang.String)
     */
    public void removeOutputFileConnectorFactory(String scheme)
    {
        if (outputConnectorFactoryMap.containsKey(scheme))
        {
            outputConnectorFactoryMap.remove(scheme);
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#setFileManagerFactory(java.util.Map)
     */
    public void setFileManagerFactory(Map<String, FileManagerFactory> map) throws FileConnectorException
    {
        // An empty map is rejected so the registry keeps at least one scheme; a null map throws
        // NullPointerException instead. The given map is kept as is, not copied, so the caller
        // still shares it.
        if (map.size() == 0)
        {
            throw new FileConnectorException(INVALID_MAP + "FileManager");
        }
        fileManagerFactoryMap = map;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#setInputFileConnectorFactory(java.util.Map)
     */
    public void setInputFileConnectorFactory(Map<String, InputFileConnectorFactory> map)
        throws FileConnectorException
    {
        if (map.size() == 0)
        {
            throw new FileConnectorException(INVALID_MAP + "InputFileConnector");
        }
        inputConnectorFactoryMap = map;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.FileConnectorRegistry#setOutputFileConnectorFactory(java.util.Map)
     */
    public void setOutputFileConnectorFactory(Map<String, OutputFileConnectorFactory> map)
        throws FileConnectorException
    {
        if (map.size() == 0)
        {
            throw new FileConnectorException(INVALID_MAP + "OutputFileConnector");
        }
        outputConnectorFactoryMap = map;
    }

    /**
     * Logs that the registry has been initialized.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "FileConnectorRegistry(initialized)");
    }
}
