/*
 * Stores and reads rules through Hibernate; each public method runs in a Spring transaction, which
 * getCurrentSession needs. build turns a RuleInfoHolder into a new, unsaved Rule. saveRule
 * persists it, while updateRule and changeRuleOrder write it over an existing id through store.
 * getRule and toDtos turn it back into holder form. criteria is the one query behind listing,
 * counting, id loading and reordering, so they all agree on which rules match. A rule's place in
 * its list is its id order, so reordering moves contents between ids rather than changing ids.
 */
package com.samsung.solution.app.base.central.localapi.rbta.impl;

import com.samsung.solution.app.base.central.localapi.rbta.ActionDO;
import com.samsung.solution.app.base.central.localapi.rbta.ConditionDO;
import com.samsung.solution.app.base.central.localapi.rbta.EventDO;
import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService.ResourceType;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.Rule;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.transaction.annotation.Transactional;

/**
 * The rules of the web console. A rule listens to the event the console chose (resource class and foreign resource
 * class, plus its extra classes, which share the resource class) and holds its conditions and actions in their stored
 * form: the class names naming the factory that reads the component back, and as data the component's parameter value
 * (UTF-8). Rules are listed per event and managed domain in their order; moving a rule up or down exchanges it with
 * its neighbour.
 */
public class RuleManagerServiceBusiness implements IRuleManagerServiceBusiness {

    /**
     * Only these property names can be sorted on; any other field name, null included, falls back
     * to resourceId in sortProperty, so request text never reaches the query as a property name.
     */
    private static final String[] SORTABLE = {"name", "description", "userId", "creationDate", "lastModifiedDate",
        "ruleValid"};

    private final SessionFactory sessionFactory;

