/*
 * Stores, reads, updates, deletes and counts ReportServerSettings rows through Hibernate, always
 * in the SessionFactory's current session, so a session must already be bound when any method
 * runs. Queries go through the private criteria builder, which opens a Criteria on
 * ReportServerSettings and adds each given restriction. The list and load methods narrow or order
 * that Criteria. save either inserts a new row or copies fields onto the loaded persistent entity,
 * and delete loads the entity before removing it.
 */
package com.samsung.solution.app.crossmd.central.dao.reportmgt.remote;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerRepository;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.InvalidServerUrlException;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ReportServerRepository implements IReportServerRepository {
	private final SessionFactory sessionFactory;
	private final IMessageCodeManagerService messageCodeManagerService;

	public ReportServerRepository(SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Nonnull
	@Override
	public List<ReportServerSettings> list() {
		// An empty restriction list matches every row, with no ordering applied.
		return ObjectUtils.uncheckedCast(criteria(Collections.<Criterion> emptyList())
				.list());
	}

	@Nonnull
	@Override
	public <T extends IReportServerSettings> List<T> list(
			@Nonnull List<Criterion> criterion) {
		return list(criterion, null);
	}

	@Override
	public <T extends IReportServerSettings> List<T> list(
			@Nonnull List<Criterion> criterion, Order order) {
		Criteria criteria = criteria(criterion);
		// A null order leaves the row order to the database.
		if (order != null) {
			criteria.addOrder(order);
		}
		return ObjectUtils.uncheckedCast(criteria.list());
	}
	
	@Nonnull
	@Override
	public ReportServerSettings load(@Nonnull Long resourceId) {
		// uniqueResult expects at most one row for the id and throws a HibernateException if
		// several match.
		return ObjectUtils.uncheckedCast(criteria(Restrictions.eq("id", resourceId)).uniqueResult());
	}

	@Override
	public void save(@Nonnull ReportServerSettings settings)
			throws InvalidServerUrlException {
		try {
			// A null or 0 id marks a new entity, so save inserts it and assigns the id. Any other
			// id updates the existing row instead.
			if (settings.getId() == null || settings.getId() == 0) {
				sessionFactory.getCurrentSession().save(settings);
			} else {
				// The fields are copied onto the instance this session manages, so Hibernate's
				// dirty checking writes them at flush without an explicit update call.
				ReportServerSettings entity = load(settings.getId());
				entity.setName(settings.getName());
				entity.setUrl(settings.getUrl());
				entity.setLastAccessTime(settings.getLastAccessTime());
				entity.setDescription(settings.getDescription());
				entity.setLogin(settings.getLogin());
				entity.setPassword(settings.getPassword());
				entity.setDeviceCount(settings.getDeviceCount());
			}
		} catch (HibernateException e) {
			// Any Hibernate failure is rethrown as InvalidServerUrlException with the generic
			// unknown-error code, whose message is formatted with no arguments.
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Normal,
					"crossmd.error.unknown");
			throw new InvalidServerUrlException(
					messageCode.getMessageFormat().format(null), messageCode);
		}

	}

	@Override
	public void delete(@Nonnull Long resourceId) {
		// load supplies the persistent instance that Session.delete needs.
		sessionFactory.getCurrentSession().delete(load(resourceId));

	}

	@Nonnull
	@Override
	public Long getTotalCount() {
		Number totalCount = (Number) sessionFactory.getCurrentSession()
				.createCriteria(ReportServerSettings.class)
				.setProjection(Projections.rowCount()).uniqueResult();

		// The rowCount projection yields a single Number, which is widened to Long here.
		return totalCount.longValue();
	}

	private Criteria criteria(Criterion criterion) {
		return criteria(Collections.singletonList(criterion));
	}

	private Criteria criteria(List<Criterion> criterion) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
				ReportServerSettings.class);
		for (Criterion c : criterion) {
			// Each added Criterion narrows the query, so all of them must match.
			criteria.add(c);
		}
		return criteria;
	}
}
