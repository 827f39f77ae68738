package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.ArrayList;
import java.util.List;

/**
 * What the driver installation wizard shows on one page: the drivers offered, the total number of
 * matching drivers and the device the drivers are for (null when the device is not known).
 *
 * @param <T> type of the driver entries
 */
public class DriverWizardData<T> {

    private List<T> list = new ArrayList<T>();

    private long total;

    private DeviceDTO deviceDTO;

    public List<T> getList() {
        // Returns the held list itself; adding to it changes this page.
        return list;
    }

    /** A null list is kept as an empty one. */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * Counts the matches of the whole search, not this page. For example, 45 matches shown 10 at a
     * time give a list of 10 and a total of 45.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public DeviceDTO getDeviceDTO() {
        return deviceDTO;
    }

    public void setDeviceDTO(DeviceDTO deviceDTO) {
        this.deviceDTO = deviceDTO;
    }
}
