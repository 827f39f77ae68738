/*
 * Holds the query for one page of the user list: a group, a list of mdIds, a user type, search
 * text, a sort field and direction, paging start and limit, and the columns to return. Values are
 * stored as given, with no validation and no copying of lists.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.util.Collection;
import java.util.List;

/**
 * DTO for user list table configuration.
 *
 */
public class UserListSettingsDto {

   /**
    * Primitive long, so it reads as 0 when never set.
    */
   private long groupId;

   /**
    * Typed as Number, so elements of any numeric type can be held.
    */
   private List<Number> mdIds;

   private String userType;

   private String search;

   private String sortFieldName;

   /**
    * False, meaning ascending, unless set.
    */
   private boolean sortFieldDescending;

   /**
    * Boxed, so null means no start was given, unlike groupId.
    */
   private Integer start;

   /**
    * Boxed; null means no limit was given.
    */
   private Integer limit;

   /**
    * The collection is kept by reference, so the caller's later changes show through the getter.
    */
   private Collection<String> columns;

   public void setGroupId(long groupId) {
      this.groupId = groupId;
   }

   public List<Number> getMdIds() {
      return mdIds;
   }

   public void setMdIds(List<Number> mdIds) {
      this.mdIds = mdIds;
   }

   public long getGroupId() {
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

   public void setStart(Integer start) {
      this.start = start;
   }

   public Integer getStart() {
      return start;
   }

   public void setLimit(Integer limit) {
      this.limit = limit;
   }

   public Integer getLimit() {
      return limit;
   }

   public Collection<String> getColumns() {
      return columns;
   }

   public void setColumns(Collection<String> columns) {
      this.columns = columns;
   }
}
