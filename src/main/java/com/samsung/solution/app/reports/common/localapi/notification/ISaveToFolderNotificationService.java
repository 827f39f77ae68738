/*
 * Defines the contract of a notification service that saves reports to a storage folder. It holds
 * property ids for storage, authentication, file naming and timeout settings, typed property keys
 * for six of them, a storage path check, and enums for extension, existing-file action and name
 * pattern.
 */
package com.samsung.solution.app.reports.common.localapi.notification;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;

public interface ISaveToFolderNotificationService extends INotificationService {

  /**
   * Both constants hold this interface's fully qualified class name, so the algorithm and the task
   * type share one identifier.
   */
  static final String ALGORITHM                                       = ISaveToFolderNotificationService.class.getName();
  static final String TASK_TYPE                                       = ISaveToFolderNotificationService.class.getName();

  /**
   * The exists-action, name-pattern and timeout ids get no typed IProperty below; the other six
   * each get one.
   */
  static final String FILE_ALREADY_EXISTS_ACTION_PROPERTY_ID         = "app.reportext.notification.storage.file.exists.action";
  static final String FILE_NAME_PATTERN_PROPERTY_ID                   = "app.reportext.notification.storage.file.name.pattern";
  static final String FILE_EXTENSION_PROPERTY_ID                      = "app.reportext.notification.storage.file.extension";
  static final String STORAGE_PATH_PROPERTY_ID                        = "app.reportext.notification.storage.path";
  static final String STORAGE_ENABLED_PROPERTY_ID                     = "app.reportext.notification.storage.enabled";
  static final String STORAGE_AUTHENTICATION_ENABLED_PROPERTY_ID      = "app.reportext.notification.storage.auth.enabled";
  static final String STORAGE_AUTHENTICATION_LOGIN_PROPERTY_ID        = "app.reportext.notification.storage.auth.login";
  static final String STORAGE_AUTHENTICATION_PASSWORD_PROPERTY_ID     = "app.reportext.notification.storage.auth.password";
  static final String TASK_EXECUTION_TIMEOUT_PROPERTY_ID              = "app.reportext.notification.task.timeout";

  /**
   * Each typed key wraps its id string, pairing that identifier with the property's value type.
   */
  static final IProperty<String>  FILE_EXTENSION_PROPERTY             = new PropertyImpl<String>(FILE_EXTENSION_PROPERTY_ID);
  static final IProperty<String>  STORAGE_PATH_PROPERTY               = new PropertyImpl<String>(STORAGE_PATH_PROPERTY_ID);
  static final IProperty<Boolean> STORAGE_ENABLED_PROPERTY            = new PropertyImpl<Boolean>(STORAGE_ENABLED_PROPERTY_ID);
  static final IProperty<Boolean> STORAGE_AUTHENTICATION_ENABLED_PROPERTY  = new PropertyImpl<Boolean>(STORAGE_AUTHENTICATION_ENABLED_PROPERTY_ID);
  static final IProperty<String>  STORAGE_AUTHENTICATION_LOGIN_PROPERTY    = new PropertyImpl<String>(STORAGE_AUTHENTICATION_LOGIN_PROPERTY_ID);
  static final IProperty<String>  STORAGE_AUTHENTICATION_PASSWORD_PROPERTY = new PropertyImpl<String>(STORAGE_AUTHENTICATION_PASSWORD_PROPERTY_ID);

  /**
   * Takes the path together with an authentication flag, login and password, and signals failure
   * through the checked NotificationException.
   */
  public void validateStoragePath(final String storagePath,boolean authEnabled, final String login, final String pass) throws NotificationException;

  /**
   * The trailing comma after XML is legal Java and adds no constant.
   */
  enum ReportFileExtension {
      CSV,PDF,XML,
  }

  enum FileExistsAction {
      OVERWRITE, CANCEL, RENAME
  }

  /**
   * Eleven patterns built from REPORTTYPE, TASKNAME, DATE and TIMESTAMP tokens, some with an _F
   * part.
   */
  enum FileNamePattern {
      TIMESTAMP, 
      REPORTTYPE_TIMESTAMP,
      TASKNAME_TIMESTAMP,
      REPORTTYPE_F_TIMESTAMP,
      TASKNAME_F_TIMESTAMP,
      REPORTTYPE, 
      TASKNAME,
      REPORTTYPE_F,
      TASKNAME_F,
      DATE_F_REPORTTYPE,
      DATE_F_TASKNAME;
  }
}
