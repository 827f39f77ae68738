/*
 * Builds the client context for the current web UI user and keeps the user's chosen managed domain
 * in the HTTP session. getXoaContext gathers user details, user context and instance id. It
 * resolves a current managed domain from the listing service and keeps only the user's domains
 * that pass the Retrieve check, preferring one hosted by this instance. It also picks a home page
 * by instance role. setXoaContext checks Retrieve permission on a requested domain and stores it
 * in the Flex session. getRedirectUrl tells the client where a domain hosted on another instance
 * lives. Fields are injected services only.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.IXoaClientContextHolderService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.XoaContextDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IUserContextService;

import flex.messaging.FlexContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.context.request.RequestContextHolder;

public class XoaClientContextHolderServiceImpl implements IXoaClientContextHolderService {
	private static final String HOME_PAGE_PROPERTY = "uiportal.home.page";
	/**
	 * Boolean property read from managed domain resources; TRUE marks the default domain.
	 */
	private static final PropertyImpl<Boolean> DEFAULT_DOMAIN_PROPERTY = new PropertyImpl<Boolean>("defaultDomain");

	private final LogService logService;
	private final IListingManagerService listingManagerService;
	private final IUserDetailsService userDetailsService;
	private final InstanceSettingsService instanceSettingsService;
	private final IUserContextService userContextService;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IOperationDecisionService operationDecisionService;

	public XoaClientContextHolderServiceImpl(//
			LogService logService, //
			IListingManagerService listingManagerService, //
			IUserDetailsService userDetailsService, //
			InstanceSettingsService instanceSettingsService, //
			IUserContextService userContextService, //
			IMessageCodeManagerService messageCodeManagerService, //
			IOperationDecisionService operationDecisionService//
	) {
		super();
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.userDetailsService = userDetailsService;
		this.instanceSettingsService = instanceSettingsService;
		this.userContextService = userContextService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.operationDecisionService = operationDecisionService;
	}

	/**
	 * Builds a new DTO on each call, but writes the resolved domain id and the filtered domain
	 * list back onto the user DTO returned by userDetailsService.
	 */
	public XoaContextDto getXoaContext() {

		XoaContextDto xoaContextDto = new XoaContextDto();

		XoaUserDetailsDto currentUser = userDetailsService.getCurrentUser();

		xoaContextDto.setUserDetails(currentUser);
		xoaContextDto.setUserContext(userContextService.getUserContext(SecurityUtils.getUserResourceId()));
		xoaContextDto.setInstanceId(instanceSettingsService.getInstance().getInstanceId());

		List<IManagedDomain> managedDomainList = getManageDomainList();

		// Throws IndexOutOfBoundsException when no managed domains are listed, including when the
		// listing service is absent and getManageDomainList returns an empty list.
		IManagedDomain currentManagedDomain = managedDomainList.get(0);

		// First pass stops at the user's domain. If the user has none, the first default-flagged
		// domain's id is assigned to the user, but currentManagedDomain is not moved to it.
		// Example: list [A, B(default), C] with a null user id ends with id B and
		// currentManagedDomain A.
		for (IManagedDomain managedDomain : managedDomainList) {

			if (managedDomain.getResourceId().equals(currentUser.getManagedDomainResourceId())) {
				currentManagedDomain = managedDomain;
				break;
			}

			if (currentUser.getManagedDomainResourceId() == null
					&& Boolean.TRUE.equals(managedDomain.getPropertyValue(DEFAULT_DOMAIN_PROPERTY))) {
				currentUser.setManagedDomainResourceId(managedDomain.getResourceId());
			}
		}

		// Keeps the user's domains that appear in the listing and pass the Retrieve check; the
		// result replaces the user's list.
		List<ManagedDomainDto> availableDomains = filterManagedDomains(currentUser.getManagedDomains(), managedDomainList);
		currentUser.setManagedDomains(availableDomains);
		// Prefers the first permitted domain hosted by this instance, otherwise keeps the user's
		// id, which may still be null.
		Long currentManagedDomainId = getMdForThisInstance(availableDomains,
				new HashSet<Long>(instanceSettingsService.getInstanceMDomainIds()), currentUser.getManagedDomainResourceId());

		// Re-points currentManagedDomain to the resolved id; if no listed domain has that id, the
		// first pass's choice stays and drives the default flag below.
		for (IManagedDomain managedDomain : managedDomainList) {
			if (managedDomain.getResourceId().equals(currentManagedDomainId)) {
				currentManagedDomain = managedDomain;
				break;
			}
		}

		xoaContextDto.setManageDomainResourceId(currentManagedDomainId);
		xoaContextDto.setDefaultManagedDomain(Boolean.TRUE.equals(currentManagedDomain
				.getPropertyValue(DEFAULT_DOMAIN_PROPERTY)));

		String homePage = System.getProperty(HOME_PAGE_PROPERTY);
		// Standby instances get the system dashboard only when the user has SYSTEM_DASHBOARD,
		// otherwise no home page is set. Other roles take the uiportal.home.page system property,
		// null if unset.
		if (Instance.Role.Standby.equals(instanceSettingsService.getInstance().getRole())) {

			Collection<String> authorities = currentUser.getAuthorities();
			boolean isAllowed = authorities.contains("SYSTEM_DASHBOARD");

			if (isAllowed) {
				xoaContextDto.setHomePageFqId("MENU.Dashboard.SystemDashboard");
			}
		} else {
			xoaContextDto.setHomePageFqId(System.getProperty(HOME_PAGE_PROPERTY));
		}

		return xoaContextDto;
	}

	/**
	 * Runs the whole context build just to obtain the permission-filtered domain list.
	 */
	@Override
	public List<ManagedDomainDto> getCurrentUserManagedDomains() {
		XoaContextDto xoaContext = getXoaContext();
		XoaUserDetailsDto userDetails = xoaContext.getUserDetails();
		return userDetails.getManagedDomains();

	}

	/**
	 * Example: available [5, 7], instance domains {7, 9}, user id 3 returns 7; with no hosted
	 * domain it returns 3.
	 */
	private Long getMdForThisInstance(//
			List<ManagedDomainDto> availableDomains, //
			Set<Long> mdsForInstance, Long managedDomainResourceId//
	) {
		Long result = managedDomainResourceId;

		for (ManagedDomainDto dto : availableDomains) {
			if (mdsForInstance.contains(dto.getResourceId())) {
				result = dto.getResourceId();
				break;
			}
		}
		return result;
	}

	/**
	 * Calls isAllowed once per pair of user DTO and listed domain, so the cost is their product.
	 * Output follows the user's order, and a DTO is added once per matching permitted listed
	 * domain.
	 */
	private List<ManagedDomainDto> filterManagedDomains(//
			List<ManagedDomainDto> managedDomains, //
			List<IManagedDomain> managedDomainList//
	) {
		List<ManagedDomainDto> result = new ArrayList<ManagedDomainDto>();

		for (ManagedDomainDto mdto : managedDomains) {
			for (IManagedDomain md : managedDomainList) {
				Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(md,
						IOperationDecisionService.ResourceOperationEnum.Retrieve.name());

				if ((allowResult.getResult().equals(Result.ResultEnum.Ok) && md.getResourceId().equals(mdto.getResourceId()))) {
					result.add(mdto);
				}
			}
		}
		return result;
	}

	/**
	 * Matches the domain's "instanceId" string property against each instance id; returns null
	 * when none matches.
	 */
	private Instance getInstanceForMd(IManagedDomain md, List<Instance> instances) {
		String mdInstanceId = md.getPropertyValue(new PropertyImpl<String>("instanceId"));

		for (Instance instance : instances) {
			if (instance.getInstanceId().equals(mdInstanceId)) {
				return instance;
			}
		}
		return null;
	}

	/**
	 * Unchecked cast; assumes a listing service is registered under the Instance class name,
	 * otherwise getListing fails on null.
	 */
	private List<Instance> getAllInstances() {
		IListingService<Instance> instanceListing = (IListingService<Instance>) listingManagerService.getService(Instance.class
				.getName());
		return instanceListing.getListing();
	}

	/**
	 * Uses the external URL when it is non-empty, else the instance root web URL, then appends the
	 * fixed UI portal path; a null instance gives null.
	 */
	private String computeRedirectUrl(IManagedDomain md, Instance instance) {
		if (instance != null) {
			final String DASHBOARD_PATH = "/home/client/uiportal.html";

			String instanceRootUrl;

			if (!StringUtils.isEmpty(instance.getExternalUrl())) {
				instanceRootUrl = instance.getExternalUrl();
			} else {
				instanceRootUrl = instance.getInstanceRootWebUrl();

			}

			return instanceRootUrl + DASHBOARD_PATH;
		}
		return null;
	}

	@Override
	public void setXoaContext(XoaContextDto xoaContextDto) {
		// Rejects a null DTO, and below rejects a found domain whose Retrieve check is missing or
		// not Ok. An id that resolves to no domain still stores a context holding null.
		if (xoaContextDto == null) {
			throw new IllegalArgumentException("IXoaClientContextHolderService(setXoaContext): illegal parameter.");
		}

		IManagedDomain managedDomain = getManagedDomain(xoaContextDto.getManageDomainResourceId());

		if (managedDomain != null) {
			Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(managedDomain,
					IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
			if (allowResult == null || !Result.ResultEnum.Ok.equals(allowResult.getResult())) {
				throw new IllegalArgumentException("IXoaClientContextHolderService(setXoaContext): illegal parameter.");
			}
		}

		IXoaContext xoaContext = new XoaContextImpl(managedDomain);
		// Passing false to safeGetSession never creates a session, so nothing is stored when there
		// is no Flex request or no existing session.
		HttpServletRequest request = FlexContext.getHttpRequest();
		HttpSession httpSession = safeGetSession(request, false);

		if (httpSession != null) {
			httpSession.setAttribute("netx.xoa.context.session.id", xoaContext);
			logService.log(LogService.LOG_DEBUG, "XoaClientContextHolderServiceImpl(setXoaContext) httpSession.id: " //
					+ httpSession.getId());
		}

	}

	private List<IManagedDomain> getManageDomainList() {
		List<IManagedDomain> managedDomainList = new ArrayList<IManagedDomain>();

		IListingService<IManagedDomain> managedDomainListingService = (IListingService<IManagedDomain>) listingManagerService
				.getService(IManagedDomain.class.getName());

		if (managedDomainListingService != null) {
			managedDomainList = managedDomainListingService.getListing();
		}

		return managedDomainList;
	}

	private IManagedDomain getManagedDomain(Long mdId) {
		IManagedDomain managedDomain = null;

		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class
				.getName());
		if (managedDomainListingService != null) {
			managedDomain = managedDomainListingService
					.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), mdId);
		}
		return managedDomain;
	}

	/**
	 * Returns null instead of throwing when there is no request or the container refuses the
	 * session with IllegalStateException.
	 */
	private HttpSession safeGetSession(HttpServletRequest request, boolean allowCreate) {
		try {
			if (request == null) {
				return null;
			}
			return request.getSession(allowCreate);
		} catch (IllegalStateException ignored) {
			return null;
		}
	}

	/**
	 * Serializable so it can be kept as an HTTP session attribute.
	 */
	public static class XoaContextImpl implements IXoaContext, Serializable {
		private static final long serialVersionUID = 786330005696019769L;
		private final IManagedDomain managedDomain;

		public XoaContextImpl(IManagedDomain managedDomain) {
			this.managedDomain = managedDomain;
		}

		public IManagedDomain getManagedDomain() {
			return managedDomain;
		}
	}

	/**
	 * An unknown mdId throws a message-code exception. A domain hosted by this instance returns
	 * only mdId and defaultDomain, with no redirect URL. Otherwise the target instance is found
	 * through the domain's instanceId property and its URL, online state and display name are
	 * filled in.
	 */
	public ManagedDomainRedirect getRedirectUrl(Long mdId) throws AbstractBaseException {

		ManagedDomainRedirect result = new ManagedDomainRedirect();

		result.mdId = mdId;

		IManagedDomain managedDomain = getManagedDomain(mdId);

		if (managedDomain != null) {
			result.defaultDomain = managedDomain.getPropertyValue(DEFAULT_DOMAIN_PROPERTY);

			Collection<Long> instanceMDomainIds = instanceSettingsService.getInstanceMDomainIds();
			if (!instanceMDomainIds.contains(mdId)) {
				Instance instanceForMd = getInstanceForMd(managedDomain, getAllInstances());

				if (instanceForMd == null) {
					throw new MessageCodeIdException("spireq.central.md.redirect.cant.find.instance.for.mdomain")
							.instanceAbstractBaseException(messageCodeManagerService);
				}

				// generate URL
				result.redirectUrl = computeRedirectUrl(managedDomain, instanceForMd);
				// sync sessionId
				result.xoaSessionId = RequestContextHolder.currentRequestAttributes().getSessionId();

				result.instanceOnline = Instance.State.Online.equals(instanceForMd.getState());

				// Display name is the host name, with the description appended after one space
				// when non-empty, e.g. "host1 Backup".
				result.instanceName = instanceForMd.getInstanceHostName();
				if (!StringUtils.isEmpty(instanceForMd.getInstanceDescription())) {
					result.instanceName += " " + instanceForMd.getInstanceDescription();
				}
			}

		} else {
			throw new MessageCodeIdException("spireq.central.md.redirect.cant.find.mdomain")
					.instanceAbstractBaseException(messageCodeManagerService);
		}

		return result;
	}
}
