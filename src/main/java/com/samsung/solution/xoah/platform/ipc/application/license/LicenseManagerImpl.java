/*
 * Implements ILicenseManager over three collaborators. ILicenseDaoService writes licenses; the
 * listing service registered under ILicense's class name answers queries by state, type and
 * application ID; IActivationLicenseManager activates and deactivates with the injected
 * installation strategy. A concurrent map caches, per master application ID, the license list that
 * getMergedLicense folds into one synthetic product license. Activation, add (when it creates a
 * record), update, remove, returnLicense, uninstall, cleanUpLicenses and expiry all clear the
 * whole cache. isValid is not read-only: it can mark an expired license Disabled/Expired and save
 * it.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseManagerImpl implements ILicenseManager {

  private static final Logger logger = LoggerFactory.getLogger(LicenseManagerImpl.class);

  /**
   * Fixed, unmodifiable filter sets for getLicenseList; ALL_EXCEPT_UNKNOWN uses complementOf, so
   * it covers every ELicenseType constant except Unknown.
   */
  private static final Set<ELicenseState> ACTIVATED_OR_DISABLED_OR_UNINSTALLED = Collections.unmodifiableSet(EnumSet.of(ELicenseState.Activated, ELicenseState.Disabled, ELicenseState.Uninstalled));
  private static final Set<ELicenseState> ACTIVATED_OR_DISABLED = Collections.unmodifiableSet(EnumSet.of(ELicenseState.Activated, ELicenseState.Disabled));
  private static final Set<ELicenseType> CHARGED_OR_TRIAL = Collections.unmodifiableSet(EnumSet.of(ELicenseType.Charged, ELicenseType.Trial));
  private static final Set<ELicenseType> ALL_EXCEPT_UNKNOWN = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet.of(ELicenseType.Unknown)));
  private static final Set<ELicenseState> ONLY_ACTIVATED = Collections.unmodifiableSet(EnumSet.of(ELicenseState.Activated));
  /**
   * Argument position is the priority used by getMasterLicense: Charged (0) sorts before Trial
   * (1), and Unknown (7) sorts last. A type missing here would make priorities.get return null and
   * the comparison throw NullPointerException on unboxing.
   */
  private static final Comparator<ILicense> LICENSE_TYPE_PRIORITY_COMPARATOR = compareLicenseTypesInFollowingOrder(ELicenseType.Charged, ELicenseType.Trial, ELicenseType.Demo, ELicenseType.NonCommercial, ELicenseType.BuiltinTrial, ELicenseType.Enable, ELicenseType.Disable, ELicenseType.Unknown);

  private final ILicenseDaoService licenseDaoService;
  private final IListingManagerService listingManagerService;
  private final IActivationLicenseManager activationLicenseManager;
  private final ILicenseInstallationStrategy licenseInstallationStrategy;
  /**
   * Holds, per master application ID, the Activated or Disabled non-Unknown licenses that
   * getMergedLicense last loaded; entries are added lazily and are only ever dropped all at once.
   */
  private ConcurrentMap<String, List<ILicense>> cache = new ConcurrentHashMap<String, List<ILicense>>();

  public LicenseManagerImpl(ILicenseDaoService licenseDaoService, IListingManagerService listingManagerService, IActivationLicenseManager activationLicenseManager, ILicenseInstallationStrategy licenseInstallationStrategy) {
    this.licenseDaoService = licenseDaoService;
    this.listingManagerService = listingManagerService;
    this.activationLicenseManager = activationLicenseManager;
    this.licenseInstallationStrategy = licenseInstallationStrategy;
  }
  
  
  
  @Nullable
  @Override
  public Collection<ILicense> activateOffline(@Nonnull String activationKey, @Nonnull String licenseSerialNumber) throws InvalidLicenseNumber, LicenseException {
    // The activation manager takes the license number first and the key second, the reverse of
    // this method's parameters.
    List<ILicense> activatedLicenses = activationLicenseManager.activateLicenseOffline(licenseSerialNumber, activationKey, licenseInstallationStrategy);
    // Activation can install or change stored licenses, so cached lists used for merged licenses
    // are discarded before returning.
    refreshLicenseCache();
    return activatedLicenses;
  }

  @Nullable
  @Override
  public Collection<ILicense> activateOnline(@Nonnull String licenseNumber) throws InvalidLicenseNumber, LicenseException {
    final List<ILicense> activatedLicenses = activationLicenseManager.activateLicenseOnline(licenseNumber, licenseInstallationStrategy);
    refreshLicenseCache();
    return activatedLicenses;
  }

  @Override
  public ILicense update(ILicense license, String activationKey, String licenseSerialNumber) {
    // Does not update anything; the license is returned as is.
    return license;
  }

  @Nullable
  @Override
  public ILicense add(@Nonnull IApplication application, @Nullable String masterLicenseAppId) {
    // With a master application ID no record is stored; the caller gets a freshly computed merged
    // view of that master's licenses.
    if (masterLicenseAppId != null) {
      return getMergedLicense(masterLicenseAppId);
    }
    // Empty state and type sets add no criteria, so this matches any license of the application in
    // any state or type; the first one found is reused instead of adding a second record.
    final List<ILicense> existingLicenses = getLicenseList(Collections.<ELicenseState>emptySet(), Collections.<ELicenseType>emptySet(), application.getMetaInfo(EAppKey.ID));
    if (!existingLicenses.isEmpty()) {
      return existingLicenses.get(0);
    }
    // A new record is about to change what getMergedLicense would compute, so every cached list is
    // dropped.
    refreshLicenseCache();
    // The cast requires the application to be an ApplicationAdapterImpl; any other IApplication
    // implementation throws ClassCastException.
    return licenseDaoService.add(createLicenseUsingApplicationAdaptor((ApplicationAdapterImpl) application));
    
  }

  private ILicense createLicenseUsingApplicationAdaptor( final ApplicationAdapterImpl adapter) {
      // Builds the license from the application-info XML when the adapter has one, otherwise from
      // the application XML.
      return adapter.getApplicationInfoXml() != null ?
                              new LicenseImpl( adapter,
                                               adapter.getApplicationInfoXml())
                              :
                              new LicenseImpl( adapter,
                                               adapter.getApplicationXml());

  }

  @Override
  public ILicense update(ILicense iLicense) {
    // Returns the DAO's result rather than the argument, so callers should use the returned
    // object.
    final ILicense updatedLicense = licenseDaoService.update(iLicense);
    refreshLicenseCache();
    return updatedLicense;
  }

  @Override
  public ILicense returnLicense(ILicense license) {
    // Requires a LicenseImpl; the license is marked Disabled with XOAH state Returned, then saved
    // through update.
    final LicenseImpl licenseImpl = (LicenseImpl) license;
    licenseImpl.setState(ELicenseState.Disabled);
    licenseImpl.setXoahLicenseState(EXoahLicenseState.Returned);
    ILicense result = update(licenseImpl);
    refreshLicenseCache();
    return result;
  }

  @Override
  public ILicense uninstall(ILicense license) {
    ILicense actualLicense = null;
    // Searches for Charged or Trial licenses of the same application in Activated, Disabled or
    // Uninstalled state. If any exist, the argument is deleted and the returned object is marked
    // Uninstalled only in memory. Otherwise the argument is marked Uninstalled and saved.
    final List<ILicense> licenses = getLicenseList(ACTIVATED_OR_DISABLED_OR_UNINSTALLED, CHARGED_OR_TRIAL, license.getAppId());
    if (!licenses.isEmpty()) {
      actualLicense = remove(license);
      ((LicenseImpl) actualLicense).setState(ELicenseState.Uninstalled);
    } else {
      ((LicenseImpl) license).setState(ELicenseState.Uninstalled);
      actualLicense = update(license);
    }
    refreshLicenseCache();
    return actualLicense;
  }

  @Override
  public ILicense remove(ILicense license) {
    ILicense result =  licenseDaoService.remove(license);
    refreshLicenseCache();
    return result;
  }

  @Override
  public void cleanUpLicenses(@Nonnull IApplication application) {
    final String appId = application.getMetaInfo(EAppKey.ID);
    refreshLicenseCache();
    // Reads straight from the DAO rather than the listing service, so every stored license of the
    // application is scanned whatever its state.
    final List<ILicense> licenses = licenseDaoService.getLicenseList(appId);
    // A null result from the DAO means there is nothing to clean up.
    if (licenses != null) {
      for (final ILicense license : licenses) {
        // Deletes built-in trial and Enable licenses in any state, plus any Disabled license; an
        // Activated Charged license, for example, is kept.
        if (license.getType() == ELicenseType.BuiltinTrial
                || license.getType() == ELicenseType.Enable
                || license.getState() == ELicenseState.Disabled) {
          licenseDaoService.remove(license);
        }
      }
    }
  }

  @Nonnull
  @Override
  public List<ILicense> getActiveLicenseList() {
    List<ILicense> licenses = Collections.<ILicense>emptyList();

    // If no listing service is registered, or the query throws, the immutable empty list is
    // returned, so callers must not modify it.
    final IListingService<ILicense> licenseListingService = listingManagerService.getService(ILicense.class.getName());
    if (licenseListingService != null) {
      try {
          // Activated licenses of every type except Unknown and Disable, across all applications,
          // because a null appId adds no application criterion.
          final IQueryFilter queryFilter = createLicenseQueryFilter(licenseListingService, EnumSet.of(ELicenseState.Activated),
                  EnumSet.complementOf(EnumSet.of(ELicenseType.Unknown, ELicenseType.Disable)), null);
          licenses = licenseListingService.getListing(queryFilter);
      } catch (Exception e) {
        logger.error("LicenseManagerImpl(getActiveLicenseList): failed.", e);
      }
    }

    return licenses;
  }

  @Nonnull
  @Override
  public List<ILicense> getLicenseList(@Nonnull Set<ELicenseState> states, @Nonnull Set<ELicenseType> types, @Nullable String applicationId) {
    List<ILicense> activeLicenses = null;
    final IListingService<ILicense> licenseListingService = listingManagerService.getService(ILicense.class.getName());
    if (licenseListingService != null) {
      try {
        // Failures are logged, and the result falls back to an immutable empty list, so callers
        // never receive null.
        activeLicenses = licenseListingService.getListing(createLicenseQueryFilter(licenseListingService, states, types, applicationId));
      } catch (Exception e) {
        logger.error("LicenseManagerImpl(getActiveLicenseList): failed.", e);
      }
    }
    return activeLicenses != null ? activeLicenses : Collections.<ILicense>emptyList();
  }

  /**
   * Returns the activated licenses of the best non-empty tier, querying the next tier only when
   * the one before it is empty: Charged, then BuiltinTrial/Trial/Demo, then Enable/NonCommercial.
   * For example, with one Activated Trial and one Activated Enable license, only the Trial is
   * returned.
   */
  private List<ILicense> getActiveLicenseList(String masterApplicationId) {
    List<ILicense> licenses = getLicenseList(ONLY_ACTIVATED, EnumSet.of(ELicenseType.Charged), masterApplicationId);
    if (licenses.isEmpty()) {
      licenses = getLicenseList(ONLY_ACTIVATED, EnumSet.of(ELicenseType.BuiltinTrial, ELicenseType.Trial, ELicenseType.Demo), masterApplicationId);
    }
    if (licenses.isEmpty()) {
      licenses = getLicenseList(ONLY_ACTIVATED, EnumSet.of(ELicenseType.Enable, ELicenseType.NonCommercial), masterApplicationId);
    }
    return licenses;
  }

  @Nonnull
  @Override
  public ILicense getMergedLicense(@Nonnull String masterApplicationId) {
    // These defaults are what callers get when no valid product license exists: Disabled state,
    // Unknown type, PRODUCT category and a device limit of 0.
    final LicenseImpl mergedLicense = new LicenseImpl();
    mergedLicense.setState(ELicenseState.Disabled);
    mergedLicense.setXoahLicenseState(EXoahLicenseState.Unknown);
    mergedLicense.setLicenseCategory(ELicenseCategory.PRODUCT);
    mergedLicense.setType(ELicenseType.Unknown);
    mergedLicense.setAppId(masterApplicationId);
    mergedLicense.setDeviceLimit(0);

    // On a cache miss the list is loaded and stored with putIfAbsent, which keeps an entry stored
    // concurrently by another thread, although this call still uses the list it loaded itself.
    List<ILicense> licenseList = cache.get(masterApplicationId);

    if (licenseList == null) {
      licenseList = getLicenseList(ACTIVATED_OR_DISABLED, ALL_EXCEPT_UNKNOWN, masterApplicationId);
      cache.putIfAbsent(masterApplicationId, licenseList);
    }

    boolean productLicenseExists = false;
    long totalDevices = 0;
    // The list holds only Activated or Disabled licenses, so only Activated ones can pass
    // isValidProductLicense. When several pass, each one overwrites the dates, name, version,
    // state and type, so the last in listing order wins.
    for (ILicense license : licenseList) {
      // isValid can expire a license here, save it and clear the cache, so the list just cached
      // may be dropped before this loop ends.
      if (isValid(license)) {
        if (isValidProductLicense(license)) {
          productLicenseExists = true;
          mergedLicense.setActivationDate(license.getActivationDate());
          mergedLicense.setStartDate(((LicenseImpl) license).getStartDate());
          mergedLicense.setAppName(license.getAppName());
          mergedLicense.setAppVersion(license.getAppVersion());
          mergedLicense.setExpireDate(license.getExpireDate());
          mergedLicense.setState(license.getState());
          mergedLicense.setType(license.getType());
          mergedLicense.setXoahLicenseState(((LicenseImpl) license).getXoahLicenseState());
        }

        // Every valid license adds its device limit, whether or not it is a product license; for
        // example, 5 and 10 give 15.
        totalDevices += license.getDeviceLimit();

        // The sum is kept in a long and clamped, so the later int cast cannot wrap; for example,
        // 2,000,000,000 plus 500,000,000 gives 2,147,483,647.
        if (totalDevices > Integer.MAX_VALUE) {
          totalDevices = Integer.MAX_VALUE;
        }
      }
    }
    // Without a valid product license the summed count is discarded and the limit stays 0.
    if (productLicenseExists) {
      mergedLicense.setDeviceLimit((int) totalDevices);
    }
    return mergedLicense;
  }

  @Override
  public void refreshLicenseCache() {
    logger.debug("System Licenses' cache has been invalidated!");
    // Drops the cached lists of every application, not just the one that changed.
    cache.clear();
  }

  private static boolean isValidProductLicense(ILicense license) {
    // A product license must be Installed or Activated, and its private licenseCategory property
    // must equal PRODUCT.
    return (license.getState() == ELicenseState.Installed || license.getState() == ELicenseState.Activated)
        && license.getPropertyValue(LicenseImpl.IPrivateLicensePropertyIds.licenseCategory) == ELicenseCategory.PRODUCT;
  }

  @Nullable
  @Override
  public ILicense get(@Nullable Long resourceId) {
    ILicense license = null;
    final IListingService<ILicense> licenseListingService = listingManagerService.getService(ILicense.class.getName());
    if (licenseListingService != null) {
      // Unlike the other queries there is no try block here, so exceptions from getResourceById
      // propagate; a missing listing service yields null.
      license = (ILicense)licenseListingService.getResourceById(ILicense.ILicensePropertyIds.ResourceId.getId(), resourceId);
    }
    return license;
  }

  @Nonnull
  @Override
  public List<ILicense> get(@Nonnull String licenseSerialNumber) {
    List<ILicense> licenses = null;
    final IListingService<ILicense> licenseListingService = listingManagerService.getService(ILicense.class.getName());
    if (licenseListingService != null) {
      try {
        // Matches licenses with this serial number that are also in Activated state; a failure is
        // logged and yields an empty list.
        List<Object> criteriaList = new ArrayList<>();
        criteriaList.add(licenseListingService.getRestrictionFactory().eq(
            LicenseImpl.IPrivateLicensePropertyIds.LicenseSerialNumber.getId(), licenseSerialNumber));
        criteriaList.add(licenseListingService.getRestrictionFactory().eq(
            ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Activated));
        IQueryFilter queryFilter = licenseListingService.instanceQueryFilter(0, -1, null, criteriaList);
        licenses = licenseListingService.getListing(queryFilter);
      } catch (Exception e) {
        logger.error("LicenseManagerImpl(get): licenseSerialNumber: " + licenseSerialNumber + " msg: " + e.getMessage(), e);
      }
    }
    return licenses != null ? licenses : Collections.<ILicense>emptyList();
  }

  @Nullable
  public ILicense getMasterLicense(String applicationId) {
    // Fallback order: the best activated tier; else the first Disabled license of type
    // BuiltinTrial, Charged, Demo, Disable or Trial; else the first Uninstalled Charged or Trial
    // license; else null.
    List<ILicense> licenses = getActiveLicenseList(applicationId);
    if (licenses.isEmpty()) {
      licenses = getLicenseList(
          EnumSet.of(ELicenseState.Disabled), EnumSet.of(ELicenseType.BuiltinTrial, ELicenseType.Charged, ELicenseType.Demo, ELicenseType.Disable, ELicenseType.Trial), applicationId);
      if (!licenses.isEmpty()) {
        return licenses.get(0);
      }
      licenses = getLicenseList(
          EnumSet.of(ELicenseState.Uninstalled), EnumSet.of(ELicenseType.Charged, ELicenseType.Trial), applicationId);
      if (!licenses.isEmpty()) {
        return licenses.get(0);
      }
      return null;
    }
    // Only the activated case is sorted by type priority, and it sorts a copy so the listing's
    // list is left unchanged. For example, a tier holding Demo and Trial returns the Trial, since
    // index 1 comes before 2.
    final List<ILicense> orderedByPriority = new ArrayList<>(licenses);
    Collections.sort(orderedByPriority, LICENSE_TYPE_PRIORITY_COMPARATOR);
    return orderedByPriority.get(0);
  }



  @Override
  public boolean isValid(@Nonnull ILicense license) {
    // Enable and NonCommercial are valid whatever their state or dates; Disable, Unknown and any
    // unlisted type fall through to false.
    switch (license.getType()) {
      case Enable:
      case NonCommercial:
        return true;
      case BuiltinTrial:
      case Trial:
      case Demo:
      case Charged:
        // For timed types, Disabled is invalid with no date check; otherwise the license is valid
        // only if it has not expired and has already started.
        if (license.getState() == ELicenseState.Disabled) {
          return false;
        }
        if (isNotExpired(license)) {
          // Being unexpired is not enough: a license whose start date is still in the future is
          // invalid, but it is not expired or saved.
          return isValidNow(license);
        }
        // expired licenses are disabled and stored as such
        expire((LicenseImpl) license);
        return false;
    }
    return false;
  }

  /**
   * Because isValid calls this, a validity check can write to storage; update saves the change and
   * also clears the cache.
   */
  private void expire(LicenseImpl license) {
    license.setState(ELicenseState.Disabled);
    license.setXoahLicenseState(EXoahLicenseState.Expired);
    update(license);
    refreshLicenseCache();
  }

  private static boolean isNotExpired(ILicense license) {
    final Calendar expireDate = license.getExpireDate();
    // A null expiry means the license never expires; an expiry equal to the current instant counts
    // as expired because after is strict.
    return expireDate == null || expireDate.after(Calendar.getInstance());
  }

  private static boolean isValidNow(ILicense license) {
    final Calendar startDate = ((LicenseImpl) license).getStartDate();
    // A null start date means the license has no start restriction; at exactly the start instant
    // it is not yet valid.
    return startDate == null || Calendar.getInstance().after(startDate);
  }

  private IQueryFilter createLicenseQueryFilter(@Nonnull IListingService<ILicense> listingService, @Nonnull Set<ELicenseState> states,
                                                @Nonnull Set<ELicenseType> types, @Nullable String appId) throws ListingException {
    List<Object> criteriaList = new ArrayList<>();
    IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

    // Each null appId or empty set adds no criterion, so empty sets with a null appId list every
    // license.
    if (appId != null) {
      criteriaList.add(restrictionFactory.eq(ILicense.ILicensePropertyIds.AppId.getId(), appId));
    }
    if (!states.isEmpty()) {
      criteriaList.add(restrictionFactory.in(ILicense.ILicensePropertyIds.State.getId(), states));
    }
    if (!types.isEmpty()) {
      criteriaList.add(restrictionFactory.in(ILicense.ILicensePropertyIds.Type.getId(), types));
    }

    return listingService.instanceQueryFilter(0, -1, null, criteriaList);
  }

  @Nullable
  @Override
  public String createDeactivationKey(@Nonnull ILicense license) throws LicenseException {
    return activationLicenseManager.createDeactivationKey(license);
  }

  @Override
  public void deactivateOnline(@Nonnull ILicense license) throws LicenseException {
    // Both deactivation paths only delegate and do not clear the local cache.
    activationLicenseManager.deActivateLicenseOnline(license);
  }

  @Override
  public void checkActivationKey(@Nonnull License iLicense, @Nonnull String activationKey, @Nonnull String licenseNumber) throws InvalidLicenseNumber, LicenseException {
    // The cast requires a LicenseImpl; any other License implementation throws ClassCastException.
    activationLicenseManager.checkActivationKey((LicenseImpl)iLicense, activationKey, licenseNumber);
  }

  /**
   * Produces a {@link Comparator} which compares two licenses according to their type with following priorities.
   * Licenses which arrive first in order have greater priority in comparison.
   * In order to build {@link Comparator}, pass to this method all {@link ELicenseType}s in any permutation.
   */
  private static Comparator<ILicense> compareLicenseTypesInFollowingOrder(ELicenseType... order) {
    // Maps each type to its argument index; if a type is passed twice, its later index wins.
    final Map<ELicenseType, Integer> priorities = new EnumMap<>(ELicenseType.class);
    for (int idx = 0; idx < order.length; idx++) {
      priorities.put(order[idx], idx);
    }
    return new Comparator<ILicense>() {
      @Override
      public int compare(ILicense x, ILicense y) {
        // A lower index sorts first; for example, Charged (0) against Demo (2) gives a negative
        // result, so Charged comes first.
        return Integer.compare(priorities.get(x.getType()), priorities.get(y.getType()));
      }
    };
  }
}
