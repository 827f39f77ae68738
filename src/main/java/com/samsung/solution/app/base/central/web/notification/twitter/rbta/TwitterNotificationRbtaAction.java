/*
 * Turns a rule action's stored parameters into a Twitter notification and sends it when the rule
 * fires. The constructor strips a two-byte header and reads the JSON into
 * TwitterNotificationParams. It then picks the message locale: the parameters' own if given as
 * language_country, otherwise the thread's or the JVM default. From that locale it sets the date
 * format and loads the bundle's texts. execute fills each {alias.property[:maxLength]} placeholder
 * from the triggering OSGi event's resources, adds a timestamp and caps the text at 140
 * characters, then either tweets it or direct-messages each user stored for the template.
 */
package com.samsung.solution.app.base.central.web.notification.twitter.rbta;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceTroubleLevelService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionSpi;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Each instance is built for one rule and may run many times; every field is set in the
 * constructor and only read afterwards.
 */
public class TwitterNotificationRbtaAction extends AbstractActionSpi {

    private final TwitterNotificationParams twitterNotificationParams;

    private final ITwitterNotificationApiBusiness twitterNotificationApiBusiness;

    private final ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    
    private final ITwitterNotificationDmUserDao twitterNotificationDmUserDao;

    /**
     * Non-greedy, so each placeholder matches on its own: in "{a.b} and {c.d}" it finds "{a.b}"
     * and then "{c.d}", not one span from the first brace to the last.
     */
    private final static Pattern fieldPattern = Pattern.compile("\\{.*?\\}");
    
    /**
     * Key for both the template lookup and the direct-message user lookup in execute.
     */
    private long templateId = -1;

    /**
     * Null unless the parameters name a two-part locale; execute switches the thread's locale only
     * when this is set.
     */
    private Locale notoficationParamsLocale = null;

    private Locale systemDefaultLocale = null;

    /**
     * Fixed at construction from the message locale and used both for Calendar property values and
     * for the timestamp prefix.
     */
    private SimpleDateFormat dateFormat = null;
   
    private ResourceBundle resourceBundle = null;

    /**
     * Consulted only for AlertName values; when null or empty, AlertName is looked up in the
     * bundle like any other property.
     */
    private List<IDeviceTroubleLevelService> deviceTroubleServices = null;

    private static final String TROUBLE_PROP_NAME = "AlertName";

    private static final String DEFAULT_UNKNOWN_VALUE = "(Unknown)";

    private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

    private static final String XOA_RESOURCE_NAME = "XOA";

    
    public TwitterNotificationRbtaAction(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService, 
        IRemoteUiPortalService remoteUiPortalService, LogService logService,
        ITwitterNotificationApiBusiness apiBusiness, ITwitterNotificationTemplateDao templateDao, 
        ITwitterNotificationDmUserDao dmUserDao, ObjectMapper mapper,
        List<IDeviceTroubleLevelService> deviceTroubleServices, Bundle bundle) throws JsonParseException, JsonMappingException, IOException {
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService, logService);
        this.deviceTroubleServices = deviceTroubleServices;
        twitterNotificationApiBusiness = apiBusiness;
        twitterNotificationTemplateDao = templateDao;
        twitterNotificationDmUserDao = dmUserDao;
        // Skip the two leading bytes in front of the JSON payload.
        byte[] dest = new byte[binaryValue.length - 2];
        System.arraycopy(binaryValue, 2, dest, 0, dest.length);
        // Parsing to get twitterNotificationParams
        String json = new String(dest, "utf-8");
        // Unknown JSON fields are ignored because the factory's mapper disables
        // FAIL_ON_UNKNOWN_PROPERTIES; malformed JSON propagates as the declared exceptions.
        this.twitterNotificationParams = mapper.readValue(json, TwitterNotificationParams.class);
       
        this.templateId = this.twitterNotificationParams.getTemplateId();
        String notoficationParamsLocaleName = this.twitterNotificationParams.getLocale();
        // Setting notificationParamsLocale
        if (notoficationParamsLocaleName != null && !notoficationParamsLocaleName.equals("")) {
            // StringUtils.split drops empty tokens, so "en_US" gives two parts and builds a
            // locale, while "en" or "en_US_POSIX" give one or three parts and leave it null.
            String[] arr = StringUtils.split(notoficationParamsLocaleName, "_");
            if (arr.length == 2) {
                notoficationParamsLocale = new Locale(arr[0], arr[1]);
            }
        }
        // Setting systemDefaultLocale 
        if (systemDefaultLocale == null) {
            systemDefaultLocale = LocaleContextHolder.getLocale();
        }
        if (systemDefaultLocale == null) {
            systemDefaultLocale = Locale.getDefault();
        }
        
        Locale messageLocale;
        
