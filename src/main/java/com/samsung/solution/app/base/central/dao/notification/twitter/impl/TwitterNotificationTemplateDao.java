/*
 * Stores, reads and lists Twitter notification templates through the Hibernate session bound to
 * the current transaction, and reports each failure as a TwitterNotificationException whose text
 * comes from a message code. Create and update first count other templates with the same name and
 * refuse duplicates. Read, delete and max-id lookups each run a single HQL query. The list method
 * filters by name and managed domain, counts every match, then fetches one page and flags each
 * template whose id appears in a Twitter action of some rule. retrieveTemplateIdFromRuleList
 * collects those ids by loading every rule through the listing and rule services and decoding each
 * action's Base64 JSON parameter.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationParams;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dao for Twitter Notification Template a DTO for Twitter Notification Template
 * entity
 */
public class TwitterNotificationTemplateDao implements
        ITwitterNotificationTemplateDao {

    /**
     * Receives info or debug lines for successful operations, and error lines with the cause in
     * the list and id-loading methods.
     */
    private LogService                   logService;

    private SessionFactory               sessionFactory;

    /**
     * Builds the message code whose message format fills in each exception's text; it is set once
     * in the constructor.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Supplies the rule listing service, which only retrieveTemplateIdFromRuleList uses.
     */
    private IListingManagerService listingManagerService;

    /**
     * Loads each rule's full details, including its actions, by resource id.
     */
    private IRuleManagerServiceBusiness ruleManagerServiceBusiness;

    /**
     * Page size for the rule listing when the rule total is zero, so the listing is never asked
     * for zero items.
     */
    private static final long DEFAULT_ITEM_PER_PAGE = 10L;

    /**
     * Number of leading bytes skipped in the decoded action parameter value.
     */
    private static final int            OMISSION_CHARACTERS_LENGTH = 2;
    /**
     * Charset used both to turn the Base64 parameter text into bytes and to read the decoded bytes
     * back as a JSON string.
     */
    private static final String         UTF_8                      = "utf-8";



    /**
     * Message key for unexpected failures; its format takes the cause's message as its only
     * argument.
     */
    private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
            
    /**
     * Message key for a name already used by another template; its format takes that name.
     */
    private static final String TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED   =
            "twitter.notification.template.name.duplicated";
    /**
     * Message key for a null argument; its format takes the parameter type name and the text
     * "null".
     */
    private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER =
            "twitter.notification.template.invalid.parameter";
    
    // Resource class name for rbta docking
    private static final String         TWITTER_NOTIFICATION_RBTA_ACTION_CLASS_NAME =
            "com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction";
    
    /**
     * Constructor
     * @param logService_p
     * @param sessionFactory_p
     * @param messageCodeManagerService_p
     * @param listingManagerService_p 
     * @param ruleManagerServiceBusiness_p
     */
    public TwitterNotificationTemplateDao(LogService logService_p,
    		 SessionFactory sessionFactory_p,
    		 IMessageCodeManagerService messageCodeManagerService_p,
    		 IListingManagerService listingManagerService_p,
    		 IRuleManagerServiceBusiness ruleManagerServiceBusiness_p) {
        super();
        // Each collaborator is stored as given, with no null check, so a missing service fails
        // only when it is first used.
        logService = logService_p;
        sessionFactory = sessionFactory_p;
        messageCodeManagerService = messageCodeManagerService_p;
        listingManagerService = listingManagerService_p;
        ruleManagerServiceBusiness = ruleManagerServiceBusiness_p;
    }
    
    /**
     * @see com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao#createTwitterNotificationTemplate(com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO)
     */
    @Override
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void createTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt_p) throws TwitterNotificationException {
        // A null DTO is rejected before any session work with InvalidParameterValue rather than
        // Unknown, so callers can tell a bad argument from a database failure.
        if (tnt_p == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            // Should not happend that the parameter is null.
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(
                            new Object[] { "TwitterNotificationTemplateDTO", "null" }));
        }

        try {
            // Check duplicated for template name.
            int result = 0;

            // The HQL count comes back as a Number and is cast through Number before the int
            // conversion; for example, if one stored template is named "Alert", creating another
            // "Alert" gives 1 and is refused.
            result = ((Number) sessionFactory.getCurrentSession().createQuery(
                    "select count(*) from TwitterNotificationTemplateDTO tnt where tnt.templateName = :templateName")
                    .setString("templateName", tnt_p.getTemplateName()).uniqueResult()).intValue();
            if (result != 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(
                        MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED);
                throw new TwitterNotificationException(
                        messageCode,
                        TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                        messageCode.getMessageFormat().format(
                                new Object[] { tnt_p.getTemplateName() }));
            }

            // save makes the DTO persistent in the current session, so it is written to the table
            // as part of the surrounding transaction.
            sessionFactory.getCurrentSession().save(tnt_p);
            logService.log(LogService.LOG_INFO, "Twitter Notification Template added: " + tnt_p.toString());
        }
        catch (Throwable e) {
            // The duplicate-name exception thrown inside the try lands here and is rethrown
            // unchanged, so it keeps its InvalidParameterValue code and Normal severity.
            if (e instanceof TwitterNotificationException) {
                throw (TwitterNotificationException) e;
            }

            // Any other Throwable, Hibernate runtime errors included, is wrapped as Unknown with
            // High severity and kept as the cause; as a TwitterNotificationException it matches
            // rollbackFor, so the transaction rolls back.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
    }

    /**
     * @see com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao#retrieveTwitterNotificationTemplateById(long)
     */
    @Override
    @Transactional
    public TwitterNotificationTemplateDTO retrieveTwitterNotificationTemplateById(long id_p) throws TwitterNotificationException {
        // Stays null when no row has the id, because uniqueResult then returns null; the method
        // returns null instead of throwing, and the log line prints "null".
        TwitterNotificationTemplateDTO tnt = null;
        try {
            Query query = sessionFactory.getCurrentSession().createQuery(
                    "from TwitterNotificationTemplateDTO tnt where tnt.id = :template_id_PK");
            query.setLong("template_id_PK", id_p);
            
            tnt = (TwitterNotificationTemplateDTO) query.uniqueResult();
            logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved: " + tnt);
        } catch (Throwable e) {
            // There is no rethrow branch here because nothing in the try throws
            // TwitterNotificationException; every failure, a non-unique result included, becomes
            // Unknown.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
        return tnt;
    }

    /**
     * @see com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao#updateTwitterNotificationTemplate(com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO)
     */
    @Override
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void updateTwitterNotificationTemplate(
            TwitterNotificationTemplateDTO tnt_p) throws TwitterNotificationException {
        if (tnt_p == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            // Should not happen that the parameter is null.
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(
                            new Object[] { "TwitterNotificationTemplateDTO", "null" }));
        }

        try {
            // Check duplicated name.
            int result = 0;
            // This is the same duplicate rule as create, except the template's own row is excluded
            // by id, so saving under an unchanged name passes; for example, template 7 named
            // "Alert" may keep that name, but if template 3 is also "Alert" the count is 1 and the
            // update fails.
            Query query = sessionFactory
                    .getCurrentSession()
                    .createQuery(
                            "select count(*) from TwitterNotificationTemplateDTO tnt where tnt.templateName = :templateName and tnt.id != :template_id_PK");
            query.setString("templateName", tnt_p.getTemplateName());
            query.setLong("template_id_PK", tnt_p.getId());
            result = ((Number) query.uniqueResult()).intValue();
            if (result != 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(
                        MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED);
                throw new TwitterNotificationException(
                        messageCode,
                        TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                        messageCode.getMessageFormat().format(
                                new Object[] { tnt_p.getTemplateName() }));
            }

            // update attaches the passed DTO to the session as the state for its id, so all of its
            // mapped fields overwrite the stored row.
            sessionFactory.getCurrentSession().update(tnt_p);
            // This is logged at debug level, while create, read and delete log at info.
            logService.log(LogService.LOG_DEBUG, "Twitter Notification Template updated: " + tnt_p.toString());
        }
        catch (Throwable e) {
            // The duplicate-name exception passes through unchanged, as in create; everything else
            // below becomes Unknown.
            if (e instanceof TwitterNotificationException) {
                throw (TwitterNotificationException) e;
            }

            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
    }

    /**
     * @see com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao#deleteTwitterNotificationTemplateById(long)
     */
    @Override
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void deleteTwitterNotificationTemplateById(long id_p) throws TwitterNotificationException {

        // Empty DTO, only used for the log message.
        TwitterNotificationTemplateDTO tnt = new TwitterNotificationTemplateDTO();
        try {
            // A bulk HQL delete runs straight against the table, without loading the entity or
            // applying session cascades; the affected-row count is ignored, so an id with no row
            // ends without an error.
            sessionFactory.getCurrentSession().createQuery(
                    "delete from TwitterNotificationTemplateDTO tnt where tnt.id = :template_id_PK")
                    .setLong("template_id_PK", id_p).executeUpdate();
            logService.log(LogService.LOG_INFO, "Twitter Notification Template deleted: " + tnt.toString());
        }
        catch (Throwable e) {
            // Any failure of the bulk delete is wrapped as Unknown, and rollbackFor rolls the
            // transaction back.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
    }
    
    /**
     * @see com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao#retrieveTwitterNotificationTemplateMaxId()
     */
    @Override
    @Transactional
    public long retrieveTwitterNotificationTemplateMaxId() throws TwitterNotificationException {
        // The value -1 is returned when no template exists, and every failure path throws.
        long result = -1L;
        // Written in HQL, so id names the entity's mapped identifier property, not a column.
        String sqlQuery = "SELECT max(id) from TwitterNotificationTemplateDTO";
        
        try {
            Query query = sessionFactory.getCurrentSession().createQuery(sqlQuery);
            
            // The query returns the largest id among all templates, or null when there is none.
            Number maxId = (Number) query.uniqueResult();
            if (maxId != null) {
                // For example, stored ids 4, 9 and 12 give 12; with no templates, result keeps -1.
                result = maxId.longValue();
            }
            logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved Max ID: " + result);
            
        } catch (Throwable e) {
            // The same Unknown wrapping as the other single-query methods, with the cause kept.
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
        return result;
    }
    

    /**
     * Retrieve a page of templates of the managed domain, marking those used by a rule.
     */
    @Transactional
    public ListWithTotal<TwitterNotificationTemplateDTO> retrieveTwitterNotificationTemplateList(
            TwitterListParam listParam_p) throws TwitterNotificationException {
        // The list parameter is required because the domain filter and paging values are read from
        // it.
        if (listParam_p == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(
                            new Object[] { "TwitterListParam", "null" }));
        }

        // One list holds first the full match set and then, after clearing, only the requested
        // page.
        List<TwitterNotificationTemplateDTO> list = new ArrayList<TwitterNotificationTemplateDTO>();
        try {
            // The same Criteria object is queried twice below, so the search, sort and domain
            // restrictions apply to both the total and the page.
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TwitterNotificationTemplateDTO.class);
            /***************************************************************************************************/
            // Search node condition
            //
            if (listParam_p.getSearch() != null && listParam_p.getSearch().trim().length() != 0) {
                // The keyword is wrapped in % so that ilike matches it anywhere in the name,
                // ignoring case; for example, "ale" matches "Sale Alert". A blank or
                // whitespace-only search adds no filter, but a non-blank one is used untrimmed.
                String searchKeyword = "%" + listParam_p.getSearch() + "%";
                Criterion searchName = Restrictions.ilike("templateName", searchKeyword);
                criteria.add(searchName);
            }
            /***************************************************************************************************/
            // Get sort order
            //
            if (listParam_p.getSortFieldName() != null && listParam_p.getSortFieldName().trim().length() != 0) {
                // The sort field name is used directly as a property name, and no ordering is
                // added when it is blank.
                criteria.addOrder(listParam_p.isSortFieldDescending() ? Order.desc(listParam_p.getSortFieldName())
                        : Order.asc(listParam_p.getSortFieldName()));
            }

            // The managed-domain restriction is always added, so templates from other domains are
            // never returned; the property name comes from the IResource property ids.
            criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listParam_p
                        .getManagedDomainResourceId()));
            
            /***************************************************************************************************/
            // Get total amounts of items from search result
            //
            list.addAll(criteria.list());

            // total counts every matching row before paging, taken from the size of the full
            // loaded result; for example, 25 matches with start 20 and limit 10 give a total of 25
            // and a page of 5.
            int total = list.size();
            
            /***************************************************************************************************/
            // Get page list from search result
            //
            if (listParam_p.getStart() >= 0) {
                // A negative start leaves the first result unset, so the page starts at row 0.
                criteria.setFirstResult(listParam_p.getStart());
            }
            // A limit of zero or less sets no maximum, so the page then holds every row from the
            // start onward.
            if (listParam_p.getLimit() > 0) {
                criteria.setMaxResults(listParam_p.getLimit());
            }
            
            // Cleared so the page rows replace the full result instead of being appended to it.
            list.clear();
            list.addAll(criteria.list());
            
            ArrayList<Long> templateIdList = null;
            
            // The rule scan runs once per call, before the loop, so every template on the page is
            // checked against the same id list; its ListingException or IOException falls into the
            // catch below.
            templateIdList = retrieveTemplateIdFromRuleList();            
                      
            for(int i = 0; i< list.size();i++)
            {
                TwitterNotificationTemplateDTO tnt = list.get(i);
                
                // Each template starts as unused and becomes used only when its id appears in some
                // Twitter action; list.set puts back the same object.
                tnt.setUsed(false);
                list.set(i, tnt);
                for(Long id: templateIdList)
                {
                    if (id == tnt.getId())
                    {
                        tnt.setUsed(true);
                        list.set(i, tnt);                       
                        // One match is enough, so the search stops there even though the id list
                        // can hold duplicates.
                        break;
                    }
                }
            }           
                      
            // ListWithTotal pairs the page with the pre-paging total, so callers can work out how
            // many pages exist.
            ListWithTotal<TwitterNotificationTemplateDTO> listWithTotal = new ListWithTotal<TwitterNotificationTemplateDTO>(
                    list, total);
            logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved list param: " + listParam_p.toString());
            logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved total: " + total);

            return listWithTotal;
        } catch (Throwable e) {
            // Unlike the single-item methods, this one logs the error and its stack trace before
            // wrapping it as Unknown.
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
    }

    /**
     * Load the IDs of the templates matching the search keyword.
     */
    @Transactional
    public List<Long> loadIds(
            TwitterListParam listParam_p) throws TwitterNotificationException {
        if (listParam_p == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(
                            new Object[] { "TwitterListParam", "null" }));
        }

        // Ids are returned in database order, with no paging or sorting, unlike the list method.
        List<Long> result = new ArrayList<Long>();
        try {
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TwitterNotificationTemplateDTO.class);
            /***************************************************************************************************/
            // Search node condition
            //
            if (listParam_p.getSearch() != null && listParam_p.getSearch().trim().length() != 0) {
                String searchKeyword = "%" + listParam_p.getSearch() + "%";
                Criterion searchName = Restrictions.ilike("templateName", searchKeyword);
                criteria.add(searchName);
            }
            
            // This is the same domain filter as the list method, so the ids cover the templates
            // that method can return across all its pages.
            criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listParam_p
                    .getManagedDomainResourceId())); 
            
            if(criteria.list() != null)
            {
                // Each row is a template entity and only its id is kept, so a search that matches
                // nothing gives an empty list.
                for (Object o : criteria.list()) {
                    TwitterNotificationTemplateDTO tnt = (TwitterNotificationTemplateDTO) o;
                    
                    result.add(tnt.getId());
                }
                
            }
            
            return result;
        } catch (Throwable e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(
                    messageCode,
                    TwitterNotificationException.TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { e.getMessage() }), e);
        }
    }
    
    /**
     * Get Template ID from the rule list
     * @return list of id in used
     * @throws ListingException
     * @throws IOException
     */    
    @Transactional
    public ArrayList<Long> retrieveTemplateIdFromRuleList() throws ListingException, IOException
    {
        // An id is added once for each matching action, so a template used by two rules appears
        // twice; membership checks are not affected.
        ArrayList<Long> templateIdList = new ArrayList<Long>();          
        
        RuleInfoHolder ruleInfoHolder = new RuleInfoHolder();
        // An empty criteria list, so the rule listing below applies no filter.
        List<Object> criteria = new ArrayList<Object>();

        IListingService<IRule> service = listingManagerService.getService(IRule.class.getName());
        // This probe filter starts at offset 0 with -1 as the count and is used only to ask
        // getTotal for the number of rules.
        IQueryFilter queryFilterTemp = service.instanceQueryFilter(0, -1, null, null);
        Long limit = service.getTotal(queryFilterTemp);
        // Any positive total fetches every rule in one page, for example 37 rules give a limit of
        // 37; a total of zero falls back to 10, which still returns no rules.
        if (limit == 0)
            limit = DEFAULT_ITEM_PER_PAGE;
        
        IQueryFilter queryFilter = service.instanceQueryFilter(0, limit.intValue(), null, criteria);
        // The listing gives rule summaries; each rule's actions come from
        // ruleManagerServiceBusiness below.
        List<IRule> list = service.getListing(queryFilter);
        
        for (IRule rule : list) {
        
            try {
                // An RbtaException is logged and not rethrown, so one unreadable rule does not
                // stop the scan.
                ruleInfoHolder = ruleManagerServiceBusiness.getRule(rule.getResourceId());
            } catch (RbtaException e) {
                logService.log(LogService.LOG_ERROR,
                        "Can't get the Rule by it's ID = "
                                + rule.getResourceId(), e);                
            }
            // Every action of the rule is passed on, and only Twitter notification actions add an
            // id.
            for (RuleComponentDTO action : ruleInfoHolder.getActions()) {
                extractTemplateFromAction(templateIdList, action);                    
            }               
        }
        return templateIdList;
    }
    
    /**
     * Extract the template ID from a Twitter notification action and add it to the list
     * @param templateIdList
     * @param action
     * @throws IOException
     */   
    private void extractTemplateFromAction(ArrayList<Long> templateIdList, RuleComponentDTO action) throws IOException
    {
        // Only actions whose foreign resource class is the Twitter notification action are read;
        // other action types are skipped.
        if (action.getForeignResourceClassName().equals(TWITTER_NOTIFICATION_RBTA_ACTION_CLASS_NAME) == true) {
            // A null or empty parameter value adds nothing.
            if (action.getParamValue() != null && action.getParamValue().length() > 0) {
                // The parameter value is Base64 text, and its UTF-8 bytes are decoded into binary.
                byte[] binData = Base64.decodeBase64(action.getParamValue()
                        .getBytes(UTF_8));
                // The first OMISSION_CHARACTERS_LENGTH bytes are dropped and the rest copied; for
                // example, 50 decoded bytes leave 48 bytes of JSON text.
                byte[] dest = new byte[binData.length
                        - OMISSION_CHARACTERS_LENGTH];
                System.arraycopy(binData, OMISSION_CHARACTERS_LENGTH, dest, 0,
                        dest.length);
                // The remaining bytes are read back as UTF-8 JSON.
                String s = new String(dest, UTF_8);
                ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON properties are ignored, so only the fields that
                // TwitterNotificationParams declares, templateId among them, need to match.
                mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                TwitterNotificationParams twitterNotificationParams = mapper
                        .readValue(
                                s,
                                TwitterNotificationParams.class);                          
                
                // Malformed JSON throws IOException here, which passes up through
                // retrieveTemplateIdFromRuleList to the list method, where it is wrapped as
                // Unknown.
                templateIdList.add(twitterNotificationParams.getTemplateId());
            }
        }
    }
}
