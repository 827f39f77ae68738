/*
 * Contract for reading resource events and the rule components of a resource class, where
 * ResourceType picks conditions or actions, plus building a ColumnModel from index keys.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.List;

import net.xoaframework.rbta.RbtaException;

public interface IResourceEventService {

    public static enum ResourceType {
        Conditions,
        Actions
    }
    
    public List<ResourceEventDTO> getResourceEvents() throws RbtaException;
    
    public List<RuleComponentDTO> getRuleComponents(String forResourceClassName, ResourceType resourceType) throws RbtaException;
    
    public ColumnModel getColumns(List<String> indexKey);
    
}
