/*
 * Tracks the OSGi bundle lifecycle to add and remove each bundle's remote UI menu items. The
 * constructor registers itself as a bundle listener, then runs the same startup path for bundles
 * that are already active. STARTED events register the UI items found in a bundle's remote UI
 * descriptors. STOPPING events delete them again and post an event so the browser refreshes.
 * Registered items, shared library lists and processed bundles are kept in maps keyed by bundle
 * id, shared by the event path and the public queries. Once the system bundle is stopping,
 * inShutdown blocks any further unregistration.
 */
package com.samsung.solution.xoah.spireq.central.business.extender;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.RemoteUiApplicationDescriptorXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.SharedLibraryListXml;
import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;
import com.samsung.solution.xoah.spireq.central.business.remoteui.portal.RemoteUiPortalServiceImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.RemoteUiChangedEventImpl;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.ext.types.ServiceManagerException;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IRemoteUiViewItem;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiChangeEvent;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.util.OsgiBundleUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.service.event.EventAdmin;

public class BundleContextListener extends BundleBaseListener
{

    private final static Logger logger = Logger.getLogger(BundleContextListener.class);

	// /////////////////////////////////////////////////////////////////////////
	// /// Inner classes ///////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////
	private static final class UiItemsForRemovalComparator implements Comparator<IRemoteUiViewItem>
	{
		/**
		 * Sorting with this order puts a child before its parent: "a/b".compareTo("a") is
		 * positive, so the reversed comparison places "a/b" ahead of "a".
		 */
		@Override
		public int compare(IRemoteUiViewItem o1, IRemoteUiViewItem o2)
		{
			// order the items by pid path in descending order; a null item
			// counts as an empty pid path
			String firstPid = "";
			// An empty path is the smallest string, so null items end up last in the descending
			// order.
			if (o1 != null)
			{
				firstPid = o1.getPidPath();
			}
			String secondPid = "";
			if (o2 != null)
			{
				secondPid = o2.getPidPath();
			}
			return secondPid.compareTo(firstPid);
		}
	}

    // ///////////////////////////////////////////////////////////////////////////
    // /// Variables //////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    private XoaScanner scanner;
    private BundleContext bundleContext;
    private EventAdmin eventAdminService;
    private IRemoteUiPortalService remoteUiPortalService;

    /**
     * Maps a bundle id to the UI items registered for it. An entry appears only once at least one
     * item was created, and it is removed on unregistration.
     */
    private Map<Long, List<IRemoteUiViewItem>> registeredBundlesUi;
    /**
     * Maps a bundle id to the shared library list of its last descriptor that had one; a later
     * descriptor of the same bundle replaces the earlier list.
     */
    private Map<Long, SharedLibraryListXml> registeredSharedLibraryMap;
    /**
     * Holds the ids of bundles that went through onStartup, whether registration succeeded or not;
     * the two processed-by-extender queries read it.
     */
    private Map<Long, Bundle> processedBundleMap;
    /**
     * Set once the system bundle is stopping and never reset; from then on onStopping ignores
     * every bundle.
     */
    private boolean inShutdown = false;

