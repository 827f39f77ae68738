/*
 * Serves the mobile dashboard's HTML views and two JSON endpoints, with one injected login manager
 * holding all authentication state. Login and logout change that state, and index.html and
 * login.html read it back to send an authenticated session to widget.html. The widget, option and
 * detail handlers copy their request parameters, plus the manager's authentication method, into
 * one JSON object that the view receives as "param". The two JSON endpoints write straight to the
 * response instead of returning a view. One reports whether the session is authenticated. The
 * other returns every display text for a requested locale, looked up from the OSGi bundle captured
 * at construction.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.controller;

import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException;
import com.samsung.solution.app.mobile.central.localapi.login.IMobileLoginManager;

import java.io.PrintWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Mobile Dashboard controller
 * 
 */
@Controller
public class MobileDashboardController {

	/**
	 * Holds the authentication state that every handler reads or changes. This controller keeps no
	 * login state of its own, so whether a request counts as logged in is decided entirely by what
	 * this object returns.
	 */
	private final IMobileLoginManager mobileDashboardLoginManager;
    /**
     * Bundle that owns the resource files; getResources passes it to getResourceString for every
     * text it looks up.
     */
    private final Bundle bundle;
	
	
    /**
     * MobileDashboardController init
     *
     * @param mobileDashboardLoginManager mobileDashboardLoginManager instance
     * @param bundleContext bundleContext instance
     */
	public MobileDashboardController(IMobileLoginManager mobileDashboardLoginManager, BundleContext bundleContext) {
		// Both collaborators arrive through the constructor and are stored in final fields, so
		// they are set once and never replaced.
		this.mobileDashboardLoginManager = mobileDashboardLoginManager;
        // The BundleContext itself is not kept; only the bundle it belongs to is stored, and that
        // is all getResourceString needs.
        this.bundle = bundleContext.getBundle();
	}

    
    /**
     * JSP page(index.html) return method
     *
     * @param errorMessage String
     * @throws Exception Exception Object
     *
     * @return ModelAndView JSP page(index.html)
     */
	@RequestMapping({ "/", "/index.html" })
	public ModelAndView index(@RequestParam(value = "errorMessage" , required = false) String errorMessage) throws Exception {
		// A view name is set only when the session is authenticated. An unauthenticated request
		// returns a ModelAndView with no view, so the framework's default view for the request
		// path is used.
		ModelAndView mav = new ModelAndView();

		// errorMessage is optional. When it is absent, no "param" object is added at all, so the
		// view must cope with it missing. Example: index.html?errorMessage=abc yields param =
		// {"errorMessage":"abc"}.
		if(errorMessage != null){
	    	JSONObject jsonObj = new JSONObject();

	    	jsonObj.put("errorMessage", errorMessage);
	    	mav.addObject("param", jsonObj);
		}

		// An authenticated session never sees the login page, even when an errorMessage was
		// passed: the redirect replaces the page, and the model added above goes with the redirect
		// rather than to a rendered view.
		if (mobileDashboardLoginManager.isAuthenticated()) {
			mav.setViewName("redirect:/widget.html");
		}

		return mav;
	}

	/**
	 * Login authentication
	 *
	 * @return JSP page(index.html)
	 */
	@RequestMapping("/login.html")
	public ModelAndView login(@RequestParam("account") String account, @RequestParam("password") String password) throws Exception {
		// account and password are required parameters, so a request lacking either is rejected
		// before this method runs.
		ModelAndView mav = new ModelAndView();

		try {
			// Only MobileDashboardException is caught here. Any other exception from authenticate
			// propagates out of the handler, and the checks below are skipped.
			mobileDashboardLoginManager.authenticate(account, password);
		} catch (MobileDashboardException e) {
            // The failure goes to index.html as two query parameters. errMsg carries the message
            // code's id. errCode carries the code's serialized bytes decoded as UTF-8 text.
            mav.setViewName("redirect:/index.html?errMsg=" + e.getMessageCode().getId() + "&errCode=" + new String(e.getMessageCode().serialize(), "UTF-8"));
		}

		
		// This check runs after the try block, so its outcome wins. If the session counts as
		// authenticated, the redirect to widget.html overwrites any error redirect set above. If
		// authenticate neither throws nor leaves the session authenticated, no view name is set
		// and the default view applies.
		if (mobileDashboardLoginManager.isAuthenticated()) {
			mav.setViewName("redirect:/widget.html");
		}

		return mav;
	}

