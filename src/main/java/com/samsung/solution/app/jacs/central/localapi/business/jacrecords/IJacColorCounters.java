/*
 * Holds per-channel counts for black, cyan, magenta and yellow under a color mode string, keyed by
 * a Long id. No member here links it to a job record.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

public interface IJacColorCounters {
    Long getId();

    void setId(Long id);

    String getColorMode();

    void setColorMode(String colorMode);

    int getBlack();

    void setBlack(int black);

    int getCyan();

    void setCyan(int cyan);

    int getMagenta();

    void setMagenta(int magenta);

    int getYellow();

    void setYellow(int yellow);
}
