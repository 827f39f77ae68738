package com.samsung.solution.xoah.spireq.central.business.fileconnector.filepolicy;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.fileconnector.filingpolicy.FilingPolicy;
import net.xoaframework.fileconnector.filingpolicy.FilingPolicyException;
import net.xoaframework.fileconnector.filingpolicy.FilingPolicyFactory;
import net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry;

import org.osgi.service.log.LogService;

/**
 * FilingPolicyRegistryImpl implementation provides the method to add/remove/set FilingPolicyFactory 
 * and create a valid FilingPolicy object.
 */
public class FilingPolicyRegistryImpl implements FilingPolicyRegistry
{
    private LogService logService;
    /**
     * Keyed by FilingPolicyFactory.getName(); one factory per name.
     */
    private Map<String, FilingPolicyFactory> filingPolicyMap = null;

    /**
     * The duplicate message does not include the policy name.
     */
    private static final String FILINGPOLICY_EXISTS="Filing policy already exists";
    private static final String INVALID_FPMAP = "Invalid Filing Policy Map to set ";


    /**
     * Constructor of FilingPolicyRegistryImpl.
     * 
     * @param logService is a LogService.
     */
    public FilingPolicyRegistryImpl(LogService logService)
    {
        this.logService = logService;
        this.filingPolicyMap = new HashMap<String, FilingPolicyFactory>();
    }

    /**
     * adds a FilingPolicyFactory based on filing policy name as the key in filingPolicyMap.
     * 
     * <p>Note: Exception will be thrown if key is exists in filingPolicyMap.
     * A null factory is ignored.
     * 
     * @param filingPolicyFactory is a FilingPolicyFactory.
     * @throws FilingPolicyException if a factory with the same name already exists.
     */
    public void addFilingPolicyFactory(FilingPolicyFactory filingPolicyFactory) throws FilingPolicyException
    {
        if (filingPolicyFactory != null)
        {
            String filingPolicyName = filingPolicyFactory.getName();
            // Checked before the put, so a second factory with the same name never replaces the
            // first.
            if (filingPolicyMap.containsKey(filingPolicyName))
            {
                throw new FilingPolicyException(FILINGPOLICY_EXISTS);
            }
            filingPolicyMap.put(filingPolicyName, filingPolicyFactory);
            logService.log(LogService.LOG_INFO, " addFilingPolicyFactory: " + filingPolicyName);
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry#createFilingPolicy(java.lang.String)
     */
    public FilingPolicy createFilingPolicy(String filingPolicyName)
    {
        // A missing name and a failing factory both yield null.
        try
        {
            FilingPolicyFactory factory = filingPolicyMap.get(filingPolicyName);
            if (factory == null)
            {
                return null;
            }
            return factory.create();
        }
        catch (FilingPolicyException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry#getFilingPolicyFactory()
     */
    public Map<String, FilingPolicyFactory> getFilingPolicyFactory()
    {
        return this.filingPolicyMap;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry#removeFilingPolicyFactory(java.lang.String)
     */
    public void removeFilingPolicyFactory(String filingPolicyName)
    {
        filingPolicyMap.remove(filingPolicyName);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.fileconnector.filingpolicy.FilingPolicyRegistry#setFilingPolicyFactory(java.util.Map)
     */
    public void setFilingPolicyFactory(Map<String, FilingPolicyFactory> map) throws FilingPolicyException
    {
        // Unlike the file connector registry, a null map is accepted and stored, after which any
        // add, create or remove call throws NullPointerException.
        if (map!=null&&map.size() == 0)
        {
            throw new FilingPolicyException(INVALID_FPMAP);
        }
        filingPolicyMap = map;
    }

    /**
     * Logs that the registry has been initialized.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "FilingPolicyRegistry(initialized)");
    }

}
