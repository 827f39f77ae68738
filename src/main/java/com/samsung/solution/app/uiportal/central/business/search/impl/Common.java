/*
 * Holds the Lucene version, field names and analyzer shared by indexing and searching, so both
 * sides name fields and split text the same way.
 */
package com.samsung.solution.app.uiportal.central.business.search.impl;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.util.Version;

class Common {

   static final Version LUCENE_VERSION = Version.LUCENE_31;  
   
   static final String FQ_ID_FIELD = "fqId";
   
   static final String PID_PATH_FIELD = "pidPath";
   
   static final String URL_FIELD = "url";
   
   static final String TEXT_FIELD = "text";
   
   /**
    * Returns a new analyzer on each call, so callers never share one instance.
    */
   static Analyzer newAnalyzer() {
      return new StandardAnalyzer(LUCENE_VERSION);
   }
}
