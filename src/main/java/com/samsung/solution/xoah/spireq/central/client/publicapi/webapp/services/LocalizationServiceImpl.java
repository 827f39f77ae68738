/*
 * Builds the list of selectable locales for the current request. Each configured locale key is
 * paired with a display name read from a resource bundle resolved for the caller's locale, so the
 * names appear in the user's language.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization.ILocalizationService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.localization.LocalizationDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.context.i18n.LocaleContextHolder;

public class LocalizationServiceImpl implements ILocalizationService {

	private List<String> supportedLocaleList;

	public LocalizationServiceImpl(List<String> supportedLocaleList) {
		this.supportedLocaleList = supportedLocaleList;
	}

	public List<LocalizationDto> getSupportedLocales() {
		Locale locale = LocaleContextHolder.getLocale();
		List<LocalizationDto> localizationDtoList = new ArrayList<LocalizationDto>();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("resources/Locale", locale);
		if (resourceBundle != null) {
			for (String key : supportedLocaleList) {
				// getString throws MissingResourceException when a key has no entry, so every
				// configured key needs one in the bundle.
				String displayName = resourceBundle.getString(key);
				LocalizationDto localizationDto = new LocalizationDto(key, displayName);
				localizationDtoList.add(localizationDto);
			}
		}
		return localizationDtoList;
	}
}