        // The chosen locale decides both the date pattern and which translation of the bundle is
        // loaded.
        if (notoficationParamsLocale != null) {
            messageLocale = notoficationParamsLocale;
        } else {
            messageLocale = systemDefaultLocale;
        }
        setDateFormat(messageLocale);
        // Setting resourceBundle
        String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;  
        // The texts of the part (its bundle's resources). A missing file is only logged: resourceBundle then stays
        // null, and getResourceString returns "(Unknown)" for every value.
        resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath, messageLocale);
        if (resourceBundle == null) {
            logService.log(LogService.LOG_WARNING, "Cannot load resource file :" + resourceFilePath);
        }
    }

    /**
     * A null message skips formatting and sending entirely; the finally block still restores the
     * locale.
     */
    public void execute(IExecutionContextSpi executionContext) {
        try {
            // If the notification has its own locale, apply it while the message is formatted.
            if (notoficationParamsLocale != null && systemDefaultLocale != null) {
                  LocaleContextHolder.setLocale(notoficationParamsLocale);
            }
            // Stays null when the message has no placeholder or the event has neither a
            // ResourceMap nor an EventResourceKey; the message is then sent as written, apart from
            // the prefix.
            StringBuffer replaced = null;
            String description = this.twitterNotificationParams.getMessage();
            if (description != null) {
                Matcher matcher = fieldPattern.matcher(description);
                // The OSGi event that fired the rule is stored in the context under the Event
                // class name.
                Event event = (Event) executionContext.getValue(Event.class.getName());
                @SuppressWarnings("unchecked")
                Map<String, String> resourceMap = (Map<String, String>) event.getProperty("ResourceMap");
                IResource resource = null;
                boolean found = matcher.find();
                if (found && (resourceMap != null || event.getProperty("EventResourceKey") != null)) { 
                   replaced = new StringBuffer();
                   while (found) {
                       String propNameWithParenth = matcher.group();
                       // Strips the braces: "{printer.Status:20}" becomes "printer.Status:20", the
                       // part after the colon sets the limit to 20 and the name becomes
                       // "printer.Status". Without a colon the limit stays 140, and a non-numeric
                       // limit throws NumberFormatException out of execute.
                       String tempBuffer = propNameWithParenth.substring(1, propNameWithParenth.length() - 1);
                       int indexOfColon = tempBuffer.indexOf(":");
                       int length = 140;
                       if (indexOfColon >= 0) {
                           length = Integer.parseInt(tempBuffer.substring(indexOfColon + 1).trim());
                           tempBuffer = tempBuffer.substring(0, indexOfColon);
                       }
                       // arr[0] is the alias looked up in ResourceMap to find the event property
                       // holding the resource; arr[1] is the property read from that resource, so
                       // placeholders need a dot once a resource is found.
                       String arr[] = tempBuffer.split("\\.");
                       Object o = null;
                       if (resourceMap != null) {
                           String resourceName = resourceMap.get(arr[0]);
                           if (resourceName != null) {
                                resource = (IResource) event.getProperty(resourceName);
                           }
                       } 
                       // resource is declared outside the loop and never reset, so a resource
                       // found for one placeholder carries over to later ones whose alias is
                       // unmapped; EventResourceKey is read only while it is still null.
                       if (resource == null) {
                           resource = (IResource) event.getProperty("EventResourceKey");
                       } 
                       String propName = null;
                       if (resource != null) {
                           propName = arr[1];
                           o = resource.getPropertyValue((IProperty) new PropertyImpl(propName));
                       }
                       if (o != null) {
                           if ( o instanceof Calendar ) {
                               String date = dateFormat.format(((Calendar) o).getTime());
                               // Every pattern formats to 17 characters, so with a limit of 10 the
                               // first 8 are kept and ".." appended. These dates hold no $ or \,
                               // so they go in unquoted, and a limit below 2 makes substring
                               // throw.
                               if (date.length() <= length) {
                                   matcher.appendReplacement(replaced, date.toString());
                               } else {
                                   StringBuffer omittedValue = new StringBuffer();
                                   omittedValue.append(date.toString().substring(0, length - 2));
                                   omittedValue.append("..");
                                   matcher.appendReplacement(replaced, omittedValue.toString());
                               } 
                           } else { 
                                // The value's string form is used as a localization key; on a miss
                                // the raw value comes back.
                                String resourceString = getResourceString(o.toString(), propName);
                                if (resourceString.length() <= length) {
                                    // quoteReplacement stops $ and \ in localized text from being
                                    // read as group references.
                                    matcher.appendReplacement(replaced, Matcher.quoteReplacement(resourceString));
                                } else {
                                    StringBuffer omittedValue = new StringBuffer();
                                    omittedValue.append(resourceString.substring(0, length - 2));
                                    omittedValue.append("..");
                                    matcher.appendReplacement(replaced, Matcher.quoteReplacement(omittedValue.toString()));
                                }
                           }
                       } else {
                           // Or replace with N/A
                           matcher.appendReplacement(replaced, "N/A");
                       }
                      found = matcher.find();
                   }
                // Copies the text after the last placeholder.
                matcher.appendTail(replaced);
                }
                
                // Formatting Description
                Date date = new Date();
                // The prefix is always 20 characters, a 17-character date plus brackets and a
                // space, which leaves 120 for the message itself.
                String prefix = "[" + dateFormat.format(date) + "] ";
                    
                if (replaced == null) {
                    description = prefix + description;
                } else {
                    description = prefix + replaced.toString();
                }
                // The cap counts the prefix; longer text keeps 138 characters plus "..", exactly
                // 140.
                if (description.length() > 140) {
                   description = description.substring(0, 138);
                   description = description + ".."; 
                }
                TwitterNotificationTemplateDTO template = new TwitterNotificationTemplateDTO();
                // If the lookup throws, the stack trace is printed and the empty DTO built above
                // is used.
                try {
                    template = twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateById(templateId);
                } catch (TwitterNotificationException e1) {
                    e1.printStackTrace();
                }
                Long managedDomainResourceId = template.getManagedDomainResourceId();  
                // A tweet template posts one status update; any other sends one direct message per
                // stored user, so an empty or failed user lookup sends nothing.
                if (template.isTweet()) {
                    twitterNotificationApiBusiness.updateStatus(description, managedDomainResourceId);
                } else {
                    List<TwitterNotificationDmUserDTO> dmUserList = new ArrayList<TwitterNotificationDmUserDTO>();
                    try {
                        dmUserList = twitterNotificationDmUserDao.retrieveTwitterNotificationDmUserById(templateId);
                    } catch (TwitterNotificationException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < dmUserList.size(); i++) {
                        twitterNotificationApiBusiness.sendDirectMessage(description, dmUserList.get(i).getTwitterUserId(), managedDomainResourceId);
                    }
                }
            }
        } finally {
            // Puts the thread's locale back to the one captured in the constructor, even when
            // sending throws.
            if (notoficationParamsLocale != null && systemDefaultLocale != null) {
                // Return the default language
                LocaleContextHolder.setLocale(systemDefaultLocale);
            }
        }
        
    }

    /**
     * AlertName values are first offered to each trouble service in list order; other properties
     * go to the bundle. When nothing matches, a warning is logged and the key itself is returned.
     */
    private String getResourceString(String resourceKey, String propName) {
            if (resourceBundle == null) {
                return DEFAULT_UNKNOWN_VALUE;
            }
            if (CollectionUtils.isNotEmpty(deviceTroubleServices) && propName.equals(TROUBLE_PROP_NAME)) {
               for (IDeviceTroubleLevelService service : deviceTroubleServices) {
                   try {  
                        String localizedResource = service.getResourceString(resourceKey);
                        // A service that echoes the key back counts as having no translation, so
                        // the next service is tried.
                        if (localizedResource != null && !localizedResource.equals(resourceKey)) {
                            return localizedResource;
                        }
                   } catch (MissingResourceException se) {
                        logService.log(LogService.LOG_WARNING, "Localization value from trouble service is missing. Error message: " 
                            + se.getMessage());
                        continue;
                   }
               }
            } else {
                try {
                    return resourceBundle.getString(resourceKey);
                } catch (MissingResourceException e) {
                    logService.log(LogService.LOG_WARNING, "Can't load localization value for the key: " 
                            + resourceKey + ". Error message: " + e.getMessage());
                    
                }
            }
            logService.log(LogService.LOG_WARNING, "Can't load any localization value from an external service.");
            return resourceKey;
    }

    /**
     * Chooses by language only, ignoring country: Korean and Chinese put the year first, Italian,
     * French and German put the day first, and every other language uses month/day/year. Every
     * pattern formats to 17 characters.
     */
    private void setDateFormat(Locale locale) {

        String KOREAN = "ko";
        String ITALIAN = "it";
        String FRENCH = "fr";
        String GERMAN = "de";
        String CHINESE = "zh";
        
        String currentLanguage = locale.getLanguage();
        
        if (currentLanguage.equals(KOREAN)) {
            dateFormat = new SimpleDateFormat("yy.MM.dd-HH:mm:ss");
        } else if (currentLanguage.equals(ITALIAN)) {
            dateFormat = new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
        } else if (currentLanguage.equals(FRENCH)) {
            dateFormat = new SimpleDateFormat("dd/MM/yy-HH:mm:ss");
        } else if (currentLanguage.equals(GERMAN)) {
            dateFormat = new SimpleDateFormat("dd.MM.yy-HH:mm:ss");
        } else if (currentLanguage.equals(CHINESE)) {
            dateFormat = new SimpleDateFormat("yy-MM-dd-HH:mm:ss");  
        } else {
            dateFormat = new SimpleDateFormat("MM/dd/yy-HH:mm:ss");
        }
    }

    @Override
    protected String getStringForReplacement() {
        // Works on the raw template, placeholders unfilled: over 50 characters it is cut to 50
        // plus "..", 52 in all, and a null message yields "Unknown".
        if (this.twitterNotificationParams.getMessage() != null) {
            String message = this.twitterNotificationParams.getMessage();
            if (message.length() > 50) {
                message = message.substring(0, 50) + "..";
            }
            return message;
        }
        return "Unknown";
    }
}
