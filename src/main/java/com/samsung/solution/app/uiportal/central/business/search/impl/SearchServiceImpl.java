/*
 * Maintains per-locale help search through a map of Indexer objects keyed by each supported locale
 * string and a shared map of indexed perspectives keyed by fqId. Whole menus are indexed
 * recursively on a single background thread. Single perspectives are indexed on the caller's
 * thread through the same static indexPerspective routine. Removal deletes matching documents from
 * the index of the locale named in the perspective's URL. Search queries the index whose key
 * equals the current request locale, then maps each hit back to a live menu and perspective along
 * with highlighted text fragments.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.central.localapi.search.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;
import net.xoaframework.webserver.IWebServerService;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Formatter;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.search.highlight.TextFragment;
import org.apache.lucene.search.highlight.TokenSources;
import org.apache.lucene.store.Directory;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class SearchServiceImpl implements ISearchService {

   private final LogService logService;
      
   private final IRemoteUiPortalService remoteUiPortalService;
    
   /**
    * Keyed by fqId; once an id is present, no locale indexes it again until remove drops it. It is
    * a concurrent map because the background thread and callers both update it.
    */
   private final Map<String, IRemoteUiPerspective> indexedPages;
   
   private final List<String> supportedLocaleList;
   
   /**
    * Holds one Indexer per supported locale, all created in the constructor; a lookup with any
    * other locale string returns null and is skipped.
    */
   private final Map<String, Indexer> indexerMap;
   
   private final IWebServerService webServerService;
   
   private final ExecutorService executorService;
   
   /**
    * Holds the last submitted menu-indexing task; only index(IMenu) reads and writes it.
    */
   private Future<Boolean> futureTask;
   
   public SearchServiceImpl(LogService logService, IRemoteUiPortalService remoteUiPortalService, IWebServerService webServerService, List<String> supportedLocaleList) {
      this.logService = logService;
      this.indexedPages = new ConcurrentHashMap<String, IRemoteUiPerspective>();
      this.remoteUiPortalService = remoteUiPortalService;
      this.webServerService = webServerService;
      this.supportedLocaleList = supportedLocaleList;
      this.indexerMap = new ConcurrentHashMap<String, Indexer>();
      // A single thread runs menu-indexing tasks one at a time.
      executorService = Executors.newSingleThreadExecutor();
      for (String supportedLocale : supportedLocaleList) {
         indexerMap.put(supportedLocale, new Indexer(logService, webServerService, supportedLocale));
      }
   }
      
   /**
    * Walks a menu tree depth first, indexing each menu's perspectives before descending into its
    * child menus. It always returns true, because indexPerspective logs each failure itself.
    */
   private static class IndexerThread implements Callable<Boolean> {

      private final LogService logService;
      
      private final IMenu menu;
      
      private final List<String> supportedLocaleList;
      
      private final Map<String, IRemoteUiPerspective> indexedPages;
      
      private final Map<String, Indexer> indexerMap;
      
      IndexerThread(LogService logService, IMenu menu, List<String> supportedLocaleList, Map<String, IRemoteUiPerspective> indexedPages, Map<String, Indexer> indexerMap) {
         this.logService = logService;
         this.menu = menu;
         this.supportedLocaleList = supportedLocaleList;
         this.indexedPages = indexedPages;
         this.indexerMap = indexerMap;
      }
      
      @Override
      public Boolean call() throws Exception {
         Boolean retVal = true;
         index(menu);
         return retVal;
      }

      private void index(IMenu menu) {
         
         List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();
         for (IRemoteUiPerspective perspective : perspectiveList) {
            indexPerspective(perspective, this.logService, this.supportedLocaleList, this.indexedPages, this.indexerMap);
         }
         
         List<IMenu> childMenuList = menu.getChildMenus();
         for (IMenu childMenu : childMenuList) {
            index(childMenu);
         }
      }
   }
   
   /**
    * Only the index of the locale in the third segment of the perspective URL is edited, and other
    * locales keep their copies. The fqId is still dropped from indexedPages, so a later index call
    * indexes the page again in every locale.
    */
   @Override
   public void remove(IRemoteUiPerspective perspective) {
      
      IndexReader reader = null;
      
      String locale = getLocaleFromPerpective(perspective);
      logService.log(LogService.LOG_DEBUG, "SearchService(remove): locale: " + locale + " perspective: " + perspective.getId());
      
      try {
      
         if (locale != null) {
            
            Indexer localeIndexer = indexerMap.get(locale);
            if (localeIndexer == null) {
               return;
            }
            
            Directory directory = localeIndexer.getDirectory();
            String fqId = perspective.getFqId();
            if (fqId != null) {
               // Opened writable (readOnly false) so deleteDocument is allowed; the deletions are
               // committed when the reader is closed in the finally block.
               reader = IndexReader.open(directory, false);
               if (reader != null) {
                  int numDeletedDocs = reader.numDeletedDocs();
                  // Live plus deleted documents gives the full slot count: with 5 live and 2
                  // deleted, ids 0 to 6 are visited, so no document is missed.
                  int numDocs = reader.numDocs() + numDeletedDocs;
                  for (int i = 0; i < numDocs; ++i) {
                     if (reader.isDeleted(i)) {
                        continue;
                     }
                     Document document = reader.document(i);
                     String documentFqId = document.get(Common.FQ_ID_FIELD);
                     if (fqId.equals(documentFqId)) {
                        logService.log(LogService.LOG_DEBUG, "remove Document: " + document + " fqId: " + fqId);
                        reader.deleteDocument(i);
                     }
                  }
                  // Reached even when no document matched, so the id is forgotten either way.
                  indexedPages.remove(fqId);
               }
            }
         }
      } catch (Exception e) {
         logService.log(LogService.LOG_ERROR, "SearchServiceImpl(remote): e.msg: " + e.getMessage(), e);
      } finally {
         if (reader != null) {
            try {
               int numDocs = reader.numDocs();
               logService.log(LogService.LOG_DEBUG, "numDocs: " + numDocs);
               reader.close();
            } catch (Exception e) {
               logService.log(LogService.LOG_ERROR,e.getMessage(), e);
            }
         }
      }
   }
      
   /**
    * A call made while an earlier menu task is still pending or running is dropped, not queued,
    * and the caller gets neither a result nor an error.
    */
   public void index(IMenu menu) {
      
      Callable<Boolean> indexerThread = new IndexerThread(this.logService, menu, this.supportedLocaleList, this.indexedPages, this.indexerMap);
      
      if ((futureTask == null) || (futureTask.isDone() == true)) {
         futureTask = executorService.submit(indexerThread);
      }
   }
   
   @Override
   public void indexHelp() {
      // "HELP" is passed as the pid path of the menu to fetch.
      IMenu helpMenu = remoteUiPortalService.getMenu("HELP");
      if (helpMenu != null) {
         index(helpMenu);
      }
   }
   
   @Override
   public void index(IRemoteUiPerspective perspective) {

      indexPerspective(perspective, this.logService, this.supportedLocaleList, this.indexedPages, this.indexerMap);
   }

   public List<SearchResult> search(String keyWords, int topNHits) {

      List<SearchResult> searchResultList = new ArrayList<SearchResult>();
      IndexSearcher searcher = null;
      
      try {
                  
         // The locale's toString, such as "en_US", must equal a supported locale string exactly; a
         // bare "en" finds no indexer and yields an empty list.
         Locale locale = LocaleContextHolder.getLocale();
         
         String localeLanguage = locale.toString();
         logService.log(LogService.LOG_DEBUG, "SearchService(search): locale: " + locale);
         
         Indexer localeIndexer = indexerMap.get(localeLanguage);
         if (localeIndexer == null) {
            return searchResultList;
         }
         
         Directory directory = localeIndexer.getDirectory();
         searcher = new IndexSearcher(directory);

         Analyzer analyzer = Common.newAnalyzer();
         
         QueryParser queryParser = new QueryParser(Common.LUCENE_VERSION, Common.TEXT_FIELD, analyzer);
         
         // Leading wildcards let queries such as "*print" through, which the parser rejects by
         // default.
         queryParser.setAllowLeadingWildcard(true);
         Query query = queryParser.parse(keyWords);
                   
         // Wrapping the query in one required clause keeps its meaning, and the highlighter scores
         // against this same query, so marked terms match the hits.
         BooleanQuery booleanQuery = new BooleanQuery();
         booleanQuery.add(query, BooleanClause.Occur.MUST);
         
         // With no filter, at most topNHits documents come back, while totalHits still counts
         // every match.
         TopDocs topDocs = searcher.search(booleanQuery, null, topNHits);
         logService.log(LogService.LOG_DEBUG, "totalHits: " + topDocs.totalHits);
         
         if (topDocs.totalHits > 0) {
            Formatter formatter = new SimpleHTMLFormatter();
            Highlighter highlighter = new Highlighter(formatter, new QueryScorer(booleanQuery));
         
            for (int i = 0; i < topDocs.scoreDocs.length; ++i) {

               int docId = topDocs.scoreDocs[i].doc;
               Document doc = searcher.doc(docId);
               String text = doc.get(Common.TEXT_FIELD);
               String perspectivePidPath = doc.get(Common.PID_PATH_FIELD);
               String perspectiveFqId = doc.get(Common.FQ_ID_FIELD);
               
               // Rebuilds tokens from term vectors if the field has them; otherwise it re-analyzes
               // the stored text with the same analyzer.
               TokenStream tokenStream = TokenSources.getAnyTokenStream(searcher.getIndexReader(), docId, Common.TEXT_FIELD, analyzer);
               // Keeps up to 10 fragments without merging neighbours; SimpleHTMLFormatter wraps
               // matched terms in bold tags.
               TextFragment[] fragList = highlighter.getBestTextFragments(tokenStream, text, false, 10);
               
               // A hit whose menu or perspective no longer exists in the portal is left out, so
               // the list can be shorter than the number of hits.
               IMenu menu = remoteUiPortalService.getMenu(perspectivePidPath);
               if (menu != null) {
                  IRemoteUiPerspective perspective = getPerspective(menu, perspectiveFqId);
                  if (perspective != null) {
                     SearchResult searchResult = new SearchResult(menu, perspective, fragList);
                     searchResultList.add(searchResult);
                  }
               }
            }
         }
      } catch (ParseException e) {
         // Parse, IO and highlighting errors are only logged, and the results collected so far are
         // still returned.
         logService.log(LogService.LOG_ERROR, e.getMessage(), e);
      } catch (IOException e) {
         logService.log(LogService.LOG_ERROR, e.getMessage(), e);
      } catch (InvalidTokenOffsetsException e) {
         logService.log(LogService.LOG_ERROR, e.getMessage(), e);
      } finally {
         if (searcher != null) {
            try {
               searcher.close();
            } catch (Exception e) {
               logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }
         }
      }
      return searchResultList;
   }
     
   /**
    * Static so the background IndexerThread can call it with the shared maps. The fqId is added to
    * indexedPages once any locale succeeds. An exception from one locale ends the loop, so later
    * locales stay unindexed, and the exception is logged.
    */
   private static void indexPerspective(IRemoteUiPerspective perspective, LogService logService, List<String> supportedLocaleList, Map<String, IRemoteUiPerspective> indexedPages, Map<String, Indexer> indexerMap) {
      
      try {
         
         String fqId = perspective.getFqId();
         
         IRemoteUiPerspective indexedPerspective = indexedPages.get(fqId);
         if (indexedPerspective == null) {
            for (String supportedLocale : supportedLocaleList) {
               
               Indexer localeIndexer = indexerMap.get(supportedLocale);
               if (localeIndexer == null) {
                  continue;
               }
               
               if (localeIndexer.index(perspective)) {
                  logService.log(LogService.LOG_DEBUG, "SearchServiceImpl(index): index fqId: " + fqId + " locale: " + supportedLocale);
                  indexedPages.put(fqId, perspective);
               } else {
                  logService.log(LogService.LOG_WARNING, "SearchService(index): failed to index: " + perspective);
               }
            }
         } else {
            logService.log(LogService.LOG_DEBUG, "SearchServiceImpl(index): fqId: " + fqId + " already indexed");
         }
      } catch (Exception e) {
         logService.log(LogService.LOG_ERROR, "SearchServiceImpl(index) failed for : " + perspective + " msg: " + e.getMessage(), e);
      } 
   }
   
   /**
    * Returns the third non-empty path segment of the target URI, such as "en_US" from
    * "/a/b/en_US/help.html". It returns null when the URI has fewer segments or the perspective
    * has no single layout target.
    */
   private String getLocaleFromPerpective(IRemoteUiPerspective perspective) {
      
      String locale = null;
      
      String url = getUrlFromPerspective(perspective);
      if (url != null) {
         int index = 0;
         StringTokenizer stringTokenizer  = new StringTokenizer(url, "/");
         while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            if (index == 2) {
               locale = token;
               break;
            }
            ++index;
         }
      }
      return locale;
   }
   
   /**
    * Yields a URI only when the layout has exactly one target; zero or several targets give null,
    * which callers treat as nothing to index or remove.
    */
   static String getUrlFromPerspective(IRemoteUiPerspective perspective) {
      
      String url = null;
      
      if (perspective.getUiLayout() != null) {
         Collection<IUiLayoutTarget> layoutList = perspective.getUiLayout().getUiLayoutTargets();
         if (layoutList.size() == 1) {
            Iterator<IUiLayoutTarget> iterator = layoutList.iterator();
            IUiLayoutTarget layout = iterator.next();
               
            url = layout.getTargetUri();
         } 
      } 
      return url;
   }

   /**
    * Searches the menu's direct perspectives in order by fqId and returns the first match, or null
    * when none matches.
    */
   private IRemoteUiPerspective getPerspective(IMenu menu, String perspectiveId) {

      IRemoteUiPerspective perspective = null;
      
      List<IRemoteUiPerspective> perspectiveList = menu.getPerspectives();
      for (IRemoteUiPerspective candidate : perspectiveList) {
         if (candidate.getFqId().equals(perspectiveId)) {
            perspective = candidate;
            break;
         }
      }
      return perspective;
   }
}
