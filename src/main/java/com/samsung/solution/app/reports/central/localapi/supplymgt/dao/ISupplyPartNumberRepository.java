package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public interface ISupplyPartNumberRepository {
    /**
     * Part number for a colorant and supply type on a given model; getPartNumberList returns the
     * candidates for every model.
     */
    String getPartNumber(String colorantValue, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String modelOID);

    List<String> getPartNumberList(String colorantValue, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType);

    void savePartNumber(SupplyPartNumber supplyPartNumber);
}
