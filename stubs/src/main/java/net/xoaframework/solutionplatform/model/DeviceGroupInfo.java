/* Stand-in for the platform API type net.xoaframework.solutionplatform.model.DeviceGroupInfo (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.model;

import java.io.Serializable;

/** Summary of a device group: id, name, type and the number of devices in it and its subgroups. */
public class DeviceGroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String type;
    private long deviceCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(long deviceCount) {
        this.deviceCount = deviceCount;
    }
}