    public RuleManagerServiceBusiness(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional
    public void saveRule(RuleInfoHolder dto) throws RbtaException {
        check(dto);
        Rule rule = build(dto);
        // build set the modification time to now, so a new rule starts with equal creation and
        // modification times.
        rule.setCreationDate(rule.getLastModifiedDate());
        rule.setManagedDomainResourceId(dto.getManagedDomain());
        sessionFactory.getCurrentSession().save(rule);
        // The id that save assigned is written back so the caller learns it.
        dto.setId(rule.getResourceId());
    }

    @Override
    @Transactional(readOnly = true)
    public RuleInfoHolder getRule(Long id) throws RbtaException {
        Rule rule = load(id);
        RuleInfoHolder holder = new RuleInfoHolder();
        holder.setId(rule.getResourceId());
        holder.setRuleName(rule.getName());
        holder.setDescription(rule.getDescription());
        holder.setManagedDomain(rule.getManagedDomainResourceId());
        List<String> extra = new ArrayList<String>();
        EventDO main = mainEvent(rule);
        if (main != null) {
            holder.setEventResourceClassName(main.getOpaqueData().getResourceClassName());
            holder.setEventForeignResourceClassName(main.getOpaqueData().getForeignResourceClassName());
            holder.setEventDisplayLabel(main.getDisplayText());
            for (EventDO event : rule.getEvents()) {
                // The comparison is by identity: every event except the main one is an extra.
                // Extras share the main event's resource class, so only their foreign class is
                // reported.
                if (event != main) {
                    extra.add(event.getOpaqueData().getForeignResourceClassName());
                }
            }
        }
        // Null rather than an empty list when there are no extras; build accepts both.
        holder.setEventExtraClassNames(extra.isEmpty() ? null : extra);
        holder.setConditions(toDtos(rule.getConditions(), ResourceType.Conditions));
        holder.setActions(toDtos(rule.getActions(), ResourceType.Actions));
        return holder;
    }

    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<RuleDTO> getRuleList(RuleListParam param) throws RbtaException {
        ListWithTotal<IRule> rules = getRuleListListing(param);
        List<RuleDTO> result = new ArrayList<RuleDTO>();
        for (IRule rule : rules.getList()) {
            RuleDTO dto = RuleDTO.createFrom(rule);
            // criteria always queries Rule, so the cast holds for every listed rule.
            EventDO main = mainEvent((Rule) rule);
            dto.setEventDisplayLabel(main == null ? null : main.getDisplayText());
            result.add(dto);
        }
        return new ListWithTotal<RuleDTO>(result, rules.getTotal());
    }

    @Override
    @Transactional(readOnly = true)
    public Long rulesCount(RuleListParam param) throws RbtaException {
        // Same restrictions as the listing but with no order or paging, so the count covers every
        // match, not one page.
        Criteria count = criteria(param);
        count.setProjection(Projections.rowCount());
        return (Long) count.uniqueResult();
    }

    /** The rule keeps its id, domain and creation date; all else is replaced. */
    @Override
    @Transactional
    public void updateRule(RuleInfoHolder dto) throws RbtaException {
        check(dto);
        // The stored rule is loaded first, so an unknown id fails with RuleNotFound before
        // anything is written.
        Rule stored = load(dto.getId());
        Rule rule = build(dto);
        rule.setCreationDate(stored.getCreationDate());
        rule.setManagedDomainResourceId(stored.getManagedDomainResourceId());
        store(rule, stored.getResourceId());
    }

    @Override
    @Transactional
    public void deleteRules(Long[] ruleIds) throws RbtaException {
        if (ruleIds == null) {
            return;
        }
        for (Long id : ruleIds) {
            // Each id is loaded before deletion, so an unknown or null id throws RuleNotFound; a
            // null array does nothing.
            sessionFactory.getCurrentSession().delete(load(id));
        }
    }

    @Override
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public ListWithTotal<IRule> getRuleListListing(RuleListParam param) throws RbtaException {
        // The total comes from a separate count query, made before paging is applied.
        Long total = rulesCount(param);
        Criteria page = criteria(param);
        String sort = sortProperty(param.getSortFieldName());
        page.addOrder(param.isSortFieldDescending() ? Order.desc(sort) : Order.asc(sort));
        if (!"resourceId".equals(sort)) {
            // Ordering on resourceId as well keeps the order fixed among rules with equal sort
            // values, so pages neither overlap nor skip rows.
            page.addOrder(Order.asc("resourceId"));
        }
        // A negative start is treated as 0, and a limit of 0 or less returns all rows from the
        // start on.
        page.setFirstResult(Math.max(0, param.getStart()));
        if (param.getLimit() > 0) {
            page.setMaxResults(param.getLimit());
        }
        return new ListWithTotal<IRule>(new ArrayList<IRule>(page.list()), total == null ? 0 : total);
    }

    @Override
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public List<Long> loadIds(RuleListParam param) throws RbtaException {
        Criteria ids = criteria(param);
        ids.setProjection(Projections.id());
        ids.addOrder(Order.asc("resourceId"));
        return new ArrayList<Long>(ids.list());
    }

    /**
     * Moves the rule pos places (negative: up) among the rules of the event in its domain, as far as there are rules;
     * the rules between keep their order.
     */
    @Override
    @Transactional
    @SuppressWarnings("unchecked")
    public void changeRuleOrder(Long ruleId, int pos, String resourceClassName, String foreignResourceClassName)
            throws RbtaException {
        Rule moved = load(ruleId);
        RuleListParam param = new RuleListParam();
        param.setResourceClassName(resourceClassName);
        param.setForeignResourceClassName(foreignResourceClassName);
        param.setManagedDomain(moved.getManagedDomainResourceId());
        Criteria all = criteria(param);
        all.addOrder(Order.asc("resourceId"));
        List<Rule> rules = new ArrayList<Rule>(all.list());
        // Within one session Hibernate returns a single instance per id, so the rule loaded above
        // is found in this list when it matches the event and domain.
        int from = rules.indexOf(moved);
        if (from < 0) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue, "Rule " + ruleId
                    + " does not listen to " + resourceClassName + "/" + foreignResourceClassName);
        }
        // The target is clamped to the list, e.g. with 5 rules, from 1 and pos -3 give 0, and pos
        // 10 gives 4.
        int to = Math.max(0, Math.min(rules.size() - 1, from + pos));
        // the rules keep their ids (which give the order); their contents move
        List<Rule> contents = new ArrayList<Rule>();
        for (Rule rule : rules) {
            contents.add(copy(rule));
        }
        // For ids [10,11,12,13] holding A,B,C,D, moving from 1 to 3 gives contents A,C,D,B; the
        // loop then stores C under 11, D under 12 and B under 13, leaving 10 alone.
        contents.add(to, contents.remove(from));
        for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
            Rule content = contents.get(i);
            // copy does not carry the domain, so each slot keeps its own; all are the moved rule's
            // domain anyway, since the query filtered on it.
            content.setManagedDomainResourceId(rules.get(i).getManagedDomainResourceId());
            store(content, rules.get(i).getResourceId());
        }
    }

    /** Makes the stored rule of the id hold the given contents (its old components are removed). */
    private void store(Rule contents, Long id) {
        // Putting the existing id on the detached contents makes merge update that row instead of
        // inserting a new one.
        sessionFactory.getClassMetadata(Rule.class).setIdentifier(contents, id, EntityMode.POJO);
        sessionFactory.getCurrentSession().merge(contents);
    }

    /** The rules of the domain, of the event (when given) and matching the search (name or description). */
    private Criteria criteria(RuleListParam param) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Rule.class);
        if (param.getManagedDomain() != null) {
            criteria.add(Restrictions.eq("managedDomainResourceId", param.getManagedDomain()));
        }
        // The trimmed search text matches anywhere in the name or description, ignoring case.
        if (param.getSearch() != null && param.getSearch().trim().length() > 0) {
            criteria.add(Restrictions.or(Restrictions.ilike("name", param.getSearch().trim(), MatchMode.ANYWHERE),
                    Restrictions.ilike("description", param.getSearch().trim(), MatchMode.ANYWHERE)));
        }
        // Matching by a subquery on rule ids, rather than joining events into the main query,
        // keeps one row per rule even when several of its events match, so counts and pages stay
        // correct.
        if (param.getResourceClassName() != null || param.getForeignResourceClassName() != null) {
            DetachedCriteria listening = DetachedCriteria.forClass(Rule.class, "r").createAlias("r.events", "e");
            if (param.getResourceClassName() != null) {
                listening.add(Restrictions.eq("e.resourceClassName", param.getResourceClassName()));
            }
            if (param.getForeignResourceClassName() != null) {
                listening.add(Restrictions.eq("e.foreignResourceClassName", param.getForeignResourceClassName()));
            }
            listening.setProjection(Projections.property("r.resourceId"));
            criteria.add(Subqueries.propertyIn("resourceId", listening));
        }
        return criteria;
    }

    private static String sortProperty(String field) {
        for (String sortable : SORTABLE) {
            if (sortable.equals(field)) {
                return sortable;
            }
        }
        return "resourceId";
    }

    private Rule load(Long id) throws RbtaException {
        // A null id is reported as RuleNotFound, the same as an unknown one.
        Rule rule = id == null ? null : (Rule) sessionFactory.getCurrentSession().get(Rule.class, id);
        if (rule == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.RuleNotFound, "No rule " + id);
        }
        return rule;
    }

    private static void check(RuleInfoHolder dto) throws RbtaException {
        if (dto == null || dto.getRuleName() == null || dto.getRuleName().trim().length() == 0
                || dto.getEventResourceClassName() == null) {
            throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                    "A rule needs a name and an event");
        }
        for (List<RuleComponentDTO> components : listsOf(dto)) {
            for (RuleComponentDTO component : components) {
                // Each component must name its resource class, and one that declares a parameter
                // must carry a value for it.
                if (component.getResourceClassName() == null || (component.getParam() != null
                        && component.getParamValue() == null)) {
                    throw new RbtaException(null, RbtaException.RbtaExceptionCode.InvalidParameterValue,
                            "The component " + component.getDisplayString() + " of the rule " + dto.getRuleName()
                                    + " is not complete");
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<RuleComponentDTO>[] listsOf(RuleInfoHolder dto) {
        // Null lists become empty ones; index 0 always holds the conditions and index 1 the
        // actions.
        return new List[] {dto.getConditions() == null ? new ArrayList<RuleComponentDTO>() : dto.getConditions(),
            dto.getActions() == null ? new ArrayList<RuleComponentDTO>() : dto.getActions()};
    }

    /** A new rule (not stored) of the holder's name, event and components, changed now by the current user. */
    private static Rule build(RuleInfoHolder dto) {
        Rule rule = new Rule();
        rule.setName(dto.getRuleName().trim());
        rule.setDescription(dto.getDescription());
        // The user and the time are taken when the rule is built, so an update records the
        // updating user and time.
        rule.setUserId(SecurityUtils.getUserId());
        rule.setLastModifiedDate(new Date());
        rule.setRuleValid(true);
        Set<EventDO> events = new HashSet<EventDO>();
        // Events carry no data; only the class names identify them.
        events.add(new EventDO(null, dto.getEventDisplayLabel(), new RuleOpaqueData(dto.getEventResourceClassName(),
                dto.getEventForeignResourceClassName(), new byte[0])));
        if (dto.getEventExtraClassNames() != null) {
            for (String extra : dto.getEventExtraClassNames()) {
                // only the event the console shows carries the label; the extra ones are told apart by its absence
                events.add(new EventDO(null, null, new RuleOpaqueData(dto.getEventResourceClassName(), extra,
                        new byte[0])));
            }
        }
        rule.setEvents(events);
        List<ConditionDO> conditions = new ArrayList<ConditionDO>();
        for (RuleComponentDTO component : listsOf(dto)[0]) {
            conditions.add(new ConditionDO(component.getVersion(), displayText(component), opaque(component)));
        }
        rule.setConditions(conditions);
        List<ActionDO> actions = new ArrayList<ActionDO>();
        for (RuleComponentDTO component : listsOf(dto)[1]) {
            actions.add(new ActionDO(component.getVersion(), displayText(component), opaque(component)));
        }
        rule.setActions(actions);
        return rule;
    }

    /** The display string with its parameter filled in. */
    private static String displayText(RuleComponentDTO component) {
        String text = component.getDisplayString();
        if (text != null && component.getParamValue() != null) {
            // The value is Base64; after decoding, the first two bytes (the length) are skipped
            // and the rest, read as UTF-8, replaces {0}. For example, bytes 00 03 'a' 'b' 'c' give
            // "abc". Invalid Base64 makes the decoder throw IllegalArgumentException.
            byte[] data = Base64.getDecoder().decode(component.getParamValue());
            // Fewer than two decoded bytes replace the placeholder with an empty string.
            text = text.replace("{0}", data.length < 2 ? "" : new String(data, 2, data.length - 2, StandardCharsets.UTF_8));
        }
        return text;
    }

    /**
     * The parameter value is the Base64 text of the binary the rule components read: two bytes giving its length,
     * then its UTF-8 text (the form of DataOutput.writeUTF); getRule gives it back in the same form.
     */
    private static RuleOpaqueData opaque(RuleComponentDTO component) {
        return new RuleOpaqueData(component.getResourceClassName(), component.getForeignResourceClassName(),
                component.getParamValue() == null ? new byte[0] : Base64.getDecoder().decode(component.getParamValue()));
    }

    /** The event the console chose is the one with its label; without labels, the first stored. */
    private static EventDO mainEvent(Rule rule) {
        EventDO main = null;
        if (rule.getEvents() != null) {
            for (EventDO event : rule.getEvents()) {
                // An event becomes main if none is chosen yet, if it has a label and the current
                // one has none, or if both have or both lack a label and it has the smaller id.
                // For example, ids 5 (no label), 3 (labelled) and 2 (no label) give 3 in any
                // iteration order. Unsaved events with no ids keep the first one met.
                if (main == null || event.getDisplayText() != null && main.getDisplayText() == null
                        || (event.getDisplayText() == null) == (main.getDisplayText() == null)
                        && event.getId() != null && main.getId() != null && event.getId() < main.getId()) {
                    main = event;
                }
            }
        }
        return main;
    }

    private static List<RuleComponentDTO> toDtos(List<?> components, ResourceType type) {
        List<RuleComponentDTO> result = new ArrayList<RuleComponentDTO>();
        for (Object item : components) {
            // The lists are raw, so each item is cast; all conditions and actions are
            // RuleComponentDO.
            RuleComponentDO component = (RuleComponentDO) item;
            RuleOpaqueData data = component.getOpaqueData();
            RuleComponentDTO dto = new RuleComponentDTO();
            dto.setId(component.getId());
            dto.setDisplayString(component.getDisplayText());
            dto.setResourceClassName(data.getResourceClassName());
            dto.setForeignResourceClassName(data.getForeignResourceClassName());
            dto.setVersion(component.getVersion());
            // the Base64 text of the stored binary, as the rule components' readers (the Twitter templates) take it
            dto.setParamValue(data.getData() == null || data.getData().length < 2 ? null
                    : Base64.getEncoder().encodeToString(data.getData()));
            dto.setResourceType(type);
            dto.setValid(true);
            dto.setAuthorized(true);
            dto.setExists(true);
            result.add(dto);
        }
        return result;
    }

    /** A detached copy of the rule's contents (new component records). */
    private static Rule copy(Rule rule) {
        // The copy has no id and new component objects; store gives it its id. The opaque data
        // objects are reused by reference.
        Rule copy = new Rule();
        copy.setName(rule.getName());
        copy.setDescription(rule.getDescription());
        copy.setUserId(rule.getUserId());
        // The dates are copied, so moving a rule leaves its creation and modification times
        // unchanged.
        copy.setCreationDate(rule.getCreationDate());
        copy.setLastModifiedDate(rule.getLastModifiedDate());
        copy.setRuleValid(rule.isRuleValid());
        Set<EventDO> events = new HashSet<EventDO>();
        for (EventDO event : rule.getEvents()) {
            events.add(new EventDO(event.getVersion(), event.getDisplayText(), event.getOpaqueData()));
        }
        copy.setEvents(events);
        List<ConditionDO> conditions = new ArrayList<ConditionDO>();
        for (Object condition : rule.getConditions()) {
            ConditionDO c = (ConditionDO) condition;
            conditions.add(new ConditionDO(c.getVersion(), c.getDisplayText(), c.getOpaqueData()));
        }
        copy.setConditions(conditions);
        List<ActionDO> actions = new ArrayList<ActionDO>();
        for (Object action : rule.getActions()) {
            ActionDO a = (ActionDO) action;
            actions.add(new ActionDO(a.getVersion(), a.getDisplayText(), a.getOpaqueData()));
        }
        copy.setActions(actions);
        return copy;
    }
}
