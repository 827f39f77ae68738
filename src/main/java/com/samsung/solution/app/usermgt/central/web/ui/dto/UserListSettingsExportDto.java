/*
 * Holds the same user-list query as UserListSettingsDto, but keeps the group id, start, limit and
 * mdIds as strings. The *Number methods parse group id, start and limit on each call. Setters
 * accept any text, so a malformed number fails only when the matching *Number method is called.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * DTO for user list table configuration.
 *
 */
public class UserListSettingsExportDto {

   private String groupId;

   /**
    * String ids here, where the other settings DTO holds Number.
    */
   private List<String> mdIds;

   private String userType;

   private String search;

   private String sortFieldName;

   private boolean sortFieldDescending;

   private String start;

   private String limit;

   private Collection<String> columns;

   public void setGroupId(String groupId) {
      this.groupId = groupId;
   }

   public List<String> getMdIds() {
      return mdIds;
   }

   public void setMdIds(List<String> mdIds) {
      this.mdIds = mdIds;
   }

   public String getGroupId() {
      return groupId;
   }

   public void setUserType(String userType) {
      this.userType = userType;
   }

   public String getUserType() {
      return userType;
   }

   public void setSearch(String search) {
      this.search = search;
   }

   public String getSearch() {
      return search;
   }

   public void setSortFieldName(String sortFieldName) {
      this.sortFieldName = sortFieldName;
   }

   public String getSortFieldName() {
      return sortFieldName;
   }

   public void setSortFieldDescending(boolean sortFieldDescending) {
      this.sortFieldDescending = sortFieldDescending;
   }

   public boolean isSortFieldDescending() {
      return sortFieldDescending;
   }

   public void setStart(String start) {
      this.start = start;
   }

   public String getStart() {
      return start;
   }

   public void setLimit(String limit) {
      this.limit = limit;
   }

   public String getLimit() {
      return limit;
   }

   public Collection<String> getColumns() {
      return columns;
   }

   public void setColumns(Collection<String> columns) {
      this.columns = columns;
   }

   /**
    * Null or "" gives null. Otherwise Integer.valueOf parses the text, so "20" gives 20, while
    * "abc" or " 5" throws NumberFormatException.
    */
   public Integer getStartNumber() {
      if(StringUtils.isEmpty(start)) {
         return null;
      }
      return Integer.valueOf(start);
   }

   /**
    * Same rule as getStartNumber: empty means no limit, and non-numeric text throws
    * NumberFormatException.
    */
   public Integer getLimitNumber(){
      if(StringUtils.isEmpty(limit)) {
         return null;
      }
      return Integer.valueOf(limit);
   }

   /**
    * Null or "" gives 0L, the same default as the primitive groupId in UserListSettingsDto. For
    * example, "12" gives 12L, and text that is not a long throws NumberFormatException.
    */
   public long getGroupIdNumber(){
      if(StringUtils.isEmpty(groupId)) {
         return 0L;
      }
      return Long.parseLong(groupId);
   }
}
