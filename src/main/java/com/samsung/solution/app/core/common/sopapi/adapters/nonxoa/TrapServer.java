/*
 * Serializable bean holding the settings of one trap destination: its identity and endpoint, an
 * overall on/off switch, and a set of per-event switches. Every field is a boxed number, a String
 * or an EnabledEnum, so an unset field reads as null rather than 0. Each getter and setter reads
 * or writes its field directly, with no validation or derived state.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.io.Serializable;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

public class TrapServer implements Serializable {


    /**
     * Pinned so that serialized instances stay readable across builds while the field layout stays
     * compatible; changing it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -1838297883641746170L;

    /**
     * Boxed Integer: null means unset, and this class places no range on it.
     */
    private Integer index;

    private EnabledEnum enableServer;

    private String address;

    private String communityName;

    /**
     * Stored exactly as given; null or values outside the 0–65535 port range are not rejected
     * here.
     */
    private Integer port;

    /**
     * This and the following sentFor fields are independent EnabledEnum switches; nothing in this
     * class ties them to enableServer.
     */
    private EnabledEnum sentForPrinterAlert;

    private EnabledEnum sentForColdStart;

    private EnabledEnum sentForWarmStart;

    private EnabledEnum sentForAuthFailure;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public EnabledEnum getEnableServer() {
        return enableServer;
    }

    public void setEnableServer(EnabledEnum enableServer) {
        this.enableServer = enableServer;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public EnabledEnum getSentForPrinterAlert() {
        return sentForPrinterAlert;
    }

    public void setSentForPrinterAlert(EnabledEnum sentForPrinterAlert) {
        this.sentForPrinterAlert = sentForPrinterAlert;
    }

    public EnabledEnum getSentForColdStart() {
        return sentForColdStart;
    }

    public void setSentForColdStart(EnabledEnum sentForColdStart) {
        this.sentForColdStart = sentForColdStart;
    }

    public EnabledEnum getSentForWarmStart() {
        return sentForWarmStart;
    }

    public void setSentForWarmStart(EnabledEnum sentForWarmStart) {
        this.sentForWarmStart = sentForWarmStart;
    }

    public EnabledEnum getSentForAuthFailure() {
        return sentForAuthFailure;
    }

    public void setSentForAuthFailure(EnabledEnum sentForAuthFailure) {
        this.sentForAuthFailure = sentForAuthFailure;
    }
}
