/*
 * Read-only view of one stored report server's settings (identity, address, credentials, last
 * access time, status and device count), plus string constants naming those properties.
 */
package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote;

import java.util.Calendar;

public interface IReportServerSettings {

  /**
   * Property-name constants matching the getters; DESC names the description property, not a sort
   * direction.
   */
  public interface Fields {

    static final String ID = "id";

    static final String NAME = "name";

    static final String URL = "url";

    static final String DESC = "description";

    static final String LOGIN = "login";

    static final String PASSWORD = "password";

    static final String DEVICE_COUNT = "deviceCount";

  }

  Long getId();

  String getName();

  String getUrl();

  Calendar getLastAccessTime();

  String getDescription();

  String getLogin();

  String getPassword();

  String getStatus();

  Long getDeviceCount();

}
