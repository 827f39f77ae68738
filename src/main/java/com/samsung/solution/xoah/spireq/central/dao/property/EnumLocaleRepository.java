package com.samsung.solution.xoah.spireq.central.dao.property;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.solutionplatform.columns.localizer.EnumLocale;
import net.xoaframework.solutionplatform.columns.localizer.IEnumLocaleRepository;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * EnumValue localization DAO implementation
 *
 */
public class EnumLocaleRepository implements IEnumLocaleRepository {

	private final SessionFactory sessionFactory;

	public EnumLocaleRepository(final SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

    /**
     * Load all enumLocales
     * This method is used to fill in the caches
	 * 
	 * @return all loaded enumLocales
     */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional
    public Collection<EnumLocale> loadEnumLocales() {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EnumLocale.class);
        // Loads every row with no filter, so the result grows with the whole table.
        return criteria.list();
    }

    /**
     * Load enumLocales variables, to fill in the caches using filters
	 * 
	 * @param locale
	 *            variable
	 * @param enumNames
	 *            variable
	 * @param enumValueLocaleFilter
	 *            variable
	 */
	@Override
	@SuppressWarnings("unchecked")
	@Transactional
	public Collection<EnumLocale> loadEnumLocalesFilters(String locale, List<String> enumNames,
			String enumValueLocaleFilter) {

        // ilike matches case-insensitively. Any SQL wildcards in the filter are passed through as
        // given, so the caller decides between an exact and a partial match.
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EnumLocale.class)
                .add(Restrictions.eq("locale", locale))
                .add(Restrictions.ilike("enumValueLocale", enumValueLocaleFilter));

        // Match any of the given enum names
        Disjunction disjunction = Restrictions.disjunction();
        // A row matches if its name equals any of the listed enum names, in addition to the locale
        // and filter conditions above.
        for (String enumName : enumNames) {
			disjunction.add(Restrictions.eq("enumName", enumName));
		}
		return criteria.add(disjunction).list();
	}

	/**
	 * Load enumLocales variables, to fill in the caches using filter on unique property
	 * 
	 * @param locale
	 *            variable
	 * @param enumName
	 *            variable
	 * @param enumValueLocaleFilter
	 *            variable
     */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional
    public Collection<EnumLocale> loadEnumLocalesFilter(String locale, String enumName, String enumValueLocaleFilter) {
        return sessionFactory.getCurrentSession().createCriteria(EnumLocale.class)
                .add(Restrictions.eq("locale", locale))
				.add(Restrictions.eq("enumName", enumName))
                .add(Restrictions.ilike("enumValueLocale", enumValueLocaleFilter)).list();
    }

    /**
     * Load enumLocale variables, to fill in the caches using filter on unique property
	 * 
	 * @param locale
	 *            variable
	 * @param enumName
	 *            variable
	 * @param enumValue
	 *            variable
     */
    @Override
    @Transactional
    public String loadEnumValueLocale(final String locale, final String enumName, final String enumValue) {
        // uniqueResult throws if locale, name and value match more than one row. Returns null when
        // nothing matches.
        EnumLocale enumLocale = (EnumLocale) sessionFactory.getCurrentSession().createCriteria(EnumLocale.class)
                .add(Restrictions.eq("locale", locale))
				.add(Restrictions.eq("enumName", enumName))
                .add(Restrictions.eq("enumValue", enumValue)).uniqueResult();
		return enumLocale != null ? enumLocale.getEnumValueLocale() : null;
	}

	/**
	 * Load enumValueLocale variables, to fill in the caches using filter on unique property
	 * 
	 * @param locale
	 *            variable
	 * @param enumNames
	 *            variable
	 */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional
    public Collection<EnumLocale> loadEnumValueLocales(String locale, List<String> enumNames) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EnumLocale.class).add(
                Restrictions.eq("locale", locale));

        // Match any of the given enum names
        Disjunction disjunction = Restrictions.disjunction();
        for (String enumName : enumNames) {
			disjunction.add(Restrictions.eq("enumName", enumName));
		}
		return criteria.add(disjunction).list();
	}

	/**
	 * Loaded enumLocales, to fill in the caches which are not yet present in local cashing
	 * 
	 * @param enumLocales
	 *            variable
	 * @param loadedEnumNames
	 *            variable
     */
	@Override
	@SuppressWarnings("unchecked")
	@Transactional
	public void addAndUpdateEnumLocales(Collection<EnumLocale> enumLocales, Set<String> loadedEnumNames) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EnumLocale.class);

        Disjunction disjunction = Restrictions.disjunction();
		for (String enumName : loadedEnumNames) {
			disjunction.add(Restrictions.eq("enumName", enumName));
		}
		// Existing rows are loaded only for the enum names already loaded, and this is the only
		// set that incoming entries are matched against.
		List<EnumLocale> enumLocalesLoaded = criteria.add(disjunction).list();

		// Exact matches depend on EnumLocale equals and hashCode. The map value is the managed
		// instance, so changing it and calling update writes the change to that row.
		Map<EnumLocale, EnumLocale> existLocales = new HashMap<>();
		Map<EnumLocale, EnumLocale> existLocalesCaseInsensitive = new HashMap<>();
		for (EnumLocale enumLocale : enumLocalesLoaded) {
			existLocales.put(enumLocale, enumLocale);

			// A second index with locale, enum name and enum value lower-cased. When two rows
			// differ only in case, the later row takes the slot. toLowerCase uses the default
			// locale and fails on null fields.
			EnumLocale caseInsensitive = new EnumLocale(enumLocale.getLocale().toLowerCase(), enumLocale
					.getEnumName().toLowerCase(), enumLocale.getEnumValue().toLowerCase(), enumLocale
					.getEnumValueLocale());
			existLocalesCaseInsensitive.put(caseInsensitive, enumLocale);
		}

		for (EnumLocale enumLocaleLoaded : enumLocales) {
			// Exact match first. An update is issued only when the localized text actually
			// differs, and ObjectUtils.equals treats two nulls as equal.
			if (existLocales.containsKey(enumLocaleLoaded)) {
				EnumLocale enumLocaleOld = existLocales.get(enumLocaleLoaded);
				if (!ObjectUtils.equals(enumLocaleLoaded.getEnumValueLocale(), enumLocaleOld.getEnumValueLocale())) {
					enumLocaleOld.setEnumValueLocale(enumLocaleLoaded.getEnumValueLocale());
                    sessionFactory.getCurrentSession().update(enumLocaleOld);
				}
			} else {
				// No exact match: the entry is tried again with its keys in lower case. This lets
				// it reuse a row whose keys differ only in case instead of inserting a near
				// duplicate.
				EnumLocale caseInsensitive = new EnumLocale(enumLocaleLoaded.getLocale().toLowerCase(),
						enumLocaleLoaded.getEnumName().toLowerCase(), enumLocaleLoaded.getEnumValue().toLowerCase(),
						enumLocaleLoaded.getEnumValueLocale());
				if (existLocalesCaseInsensitive.containsKey(caseInsensitive)) {
					EnumLocale enumLocaleOld = existLocalesCaseInsensitive.get(caseInsensitive);
					if (!ObjectUtils.equals(enumLocaleLoaded.getEnumValueLocale(), enumLocaleOld.getEnumValueLocale())) {
						enumLocaleOld.setEnumValueLocale(enumLocaleLoaded.getEnumValueLocale());
                        sessionFactory.getCurrentSession().update(enumLocaleOld);
					}
				} else {
                    // Matches neither index, so it is inserted as a new row.
                    sessionFactory.getCurrentSession().save(enumLocaleLoaded);
                }
            }
        }
	}
}
