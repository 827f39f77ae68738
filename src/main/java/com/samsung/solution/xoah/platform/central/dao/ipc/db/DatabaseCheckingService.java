/*
 * Offers the database check through IDatabaseCheckingService by passing each validate call
 * straight to the database manager service given to the constructor, so any DatabaseException it
 * throws reaches the caller unchanged.
 */
package com.samsung.solution.xoah.platform.central.dao.ipc.db;

import com.samsung.solution.xoah.platform.common.localapi.ipc.db.IDatabaseCheckingService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;

public class DatabaseCheckingService implements IDatabaseCheckingService
{
    private final IDatabaseManagerService databaseManagerService;

    public DatabaseCheckingService( IDatabaseManagerService databaseManagerService )
    {
        this.databaseManagerService = databaseManagerService;
    }

    public void validate() throws DatabaseException
    {
        this.databaseManagerService.validate();
    }
}
