/*
 * Carries the filter, paging, sorting and column settings for a report query, built through a
 * nested builder. Callers call builder(), chain the setter-style methods on
 * JacReportParameterDtoBuilder, then call build(), whose private constructor copies every builder
 * field into the DTO. The DTO has only getters, so its fields cannot be reassigned after build,
 * but the getters hand out the stored objects themselves. The builder copies each incoming
 * collection into a new ArrayList, while Calendar and other values are stored as given.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.report;

import com.samsung.solution.app.jacs.central.localapi.business.report.JacGroupingTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.UserTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

public class JacReportParameterDto {
    private Long groupId;
    private Collection<Long> managedDomainIds;
    private Collection<Long> ids;
    private UserTypeEnum userType;
    private JobTypeEnum jobType;
    private Calendar dateFrom;
    private Calendar dateTo;
    private Integer pagingStart;
    private Integer pagingLimit;
    private JacReportType jacReportType;
    private JacGroupingTypeEnum groupingType;
    private Collection<IProperty<?>> columnProperties;
    private String sortBy;
    private String sortType;
    private Boolean isAllDomainsSelected;
    
    /**
     * Both constructors are private, so code outside this class can only get an instance through
     * the builder; this one leaves every field null.
     */
    private JacReportParameterDto() {
        
    }
    
    /**
     * Copies builder fields by reference; any setting never made on the builder stays null here,
     * because every field is an object or wrapper type.
     */
    private JacReportParameterDto(JacReportParameterDtoBuilder builder) {
        ids = builder.bIds;
        managedDomainIds = builder.bManagedDomainIds;
        groupId = builder.bGroupId;
        userType = builder.bUserType;
        jobType = builder.bJobType;
        dateFrom = builder.bDateFrom;
        dateTo = builder.bDateTo;
        pagingStart = builder.bPagingStart;
        pagingLimit = builder.bPagingLimit;
        jacReportType = builder.bJacReportType;
        groupingType = builder.bGroupingType;
        columnProperties = builder.bColumnProperties;
        sortBy = builder.bSortBy;
        sortType = builder.bSortType;
        isAllDomainsSelected = builder.bIsAllDomainsSelected;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this DTO
     * and any other DTO built from the same builder.
     */
    public Collection<Long> getIds() {
        return ids;
    }

    public UserTypeEnum getUserType() {
        return userType;
    }

    public JobTypeEnum getJobType() {
        return jobType;
    }

    public Calendar getDateFrom() {
        return dateFrom;
    }

    public Calendar getDateTo() {
        return dateTo;
    }

    public Integer getPagingStart() {
        return pagingStart;
    }

    public Integer getPagingLimit() {
        return pagingLimit;
    }

    public JacReportType getJacReportType() {
        return jacReportType;
    }

    public JacGroupingTypeEnum getGroupingType() {
        return groupingType;
    }

    public Collection<IProperty<?>> getColumnProperties() {
        return columnProperties;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortType() {
        return sortType;
    }
    
    public Long getGroupId() {
        return groupId;
    }    

    public Collection<Long> getManagedDomainIds() {
        return managedDomainIds;
    }    

    /**
     * A Boolean rather than a boolean, so callers must handle null, which is what they get when
     * the builder's isAllDomainsSelected was never called.
     */
    public Boolean getIsAllDomainsSelected() {
        return isAllDomainsSelected;
    }

    /**
     * Each call returns a new builder with every field null, independent of any other builder.
     */
    public static JacReportParameterDtoBuilder builder() {
        return new JacReportParameterDtoBuilder();
    }
    
    /**
     * Each setter stores its argument and returns this so calls can be chained; calling a setter
     * twice keeps only the last value, and passing null clears it.
     */
    public static class JacReportParameterDtoBuilder {
        private Collection<Long> bIds;
        private Long bGroupId;
        private Collection<Long> bManagedDomainIds;
        private UserTypeEnum bUserType;
        private JobTypeEnum bJobType;
        private Calendar bDateFrom;
        private Calendar bDateTo;
        private Integer bPagingStart;
        private Integer bPagingLimit;
        private JacReportType bJacReportType;
        private JacGroupingTypeEnum bGroupingType;
        private Collection<IProperty<?>> bColumnProperties;
        private String bSortBy;
        private String bSortType;
        private Boolean bIsAllDomainsSelected;
        
        /**
         * Can be called more than once; DTOs built from one builder share the same collection
         * instances, because copies are made when a setter runs, not on each build.
         */
        public JacReportParameterDto build() {
            return new JacReportParameterDto(this);
        }
       
        public JacReportParameterDtoBuilder ids(Collection<Long> ids) {
            // With ids [1, 2], adding 3 to the caller's collection afterwards leaves this list at
            // [1, 2]; null stays null rather than becoming an empty list.
            bIds = (ids == null) ? null : new ArrayList<>(ids);
            return this;
        }

        public JacReportParameterDtoBuilder groupId(Long groupId) {
            bGroupId = groupId;
            return this;
        }

        public JacReportParameterDtoBuilder managedDomainIds(Collection<Long> managedDomainIds) {
            bManagedDomainIds = (managedDomainIds == null) ? null : new ArrayList<>(managedDomainIds);
            return this;
        }

        public JacReportParameterDtoBuilder userType(UserTypeEnum userType) {
            bUserType = userType;
            return this;
        }

        public JacReportParameterDtoBuilder jobType(JobTypeEnum jobType) {            
            bJobType = jobType;
            return this;
        }

        public JacReportParameterDtoBuilder dateFrom(Calendar dateFrom) {
            bDateFrom = dateFrom;
            return this;
        }

        public JacReportParameterDtoBuilder dateTo(Calendar dataTo) {
            bDateTo = dataTo;
            return this;
        }

        public JacReportParameterDtoBuilder pagingStart(Integer pagingStart) {
            bPagingStart = pagingStart;
            return this;
        }

        public JacReportParameterDtoBuilder pagingLimit(Integer pagingLimit) {
            bPagingLimit = pagingLimit;
            return this;
        }

        public JacReportParameterDtoBuilder jacReportType(JacReportType jacReportType) {
            bJacReportType = jacReportType;
            return this;
        }

        public JacReportParameterDtoBuilder groupingType(JacGroupingTypeEnum groupingType) {
            bGroupingType = groupingType;            
            return this;
        }
        
        public JacReportParameterDtoBuilder columnProperties(Collection<IProperty<?>> columnProperties) {
            // Same copy rule as ids: the new list holds the same IProperty objects, and only the
            // list itself is separate from the caller's.
            bColumnProperties = (columnProperties == null) ? null : new ArrayList<>(columnProperties);
            return this;
        }
        
        public JacReportParameterDtoBuilder sortBy(String sortBy) {
            bSortBy = sortBy;            
            return this;
        }
        
        public JacReportParameterDtoBuilder sortType(String sortType) {
            bSortType = sortType;            
            return this;
        }

        public JacReportParameterDtoBuilder isAllDomainsSelected(Boolean isAllDomainsSelected) {
            bIsAllDomainsSelected = isAllDomainsSelected;
            return this;
        }
    }
}
