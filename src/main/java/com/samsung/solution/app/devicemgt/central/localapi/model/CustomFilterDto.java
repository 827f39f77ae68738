/*
 * Converts a custom device filter between its stored form, a tree of junctions holding criteria,
 * and a flat editable form: a name, a description, one match mode and a list of criteria.
 * fromCustomFilter walks the stored tree depth first and gathers every criterion into one list,
 * while toCustomFilter builds a single junction from that list. A round trip therefore turns a
 * nested filter into a flat one under the top junction's mode. Operations travel as enum names in
 * both directions.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilterCriterion;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilterJunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom device list filter as the UI edits it: a name, whether a device must match any or all
 * of the criteria, and the criteria. Nested junctions of a stored filter are flattened.
 */
public class CustomFilterDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** filterMatch value for "match any criterion". */
    public static final String MATCH_ANY = "or";

    private Long id;
    private String name;
    private String description;
    /**
     * Defaults to matching all criteria. toCustomFilter compares the value with "or" ignoring
     * case, so "OR" gives a disjunction and any other value, null included, gives a conjunction.
     */
    private String filterMatch = "and";
    private List<CriterionDto> criteria = new ArrayList<CriterionDto>();

    /** One criterion of the filter. */
    public static class CriterionDto implements Serializable {

        private static final long serialVersionUID = 1L;

        private String propertyId;
        private String operation;
        private String value;
        private String valueClass;

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValueClass() {
            return valueClass;
        }

        public void setValueClass(String valueClass) {
            this.valueClass = valueClass;
        }
    }

    /**
     * Returns null for a null filter. A filter without a junction yields a DTO with the default
     * "and" and no criteria. Only the top junction decides the match mode; the modes of nested
     * junctions are not carried over.
     */
    public static CustomFilterDto fromCustomFilter(CustomFilter customFilter) {
        if (customFilter == null) {
            return null;
        }
        CustomFilterDto dto = new CustomFilterDto();
        dto.setId(customFilter.getResourceId());
        dto.setName(customFilter.getName());
        dto.setDescription(customFilter.getDisplayDescription());
        CustomFilterJunction junction = customFilter.getJunction();
        if (junction != null) {
            dto.setFilterMatch(junction.isDisjunction() ? MATCH_ANY : "and");
            addCriteria(dto.criteria, junction);
        }
        return dto;
    }

    private static void addCriteria(List<CriterionDto> target, CustomFilterJunction junction) {
        // A junction's own criteria come before those of its nested junctions, which are visited
        // recursively to any depth. For example, a top junction with criteria A and B and a nested
        // junction with C gives the list A, B, C.
        for (CustomFilterCriterion criterion : junction.getCriteria()) {
            CriterionDto criterionDto = new CriterionDto();
            criterionDto.setPropertyId(criterion.getPropertyId());
            // A missing operation stays null instead of failing on name().
            criterionDto.setOperation(criterion.getOperation() == null ? null : criterion.getOperation().name());
            criterionDto.setValue(criterion.getValue());
            criterionDto.setValueClass(criterion.getValueClass());
            target.add(criterionDto);
        }
        for (CustomFilterJunction nested : junction.getJunctions()) {
            addCriteria(target, nested);
        }
    }

    /** @return a new filter entity (without managed domain) holding this DTO's values. */
    public CustomFilter toCustomFilter() {
        // Builds exactly one junction. For example, filterMatch "OR" with two criteria gives one
        // disjunction holding both criteria.
        CustomFilter filter = new CustomFilter();
        filter.setResourceId(id);
        filter.setName(name);
        filter.setDisplayDescription(description);
        CustomFilterJunction junction = new CustomFilterJunction();
        junction.setDisjunction(MATCH_ANY.equalsIgnoreCase(filterMatch));
        // A null criteria list yields a junction with no criteria rather than an error.
        if (criteria != null) {
            for (CriterionDto criterionDto : criteria) {
                CustomFilterCriterion criterion = new CustomFilterCriterion();
                criterion.setPropertyId(criterionDto.getPropertyId());
                criterion.setOperationName(criterionDto.getOperation());
                criterion.setValue(criterionDto.getValue());
                criterion.setValueClass(criterionDto.getValueClass());
                junction.getCriteria().add(criterion);
            }
        }
        filter.setJunction(junction);
        return filter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilterMatch() {
        return filterMatch;
    }

    public void setFilterMatch(String filterMatch) {
        this.filterMatch = filterMatch;
    }

    public List<CriterionDto> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<CriterionDto> criteria) {
        this.criteria = criteria;
    }
}
