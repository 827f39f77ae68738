package com.samsung.backup.db;

import com.samsung.backup.fs.FileLocator;
import com.samsung.backup.utils.STPProperties;

import java.io.IOException;
import java.nio.file.Path;

public interface Database {

    enum Engine {
        MSSQL, POSGRESQL;

        /**
         * Only URLs starting with jdbc:sqlserver, in any case, select MSSQL; every other URL,
         * including unknown drivers, is treated as PostgreSQL.
         */
        public static Engine detect(String jdbcUrl) {
            return (jdbcUrl.toLowerCase().startsWith("jdbc:sqlserver")) ? Engine.MSSQL : Engine.POSGRESQL;
        }

        /**
         * Chooses the implementation from the configured type. The default branch is reachable
         * only if a new engine constant is added without a case here.
         */
        public static Database createDatabase(STPProperties properties, FileLocator locator) {
            switch (properties.getDatabaseType()) {
                case MSSQL:
                    return new MSSQLServer(properties, locator);
                case POSGRESQL:
                    return new PostgreSQL(properties, locator);
                default:
                    throw new IllegalArgumentException("Unknown database type " + properties.getDatabaseType());
            }
        }
    }

    /**
     * create a backup of database into @backupFile
     *
     * @param backupFile target file of the backup
     * @return the backup file
     * @throws IOException
     */
    Path backup(Path backupFile) throws IOException;

    /**
     * restore a database from backup @backupFile
     *
     * @param backupFile source file of the backup
     * @return the backup file
     * @throws IOException
     */
    Path restore(Path backupFile) throws IOException;
}
