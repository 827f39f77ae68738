/*
 * Pairs a URL with a version string, each exposed through a getter and a setter.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery;

public interface ISyncThruInfo {
    void setUrl(String url);

    String getUrl();

    String getVersion();

    void setVersion(String version);
}
