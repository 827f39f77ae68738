package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization;

import java.util.List;

/**
 * This class provides the interface specification for the client side service
 * responsible for forwarding localization requests to the xoa localization
 * IPC.
 */
public interface ILocalizationService {


    /**
     * Each entry pairs a locale with its display name.
     */
    public List<LocalizationDto> getSupportedLocales();

}
