package com.samsung.solution.app.widget.serverhealth.central.dao;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IDatabaseRepository;

import java.math.BigDecimal;
import java.text.MessageFormat;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class DatabaseRepository implements IDatabaseRepository {


    // sysfiles reports size in 8 KB pages; the result is converted to bytes
    private static final String SERVER_DATABASE_SIZE_QUERY = "select sum(convert(dec(17,2),size)) * 1024 * 1024 / 128 from {0}" +
            ".dbo.sysfiles with(nowait);";

    private SessionFactory sessionFactory;


    /**
     * Package-private, so instances are created within this package; all queries use the session
     * bound to the current transaction.
     */
    DatabaseRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional(readOnly=true)
    @Override
    public Long getPostgreDatabaseSize(){
        // pg_database_size returns a bigint in bytes; it is read back through its text form so the
        // numeric type the driver returns does not matter.
        String  dbSizeInBytes= sessionFactory.getCurrentSession().createSQLQuery("select pg_database_size(current_database());").uniqueResult().toString();
        return Long.valueOf(dbSizeInBytes);
    }

    @Transactional(readOnly=true)
    @Override
    public Long getSqlServerDatabaseSize(String dbName) {
        // the database name is quoted as a bracketed identifier; a closing bracket inside it is doubled
        String queryString = MessageFormat.format(SERVER_DATABASE_SIZE_QUERY, quoteIdentifier(dbName));
        // The query's decimal arithmetic comes back as a BigDecimal; longValue drops any
        // fractional bytes.
        BigDecimal result = (BigDecimal)sessionFactory.getCurrentSession().createSQLQuery(queryString).uniqueResult();
        return result.longValue();
    }

    // a name that is already bracketed is unwrapped first, so it is quoted exactly once
    private static String quoteIdentifier(String name) {
        // A null name stays null rather than being bracketed.
        if (name == null) {
            return null;
        }
        String raw = name;
        // The length check keeps a lone "[" from being unwrapped. For example, both a]b and [a]]b]
        // end up as [a]]b].
        if (raw.length() >= 2 && raw.startsWith("[") && raw.endsWith("]")) {
            raw = raw.substring(1, raw.length() - 1).replace("]]", "]");
        }
        return "[" + raw.replace("]", "]]") + "]";
    }

}
