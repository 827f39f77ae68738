/*
 * Supplies a profile report with its column headers and its device rows. getColumns turns the
 * requested column ids into an ordered map from id to label. Five profile column ids take their
 * text from the bundle's resource file, and any id that matches a leaf of the device property menu
 * takes that leaf's customized or display label. getIterator asks the listing manager for a device
 * listing service that loads the requested columns plus profile status and violation time. It then
 * returns either one page or a full iterator, with filters and order computed by
 * ProfilesWebControllerService.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.ProfileSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.NullArgumentException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Gets profile report lines from the device listing service
 * 
 */
public class ProfilesLineList implements ILineList<ProfileSettings, IResource> {

    private final IListingManagerService listingManagerService;
    private final IRemoteUiPortalService remoteUiPortalService;
    private final IResouceLabelService labelCustomizationService;
    private final IProfilesRegistry profilesRegistry;
    /**
     * Bundle whose resource file at resourceFilePath holds the profile column texts; it is read
     * from the context in the constructor, so a null context fails there with
     * NullPointerException.
     */
    private final Bundle bundle;
    private final String resourceFilePath;
    private final LogService logService;

    public ProfilesLineList(IProfilesRegistry profilesRegistry, ILocalizerListingManagerService listingManagerService, 
            IRemoteUiPortalService remoteUiPortalService, IResouceLabelService labelCustomizationService,
            BundleContext bundleContext, String resourceFilePath, LogService logService) {
        this.profilesRegistry = profilesRegistry;
        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.labelCustomizationService = labelCustomizationService;
        this.resourceFilePath = resourceFilePath;
        this.logService = logService;
        this.bundle = bundleContext.getBundle();
    }

    /**
     * Returns labels keyed by column id in the order the command lists them, or an empty map when
     * the command has no columns. Example: columns [deviceProfileName, model] first become
     * {deviceProfileName: resource-file text, model: model}; if the property menu has a leaf with
     * id model, that leaf's label then replaces the second value.
     */
    @Override
    public LinkedHashMap<String, String> getColumns(ProfileSettings command) throws Exception {

        Collection<String> columns = command.getColumns();
        // Labels for the five profile columns come from the resource file, and entries the command
        // did not request are never copied out.
        Map<String, String> profileSpecificColumns = new HashMap<String, String>();
        profileSpecificColumns.put("deviceProfileStatus",
                localizeColumnName("device.pt.profiles.columns.status"));

        profileSpecificColumns.put("deviceProfileViolationTime",
                localizeColumnName("device.pt.profiles.columns.violation.time"));

        profileSpecificColumns.put("deviceProfileName",
                localizeColumnName("device.pt.profiles.columns.name"));
        profileSpecificColumns.put("deviceProfileTotalPropertiesCount",
                localizeColumnName("device.pt.profiles.columns.total.features"));
        profileSpecificColumns.put("deviceProfileViolatedPropertiesCount",
                localizeColumnName("device.pt.profiles.columns.violated.features"));

        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null) {
            IMenu resourceMenu = this.remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING",
                    IDevice.class.getName());
            for (String column : columns) {
                if (profileSpecificColumns.containsKey(column)) {
                    translatedColumns.put(column, profileSpecificColumns.get(column));
                } else {
                    // An unknown id keeps itself as label unless localizeColumns finds a menu leaf
                    // with the same id.
                    translatedColumns.put(column, column);
                }
            }
            // Runs after the copy loop, so a menu leaf whose id equals a profile column id would
            // overwrite its resource-file text; leaves never add ids that were not requested.
            localizeColumns(resourceMenu, translatedColumns);
        }

        return translatedColumns;
    }
    
    /**
     * Falls back to the key itself when the key, path or bundle is null, when no resource bundle
     * loads, or when the key is missing. A missing key is logged as an error only if a log service
     * was given; exceptions of other types from loading reach the caller.
     */
    public String localizeColumnName(String key) throws Exception {
        String locString = null;
        try {
            if ((key != null) && (resourceFilePath != null) && (bundle != null)) {
                ResourceBundle labels = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
                if (labels != null) {
                    locString = labels.getString(key);
                    if (locString == null) {
                        locString = key;
                    }
                } else {
                    locString = key;
                }
            } else {
                locString = key;
            }
        } catch (MissingResourceException e) {
            if (logService != null) {
                logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
            }
            locString = key;
        }
        return locString;
    }

    /**
     * Walks the menu tree depth-first and matches only leaves, never a node that has children. A
     * leaf whose id is already a key gets the customized label when it is not null, otherwise the
     * leaf's display name.
     */
    private void localizeColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizeColumns(child, translatedColumns);
            }
        } else {
            if (translatedColumns.containsKey(current.getId())) {
                String customizedLabel = this.labelCustomizationService.customizeResourceLabel(current.getId());
                if (customizedLabel != null) {
                    translatedColumns.put(current.getId(), customizedLabel);
                } else {
                    translatedColumns.put(current.getId(), current.getDisplayName());
                }
            }
        }
    }

    
    /**
     * Both services are required, and a missing one raises NullArgumentException; null command
     * columns give an empty iterator without touching the listing manager.
     */
    @Override
    public Iterator<IResource> getIterator(ProfileSettings command) throws Exception {
        if (this.listingManagerService == null) {
            throw new NullArgumentException("Listing manager service is not available");
        }

        if (this.profilesRegistry == null) {
            throw new NullArgumentException("Profile Registry is not available");
        }

        Collection<String> commandColumns = command.getColumns();
        if (commandColumns == null) {
            return Collections.<IResource>emptyList().iterator();
        }

        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String columnId : commandColumns) {
            propertiesToLoad.add(new PropertyImpl(columnId));
        }
        // Status and violation time are always loaded, whatever columns were requested;
        // ViolationDateCellProvider reads the violation time from each returned resource.
        propertiesToLoad.add(DeviceProfile.StatusProperty);
        propertiesToLoad.add(DeviceProfile.ViolationTimeProperty);
        IListingService<IResource> listingService = this.listingManagerService.getService(IDevice.class.getName(),
                propertiesToLoad);

        if (listingService == null) {
            throw new RuntimeException("Listing service for provided properties not found");
        }
        // Filters and sort order come from the command through the static helpers of
        // ProfilesWebControllerService.
        List<Object> restrictions = ProfilesWebControllerService.calculateListRestrictions(command, null,
                listingService);
        List<ListingOrder> order = ProfilesWebControllerService.calculateOrderList(command);

        Iterator<IResource> deviceIterator;
        // A positive limit fetches one page: with start 20 and limit 10, the query filter asks for
        // up to 10 devices from start 20, and the returned list is iterated. A limit of zero or
        // less instead iterates over all matching devices with the same filters and order.
        if (command.getLimit() > 0) {
            IQueryFilter queryFilter = listingService.instanceQueryFilter(command.getStart(), command.getLimit(), order,
                    restrictions);
            List<IResource> listing = listingService.getListing(queryFilter);
            deviceIterator = listing.iterator();
        } else {
            deviceIterator = listingService.getIterator(restrictions, order);
        }
        return deviceIterator;
    }

}
