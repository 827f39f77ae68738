package com.samsung.solution.app.jacs.central.business.device.email;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

/**
 * Utility class helps in generating notification mail content.
 *
 */
public class EmailUtil {


  private static final Logger logger = Logger.getLogger(EmailUtil.class);
  private final IListingManagerService listingManager;
  private final IDeviceAccountPropertiesDao deviceAccountDao;
  private final IVersionManagerService versionManagerService;
  private final MessageSourceAccessor messageAccessor;

  /**
   * Initialize with required parameters
   */
  public EmailUtil(IListingManagerService listingManager, IDeviceAccountPropertiesDao deviceAccountDao,
                   IVersionManagerService versionManagerService, MessageSource messageSource) {
    this.listingManager = listingManager;
    this.deviceAccountDao = deviceAccountDao;
    this.versionManagerService = versionManagerService;
    // Wraps the message source so a single lookup can pass a default message and a locale
    // together.
    this.messageAccessor = new MessageSourceAccessor(messageSource);
  }

  /**
   * Get the mail subject based on the device and its language
   */
  public String getMailSubject(IDevice device, Locale locale) {
    // Joins the localized title and the device IP address property with a space, a dash and a
    // space.
    return getResourceMessage("jacs.notification.title", locale) + " - " + device
        .getPropertyValue(IDeviceProperties.IpAddress);
  }

