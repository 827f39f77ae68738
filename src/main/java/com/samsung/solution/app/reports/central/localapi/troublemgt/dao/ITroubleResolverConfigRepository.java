package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleResolverConfig;

import java.util.List;

public interface ITroubleResolverConfigRepository
{

    /**
     * A single call stores one configuration object.
     */
    void saveObject(final TroubleResolverConfig troubleResolverConfig);

    List<TroubleResolverConfig> getList(long id);

    List<TroubleResolverConfig> getList(String key, long id);

    void delete(long id);

    /**
     * The array form removes several configurations in one call.
     */
    void delete(long[] ids);

    /**
     * Pages through configurations from an offset with a size, sorting by a named column, in
     * ascending order unless asc is false.
     */
    List<TroubleResolverConfig> getList(int from, int size, String direction, String sortBy, Boolean asc, long id);

    List<Long> getIds(long id);

    /**
     * Looks up the configuration by its own id.
     */
    TroubleResolverConfig getTroubleResolverConfig(long id);

}
