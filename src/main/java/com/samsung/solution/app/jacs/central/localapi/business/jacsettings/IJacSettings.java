/*
 * Describes one named setting: a JacSettingsProperties key, a String value and the primitive long
 * id of its managed domain.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacsettings;

public interface IJacSettings {

    public void setName(JacSettingsProperties name);

    public JacSettingsProperties getName();

    public void setValue(String value);

    public String getValue();

    public void setManagedDomainResourceId(long managedDomainResourceId);

    public long getManagedDomainResourceId();
}
