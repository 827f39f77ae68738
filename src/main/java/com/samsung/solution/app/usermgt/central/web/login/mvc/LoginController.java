/*
 * Handles a login form post. It reads the credentials, managed-domain and locale parameters, sets
 * the request locale, and authenticates a domain-qualified username through the injected
 * AuthenticationManager. It always answers with a JsonView model. On success it stores the result
 * in the SecurityContextHolder and, when a locale was sent, saves it in the user's preferences; on
 * failure it clears the context and builds a localized message from the message-code service. The
 * protected obtain and on hooks let subclasses change where parameters come from and add steps
 * around authentication.
 */
package com.samsung.solution.app.usermgt.central.web.login.mvc;

import flex.messaging.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.preferences.Preferences;
import net.xoaframework.preferences.Preset;
import net.xoaframework.preferences.UserPreferences;
import net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class LoginController extends AbstractController {

    /* Form data key of j_username */
    public static final String FORM_USERNAME_KEY = "j_username";

    /* Form data key of j_password */
    public static final String FORM_PASSWORD_KEY = "j_password";

    /* Form data key of j_locale */
    public static final String FORM_LOCALE_KEY = "j_locale";

    /* Form data key of j_md */
    public static final String FORM_MD_KEY = "j_md";

    /* Prefix of the message codes for authentication exceptions */
    private static final String USERMANAGEMENT_EXCEPTIONS_PREFIX = "usermanagement.exceptions.";

    // ~ Instance fields
    // ================================================================================================

    private final AuthenticationManager authenticationManager;

    /**
     * Used only on failure, to turn the exception's simple class name into a localized message
     * code.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Written to only after a successful login that carried a locale, to keep that locale for the
     * user.
     */
    private final Preferences preferences;

    public LoginController(AuthenticationManager authenticationManager,
            IMessageCodeManagerService messageCodeManagerService, Preferences preferences) {
        this.authenticationManager = authenticationManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.preferences = preferences;
    }

    @Override
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        Authentication authResult;

        // The locale is set on LocaleContextHolder before authentication, so it holds for the rest
        // of this request whether the login succeeds or fails.
        String locale = obtainLocale(request);  //<language>_<country>
        if (!StringUtils.isEmpty(locale)) {
            // Only the first two parts are used: "ko_KR" gives language ko and country KR, "en"
            // gives just language en, and "en_US_x" drops the third part.
            String[] localeParts = locale.split("_");
            if (localeParts.length > 1) {
                LocaleContextHolder.setLocale(new Locale(localeParts[0], localeParts[1]));
            } else {
                LocaleContextHolder.setLocale(new Locale(locale));
            }
        }

        // The pre-authentication hook sits inside the try, so an AuthenticationException it throws
        // is answered as a failed login.
        try {
            onPreAuthentication(request, response);
            authResult = attemptAuthentication(request);
        } catch (AuthenticationException failed) {
            // Authentication failed
            return unsuccessfulAuthentication(request, response, failed);
        }

        // Locale modify parts.
        if (!StringUtils.isEmpty(locale)) {
            // The chosen locale is saved only for principals of type IXoaUserDetails; other
            // principals log in without their preference being changed.
            if (authResult.getPrincipal() instanceof IXoaUserDetails) {
                IXoaUserDetails userDetails = (IXoaUserDetails) authResult.getPrincipal();
                // The preference is keyed by the user's resource id and is written before
                // successfulAuthentication runs.
                UserPreferences userPreference = preferences.getUserPreference("unithru.system", userDetails.getResourceId().toString());
                Preset preset = userPreference.getPreset("unithru.system.user.preferences");
                preset.put("unithru.system.user.preferences.LocaleId", locale);
            }
        }
        // Authentication success
        return successfulAuthentication(request, response, authResult);

    }

    /**
     * Performs actual authentication.
     * 
     * @param request from which to extract parameters and perform the authentication
     * 
     * @return the authenticated user token.
     * 
     * @throws AuthenticationException if authentication fails.
     */
    public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
        // A null username or password becomes an empty string so the trim and concatenation below
        // cannot throw; the username is trimmed but the password is kept exactly as sent.
        String managedDomain = obtainManagedDomain(request);

        String username = obtainUsername(request);
        String password = obtainPassword(request);

        if (username == null) {
            username = "";
        }

        if (password == null) {
            password = "";
        }

        username = username.trim();

        // An empty or "Default" domain gives an empty prefix, so the principal is always domain,
        // backslash, user: domain CORP with username " alice " gives CORP\alice, while domain
        // Default gives \alice.
        if (StringUtils.isEmpty(managedDomain) || "Default".equals(managedDomain)) {
            managedDomain = "";
        }

        // Place the user in the ADUser form
        username = managedDomain + "\\" + username;

        UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(username, password);
        // Failure comes back as an AuthenticationException, which handleRequestInternal turns into
        // the JSON failure response.
        return this.getAuthenticationManager().authenticate(authRequest);
    }

    protected ModelAndView unsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            AuthenticationException failed) {
        // Clears any authentication left in the context so a failed attempt leaves the request
        // unauthenticated.
        SecurityContextHolder.getContext().setAuthentication(null);

        onUnsuccessfulAuthentication(request, response, failed);

        MessageCodeException exception = makeUserManagementException(failed);

        // The failure model carries success false plus the serialized message code and its text
        // for the client.
        ModelAndView mav = new ModelAndView("JsonView");
        mav.addObject("success", false);
        mav.addObject("code", exception.getMessageCodeSerialized());
        mav.addObject("message", exception.getMessage());
        return mav;
    }

    protected ModelAndView successfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            Authentication authResult) {
        // The context is set before the hook so overriding code already sees the authenticated
        // user.
        SecurityContextHolder.getContext().setAuthentication(authResult);

        onSuccessfulAuthentication(request, response, authResult);

        ModelAndView mav = new ModelAndView("JsonView");
        mav.addObject("success", true);
        return mav;
    }

    /**
     * Empty hook, run before the credentials are read.
     */
    protected void onPreAuthentication(HttpServletRequest request, HttpServletResponse response) {

    }

    /**
     * Hook called after successful authentication; does nothing by default.
     */
    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            Authentication authResult) {
    }

    /**
     * Empty hook, run after the security context is cleared and before the failure message is
     * built.
     */
    protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            AuthenticationException failed) {

    }

    /**
     * Each obtain method reads one form parameter and returns null when it is absent; subclasses
     * can override them to read values from elsewhere.
     */
    protected String obtainPassword(HttpServletRequest request) {
        return request.getParameter(LoginController.FORM_PASSWORD_KEY);
    }

    protected String obtainUsername(HttpServletRequest request) {
        return request.getParameter(LoginController.FORM_USERNAME_KEY);
    }

    protected String obtainLocale(HttpServletRequest request) {
        return request.getParameter(LoginController.FORM_LOCALE_KEY);
    }

    protected String obtainManagedDomain(HttpServletRequest request) {
        return request.getParameter(LoginController.FORM_MD_KEY);
    }

   /**
    * Maps the exception to a message code named after its simple class name, for example
    * usermanagement.exceptions.BadCredentialsException, and formats that code's message, keeping
    * the exception's own message when no code or format is found.
    */
   protected MessageCodeException makeUserManagementException(AuthenticationException failed) {
      String exceptionName;
      // A disabled account is reported with the same code as bad credentials.
      if (failed instanceof DisabledException) {
         exceptionName = BadCredentialsException.class.getSimpleName();
      } else {
         exceptionName = failed.getClass().getSimpleName();
      }

      String message = failed.getMessage();
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            USERMANAGEMENT_EXCEPTIONS_PREFIX + exceptionName);
      if (messageCode != null) {
         MessageFormat messageFormat = messageCode.getMessageFormat();
         if (messageFormat != null) {
            Object[] arguments = null;
            // Only LoginLimitExceededException supplies format arguments, taken from its extra
            // information when that is an Object array; every other format is filled with no
            // arguments.
            if (failed instanceof LoginLimitExceededException) {
               Object extraInformation = failed.getExtraInformation();
               if (extraInformation instanceof Object[]) {
                  arguments = (Object[]) extraInformation;
               }
            }
            message = messageFormat.format(arguments);
         }
      }

      // The message code passed here is null when no code matched the name.
      return new MessageCodeException(message, null, messageCode);
   }

    public AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }
}