  /**
   * Get mail header based on device and its locale
   */
  public String getMailHeader(IDevice device, int settingsPercent, Locale locale) {
    // Leaves the BODY and HTML elements open for getMailFooter to close. settingsPercent is passed
    // as the message argument, so a value of 20 fills the placeholder of the usage message with
    // 20.
    return new StringBuilder().append("<HTML>")
        .append("<HEAD><META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">")
        .append("<TITLE>").append(getResourceMessage("jacs.notification.title", locale)).append("</TITLE>")
        .append("</HEAD>")
        .append("<BODY>")
        .append(getResourceMessage("jacs.notification.usage.less.than", locale,
            settingsPercent)).append("<br>")
        .append(getResourceMessage("jacs.notification.contact.info", locale)).append("<br><br>")
        .append("<b><u>")
        .append(getResourceMessage("jacs.notification.device.info", locale)).append("</u></b><br>")
        .append("<b>").append(getResourceMessage("jacs.notification.common.columns.ipaddress", locale))
        .append(" : ").append("</b>")
        .append(device.getPropertyValue(IDeviceProperties.IpAddress)).append("<br>")
        .append("<b>").append(getResourceMessage("jacs.notification.common.columns.hwaddress", locale))
        .append(" : ").append("</b>")
        .append(device.getPropertyValue(IDeviceProperties.MacAddress)).append("<br>")
        .append("<b>").append(getResourceMessage("jacs.notification.common.columns.serialnumber", locale))
        .append(" : ").append("</b>")
        .append(device.getPropertyValue(IDeviceProperties.SerialNumber)).append("<br>")
        .append("<b>").append(getResourceMessage("jacs.notification.common.columns.modelname", locale))
        .append(" : ").append("</b>")
        .append(device.getPropertyValue(IDeviceProperties.ModelName))
        .append("<br><br>").toString();
  }

  /**
   * Get the mail footer with product version and copyright info
   */
  public String getMailFooter(String strUrl, Locale locale) {
    String productVersionInfo = "";
    String copyrightInfo = "";

    try {
      Properties productProperties = versionManagerService.getProductSpecificProperties();
      productVersionInfo = productProperties.get("about") + " " + productProperties.get("version");
      copyrightInfo = (String) productProperties.get("copyRight");
    } catch (IOException e) {
      logger.warn(e);
    }

    // strUrl is used both as the link target and as the visible link text.
    return new StringBuilder()
        .append("<br><br>")
        .append("<b><u>").append(getResourceMessage("jacs.notification.from", locale))
        .append(" ").append(getResourceMessage("jacs.notification.jacs.title", locale))
        .append("</u></b><br>")
        .append(productVersionInfo).append("<br>")
        .append("<a href='").append(strUrl).append("' target='_blank'>").append(strUrl).append("</a><br><br><br>")
        .append(copyrightInfo)
        .append("</BODY></HTML>")
        .toString();
  }

  /**
   * Generate the mail usage info
   */
  public String getUsageInfo(IJacUserAccessRights userAccessRights, List<IJacUserPermissions> userPermissionList, Locale locale) {
    StringBuilder usageInfo = new StringBuilder();
    usageInfo.append("<b><u>").append(getResourceMessage("jacs.notification.user.info", locale)).append("</u></b><br>")
        .append("<b>").append(getResourceMessage("jacs.notification.username", locale)).append(" : ").append("</b>");

    long userId = userAccessRights.getUserId();
    IListingService<IXoaUserDetails> userListingService = this.listingManager.getService(IXoaUserDetails.class.getName());
    // Looks up the user by resource id through the user details listing service. When no user is
    // found, the username label is left with no value and the login line is left out.
    IXoaUserDetails user = userListingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
    if (user != null) {
      // Get User's DeviceAccountProperties
      DeviceAccountProperties deviceAccount = this.deviceAccountDao.getDeviceAccountPropertiesForUser(userId);
      usageInfo.append(user.getAccountId()).append("<br>")
          .append("<b>").append(getResourceMessage("jacs.notification.user.login", locale)).append(" : ").append("</b>").append(deviceAccount.getAccount())
          .append("<br><br>");
    }

    //Retrieve only the limited permissions
    Map<JacPermissionsProperties, IJacUserPermissions> permissions = new EnumMap<>(JacPermissionsProperties.class);
    // Keyed by permission name in an EnumMap, so rows come out in enum declaration order and a
    // later permission with the same name replaces an earlier one.
    for (IJacUserPermissions userPermission : userPermissionList) {
      // Limits equal to unlimited, in any letter case, are skipped because they have no numeric
      // limit to report.
      if (userPermission.getPermissionLimit().equalsIgnoreCase("unlimited")) {
        continue;
      }
      permissions.put(userPermission.getName(), userPermission);
    }

    //If not empty, add into the body
    if (!permissions.isEmpty()) {
      // The table, header row included, is written only when at least one limited permission
      // remains; otherwise the section is left out.
      usageInfo.append("<b><u>").append(getResourceMessage("jacs.notification.usage.permission", locale))
          .append("</u></b><br><br>")
          .append("<table border='1'>")
          .append("<tr><td width='120'><b>").append(getResourceMessage("jacs.notification.job.type", locale)).append("</b></td>")
          .append("<td width='100' align='center'><b>").append(getResourceMessage("jacs.notification.limit", locale)).append("</b></td>")
          .append("<td width='100' align='center'><b>").append(getResourceMessage("jacs.notification.usage", locale)).append("</b></td>")
          .append("<td width='100' align='center'><b>").append(getResourceMessage("jacs.notification.remaining", locale)).append("</b></td></tr>");

      for (Map.Entry<JacPermissionsProperties, IJacUserPermissions> entry : permissions.entrySet()) {
        // Limit and usage must be decimal integer strings, or parseInt throws
        // NumberFormatException out of this method. Remaining is limit minus usage: limit 100 and
        // usage 30 show 70, and usage above the limit shows a negative number.
        int limit = Integer.parseInt(entry.getValue().getPermissionLimit());
        int usage = Integer.parseInt(entry.getValue().getUsageCount());
        usageInfo.append("<tr><td>").append(getResourceMessage(entry.getKey().getKey(), locale)).append("</td>")
            .append("<td align='right'>").append(limit).append("</td>")
            .append("<td align='right'>").append(usage).append("</td>")
            .append("<td align='right'>").append(limit - usage).append("</td>")
            .append("</tr>");
      }

      usageInfo.append("</table>");
    }

    return usageInfo.toString();
  }

  /**
   * Generate the mail body
   */
  public String getMailBody(Locale locale) {
    return getResourceMessage("jacs.notification.mail.body", locale);
  }

  /**
   * Generate the mail attachment
   */
  public File createFileAttachment(String mailContent) {
    File tempFile = null;
    try {
      // create temp folder
      File tempFolder = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
      // An existing folder is reused. A folder that cannot be created ends the call with a
      // RuntimeException.
      if (!tempFolder.exists() && !tempFolder.mkdirs()) {
        throw new RuntimeException("Can't make dir: " + tempFolder.getPath());
      }
      // write html content to file
      tempFile = new File(tempFolder, "JobAccountingNotification.html");
      // Writes the content as UTF-8, the charset the header's meta tag declares. This method does
      // not delete the file or its folder afterwards.
      FileUtils.writeStringToFile(tempFile, mailContent, "UTF-8");
      return tempFile;
    } catch (IOException e) {
      // Write failures come out as an unchecked RuntimeException that names the file's absolute
      // path.
      throw new RuntimeException("FileOutputStream failed, path: " + (tempFile != null ? tempFile.getAbsolutePath() : ""));
    }
  }

  /**
   * Get the resource message using messageAccessor
   */
  private String getResourceMessage(String code, Locale locale) {
    // Uses the code itself as the default message, so a missing key shows the key text instead of
    // throwing.
    return this.messageAccessor.getMessage(code, code, locale);
  }

  /**
   * Get the resource message by message code and arguments
   */
  private String getResourceMessage(String code, Locale locale, Object... args) {
    // Arguments fill the message's placeholders. Calls with only a code and a locale resolve to
    // the two-argument overload above, not to this varargs one.
    return this.messageAccessor.getMessage(code, args, code, locale);
  }

}
