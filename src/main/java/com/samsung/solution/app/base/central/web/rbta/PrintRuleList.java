/*
 * Builds the model for a printable rule list and renders it through the "/printRuleList" view. The
 * controller URL-decodes the search text and picks a date-time pattern from the current locale's
 * country. It then fetches the rule page from the rule manager and turns each rule into a map from
 * property id to value, with dates formatted as text. It also asks the resource event service for
 * the column tree of IRule and keeps the header names of four column ids. The model carries the
 * requested column ids, that header map when one exists, and the row maps.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.ColumnModel;
import com.samsung.solution.app.base.central.localapi.rbta.ColumnTreeItem;
import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;

import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.rbta.IRule;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class PrintRuleList extends AbstractCommandController {

    private final IRuleManagerServiceBusiness ruleManager;
    private final IResourceEventService resourceEventService;
    
    /**
     * Binding object for the request: the normal listing parameters plus the ids of the columns
     * the client wants shown, which go into the model unchanged as "displayColumns".
     */
    public static class Command extends RuleListParam {
    	private Collection<String> columns;

		public Collection<String> getColumns() {
			return columns;
		}

		public void setColumns(Collection<String> columns) {
			this.columns = columns;
		}
    	
    }
    
    public PrintRuleList(IRuleManagerServiceBusiness ruleManager,
    		IResourceEventService resourceEventService) {
        this.ruleManager = ruleManager;
        this.resourceEventService = resourceEventService;
    }
    
    /**
     * Maps a country code to a SimpleDateFormat pattern. It is filled once in the static block and
     * only read afterwards, and any country not listed here falls back to the "US" entry.
     */
    private static final Map<String, String> DATE_TIME_PATTERNS = 
    		new HashMap<String, String>();
    
    static {
    	DATE_TIME_PATTERNS.put("US", "MM/dd/yyyy hh:mm:ss a");
    	DATE_TIME_PATTERNS.put("KR", "yyyy.MM.dd a hh:mm:ss");
    	DATE_TIME_PATTERNS.put("BR", "dd/MM/yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("IT", "dd/MM/yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("ES", "dd/MM/yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("FR", "dd/MM/yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("RU", "dd.MM.yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("DE", "dd.MM.yyyy HH:mm:ss");
    	DATE_TIME_PATTERNS.put("CN", "yyyy-MM-dd HH:mm:ss");
    }

	@SuppressWarnings("unchecked")
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		Command cmd = (Command) command;
		if (cmd.getSearch() != null) {
            // The search text arrives URL-encoded and is decoded as UTF-8 before the command is
            // used as the listing query. A null search is left as is.
            cmd.setSearch(URLDecoder.decode(cmd.getSearch(), "UTF-8"));
        }
        Locale locale = LocaleContextHolder.getLocale();
        // Example: a de_DE locale gives country "DE" and the pattern "dd.MM.yyyy HH:mm:ss". A
        // locale without a country, such as plain "en", gives an empty code that is not in the
        // map, so it falls back to the US 12-hour pattern with an AM/PM marker.
        String dateTimePattern = DATE_TIME_PATTERNS.get(locale.getCountry());
        if (dateTimePattern == null) {
        	dateTimePattern = DATE_TIME_PATTERNS.get("US");
        }
        // Created for each request because SimpleDateFormat holds mutable state and is not
        // thread-safe. Passing the locale also localizes the AM/PM text.
        SimpleDateFormat dateFormat = 
        		new SimpleDateFormat(dateTimePattern, locale);
        // The command itself serves as the listing parameter, so paging, sorting and search bound
        // from the request go straight to the rule manager.
        ListWithTotal<IRule> ruleList = ruleManager.getRuleListListing(cmd);
        Map<String, Object> map = new HashMap<String, Object>();
        
        // store displayed column ids
        map.put("displayColumns", cmd.getColumns());
        
        List<Map<String, Object>> ruleMapList = new ArrayList<Map<String,Object>>();
        for (IRule rule : ruleList.getList()) {
        	Map<String, Object> rulePropsMap = new HashMap<String, Object>();
        	// Each row is keyed by property id. Values that are not dates, null among them, are
        	// stored unchanged.
        	for (@SuppressWarnings("rawtypes") IProperty prop : rule.getPropertyIds()) {
        		Object value = rule.getPropertyValue(prop);
        		
        		// format timestamp/date values.
        		if (value instanceof Timestamp) {
        			value = dateFormat.format((Timestamp)value);
        		}
        		// After the Timestamp branch the value is already a String, so this check matches
        		// only a plain Date that has not been formatted yet.
        		if (value instanceof Date) {
        			value = dateFormat.format((Date)value);
        		}
        		rulePropsMap.put(prop.getId(), value);
        	}
        	
        	ruleMapList.add(rulePropsMap);
        }
        
        // get names for each column id
        ColumnModel columns = resourceEventService.getColumns(
        		Arrays.asList(IRule.class.getName()));
        // The "columns" entry is added only when the column tree has children, so the view may
        // receive the column ids without any headers.
        if (columns != null 
        		&& columns.getColumnTree() != null 
        		&& columns.getColumnTree().getChildren() != null) {
        	Map<String, String> columnNames = new HashMap<String, String>();
        	for (ColumnTreeItem columnTreeItem : columns.getColumnTree().getChildren()) {
        		String columnId = columnTreeItem.getColumnId();
        		// Only these four column ids get a header, and every other column in the tree is
        		// skipped.
        		if (columnId.equals("name") 
        				|| columnId.equals("lastModifiedDate")
        				|| columnId.equals("creationDate")
        				|| columnId.equals("userId")) {
        			columnNames.put(columnId, columnTreeItem.getHeader());
        		}
        		
        	}
        	map.put("columns", columnNames);
        }
        
        map.put("list", ruleMapList);
        
        // Model keys are "displayColumns", "list" and, when the column tree has children,
        // "columns".
        return new ModelAndView("/printRuleList", map);
	}
    

	
}
