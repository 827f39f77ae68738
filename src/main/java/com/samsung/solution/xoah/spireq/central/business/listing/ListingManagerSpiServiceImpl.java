/*
 * Finds listing services through the provider manager and decides which one answers a listing
 * request. Lookups by resource class name filter every registered listing service by its
 * resourceClassName with JXPath and then pick the one marked primary. The property-aware
 * getService builds a join service. It takes the services whose algorithm is "hibernate" (those
 * supporting at least one requested property, or all of them when no properties are given) and
 * wraps them with the primary service. The wrapper is a native join when every service involved
 * supports and enables native joins, and an in-memory JoinListingServiceImpl otherwise.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.NativeJoinListingServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListingManagerSpiServiceImpl implements IListingManagerService{

    private static final Logger logger = LoggerFactory.getLogger(ListingManagerSpiServiceImpl.class);

    private final IProviderManagerSpiService providerManagerSpiService;
    /**
     * Set to true in the constructor and combined with the per-service native join check when
     * choosing the join implementation.
     */
    private final boolean bEnableNativeJoin;
    public ListingManagerSpiServiceImpl(IProviderManagerSpiService providerManagerSpiService){
    	
        this.providerManagerSpiService = providerManagerSpiService;
        bEnableNativeJoin = true;
        logger.debug("ListingManagerSpiServiceImpl");
    }

    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
    	return ListingManagerSpiServiceImpl.class.getName();
    }

    public String getProviderId() {
    	return "Samsung.UniThru";
    }

    public String getServiceClassName() {
    	//The class name of the service interface implemented.
    	return IListingManagerService.class.getName();
    }
    @SuppressWarnings("unchecked")
	@Override
    public IListingService<?> getService(String providerId, String serviceId) {
        // Looks the service up by the IListingService interface name together with the provider
        // and service ids given.
        return (IListingService<?>) providerManagerSpiService.getXoaService(IListingService.class.getName(), providerId, serviceId);
    }

    @Override
    public List<IListingService<?>> getServices() {
    	return providerManagerSpiService.getXoaServiceFromAllProviders(IListingService.class.getName());
    }

    /**
     * Returns the primary service among those registered for the class, or null when none is
     * marked primary.
     */
    @Override
    public <T> IListingService<T> getService(String resourceClassName) {
    	
		List<IListingService<T>>listingServiceList = getAllServicesByResourceClassName(resourceClassName);
		return getPrimaryListingService(listingServiceList);
	}
    
    
    @Override
    public <T> IListingService<T> getService(String resourceClassName, int waitTime) throws InterruptedException {

        IListingService<T> listingService = null;

        int sleepTimeMsec = 100;

        // Integer division sets the number of attempts: waitTime 250 gives 2 attempts with up to
        // 200 ms of sleep, and any waitTime below 100 gives 0 attempts, so the method returns null
        // without looking anything up.
        int loops = waitTime / sleepTimeMsec;

        for (int i = 0; i < loops; i++) {

            listingService = getService(resourceClassName);
            if (listingService != null) {
                break;
            }

            Thread.sleep(sleepTimeMsec);
        }
        return listingService;
    }
    
    /**
     * Returns null when no hibernate service qualifies for the join; otherwise returns a new join
     * service on each call.
     */
    @Override
    public IListingService<IResource> getService(String resourceClassName, Collection<IProperty<?>> properties) {
        // Starts as OneToOne and becomes OneToMany if any matched hibernate service reports
        // OneToMany.
        DataModelEnum dataModel = DataModelEnum.OneToOne;
        IListingService<IResource> listingService = null;
        
        List<IListingService<IResource>>listingServiceList = getAllServicesByResourceClassName(resourceClassName);
        
        IListingService<IResource> primaryListingService = getPrimaryListingService(listingServiceList);
        List<IListingService<IResource>>hibernateListingServiceList = new ArrayList<IListingService<IResource>>();
        
        for (IListingService<IResource>listingServiceIterator: listingServiceList)
        {
        	// Only services whose algorithm equals "hibernate", ignoring case, can take part in a
        	// join.
        	if (listingServiceIterator.getAlgorithm().equalsIgnoreCase("hibernate")) hibernateListingServiceList.add(listingServiceIterator);
        	
        }
        List<IListingService<IResource>>joinListingServiceList;
    	if (properties != null && properties.size() > 0)
    	{
    		joinListingServiceList = new ArrayList<IListingService<IResource>>();
    		for (IListingService<IResource>hibernateListingService: hibernateListingServiceList)
    		{
    			for (IProperty<?> property: properties)
    			{
    				Collection<IProperty<?>>tmpPropertyList = new ArrayList<IProperty<?>>();
    				tmpPropertyList.add(property);
    				// Each property is tested alone; the break after the first supported property
    				// adds each hibernate service at most once.
    				if (hibernateListingService.supports(tmpPropertyList))
    				{
    					//Determine if any model is OneToMany; if so, we will ask for OneToMany.
    					if (hibernateListingService.getDataModel() == DataModelEnum.OneToMany)
    					{
    						dataModel = DataModelEnum.OneToMany;
    					}
    					joinListingServiceList.add(hibernateListingService);
    					break;
    				}
    			}
    		}
    	}
    	else
    	{
    		// With no properties requested, every hibernate service joins and dataModel stays
    		// OneToOne.
    		joinListingServiceList = hibernateListingServiceList;
    	}
    		
    	if (joinListingServiceList.size()>0)
    	{

	    	// The native join receives this manager and the requested properties; the in-memory
	    	// join receives neither.
	    	if(allServicesSupportsNative(primaryListingService, joinListingServiceList) && bEnableNativeJoin){
	    		logger.debug("Using Native Join listing service .....");
	    		listingService = new NativeJoinListingServiceImpl(this, resourceClassName, dataModel, primaryListingService, joinListingServiceList, properties);
	    	} else {
	    		logger.debug("Using In-memory Join listing service .....");
	    		listingService = new JoinListingServiceImpl(resourceClassName, dataModel, primaryListingService, joinListingServiceList);
	    	}
    	}
        return listingService;
    }
    
    /**
     * Returns true only if the primary service and all join services support
     * native joins and have them enabled.
     */
    private boolean allServicesSupportsNative(IListingService<IResource> primaryListingService, List<IListingService<IResource>> joinListingServiceList){

    	// The instanceof check runs before each cast, and && skips the cast when it fails, so a
    	// service lacking native join support yields false instead of a ClassCastException.
    	boolean result = primaryListingService instanceof IJoinListingServiceSupport;
    	result = result && ((IJoinListingServiceSupport)primaryListingService).isNativeJoinEnabled();

    	if(result){
    		Iterator<IListingService<IResource>> iterator = joinListingServiceList.iterator();
    		// Stops at the first join service that fails the check.
    		while(result && iterator.hasNext()){
    			IListingService<IResource> listingService = iterator.next();
    			result = listingService instanceof IJoinListingServiceSupport;
    			result = result && ((IJoinListingServiceSupport)listingService).isNativeJoinEnabled();
    		}
    	}
    	return result;
    }

    @Override
    public <T> List<IListingService<T>>getAllServicesByResourceClassName(String resourceClassName){
    	
    	// Returned unchanged when the provider manager gives null, so callers get an empty
    	// immutable list.
    	List<IListingService<T>> listingServices = Collections.emptyList();
    	
        List<IServiceType> services =  providerManagerSpiService.getXoaServiceFromAllProviders(IListingService.class.getName());
        
        if(services != null) {

            JXPathContext jxPathContext = JXPathContext.newContext(services);
            // Pass the class name as a variable so it cannot alter the query
            jxPathContext.getVariables().declareVariable("className", String.valueOf(resourceClassName));
            // Selects the services whose resourceClassName property equals the declared variable.
            String jxPathQuery = ".[resourceClassName=$className]";
            listingServices = jxPathContext.selectNodes(jxPathQuery);
        }
		return listingServices;
    }

    private <T> IListingService<T> getPrimaryListingService(List<IListingService<T>> listingServiceList)
	{
    	IListingService<T> primaryListingService = null;
    	
        JXPathContext jxPathContext = JXPathContext.newContext(listingServiceList);
        // Keeps only the services whose primary property matches 'true'; an empty input yields no
        // match and a null result.
        String jxPathQuery = ".[primary='true']";
        List<IListingService<T>> tmpListingServiceList = (List<IListingService<T>>)jxPathContext.selectNodes(jxPathQuery);
        if(tmpListingServiceList != null && tmpListingServiceList.size() > 0) {
            primaryListingService = tmpListingServiceList.get(0);
            // Several primaries are only logged; the first in list order is still used.
            if(tmpListingServiceList.size() > 1) {
                logger.error("IListingManagerService(getPrimaryListingService) more than one primary listing service for resource: " + primaryListingService.getResourceClassName());
            }
        }
        return primaryListingService;
	}

    
    /**
     * Only logs; it changes no state.
     */
    public void initialized(){
    	logger.debug("IListingManagerService(initialized)");
	}
}
