/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.IEnumLocaleRepository (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

import java.util.Set;
import java.util.List;
import java.util.Collection;
public interface IEnumLocaleRepository {

    Collection<EnumLocale> loadEnumLocales();

    Collection<EnumLocale> loadEnumLocalesFilters(String locale, List<String> enumNames, String enumValueLocaleFilter);

    Collection<EnumLocale> loadEnumLocalesFilter(String locale, String enumName, String enumValueLocaleFilter);

    String loadEnumValueLocale(String locale, String enumName, String enumValue);

    Collection<EnumLocale> loadEnumValueLocales(String locale, List<String> enumNames);

    void addAndUpdateEnumLocales(Collection<EnumLocale> enumLocales, Set<String> loadedEnumNames);
}
