package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public interface ISupplyPartNumberRepository {
    /**
     * Part number for a colorant and supply type on a given model; getPartNumberList returns the
     * part numbers of every colorant for a model and supply type.
     */
    String getPartNumber(String modelName, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue);

    List<String> getPartNumberList(String modelName, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType);

    void savePartNumber(SupplyPartNumber supplyPartNumber);
}