    // ///////////////////////////////////////////////////////////////////////////
    // /// Constructor and initialization /////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    public BundleContextListener(BundleContext bundleContext, EventAdmin eventAdminService,
            IRemoteUiPortalService remoteUiPortalService)
    {
        assert bundleContext != null : "BundleContextListener: bundle context is null";
        assert eventAdminService != null : "BundleContextListener: event admin is null";

        this.bundleContext = bundleContext;
        this.eventAdminService = eventAdminService;
        this.remoteUiPortalService = remoteUiPortalService;

        this.scanner = new XoaScanner();

        this.registeredBundlesUi = new Hashtable<Long, List<IRemoteUiViewItem>>();
        this.registeredSharedLibraryMap = new Hashtable<Long, SharedLibraryListXml>();
        this.processedBundleMap = new Hashtable<Long, Bundle>();

        // Listening starts before the existing bundles are scanned, so a bundle started in between
        // may reach onStartup twice. registerUi then skips it if its items are already recorded.
        this.bundleContext.addBundleListener(this);

        // process the bundles that were already active before this listener
        // was registered
        checkPreviouslyInstalledBundles();
    }

    private void checkPreviouslyInstalledBundles()
    {
        Bundle[] previousBundles = bundleContext.getBundles();
        for (Bundle bundle : previousBundles)
        {
            if (OsgiBundleUtils.isBundleActive(bundle))
            {
                try
                {
                    // Errors are caught per bundle, so one failing bundle does not stop the scan
                    // of the others.
                    onStartup(bundle);
                }
                catch (ServiceManagerException | RuntimeException e)
                {
                    logger.error("failed to register bundle: " + bundle.getSymbolicName(), e);
                }
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // /// SynchronousBundleListener
    // ////////////////////////////////////////////

    @Override
    protected void handleEvent(BundleEvent event) throws Exception
    {
        Bundle bundle = event.getBundle();

        // Events other than STARTED and STOPPING are ignored.
        switch (event.getType())
        {
            case BundleEvent.STARTED:
            {
                onStartup(bundle);
                break;
            }
            case BundleEvent.STOPPING:
            {
            	if(OsgiBundleUtils.isSystemBundle(bundle))
            	{
                    // the framework is shutting down: only mark the shutdown,
            		// registered UI items are not unregistered
            		shutdown();
            	}
            	else
            	{
            		onStopping(bundle);
            	}
                break;
            }
        }
    }

    /**
     * The finally block marks the bundle processed even when registration throws, so
     * isBundleProcessedByExtender reports every bundle that was attempted.
     */
    private void onStartup(Bundle bundle) throws ServiceManagerException
    {
        try
        {
            registerUi(bundle);
        }
        finally
        {
            processedBundleMap.put(bundle.getBundleId(), bundle);
        }
    }

    private void onStopping(Bundle bundle) throws ServiceManagerException
    {
        if (!inShutdown)
        {
            // Both steps are skipped during shutdown, so the bundle stays marked processed and its
            // items stay registered.
            processedBundleMap.remove(bundle.getBundleId());
            unRegisterUi(bundle);
        }
    }

    /**
     * Register Ui for all Remote UI elements specified in remote ui XML
     * description
     * 
     * @param bundle
     */
    private synchronized void registerUi(Bundle bundle)
    {
    	// A bundle id already in the map means its items were registered and not yet removed. This
    	// method and unRegisterUi are synchronized on the listener, so a start and a stop do not
    	// interleave on the maps.
    	List<IRemoteUiViewItem> registeredViewItems = registeredBundlesUi.get(bundle.getBundleId());
    	if (registeredViewItems != null)
    	{
    		logger.info("skipping "
    		        + "bundle \"" + bundle.getSymbolicName() + "\"" 
    				+ " because bundle ID=" + bundle.getBundleId() + " already registered." );
    		return;
    	}
    	
        logger.info("Registering the UI items for bundle " + "\"" + bundle.getSymbolicName() + "\"");

        // A null enumeration, meaning no matching entries, ends the loop at once.
        Enumeration<URL> urls = scanner.getRemoteUiUrls(bundle);
        while (urls != null && urls.hasMoreElements())
        {
            URL url = urls.nextElement();
            RemoteUiApplicationDescriptorXml remoteUiApplicationDescriptorXml = loadRemoteUiApplicationDescriptors(url);

            if (remoteUiApplicationDescriptorXml == null)
            {
                // A descriptor that cannot be loaded is logged and skipped; the other descriptor
                // URLs are still processed.
                logger.error("Failed to register ui for bundle :" + bundle.getSymbolicName());
            }
            else
            {
                // Reading the list back from the map lets the items of several descriptors of one
                // bundle collect in a single list.
                List<IRemoteUiViewItem> bundleUiViewItems = registeredBundlesUi.get(bundle.getBundleId());
                if (bundleUiViewItems == null)
                {
                    /* if it's not in the registeredBundlesUi, create new one */
                    bundleUiViewItems = new Vector<IRemoteUiViewItem>();
                }

                for (UiEntryXml uiEntry : remoteUiApplicationDescriptorXml.getUiEntries().getUiEntries())
                {
                    try
                    {
                        // A portal service that is not this implementation fails the cast, which
                        // the RuntimeException catch below turns into a logged error for this
                        // entry.
                        RemoteUiPortalServiceImpl remoteUiPortalService = (RemoteUiPortalServiceImpl) this.remoteUiPortalService;

						IRemoteUiViewItem remoteUiViewItem = remoteUiPortalService.instance(bundle, uiEntry);
                        // A null from instance leaves this entry out without stopping the loop.
                        if (remoteUiViewItem == null)
                        {
                            logger.info("Cannot instance UI entry:" + uiEntry);
                        }
                        else
                        {
                        	remoteUiPortalService.insertMenu(remoteUiViewItem, bundle);
                            bundleUiViewItems.add(remoteUiViewItem);
                            // The list is put into the map after each added item, so a later
                            // descriptor or a repeated start finds it.
                            registeredBundlesUi.put(bundle.getBundleId(), bundleUiViewItems);
                            logger.info("UI entry successfully added: " + uiEntry);
                        }
                    }
					catch (RuntimeException | URISyntaxException e)
                    {
                        // an error on one entry does not stop the remaining entries
						logger.error("Unexpected error when processing ui entry:" + uiEntry);
                    }
                }                
                
                if (remoteUiApplicationDescriptorXml.getSharedLibraryList() != null)
                {
                    ((RemoteUiPortalServiceImpl)remoteUiPortalService).addSharedLibraries(remoteUiApplicationDescriptorXml.getSharedLibraryList());
                    registeredSharedLibraryMap.put(bundle.getBundleId(), remoteUiApplicationDescriptorXml.getSharedLibraryList());
                }
                
                // send event to the Remote UI browser to refresh the UI
				if (CollectionUtils.isNotEmpty(bundleUiViewItems))
				{
                    // The event carries every item collected so far for the bundle, including
                    // those of earlier descriptors. EventAdmin delivers it asynchronously.
                    IRemoteUiChangeEvent remoteUiChangeEvent = new RemoteUiChangedEventImpl(bundleUiViewItems);
                    eventAdminService.postEvent(remoteUiChangeEvent.toEvent(
                        "com/samsung/dpd/xoah/api/internal/remote/ui/ADDED", 
                        this.remoteUiPortalService.getProviderId(),
                        this.remoteUiPortalService.getId()));
				}
            }
		}
    }

    private RemoteUiApplicationDescriptorXml loadRemoteUiApplicationDescriptors(URL url)
    {
        // The previous context class loader is restored in finally, so a parsing failure still
        // leaves the thread as it was.
        ClassLoader cls = Thread.currentThread().getContextClassLoader();
        try
        {
        	// load the descriptor with this class's loader as context class loader
            Thread.currentThread().setContextClassLoader(BundleContextListener.class.getClassLoader());
            return RemoteUiApplicationDescriptorXml.loadMetaData(url);
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(cls);
        }
    }
    
    private void shutdown()
    {
        inShutdown = true;
    }

    /**
     * Remove all pages registered from bundle
     * 
     * @param bundle
     */
    private synchronized void unRegisterUi(Bundle bundle)
    {
    	// The check is on this listener's own bundle, not the stopping one. When that bundle is
    	// not active, nothing is removed from the maps or the portal.
    	if (bundleContext.getBundle().getState() != Bundle.ACTIVE)
    	{
    		logger.info("Skipping the bundle \"" + bundle.getSymbolicName() + "\"" 
    				+" because current bundle is not active.");
    		return;
    	}
    	
        logger.info("Unregistering UI elements for bundle: " + bundle.getSymbolicName());

        // remove takes the entry out of the map, so a second stop of the same bundle finds nothing
        // and deletes no items.
        List<IRemoteUiViewItem> bundleUiViewItems = registeredBundlesUi.remove(bundle.getBundleId());

        if (bundleUiViewItems == null)
        {
            // no UI items for this bundle
        	bundleUiViewItems = new Vector<IRemoteUiViewItem>();
        }
        
    	// reorder the items that we remove from the hierarchy
    	// in order to remove them in correct order (pages with a pid path starting with others)
    	Collections.sort(bundleUiViewItems, new UiItemsForRemovalComparator());
    	
        for (IRemoteUiViewItem uiViewItem : bundleUiViewItems)
        {
            logger.info("Unregistering UI item: " + uiViewItem.getPidPath());
            remoteUiPortalService.deleteMenu(uiViewItem);
        }
        
        SharedLibraryListXml sharedLibraryList = registeredSharedLibraryMap.get(bundle.getBundleId());
        if (sharedLibraryList != null)
        {
            ((RemoteUiPortalServiceImpl) remoteUiPortalService).removeSharedLibraries(sharedLibraryList);
        }
        
        // send event to the Remote UI browser to refresh the UI
        if (bundleUiViewItems.size() > 0)
        {
            // No DELETED event is posted when the bundle had no items. The event lists the items
            // in the deletion order used above.
            IRemoteUiChangeEvent remoteUiChangeEvent = new RemoteUiChangedEventImpl(bundleUiViewItems);            
            eventAdminService.postEvent(remoteUiChangeEvent.toEvent(
                "com/samsung/dpd/xoah/api/internal/remote/ui/DELETED", 
                remoteUiPortalService.getProviderId(),
                remoteUiPortalService.getId()));
        }
    }

    public boolean isBundleProcessedByExtender(Bundle bundle_p)
    {
        boolean retVal = false;
        // True only while the bundle id is in processedBundleMap, that is, from onStartup until a
        // stop outside shutdown.
        Bundle processedBundle = this.processedBundleMap.get(bundle_p.getBundleId());
        if (processedBundle != null)
        {
            retVal = true;
        }
        return retVal;
    }

    public boolean isApplicationProcessedByExtender(Application application)
    {
        boolean retVal = false; 
        // A null bundle info list gives false, while an empty list gives true because the loop
        // never runs. Each bundle is found by symbolic name and version. The loop stops at the
        // first bundle that is missing or not processed. Fragments count as processed because they
        // are skipped.
        List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
        if (bundleInfoList != null)
        {
            // We assume that if we have bundle infos, the application is
            // processed by the extender. Then we check all bundle ids.
            retVal = true;
            for (int i = 0; i < bundleInfoList.size() && retVal; i++)
            {
                BundleInfo bundleInfo = bundleInfoList.get(i);
                Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                                bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
                if (bundle == null)
                {
                    logger.error("BundleContextListener(isApplicationProcessedByExtender): bundle not found: "
                                    + bundleInfo);
                    retVal = false;
                }
                else
                {
                    // we ignore the fragments
                    if (!OsgiBundleUtils.isFragment(bundle))
                    {
                        Bundle bundleProcessed = this.processedBundleMap.get(bundle.getBundleId());
                        if (bundleProcessed == null)
                        {
                            logger.error("BundleContextListener(isApplicationProcessedByExtender): bundle not processed: "
                                            + bundleInfo);
                            retVal = false;
                        }
                    }
                }
            }
        }
        return retVal;
    }


}
