/*
 * Stores records of uploaded installation files and queries them with Hibernate through the
 * session bound to the current thread. Public methods carry Spring's Transactional annotation and
 * cover adding, fetching by id, deleting, finding the newest file of a site type, and paged
 * searches. Paged lookups build one Criteria in getPagedCriteria from an offset, a limit, a
 * free-text search over NAMES, optional prefix filters and a sort. getAllFile lists that Criteria,
 * while getAllIds projects it to ids.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteMgrUploadAppinfoDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SiteMgrUploadAppinfoDaoImp implements ISiteMgrUploadAppinfoDao{

	private SessionFactory sessionFactory = null;
	private LogService logService;
	/**
	 * Properties scanned by the free-text search; a record matches if any one of them contains the
	 * text.
	 */
	private static final String[] NAMES = new String[] {"appname", "apptype", "version", "description"};
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));
	public SiteMgrUploadAppinfoDaoImp(
			LogService logService,
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager)
	{
		this.sessionFactory = sessionFactory;
		this.logService = logService;
	}
	/**
	 * 增加上传文件
	 */
	@Transactional
	@Override
	public void addInstallFile(SiteMgrSiteUploadAppinfo smUploadAppInfo){

		sessionFactory.getCurrentSession().save(smUploadAppInfo);
		logService.log(LogService.LOG_DEBUG, "Save site manager with id: " + smUploadAppInfo.getFilesize() + " name: " + smUploadAppInfo.getFileurl());

	}
	/**
	 * 通过id查找
	 */
	@Transactional
	@Override
	public SiteMgrSiteUploadAppinfo getInstallFileById(long id, boolean readOnly) {
		// When readOnly is false the row is locked with UPGRADE until the transaction ends.
		LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
		return (SiteMgrSiteUploadAppinfo) sessionFactory.getCurrentSession().load(
			SiteMgrSiteUploadAppinfo.class, id, lockOptions);
	}
	
	/**
	 * 获取某个site类型的最新上传的文件
	 */
	@Transactional
	@Override
	public SiteMgrSiteUploadAppinfo getLatestFile(ISiteManager.SiteManagerType type) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteMgrSiteUploadAppinfo.class);      
	    // subquery to get the max id for the given criteria   
	    DetachedCriteria maxQuery = DetachedCriteria.forClass(SiteMgrSiteUploadAppinfo.class);   
	    // The newest file is the one of the given type with the highest id; for example, ids 3 and
	    // 7 of that type give 7.
	    maxQuery.setProjection(Projections.max("id"));
	    // The type is compared as String.valueOf of the type value.
	    maxQuery.add(Restrictions.eq("apptype",String.valueOf(type)));
	    // results should have id equal to the max id based on the above max subquery   
	    criteria.add(Property.forName("id").eq(maxQuery));
	    // execute the query   
	    SiteMgrSiteUploadAppinfo siteMgrUploadInfo = (SiteMgrSiteUploadAppinfo) criteria.uniqueResult();  
	    // With no file of that type the subquery's max is null, no row matches, and null is
	    // returned.
	    if (siteMgrUploadInfo != null) {
	    	// The found row is always locked for update; this method has no read-only variant.
	    	sessionFactory.getCurrentSession().buildLockRequest(LockOptions.UPGRADE).lock(siteMgrUploadInfo);
	    }
		return siteMgrUploadInfo;
	}

	@Transactional
	@Override
	public void deleteInstallFileById(long id) {
		// load returns a proxy without checking that the row exists, and delete then acts on that
		// proxy.
		SiteMgrSiteUploadAppinfo siteMgrUploadInfo = (SiteMgrSiteUploadAppinfo) sessionFactory.getCurrentSession().load(SiteMgrSiteUploadAppinfo.class, id);
		sessionFactory.getCurrentSession().delete(siteMgrUploadInfo);
		logService.log(LogService.LOG_DEBUG, "Delete site manager with id: " + siteMgrUploadInfo.getFilesize() + " name: " + siteMgrUploadInfo.getFileurl());

	}
	
	
	public void destroy() {
		
	}
	@Transactional
	@Override
	public List<SiteMgrSiteUploadAppinfo> getAllFile(int start, int limit, String search, String sort, String dir) {
		// Stays this immutable empty list if building or running the query throws.
		List<SiteMgrSiteUploadAppinfo> result = Collections.emptyList();
		Criteria searchCriteria;
		try {
			searchCriteria = getPagedCriteria(SiteMgrSiteUploadAppinfo.class, start, limit, search, NAMES, null, sort, dir);
			result = searchCriteria.list();
		} catch (Exception e) {
			// Every exception is logged at debug level and swallowed, so a failure looks like an
			// empty page to the caller.
			logService.log(LogService.LOG_DEBUG, "Exception is :" + e.toString());
		}
		return result;
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private Criteria      getPagedCriteria(Class<SiteMgrSiteUploadAppinfo> clazz
						                       , int    start
						                       , int    limit
						                       , String search
						                       , String[] searchProps
						                       ,Map<String, String> filters
						                       , String sort
						                       , String dir) throws Exception
	{             
		Session session = sessionFactory.getCurrentSession();
		Criteria searchCriteria = session.createCriteria(clazz);  
		
		//搜索的偏移量，即从第几条记录开始 
		searchCriteria.setFirstResult(start);    
		// A limit of zero or below leaves the result unbounded; getAllIds passes -1 for this.
		if (limit > 0){
			
			//搜索的最大结果记录数
			searchCriteria.setMaxResults(limit);      
			}
		
		// Sorting needs both sort and dir; any dir other than ASC, in any letter case, sorts
		// descending.
		if ((null != sort) && (null != dir)) { 
			
			//队搜索结果集中的指定字段进行降序或者升序排序
			Order order = (dir.equalsIgnoreCase("ASC"))? Order.asc(sort) : Order.desc(sort); 
			
			//presort the pojo list before sending it down
			//在加载对象时对结果集按照对象中某个属性的值进行排序
			searchCriteria.addOrder(order);
		}
		
		//search不为空且搜索列表不为空，亦即是从哪几个列搜索
		if ((null != search) && (null != searchProps) && searchProps.length > 0){
			
			Object o = null;                  
			for (int i = 0; i < searchProps.length; i++) {
				
				// Each property gets a case-insensitive contains match; for example, search "ab"
				// yields appname ilike %ab%, apptype ilike %ab%, version ilike %ab% and
				// description ilike %ab%.
				Criterion criterion = Restrictions.ilike(searchProps[i], "%" + search + "%"); 
				
				//o is null
				if (null == o){ 
					
					o = criterion;                      
					}                    
				else if (null != criterion) {

					// The matches are folded into a nested OR, so one matching property is enough.
					o = Restrictions.or((Criterion)o, criterion);          
					}                 
				}         
			if (null != o) {           
				searchCriteria.add((Criterion)o);         
			    }         
			}        
		
		if( null != filters){
			// Filters are added alongside the search, so a row must satisfy both.
			searchCriteria = getFilters(filters, searchCriteria);
		}
		
		return searchCriteria;

		}
	
	private Criteria getFilters(Map<String , String> filters, Criteria pSearchCrietria) throws Exception{
		 Set<String> keySet =  filters.keySet();

		    if(null != keySet && keySet.size() >0){
		    	Iterator<String> it = keySet.iterator();
		         while(it.hasNext()){
		            String key   = it.next();
		            String value = filters.get(key);
		            if(null != value) {
		              // Each non-null value becomes a prefix match with like, for example
		              // {apptype: A} gives apptype like A%, and entries whose value is null are
		              // skipped.
		              Criterion criterion = Restrictions.like(key,value+ "%");
		                if(null != criterion){
		                	pSearchCrietria.add(criterion);
							}
		          }
		        }
		    }
		    return pSearchCrietria;
	}
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> getAllIds(String search, String sort, String dir) throws Exception
	{
		List<Long> result = Collections.emptyList();
		// Same search and order as getAllFile but from the first row with no limit; here
		// exceptions propagate instead of being logged.
		Criteria criteria = getPagedCriteria(SiteMgrSiteUploadAppinfo.class, 0, -1, search, NAMES, null, sort, dir);
		// Projecting to id makes list return the ids, in the chosen order, instead of the
		// entities.
		criteria.setProjection(Projections.property("id")); 
		result = criteria.list();
		
		return result;
	}

}
