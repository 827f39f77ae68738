/*
 * Authenticates username/password tokens through Spring Security's
 * AbstractUserDetailsAuthenticationProvider flow. retrieveUser loads the user under a
 * domain-qualified name and rejects the user unless the user's managed domain is found and the
 * operation decision service allows Retrieve on it. additionalAuthenticationChecks then hands the
 * credential check to a pluggable InternalAuthenticationProvider. When that check fails, a
 * pluggable AuthenticationExceptionHandler sees the exception before it is rethrown. Both plug-ins
 * start as nested no-op classes, so with the defaults the credential step itself accepts every
 * user that reached it.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import com.samsung.solution.app.usermgt.central.business.AuthenticationExceptionHandler;
import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.aa.AaAuthenticationProvider;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.resource.IOperationDecisionService;

import org.springframework.dao.DataAccessException;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.AbstractUserDetailsAuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/**
 * This class implements the basic aa authentication provider.
 */
public class BasicAaAuthenticationProvider extends AbstractUserDetailsAuthenticationProvider implements
        AaAuthenticationProvider {

    /** The Constant DEFAULT_DOMAIN_PREFIX. */
    private static final String DEFAULT_DOMAIN_PREFIX = "Default\\";

    /** The name. */
    private final String name;

    /** The domains. */
    private final String[] domains;

    /** The processing authentication. */
    private final Class<? extends UsernamePasswordAuthenticationToken> processingAuthentication;

    /**
     * Receives the domain-qualified name in retrieveUser and is the only source of the user that
     * is checked.
     */
    private final UserDetailsService userDetailsService;

    /** The internal authentication provider. */
    private InternalAuthenticationProvider internalAuthenticationProvider;

    /** The authentication exception handler. */
    private AuthenticationExceptionHandler authenticationExceptionHandler;

    /**
     * Supplies the IManagedDomain listing service that getManagedDomains uses to find the user's
     * domain by resource id.
     */
    private IListingManagerService listingManagerService;

    /**
     * Decides whether Retrieve is allowed on the user's managed domain; anything but an Ok result
     * makes retrieveUser reject the user.
     */
    private final IOperationDecisionService operationDecisionService;

    /**
     * Instantiates a new basic aa authentication provider.
     * 
     * @param name the name
     * @param domains the domains
     * @param processingAuthentication the processing authentication
     */
    public BasicAaAuthenticationProvider(String name, String[] domains,
            Class<? extends UsernamePasswordAuthenticationToken> processingAuthentication,
            UserDetailsService userDetailsService, IListingManagerService listingManagerService,
            IOperationDecisionService operationDecisionService) {
        super();

        // Both defaults do nothing and stay in place until the setters replace them.
        this.internalAuthenticationProvider = new DefaultInternalAuthenticationProvider();
        this.authenticationExceptionHandler = new DefaultAuthenticationExceptionHandler();

        this.name = name;
        // The array is copied so later changes to the caller's array do not reach this provider. A
        // null array fails here with NullPointerException.
        this.domains = domains.clone();
        this.processingAuthentication = processingAuthentication;
        this.userDetailsService = userDetailsService;
        this.listingManagerService = listingManagerService;
        this.operationDecisionService = operationDecisionService;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.authentication.AuthenticationProvider ##supports(java.lang.Class)
     */
    @Override
    public boolean supports(final Class<?> authentication) {
        // Accepts the configured token class and any subclass of it. For example, a provider
        // configured with UsernamePasswordAuthenticationToken also accepts tokens of its
        // subclasses.
        return processingAuthentication.isAssignableFrom(authentication);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<? extends UsernamePasswordAuthenticationToken> getProcessingAuthentication() {
        return processingAuthentication;
    }

    @Override
    public String[] getDomains() {
        // Returns a copy so callers cannot change the stored domains.
        return domains.clone();
    }

    /** {@inheritDoc} */
    @Override
    protected void additionalAuthenticationChecks(final UserDetails userDetails,
            final UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
        try {
            // The delegate signals a failed check by throwing AuthenticationException and returns
            // normally on success.
            getInternalAuthenticationProvider().authenticate(userDetails, authentication);
        } catch (final AuthenticationException exception) {
            // Only IXoaUserDetails users reach the handler; for other user types the exception
            // still propagates.
            if (userDetails instanceof IXoaUserDetails) {
                getAuthenticationExceptionHandler().handle((IXoaUserDetails) userDetails, exception);
            }
            // Rethrown whatever the handler did, so the handler can observe a failure but never
            // turn it into a success.
            throw exception;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.authentication.dao.
     * AbstractUserDetailsAuthenticationProvider
     * #retrieveUser(java.lang.String, org.springframework
     * .security.authentication.UsernamePasswordAuthenticationToken)
     */
    @Override
    protected UserDetails retrieveUser(String username, UsernamePasswordAuthenticationToken authentication)
            throws AuthenticationException {
        UserDetails loadedUser = null;

        try {
            // Any name without a backslash is placed in the default domain, so "alice" becomes
            // "Default\alice", while "Corp\alice" is passed on unchanged.
            if (!username.contains("\\")) {
                username = DEFAULT_DOMAIN_PREFIX + username;
            }

            loadedUser = this.userDetailsService.loadUserByUsername(username);

            // A user that is neither an LdapUser nor a LocalUser gets domain id 0 and is rejected
            // here. The AuthenticationServiceException thrown below is not caught by the handlers
            // that follow, and a UsernameNotFoundException from the service also propagates
            // unchanged.
            if (!chkDomainAuthentication(getDomainId(loadedUser))) {
                throw new AuthenticationServiceException(
                        "Current User is Invalid; Due to the Invalid Instances for Domain Manager/License");
            }
        } catch (final DataAccessException repositoryProblem) {
            // Repository failures are reported as an authentication service failure, keeping their
            // message and cause.
            throw new AuthenticationServiceException(repositoryProblem.getMessage(), repositoryProblem);
        } catch (AbstractBaseException e) {
            // Failures from the domain lookup or the decision service all get this single message,
            // and their cause is not attached.
            throw new AuthenticationServiceException(
                    "Current User is Invalid; Due to the Invalid Domain Manager License");
        }

        if (loadedUser == null) {
            throw new AuthenticationServiceException(
                    "UserDetailsService returned null, which " + "is an interface contract violation");
        }
        return loadedUser;
    }

    /**
     * Chk domain authentication.
     * 
     * @param mdId
     * @return
     * @throws AbstractBaseException
     */
    private boolean chkDomainAuthentication(long mdId) throws AbstractBaseException {

        // Returns true only when the id is positive, exactly one matching domain is found, and
        // isAllowed returns a non-null result equal to Ok. Every other outcome yields false.
        boolean result = false;

        IManagedDomain mdInfo = null;
        if (mdId > 0) {
            mdInfo = getManagedDomains(mdId);
        }

        if (null != mdInfo) {
            Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(mdInfo,
                    IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
            if (null != allowResult && allowResult.getResult().equals(Result.ResultEnum.Ok)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * gets the IManagedDomain resource by given id
     * 
     * @param managedDomainResourceIds
     * @return
     * @throws AbstractBaseException
     */
    private IManagedDomain getManagedDomains(final Long managedDomainResourceIds) throws AbstractBaseException {

        IManagedDomain result = null;
        // Without a registered listing service for managed domains the method returns null, which
        // makes the user invalid.
        IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());
        if (service != null) {
            List<Object> criteria = new ArrayList<Object>();
            // With a null or non-positive id no restriction is added, so the query lists every
            // domain and a result comes back only if exactly one domain exists.
            // chkDomainAuthentication only calls this method with positive ids.
            if ((managedDomainResourceIds != null) && (managedDomainResourceIds > 0)) {
                criteria.add(service.getRestrictionFactory().eq(
                        IResource.IResourcePropertyIds.ResourceId.getId(), managedDomainResourceIds));
            }

            IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<IManagedDomain> list = service.getListing(queryFilter);
            // Zero matches or more than one match both yield null.
            if (list.size() == 1) {
                result = list.get(0);
            }
        }
        return result;
    }

    /**
     * Gets the domain id using user details.
     * 
     * @param userDtls the user dtls
     * @return long
     */
    private long getDomainId(final UserDetails userDtls) {
        // 0 stands for no domain, and chkDomainAuthentication treats it as invalid.
        long mdId = 0;

        if (userDtls instanceof LdapUser) {
            mdId = ((LdapUser) userDtls).getManagedDomainResourceId();
        }

        if (userDtls instanceof LocalUser) {
            mdId = ((LocalUser) userDtls).getManagedDomainResourceId();
        }
        return mdId;
    }

    /**
     * Gets the authentication exception handler.
     * 
     * @return authenticationExceptionHandler
     */
    public AuthenticationExceptionHandler getAuthenticationExceptionHandler() {
        return authenticationExceptionHandler;
    }

    /**
     * Sets the authentication exception handler.
     * 
     * @param authenticationExceptionHandler the new authentication exception handler
     */
    public void setAuthenticationExceptionHandler(AuthenticationExceptionHandler authenticationExceptionHandler) {
        // The new handler is used on the next failed credential check for IXoaUserDetails users.
        this.authenticationExceptionHandler = authenticationExceptionHandler;
    }

    /**
     * Gets the internal authentication provider.
     * 
     * @return internalAuthenticationProvider
     */
    public InternalAuthenticationProvider getInternalAuthenticationProvider() {
        return internalAuthenticationProvider;
    }

    /**
     * Sets the internal authentication provider.
     * 
     * @param internalAuthenticationProvider the new internal authentication provider
     */
    public void setInternalAuthenticationProvider(InternalAuthenticationProvider internalAuthenticationProvider) {
        // The new provider performs the credential check in additionalAuthenticationChecks from
        // the next authentication on; it must not be null.
        this.internalAuthenticationProvider = internalAuthenticationProvider;
    }

    /**
     * The Class DefaultAuthenticationExceptionHandler.
     */
    private static class DefaultAuthenticationExceptionHandler implements AuthenticationExceptionHandler {

        /**
         * Handle.
         * 
         * @param userDetails the user details
         * @param exception the exception
         */
        @Override
        public void handle(IXoaUserDetails userDetails, AuthenticationException exception) {
            // Do nothing.
        }

    }

    /**
     * The Class DefaultInternalAuthenticationProvider.
     */
    private static class DefaultInternalAuthenticationProvider implements InternalAuthenticationProvider {

        /** {@inheritDoc} */
        @Override
        public boolean supports(Class<?> authentication) {
            // The default provider claims to support every token class.
            return true;
        }

        /** {@inheritDoc} */
        @Override
        public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
            // Do nothing.
        }

    }
}
