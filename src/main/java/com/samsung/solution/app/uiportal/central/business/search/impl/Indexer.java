/*
 * Builds one in-memory Lucene index per locale from the help pages of UI perspectives. The public
 * index call rewrites the perspective's target URI into an absolute localhost URL that carries
 * this indexer's locale. It then fetches the page through WebPage and adds a document with the
 * perspective ids, the URL and the page text. Each page opens its own IndexWriter on the shared
 * RAMDirectory and optimizes and closes it before returning, so readers opened later through
 * getDirectory see the change.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;
import org.osgi.service.log.LogService;

public class Indexer {

   /**
    * In-memory store for every document this indexer adds; callers search it and delete from it
    * through getDirectory, and it is lost when the process ends.
    */
   private final Directory directory;
   
   private final LogService logService;
   
   private final IWebServerService webServerService;
   
   /**
    * Records each URL this indexer has tried to fetch; the stored value is always an empty string.
    */
   private final HashMap<String, String> visitedPages = new HashMap<String, String>();

   private final String locale;
   
   Indexer(LogService logService, IWebServerService webServerService, String locale) {
      this.logService = logService;
      this.webServerService = webServerService;
      this.locale = locale;
      this.directory = new RAMDirectory();
   }

   /**
    * Returns false when the perspective has no single layout target URI; otherwise it returns
    * whether the page was fetched and processed.
    */
   boolean index(IRemoteUiPerspective perspective) throws IOException {
      
      boolean retVal = false;
      
      String relativeUrl = SearchServiceImpl.getUrlFromPerspective(perspective);
      if (relativeUrl == null) {
         return retVal;
      }
      
      String url = constructUrl(relativeUrl);
      if (url != null) {
         retVal = index(perspective, url, url, false, 0);
      }
      
      return retVal;
   }
   
   String getLocale() {
      return this.locale;
   }
   
   /**
    * A negative depth returns false before any writer is opened. The URL is marked visited before
    * the fetch, so a failed fetch is still recorded.
    */
   private boolean index(IRemoteUiPerspective perspective, String url, String localUrl, boolean crawlExternal, int depth) throws IOException {

      boolean retVal = false;
      
      if (depth < 0) {
         return retVal;
      }
            
      IndexWriter writer = null;
      try {
                 
         // A fresh writer is opened for each page, and closeIndex in the finally block closes it
         // even when the fetch throws. This frees the directory's write lock, which the next
         // writer or a deleting reader in remove needs.
         IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Common.LUCENE_VERSION, Common.newAnalyzer());
         writer = new IndexWriter(directory, indexWriterConfig);
         
         visitedPages.put(url, "");

         WebPage page = new WebPage(logService, url);
         retVal = page.process();
         if (retVal) {
            addWebPage(writer, perspective, url, page.getText());
         }
      } finally {
         closeIndex(writer);
      }
      
      return retVal;
   }
   
   Directory getDirectory() {
      return directory;
   }
   
   /**
    * Optimizing merges segments before the close. An IOException from either step is logged and
    * not rethrown, so index still returns the fetch result.
    */
   private void closeIndex(IndexWriter writer) {

      try {
         if (writer != null) {
            long time1 = startTiming();
            writer.optimize();
            writer.close();
            stopTiming("close index", time1);
         }
      } catch (IOException e) {
         logService.log(LogService.LOG_ERROR, e.getMessage(), e);
      }
   }
   
   /**
    * The id, pid path and URL are stored untokenized, so they match only as whole values, as
    * remove needs for its fqId comparison. The text is analyzed for querying and also stored for
    * highlighting. A failed add is only logged, and the page still counts as indexed.
    */
   private void addWebPage(IndexWriter writer, IRemoteUiPerspective perspective, String url, String text) {
            
      Document document = new Document();
      
      document.add(new Field(Common.FQ_ID_FIELD , 
                             perspective.getFqId(),
                             Field.Store.YES, 
                             Field.Index.NOT_ANALYZED));
      
      document.add(new Field(Common.PID_PATH_FIELD, 
                             perspective.getPidPath(), 
                             Field.Store.YES, 
                             Field.Index.NOT_ANALYZED));
   
      document.add(new Field(Common.URL_FIELD, 
                             url, 
                             Field.Store.YES, 
                             Field.Index.NOT_ANALYZED));
     
      document.add(new Field(Common.TEXT_FIELD, 
                             text, 
                             Field.Store.YES, 
                             Field.Index.ANALYZED));
      
      try {
         long time1 = startTiming();
         writer.addDocument(document);
         stopTiming("add document", time1);
      } catch (IOException e) {
         logService.log(LogService.LOG_ERROR, e.getMessage(), e);
      }
   }
   
   private long startTiming() {
      return System.currentTimeMillis();
   }
   
   private void stopTiming(String text, long time1) {
      logService.log(LogService.LOG_DEBUG, "===Timing " + text + ": " + (System.currentTimeMillis() - time1) + " ms");

   }

   /**
    * Example: "/a/b/en_US/help.html" with locale de_DE becomes "/a/b/de_DE/help.html".
    * StringTokenizer skips empty segments, so a trailing or doubled slash is not kept, and a path
    * with fewer than three segments comes back unchanged.
    */
   private String constructUrl(String perspectiveUrl) {
         
      // the third path segment is replaced by this indexer's locale
      StringBuilder relativePerspectiveUrl = new StringBuilder();
      int index = 0;
      StringTokenizer st = new StringTokenizer(perspectiveUrl, "/");
      while (st.hasMoreElements()) {
         String token = st.nextToken();
         if (index == 2) {
            relativePerspectiveUrl.append("/" + getLocale());
         } else {
            relativePerspectiveUrl.append("/" + token);
         }
         ++index;
      }
      
      IWebServerSettings webServerSettings = webServerService.getServerSettings();
      // Falls back to port 8080 when the server reports no settings; otherwise the HTTPS port is
      // used whenever SSL is enabled.
      String url = "http://localhost:8080";
      if (webServerSettings != null) {
         if (webServerSettings.isSslEnabled()) {
            url = "https://localhost:" + webServerSettings.getHttpsPort();
         } else {
            url = "http://localhost:" + webServerSettings.getHttpPort();
         }
      }
      return url + relativePerspectiveUrl.toString();
   }
}