	/**
	 * Logout
	 *
	 * @return JSP page(index.html)
	 */
	@RequestMapping("/logout.html")
	public ModelAndView logout() throws Exception {
		ModelAndView mav = new ModelAndView();

		// Runs before the redirect is built. index.html sends any session that isAuthenticated
		// reports as logged in back to widget.html, so leaving the dashboard depends on this call
		// changing that answer.
		mobileDashboardLoginManager.initAuthentication();

		// A redirect rather than a view name, so the browser makes a fresh request to index.html
		// and its authentication check runs again.
		mav.setViewName("redirect:/index.html");

		return mav;
	}

	/**
	 * Widget(Summary) view
	 *
	 * @param widget Selected widget name(Summary)
	 * @param domainId Selected domain name
	 * @param group Selected group name
	 *
	 * @return JSP(widget.html) data
	 *
	 * @throws Exception Exception Object
	 */
	@RequestMapping("/widget.html") 
	public ModelAndView getWidget(@RequestParam(value = "widget", required = false) String widget,
								  @RequestParam(value = "domain_id", required = false) String domainId,
								  @RequestParam(value = "group", required = false) String group) throws Exception {
		// All three parameters are optional; any that are absent reach the JSON object below as
		// null.
		ModelAndView mav = new ModelAndView();

		JSONObject jsonObj = new JSONObject();

		// The authentication method is added on every call, whether or not the session is
		// authenticated, because this handler does no login check of its own.
		jsonObj.put("auth", mobileDashboardLoginManager.getAuthenticationMethod());
		jsonObj.put("widget", widget);
		jsonObj.put("domainId", domainId);
		jsonObj.put("group", group);

		// Exposed under the same "param" name used by index, option and detail, so the views read
		// their inputs from one JSON object.
		mav.addObject("param", jsonObj);

		return mav;
	}

	/**
	 * Option(Detail) view
	 *
	 * @param widget Selected widget name(Detail)
	 * @param domainId Selected domain name
	 * @param group Selected group name
	 * @param option Selected option
	 * @param page Selected page
	 * @param search Selected search
	 *
	 * @return JSP(option.html) data
	 *
	 * @throws Exception Exception Object
	 *
	 */
	@RequestMapping("/option.html") 
	public ModelAndView getOption(@RequestParam(value = "widget", required = false) String widget,
								  @RequestParam(value = "domain_id", required = false) String domainId,
								  @RequestParam(value = "group", required = false) String group,
								  @RequestParam(value = "option", required = false) String option,
								  @RequestParam(value = "page", required = false) String page,
								  @RequestParam(value = "search", required = false) String search) throws Exception {
		// Follows the same pattern as getWidget, with three more optional parameters: option, page
		// and search. page stays a string, so no number parsing or range check happens here.
		ModelAndView mav = new ModelAndView();

		JSONObject jsonObj = new JSONObject();

		jsonObj.put("auth", mobileDashboardLoginManager.getAuthenticationMethod());
		jsonObj.put("widget", widget);
		jsonObj.put("domainId", domainId);
		jsonObj.put("group", group);
		jsonObj.put("option", option);
		jsonObj.put("page", page);
		jsonObj.put("search", search);

		// Every key is put even when its value is null, keeping the set of names the same as in
		// the calls above regardless of which parameters were sent.
		mav.addObject("param", jsonObj);

		return mav;
	}

