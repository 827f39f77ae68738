/*
 * Reads package archive records (ParEntity rows) through the Hibernate session of the current
 * transaction and turns them into counts, paged ParInfo lists, ApplicationInfo views and file
 * streams. Lookups by application identificator go through getParEntityByAppId, which is given
 * either the central or the site column names. getApplicationInfo and getInstallPackageInfo try
 * the central columns first and fall back to the site ones. Paged listing builds a criteria with
 * paging, an optional order from getOrder and prefix filters from getRestrictions;
 * convertEntityToInfoList then drops incomplete rows. Both fields are set by setters after the
 * no-argument constructor and must be set before any query method runs.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.central.dao.repository.types.ParEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level default joins an existing transaction or runs without one. Each public query
 * method overrides it with REQUIRED so a current session is available.
 */
@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
public class RepositoryInfoRetrieverLocal implements IRepositoryInfoRetriever {

	/**
	 * Injected through setSessionFactory; each query uses its current session.
	 */
	private SessionFactory sessionFactory;
	/**
	 * Injected through its setter; it supplies the message codes for file-not-found errors.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Default constructor
	 */
	public RepositoryInfoRetrieverLocal() {
		super();
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public int getPackageListSize() throws RepositoryInfoRetrieverException {
		// Loads every package row and counts them in memory. No filter is applied, and rows that
		// the paged list would drop are counted too.
		int size = 0;

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(ParEntity.class);

		final List<ParEntity> list = criteria.list();
		if (null != list) {
			size = list.size();
		}

		return size;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ParInfo> getPackagePagedList(final int from, final int pageSize, final PackageSearchFilterEnum filter,
			final String filterString, final OrderPropNameEnum orderBy, final boolean isAsc) throws RepositoryInfoRetrieverException {

		List<ParInfo> resultList = new ArrayList<ParInfo>();
		final Session session = this.sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(ParEntity.class);
		// from is a zero-based row offset and pageSize caps the rows fetched.
		criteria.setFirstResult(from);
		criteria.setMaxResults(pageSize);
		// With no orderBy, or an orderBy value getOrder does not map, the rows keep the database's
		// order.
		if (null != orderBy) {
			final Order order = this.getOrder(orderBy, isAsc);
			if (null != order) {
				criteria.addOrder(order);
			}
		}

		criteria = this.getRestrictions(criteria, filter, filterString);

		final List<ParEntity> parEntities = criteria.list();
		// Rows lacking a name, central app id or central version are dropped after paging, so a
		// page can hold fewer than pageSize items.
		resultList = this.convertEntityToInfoList(parEntities);
		return resultList;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public ApplicationInfo getApplicationInfo(final ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		ApplicationInfo applicationInfo = null;
		final Session session = this.sessionFactory.getCurrentSession();
		// try first central
		ParEntity parEntity = this.getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (null != parEntity) {
			applicationInfo = new ApplicationInfo();
			applicationInfo.setApplicationIdentificator(applicationIdentificator);
			final List<ApplicationIdentificator> applicationIdentificators = this.parseDependencies(parEntity.getCentralDependencies());
			applicationInfo.setDependencyList(applicationIdentificators);
		} else {
			// try second site
			parEntity = this.getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
			if (null != parEntity) {
				applicationInfo = new ApplicationInfo();
				applicationInfo.setApplicationIdentificator(applicationIdentificator);
				final List<ApplicationIdentificator> applicationIdentificators = this.parseDependencies(parEntity.getSiteDependencies());
				applicationInfo.setDependencyList(applicationIdentificators);
			}
		}
		// Null when neither the central nor the site columns match.
		return applicationInfo;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public InputStream getCentralPackageInputStream(final ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		InputStream is = null;
		final Session session = this.sessionFactory.getCurrentSession();
		// Returns null when no row matches. When a stream is returned, the caller owns it and must
		// close it.
		final ParEntity parEntity = this.getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (null != parEntity) {
			// The stored URL is opened as a local file path. A missing file becomes a
			// RepositoryInfoRetrieverException with a message-code text.
			final String url = parEntity.getCentralParUrl();
			try {
				is = new java.io.FileInputStream(url);
			} catch (final java.io.FileNotFoundException e) {
				final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.repository.central.file.not.found");
				throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode);
			}
		}
		return is;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public InputStream getSitePackageInputStream(final ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		InputStream is = null;
		final Session session = this.sessionFactory.getCurrentSession();
		// Works like the central stream lookup, but matches the site columns and opens the site
		// file path.
		final ParEntity parEntity = this.getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
		if (null != parEntity) {
			final String url = parEntity.getSiteParUrl();
			try {
				is = new FileInputStream(url);
			} catch (final java.io.FileNotFoundException e) {
				final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.repository.site.file.not.found");
				throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode);
			}
		}
		return is;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public ParInfo getInstallPackageInfo(final ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		ParInfo resultParInfo = null;

		final Session session = this.sessionFactory.getCurrentSession();
		ParEntity parEntity = null;
		// Try retrieve first by central identificator info
		parEntity = this.getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (null == parEntity) {
			// Try second by site identificator info
			parEntity = this.getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
		}

		// Both the central and the site info are filled from the row, whichever side matched the
		// lookup.
		if (null != parEntity) {
			resultParInfo = new ParInfo();
			resultParInfo.setId(parEntity.getId());
			resultParInfo.setName(parEntity.getName());
			resultParInfo.setDescription(parEntity.getDescription());

			final ApplicationInfo centralApplicationInfo = new ApplicationInfo();
			final ApplicationIdentificator centralApplicationIdentificator = new ApplicationIdentificator();
			centralApplicationIdentificator.setAppId(parEntity.getCentralAppId());
			centralApplicationIdentificator.setVersion(parEntity.getCentralVersion());
			centralApplicationInfo.setApplicationIdentificator(centralApplicationIdentificator);
			final List<ApplicationIdentificator> centralDeps = this.parseDependencies(parEntity.getCentralDependencies());
			centralApplicationInfo.setDependencyList(centralDeps);
			resultParInfo.setCentralApplicationInfo(centralApplicationInfo);

			final ApplicationInfo siteApplicationInfo = new ApplicationInfo();
			final ApplicationIdentificator siteApplicationIdentificator = new ApplicationIdentificator();
			siteApplicationIdentificator.setAppId(parEntity.getSiteAppId());
			siteApplicationIdentificator.setVersion(parEntity.getSiteVersion());
			siteApplicationInfo.setApplicationIdentificator(siteApplicationIdentificator);
			final List<ApplicationIdentificator> siteDeps = this.parseDependencies(parEntity.getSiteDependencies());
			siteApplicationInfo.setDependencyList(siteDeps);
			resultParInfo.setSiteApplicationInfo(siteApplicationInfo);

		}
		return resultParInfo;
	}

	public void setSessionFactory(final SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return this.sessionFactory;
	}

	public IMessageCodeManagerService getMessageCodeManagerService() {
		return this.messageCodeManagerService;
	}

	public void setMessageCodeManagerService(final IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Retrieve Order property by into which retrieved information must be ordered.
	 * 
	 * @param orderBy
	 * @param isAsc
	 * @return - Order for criteria.
	 */
	private Order getOrder(final OrderPropNameEnum orderBy, final boolean isAsc) {
		// APPID sorts by the central app id only. Any value with no case yields null, which the
		// caller skips; orderBy must not be null, since a switch on null throws
		// NullPointerException.
		Order order = null;

		switch (orderBy) {
		case APPID:
			order = isAsc ? Order.asc("centralAppId") : Order.desc("centralAppId");
			break;
		case NAME:
			order = isAsc ? Order.asc("name") : Order.desc("name");
			break;
		default:
			break;
		}

		return order;
	}

	/**
	 * Retrieve criteria restrictions.
	 * 
	 * @param criteria
	 * @param filter
	 * @param filterString
	 * @return - updated criteria.
	 */
	private Criteria getRestrictions(Criteria criteria, final PackageSearchFilterEnum filter, String filterString) {
		// A null or empty filterString adds no restriction. Otherwise filter must not be null, or
		// the switch throws NullPointerException.
		if (null != filterString && filterString.length() > 0) {
			// Turns the text into a prefix pattern; for example "cal" becomes "cal%".
			filterString = filterString + "%";
			switch (filter) {
			case APPID:
				criteria.add(Restrictions.like("centralAppId", filterString));
				break;
			case NAME:
				criteria.add(Restrictions.like("name", filterString));
				break;
			case ALL:
				// ALL matches rows whose central app id or name starts with the text.
				criteria.add(Restrictions.disjunction().add(Restrictions.like("centralAppId", filterString))
						.add(Restrictions.like("name", filterString)));
				break;
			default:
				break;
			}
		}

		return criteria;
	}

	/**
	 * Convert the list with entities provided into the list with information about application.
	 * 
	 * @param parEntities
	 * @return - the list with information objects.
	 */
	private List<ParInfo> convertEntityToInfoList(final List<ParEntity> parEntities) {
		// The buffers are reused and cleared for each entity. Because append(null) writes "null",
		// a null name or app id or version is appended as empty text instead.
		final List<ParInfo> parInfos = new ArrayList<ParInfo>();

		final StringBuilder name = new StringBuilder();
		final StringBuilder description = new StringBuilder();
		final StringBuilder cAppId = new StringBuilder();
		final StringBuilder cVersion = new StringBuilder();
		final StringBuilder cDeps = new StringBuilder();
		final StringBuilder sAppId = new StringBuilder();
		final StringBuilder sVersion = new StringBuilder();
		final StringBuilder sDeps = new StringBuilder();

		for (final ParEntity parEntity : parEntities) {

			final ParInfo parInfo = new ParInfo();
			name.delete(0, name.length());
			description.delete(0, description.length());

			cAppId.delete(0, cAppId.length());
			cVersion.delete(0, cVersion.length());
			cDeps.delete(0, cDeps.length());

			sAppId.delete(0, sAppId.length());
			sVersion.delete(0, sVersion.length());
			sDeps.delete(0, sDeps.length());

			final long id = parEntity.getId();
			name.append(null != parEntity.getName() ? parEntity.getName() : "");
			// Description and the dependency strings are not null-guarded, unlike the name, app id
			// and version fields.
			description.append(parEntity.getDescription());

			cAppId.append(null != parEntity.getCentralAppId() ? parEntity.getCentralAppId() : "");
			cVersion.append(null != parEntity.getCentralVersion() ? parEntity.getCentralVersion() : "");
			cDeps.append(parEntity.getCentralDependencies());

			sAppId.append(null != parEntity.getSiteAppId() ? parEntity.getSiteAppId() : "");
			sVersion.append(null != parEntity.getSiteVersion() ? parEntity.getSiteVersion() : "");
			sDeps.append(parEntity.getSiteDependencies());

			// Rows without a name, central app id or central version are skipped entirely, not
			// returned partly filled.
			if (name.length() == 0 || cAppId.length() == 0 || cVersion.length() == 0) {
				continue;
			}

			parInfo.setId(id);
			parInfo.setDescription(description.toString());
			parInfo.setName(name.toString());
			final ApplicationInfo centralApplicationInfo = new ApplicationInfo();
			final ApplicationIdentificator centralApplicationIdentificator = new ApplicationIdentificator();
			centralApplicationIdentificator.setAppId(cAppId.toString());
			centralApplicationIdentificator.setVersion(cVersion.toString());
			centralApplicationInfo.setApplicationIdentificator(centralApplicationIdentificator);

			final List<ApplicationIdentificator> centralDependencyList = this.parseDependencies(cDeps.toString());

			centralApplicationInfo.setDependencyList(centralDependencyList);
			parInfo.setCentralApplicationInfo(centralApplicationInfo);

			// Site info is attached only when both the site app id and version are non-empty;
			// otherwise the ParInfo has no site part.
			if ((null != sAppId && sAppId.length() > 0) && (null != sVersion && sVersion.length() > 0)) {
				final ApplicationInfo siteApplicationInfo = new ApplicationInfo();
				final ApplicationIdentificator siteApplicationIdentificator = new ApplicationIdentificator();
				siteApplicationIdentificator.setAppId(sAppId.toString());
				siteApplicationIdentificator.setVersion(sVersion.toString());
				siteApplicationInfo.setApplicationIdentificator(siteApplicationIdentificator);

				final List<ApplicationIdentificator> siteDependencyList = this.parseDependencies(sDeps.toString());

				siteApplicationInfo.setDependencyList(siteDependencyList);
				parInfo.setSiteApplicationInfo(siteApplicationInfo);

			}

			parInfos.add(parInfo);
		}

		return parInfos;
	}

	/**
	 * Return the list with information about dependencies. The dependencies string is not parsed yet, so the list is
	 * always empty.
	 * 
	 * @param dependencies
	 * @return - list with application identificators.
	 */
	private List<ApplicationIdentificator> parseDependencies(final String dependencies) {
		// Returns a new list on each call, so no two ApplicationInfo objects share one dependency
		// list.
		final List<ApplicationIdentificator> identificators = new ArrayList<ApplicationIdentificator>();

		return identificators;
	}

	/**
	 * Retrieve PAR entity by application identificator.
	 * 
	 * @param session
	 *            - opened working session.
	 * @param applicationIdentificator
	 *            - the application identificator.
	 * @param appIdField
	 *            - the name of the field for ApplicationIdentificator's AppId property's corresponding DB field.
	 * @param versionField
	 *            - the name of the field for ApplicationIdentificator's Version property's corresponding DB field.
	 * @return PAR entity if record found. Null otherwise.
	 */
	private ParEntity getParEntityByAppId(final Session session, final ApplicationIdentificator applicationIdentificator, final String appIdField,
			final String versionField) {
		// Both arguments are required and checked up front, before any query is built.
		if (null == session) {
			throw new IllegalArgumentException("Session is null");
		}
		if (null == applicationIdentificator) {
			throw new IllegalArgumentException("Application identificator is null");
		}
		ParEntity parEntity = null;
		List<ParEntity> res = null;
		final Criteria ccriteria = session.createCriteria(ParEntity.class);
		// Both fields are matched with LIKE but no wildcard is added, so a plain value matches
		// exactly. A % or _ in the app id or version still acts as a wildcard, and the two
		// conditions are ANDed.
		ccriteria.add(Restrictions.like(appIdField, applicationIdentificator.getAppId())).add(
				Restrictions.like(versionField, applicationIdentificator.getVersion()));
		res = ccriteria.list();
		// With no order set, the first of several matching rows is whichever the database returns
		// first.
		if (res != null && res.size() > 0) {
			parEntity = res.get(0);
		}
		return parEntity;
	}

}
