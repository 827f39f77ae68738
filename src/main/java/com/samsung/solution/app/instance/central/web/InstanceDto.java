/*
 * Carries one instance's settings and status as a flat bean. It is filled either through its
 * setters or from a listing resource, whose properties the resource constructor reads once. Role
 * and state become strings, and the last-connected calendar has its instant shifted by the default
 * zone's offset before it is stored. The no-argument constructor and setters allow building one
 * without a resource, and the settings update reads its id, ports, description and external URL
 * through the getters.
 */
package com.samsung.solution.app.instance.central.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;

import java.util.Calendar;
import java.util.TimeZone;

import net.xoaframework.ext.types.IResource;

public class InstanceDto {
  private String id;
  private String instanceRootWebUrl;
  private String instanceDescription;
  private String role;
  private int clusterPort;
  /**
   * Stays null when the resource has no last-connected time; otherwise it holds the shifted
   * calendar set in the resource constructor.
   */
  private Calendar lastConnectedTime;
  private String state;
  private String externalUrl;
  private int jmsTcpPort;

  public InstanceDto() {
  }

  public InstanceDto(IResource instance) {
    // The resource properties are taken straight as their target types, so a property of another
    // type fails here with ClassCastException.
    instanceRootWebUrl = instance
        .getPropertyValue(InstanceProperties.URL);
    instanceDescription = instance
        .getPropertyValue(InstanceProperties.DESCRIPTION);
    // String.valueOf turns a missing role into the text "null" rather than a null field; the same
    // holds for state below.
    role = String.valueOf(instance.getPropertyValue(InstanceProperties.ROLE));
    clusterPort = instance
        .getPropertyValue(InstanceProperties.CLUSTER_PORT);
    Calendar value = instance
        .getPropertyValue(InstanceProperties.LAST_CONNECTED_TIME);
    // Without a value the field is left null and no zone adjustment happens.
    if (value != null) {
      TimeZone tz = TimeZone.getDefault();
      // The offset of the default zone at the calendar's instant, so it includes daylight
      // saving at that time; a two hour offset adds 7200000 ms.
      int offset = tz.getOffset(value.getTimeInMillis());
      // setTimeZone and add act on the calendar object the getter returned, and add moves its
      // instant forward, so an instant of 08:00 UTC with a +02:00 default zone becomes 10:00 UTC.
      value.setTimeZone(tz);
      value.add(Calendar.MILLISECOND, offset);
      this.lastConnectedTime = value;
    }
    state = String.valueOf(instance.getPropertyValue(InstanceProperties.STATE));
    jmsTcpPort = instance.getPropertyValue(InstanceProperties.JMS_TCP_PORT);
    // The id read here is what the manager uses to find the stored instance when settings are
    // saved.
    id = instance.getPropertyValue(InstanceProperties.INSTANCE_ID);
    externalUrl = instance.getPropertyValue(InstanceProperties.EXTERNAL_URL);
  }

  public String getId() {
    return id;
  }


  public void setId(String id) {
    this.id = id;
  }


  public String getInstanceRootWebUrl() {
    return instanceRootWebUrl;
  }

  public void setInstanceRootWebUrl(String url) {
    this.instanceRootWebUrl = url;
  }

  public String getInstanceDescription() {
    return instanceDescription;
  }

  public void setInstanceDescription(String description) {
    this.instanceDescription = description;
  }

  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public int getClusterPort() {
    return clusterPort;
  }

  public void setClusterPort(int clusterPort) {
    this.clusterPort = clusterPort;
  }

  public Calendar getLastConnectedTime() {
    return lastConnectedTime;
  }

  public void setLastConnectedTime(Calendar lastConnectedTime) {
    this.lastConnectedTime = lastConnectedTime;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public int getJmsTcpPort() {
    return jmsTcpPort;
  }

  public void setJmsTcpPort(int jmsPort) {
    this.jmsTcpPort = jmsPort;
  }

  public String getExternalUrl() {
    return externalUrl;
  }

  public void setExternalUrl(String externalUrl) {
    this.externalUrl = externalUrl;
  }
}