	/**
	 * Device Detail information view
	 *
	 * @param widget Selected widget name
	 * @param group Selected group name
     * @param option Selected option
     * @param search Search string
     * @param interval Selected alert interval
	 * @param resourceId Selected resourceId
	 *
	 * @return JSP(detail.html) data
	 *
	 * @throws Exception Exception Object
	 *
	 */
	@RequestMapping("/detail.html") 
	public ModelAndView getDeviceDetail(@RequestParam("widget") String widget,
										@RequestParam("group") String group,
										@RequestParam(value = "option", required = false) String option,
										@RequestParam(value = "search", required = false) String search,
										@RequestParam(value = "interval", required = false) String interval,
										@RequestParam("resourceId") String resourceId) throws Exception {
		// widget, group and resourceId are required, so a request missing any of them is rejected
		// before this method runs. option, search and interval may be absent.
		ModelAndView mav = new ModelAndView();

		JSONObject jsonObj = new JSONObject();

		// Unlike getWidget and getOption, this handler reads no domain_id parameter, so the JSON
		// object carries no domainId key.
		jsonObj.put("auth", mobileDashboardLoginManager.getAuthenticationMethod());
		jsonObj.put("widget", widget);
		jsonObj.put("group", group);
		jsonObj.put("option", option);
		jsonObj.put("search", search);
		jsonObj.put("interval", interval);
		jsonObj.put("resourceId", resourceId);

		mav.addObject("param", jsonObj);

		return mav;
	}

	/**
	 * Setting popup view
	 *
	 * @return JSP(settings.html) data
	 *
	 * @throws Exception Exception Object
	 *
	 */
	@RequestMapping("/settings.html") 
	public ModelAndView getSettings() throws Exception {
		ModelAndView mav = new ModelAndView();

		// Here the authentication method is a top-level model attribute named "auth", not a field
		// inside a "param" JSON object as in the other views.
		mav.addObject("auth", mobileDashboardLoginManager.getAuthenticationMethod());

		return mav;
	}


	/**
	 * Writes whether the current session is authenticated as JSON
	 *
	 * @param response HttpServletResponse
	 *
	 * @throws Exception Exception Object
	 *
	 */
    @SuppressWarnings("unchecked")
	@RequestMapping("/authenticated.json.html") 
    public void getAuthenticated(HttpServletResponse response) throws Exception {
		// The method returns void and writes the body itself. The content type is set before
		// getWriter is called, so it applies to the writer's output.
		response.setContentType("text/json");

		JSONObject jsonObject = new JSONObject();

		// Example output: {"authenticated":true} when isAuthenticated returns true, and
		// {"authenticated":false} otherwise.
		jsonObject.put("authenticated", mobileDashboardLoginManager.isAuthenticated());

		PrintWriter writer = response.getWriter();
		// println writes the object's JSON text followed by a line separator.
		writer.println(jsonObject);
    }


	/**
     * Return the resource information as a JSON string
     *
     * @param response HttpServletResponse
     * @param locale Locale
     *
     * @throws Exception Exception Object
     *
     */
	@RequestMapping("/resource.json.html") 
    public void getResources(HttpServletResponse response, @RequestParam("locale") String locale) throws Exception {
		
		// locale is a required parameter, so a request without it is rejected before the content
		// type is set.
		response.setContentType("text/json");

		// The texts are loaded for the requested language (for example "de" or "zh_CN") for the
		// rest of this request.
		LocaleContextHolder.setLocale(StringUtils.parseLocaleString(locale));

		// Each entry maps a fixed client-side name to the text for one resource key. Because
		// getResourceString falls back to the key itself, every entry is present even when a text
		// is missing. Example: if "mobile.dashboard.settings.key" has no text, SETTINGS maps to
		// "mobile.dashboard.settings.key".
		JSONObject jsonObject = new JSONObject();

		// Each getResourceString call loads the resource bundle anew, so this method performs one
		// bundle lookup per entry.
		jsonObject.put("DASHBOARD", getResourceString(bundle, "mobile.help.dashboard.displayname.key"));
		jsonObject.put("MOBILE", getResourceString(bundle, "mobile.help.displayname.key"));
		jsonObject.put("DOMAIN", getResourceString(bundle, "mobile.dashboard.domain.key"));
		jsonObject.put("GROUP", getResourceString(bundle, "mobile.dashboard.group.key"));
		jsonObject.put("NO_INFORMATION", getResourceString(bundle, "mobile.dashboard.no.information.key"));
		jsonObject.put("LOGIN_ID", getResourceString(bundle, "mobile.dashboard.login.loginid.key"));
		jsonObject.put("PASSWORD", getResourceString(bundle, "mobile.dashboard.login.password.key"));
		jsonObject.put("SAVE_LOGIN_ID", getResourceString(bundle, "mobile.dashboard.login.saveloginid.key"));
		jsonObject.put("OK_BUTTON", getResourceString(bundle, "mobile.dashboard.login.ok.key"));
		jsonObject.put("CURRENT_ERROR", getResourceString(bundle, "mobile.dashboard.widget.currenterror.key"));
		jsonObject.put("CURRENT_ERROR_CRITICAL", getResourceString(bundle, "mobile.dashboard.widget.currenterror.critical.key"));
		jsonObject.put("CURRENT_ERROR_INFORMATION", getResourceString(bundle, "mobile.dashboard.widget.currenterror.information.key"));
		jsonObject.put("CURRENT_ERROR_WARNING", getResourceString(bundle, "mobile.dashboard.widget.currenterror.warning.key"));
		jsonObject.put("DEVICE_STATUS", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.key"));
		jsonObject.put("DEVICE_STATUS_DISCONNECTED", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.disconnected.key"));
		jsonObject.put("DEVICE_STATUS_ERROR", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.error.key"));
		jsonObject.put("DEVICE_STATUS_NORMAL", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.normal.key"));
		jsonObject.put("DEVICE_STATUS_UNKNOWN", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.unknown.key"));
		jsonObject.put("DEVICE_STATUS_WARNING", getResourceString(bundle, "mobile.dashboard.widget.devicestatus.warning.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS", getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_LESSONEWEEK", getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.lessoneweek.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_MOREONEMONTH", getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.moreonemonth.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_ONETWOWEEKS", getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.onetwoweeks.key"));
		jsonObject.put("DISCONNECTED_DEVICE_STATUS_TWOWEEKSONEMONTH", getResourceString(bundle, "mobile.dashboard.widget.disconnecteddevicestatus.twoweeksonemonth.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY", getResourceString(bundle, "mobile.dashboard.widget.estimatetonerempty.key"));
		jsonObject.put("TONER_STATUS", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.key"));
		jsonObject.put("TONER_STATUS_BLACK", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.black.key"));
		jsonObject.put("TONER_STATUS_CYAN", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.cyan.key"));
		jsonObject.put("TONER_STATUS_EMPTY", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.empty.key"));
		jsonObject.put("TONER_STATUS_LOW", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.low.key"));
		jsonObject.put("TONER_STATUS_MAGENTA", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.magenta.key"));
		jsonObject.put("TONER_STATUS_NORMAL", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.normal.key"));
		jsonObject.put("TONER_STATUS_YELLOW", getResourceString(bundle, "mobile.dashboard.widget.tonerstatus.yellow.key"));
		jsonObject.put("UNRESOLVED_ERRORS", getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.key"));
		jsonObject.put("UNRESOLVED_ERRORS_LESSONEWEEK", getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.lessoneweek.key"));
		jsonObject.put("UNRESOLVED_ERRORS_MOREONEMONTH", getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.moreonemonth.key"));
		jsonObject.put("UNRESOLVED_ERRORS_ONETWOWEEKS", getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.onetwoweeks.key"));
		jsonObject.put("UNRESOLVED_ERRORS_TWOWEEKSONEMONTH", getResourceString(bundle, "mobile.dashboard.widget.unresolvederrors.twoweeksonemonth.key"));
		jsonObject.put("USAGE_STATUS", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.key"));
		// The JSON names are chosen independently of the resource keys, as with the double
		// underscore here, so renaming either side alone changes what the client receives under
		// that name.
		jsonObject.put("USAGE_STATUS__100K_500K", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.100k500k.key"));
		jsonObject.put("USAGE_STATUS__10K_100K", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.10k100k.key"));
		jsonObject.put("USAGE_STATUS_LESSTHAN10K", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.less10k.key"));
		jsonObject.put("USAGE_STATUS_MORETHAN500K", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.more500k.key"));
		jsonObject.put("USAGE_STATUS_UNKNOWN", getResourceString(bundle, "mobile.dashboard.widget.usagestatus.unknown.key"));
		jsonObject.put("USAGE_TOPLOW", getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.key"));
		jsonObject.put("USAGE_TOPLOW_LOW", getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.low.key"));
		jsonObject.put("USAGE_TOPLOW_TOP", getResourceString(bundle, "mobile.dashboard.widget.usagetoplow.top.key"));
		jsonObject.put("PC_VERSION_BUTTON", getResourceString(bundle, "mobile.dashboard.widget.pcversion.key"));
		jsonObject.put("LOGOUT_BUTTON", getResourceString(bundle, "mobile.dashboard.widget.logout.key"));
		jsonObject.put("SETTINGS", getResourceString(bundle, "mobile.dashboard.settings.key"));
		jsonObject.put("LANGUAGE", getResourceString(bundle, "mobile.dashboard.settings.language.key"));
		// One entry per language label. Nothing enumerates the bundle, so adding a language needs
		// both a resource key and a new put in this list.
		jsonObject.put("LANGUAGE_CHINESE_SIMPLIFIED", getResourceString(bundle, "mobile.dashboard.settings.language.chinese.simplified.key"));
		jsonObject.put("LANGUAGE_ENGLISH", getResourceString(bundle, "mobile.dashboard.settings.language.english.key"));
		jsonObject.put("LANGUAGE_FRENCH", getResourceString(bundle, "mobile.dashboard.settings.language.french.key"));
		jsonObject.put("LANGUAGE_GERMAN", getResourceString(bundle, "mobile.dashboard.settings.language.german.key"));
		jsonObject.put("LANGUAGE_ITALIAN", getResourceString(bundle, "mobile.dashboard.settings.language.italian.key"));
		jsonObject.put("LANGUAGE_KOREAN", getResourceString(bundle, "mobile.dashboard.settings.language.korean.key"));
		jsonObject.put("LANGUAGE_PORTUGUESE_BRAZILIAN", getResourceString(bundle, "mobile.dashboard.settings.language.portuguese.brazilian.key"));
		jsonObject.put("LANGUAGE_RUSSIAN", getResourceString(bundle, "mobile.dashboard.settings.language.russian.key"));
		jsonObject.put("LANGUAGE_SPANISH", getResourceString(bundle, "mobile.dashboard.settings.language.spanish.key"));
		// The estimate-toner-empty period labels for the settings view; each JSON name here has
		// its own resource key.
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM_FROM", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.from.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_CUSTOM_TO", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.custom.to.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_PERIOD", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_MONTH", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.month.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_SIXMONTHS", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.sixmonths.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_THREEMONTHS",  getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.threemonths.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_TODAY",  getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.today.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_WEEK",  getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.week.key"));
		jsonObject.put("ESTIMATE_TONER_EMPTY_YEAR", getResourceString(bundle, "mobile.dashboard.settings.estimatetonerempty.period.year.key"));
		// Usage status and usage top/low settings share the same color, job and unit structure,
		// but each has its own resource keys, so a label can differ between the two widgets.
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_ALL", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.all.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_COLOR", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.color.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_COLOR_MONO", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.colortype.mono.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_ALL", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.all.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_COPY", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.copy.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_FAXIN", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.faxin.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_FAXOUT", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.faxout.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_PRINT", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.print.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_REPORT", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.report.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_JOB_SCAN", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.jobtype.scan.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_UNIT_IMPRESSIONS", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.unittype.impressions.key"));
		jsonObject.put("SETTINGS_USAGE_STATUS_UNIT", getResourceString(bundle, "mobile.dashboard.settings.usagestatus.unittype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_ALL", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.all.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_COLOR", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.color.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_COLOR_MONO", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.colortype.mono.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_ALL", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.all.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_COPY", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.copy.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_FAXIN", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.faxin.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_FAXOUT", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.faxout.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_PRINT", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.print.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_REPORT", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.report.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_JOB_SCAN", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.jobtype.scan.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_UNIT_IMPRESSIONS", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.unittype.impressions.key"));
		jsonObject.put("SETTINGS_USAGE_TOPLOW_UNIT", getResourceString(bundle, "mobile.dashboard.settings.usagetoplow.unittype.key"));
		jsonObject.put("SETTINGS_CLOSE_BUTTON", getResourceString(bundle, "mobile.dashboard.settings.close.key"));
		jsonObject.put("SETTINGS_SAVE_BUTTON", getResourceString(bundle, "mobile.dashboard.settings.save.key"));
		// These entries use the resource key minus its ".key" suffix as the JSON name. Example:
		// "mobile.exceptions.LockedException.key" becomes "mobile.exceptions.LockedException".
		// This differs from the upper-case names used elsewhere in this object.
		jsonObject.put("mobile.exceptions.AccountExpiredException", getResourceString(bundle, "mobile.exceptions.AccountExpiredException.key"));
		jsonObject.put("mobile.exceptions.BadCredentialsException", getResourceString(bundle, "mobile.exceptions.BadCredentialsException.key"));
		jsonObject.put("mobile.exceptions.DisabledException", getResourceString(bundle, "mobile.exceptions.DisabledException.key"));
		jsonObject.put("mobile.exceptions.LockedException", getResourceString(bundle, "mobile.exceptions.LockedException.key"));
		jsonObject.put("mobile.exceptions.LoginLimitExceededException", getResourceString(bundle, "mobile.exceptions.LoginLimitExceededException.key"));
		jsonObject.put("mobile.exceptions.invalid.ldap.configuration", getResourceString(bundle, "mobile.exceptions.invalid.ldap.configuration.key"));
		jsonObject.put("mobile.exceptions.internal.error", getResourceString(bundle, "mobile.exceptions.internal.error.key"));
		// From here the exception texts switch back to upper-case JSON names with an EXCEPTION_
		// prefix.
		jsonObject.put("EXCEPTION_INTERNAL_SERVER_ERROR",  getResourceString(bundle, "mobile.exceptions.internal.server.error.key"));
		jsonObject.put("EXCEPTION_CONNECT_TIMED_OUT",  getResourceString(bundle, "mobile.exceptions.connect.timed.out.key"));
		jsonObject.put("EXCEPTION_QUOTA_EXCEEDED",  getResourceString(bundle, "mobile.exceptions.quota.exceeded.key"));
		jsonObject.put("EXCEPTION_ID_PW_REQUIRED",  getResourceString(bundle, "mobile.exceptions.id.password.required.key"));
		jsonObject.put("EXCEPTION_SELECT_FROM_TO_DATE",  getResourceString(bundle, "mobile.exceptions.select.from.to.date.key"));
		jsonObject.put("EXCEPTION_FROM_MUST_PRECEDE_TO",  getResourceString(bundle, "mobile.exceptions.from.must.precede.to.key"));
		jsonObject.put("EXCEPTION_FROM_MUST_PRECEDE_NOW",  getResourceString(bundle, "mobile.exceptions.from.must.precede.now.key"));
		jsonObject.put("EXCEPTION_INVALID_DATE",  getResourceString(bundle, "mobile.exceptions.invalid.date.key"));
		// Labels for the device detail view; the toner and input tray entries below keep the same
		// DETAIL_ prefix.
		jsonObject.put("DETAIL_ALERTS", getResourceString(bundle, "mobile.dashboard.detail.alerts.key"));
		jsonObject.put("DETAIL_IP_ADDRESS", getResourceString(bundle, "mobile.dashboard.detail.ip.address.key"));
		jsonObject.put("DETAIL_LOCATION", getResourceString(bundle, "mobile.dashboard.detail.location.key"));
		jsonObject.put("DETAIL_SERIAL_NUMBER", getResourceString(bundle, "mobile.dashboard.detail.serial.number.key"));
		jsonObject.put("DETAIL_TONER", getResourceString(bundle, "mobile.dashboard.detail.toner.key"));
		jsonObject.put("DETAIL_INPUT_TRAY",  getResourceString(bundle, "mobile.dashboard.detail.inputtray.key"));
		jsonObject.put("DETAIL_RETRIEVE",  getResourceString(bundle, "mobile.dashboard.detail.retrieve.key"));
		jsonObject.put("DETAIL_EMBEDDED_WEBSERVER",  getResourceString(bundle, "mobile.dashboard.detail.embedded.webserver.key"));
		jsonObject.put("DETAIL_EMBEDDED_WEBSERVER_LINK",  getResourceString(bundle, "mobile.dashboard.detail.embedded.webserver.link.key"));
		jsonObject.put("DETAIL_TONER_BLACK", getResourceString(bundle, "mobile.dashboard.detail.toner.black.key"));
		jsonObject.put("DETAIL_TONER_CYAN", getResourceString(bundle, "mobile.dashboard.detail.toner.cyan.key"));
		jsonObject.put("DETAIL_TONER_MAGENTA", getResourceString(bundle, "mobile.dashboard.detail.toner.magenta.key"));
		jsonObject.put("DETAIL_TONER_YELLOW", getResourceString(bundle, "mobile.dashboard.detail.toner.yellow.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL", getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TRAY", getResourceString(bundle, "mobile.dashboard.detail.inputtray.tray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_CAPACITY", getResourceString(bundle, "mobile.dashboard.detail.inputtray.capacity.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_SIZE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.size.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_TYPE_UNKNOWN", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.unknown.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_ACTIVE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndActive.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_IDLE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndIdle.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_BUSY", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndBusy.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_AVAILABLE_STANDBY", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.AvailableAndStandby.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_UNAVAILABLE_ONREQUEST", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.UnAvailableAndOnRequest.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_STATUS_UNAVAILABLE_BROKEN", getResourceString(bundle, "mobile.dashboard.detail.inputtray.status.UnavailableBecauseBroken.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_OTHER", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.other.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_AUTO_REMOVABLE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedAutoRemoveableTray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_AUTO_NONREMOVABLE", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedAutoNonRemoveableTray.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_SHEET_MANUAL", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.SheetFeedManual.key"));
		// The spelling CONTINOUS appears in both the JSON names and the resource keys, so any
		// lookup on either side must match it exactly as written.
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_CONTINOUS_ROLL", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.ContinousRoll.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_TYPE_CONTINOUS_FANFOLD", getResourceString(bundle, "mobile.dashboard.detail.inputtray.type.ContinousFanFold.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_NO_RESTRICTION",  getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.no.restriction.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_UNKNOWN",  getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.unknown.key"));
		jsonObject.put("DETAIL_INPUT_TRAY_LEVEL_NOT_EMPTY",  getResourceString(bundle, "mobile.dashboard.detail.inputtray.level.not.empty.key"));
		// Labels for the option view's search and item controls.
		jsonObject.put("OPTION_SEARCH", getResourceString(bundle, "mobile.dashboard.option.search.key"));
		jsonObject.put("OPTION_SHOW_ITEMS", getResourceString(bundle, "mobile.dashboard.option.showitems.key"));
		jsonObject.put("OPTION_SELECTED_TIME_PASSED", getResourceString(bundle, "mobile.dashboard.option.selected.time.passed.key"));
		jsonObject.put("HELP_HELP",  getResourceString(bundle, "mobile.dashboard.help.help.key"));


		// Nothing is written until every put above has run. The whole object is then serialized in
		// one println as a single line of JSON.
		PrintWriter writer = response.getWriter();
		writer.println(jsonObject);
	}


	   /**
     * Gets resource string by key.
     *
     * @param bundle the bundle
     * @param resourceKey the resource key
     * @return the resource string
     */
    private String getResourceString(Bundle bundle, String resourceKey) {
        
        // The resource bundle is loaded from the fixed base path "/META-INF/xoa/XOA" inside the
        // given bundle on every call; it is not cached in a field.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
        
        try {
            // A null resource bundle gives back the key itself, the same fallback used for a
            // missing key. For any non-null key, callers therefore always receive a non-null
            // string.
            if (resourceBundle == null)
                return resourceKey;
            // getString throws MissingResourceException for an unknown key, which is caught below.
            // Example: if "mobile.dashboard.help.help.key" is missing from the bundle, this same
            // string is returned.
            return resourceBundle.getString(resourceKey);
        } catch (MissingResourceException e) {
            return resourceKey;
        }
    }

}
