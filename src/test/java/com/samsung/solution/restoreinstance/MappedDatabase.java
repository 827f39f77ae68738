/*
 * Creates a uniquely named PostgreSQL database and builds its schema with Hibernate SchemaExport
 * from every META-INF/hibernate mapping on the class path. It keeps one connection open for tests
 * to insert and query rows. insertInstance needs the finished constructor. close shuts that
 * connection and then drops the database through a separate admin connection to the postgres
 * database. If the schema step fails, the new database is dropped before the exception is
 * rethrown.
 */
package com.samsung.solution.restoreinstance;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaExport;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * A fresh database on the test PostgreSQL (system property pg.port) whose tables are made by Hibernate from the
 * mappings the server uses (META-INF/hibernate/*.hbm.xml), so the restore tool meets the schema the server writes.
 */
final class MappedDatabase implements AutoCloseable {

    /**
     * Port 55432 when pg.port is unset; the trailing slash lets a database name be appended
     * directly.
     */
    static final String PG_BASE = "jdbc:postgresql://127.0.0.1:" + System.getProperty("pg.port", "55432") + "/";

    /**
     * The UUID's dashes are removed so the name is a plain unquoted identifier in CREATE DATABASE
     * and DROP DATABASE.
     */
    final String name = "restoreinstance_" + UUID.randomUUID().toString().replace("-", "");
    final String url = PG_BASE + name;
    final Connection connection;

    MappedDatabase() throws Exception {
        Class.forName("org.postgresql.Driver");
        // PostgreSQL cannot create a database from a connection to itself, so this goes through
        // the postgres maintenance database as user postgres with an empty password.
        try (Connection admin = DriverManager.getConnection(PG_BASE + "postgres", "postgres", "");
             Statement stmt = admin.createStatement()) {
            stmt.execute("CREATE DATABASE " + name);
        }
        try {
            createSchema();
        } catch (Exception e) {
            dropDatabase();
            throw e;
        }
        // Opened last, so a failed schema step never leaves a connection open on the database
        // being dropped.
        connection = DriverManager.getConnection(url, "postgres", "");
    }

    /** Tables, keys and sequences as Hibernate makes them from the mappings. */
    private void createSchema() throws Exception {
        Configuration configuration = new Configuration();
        // With classpath*:, Spring collects matching mappings from every jar and folder on the
        // class path, not just the first one.
        for (Resource mapping : new PathMatchingResourcePatternResolver().getResources("classpath*:META-INF/hibernate/*.hbm.xml")) {
            try (InputStream in = mapping.getInputStream()) {
                configuration.addInputStream(in);
            }
        }
        configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");
        configuration.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
        configuration.setProperty("hibernate.connection.url", url);
        configuration.setProperty("hibernate.connection.username", "postgres");
        configuration.setProperty("hibernate.connection.password", "");
        // Keeps Hibernate from applying Bean Validation while it builds the schema.
        configuration.setProperty("javax.persistence.validation.mode", "none");
        SchemaExport export = new SchemaExport(configuration);
        // Arguments: print no script, export to the database, do not only drop, only create.
        export.execute(false, true, false, true);
        // SchemaExport collects statement errors instead of throwing them, so they are checked
        // here.
        if (!export.getExceptions().isEmpty()) {
            throw new IllegalStateException("schema from the mappings: " + export.getExceptions());
        }
    }

    /** An instance row as the server stores it (columns of the spireq_c_inst mapping). */
    void insertInstance(long resourceId, String instanceId, String role, String hostName, String builtInSiteManager)
            throws SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement("insert into spireq_c_inst (resourceId, "
                + "instance_id, state, role, instance_ips, description, cluster_name, cluster_port, secure_port, "
                + "host_name, root_web_url, jms_tcp_port, built_in_site_manager) "
                + "values (?, ?, 'Online', ?, '10.0.0.' || ?, 'instance ' || ?, 'unithru-default', 45564, 0, ?, ?, 61616, ?)")) {
            stmt.setLong(1, resourceId);
            stmt.setString(2, instanceId);
            stmt.setString(3, role);
            stmt.setLong(4, resourceId);
            stmt.setString(5, instanceId);
            stmt.setString(6, hostName);
            stmt.setString(7, "http://" + hostName + ":8080");
            stmt.setString(8, builtInSiteManager);
            stmt.executeUpdate();
        }
    }

    @Override
    public void close() throws SQLException {
        // The connection is closed first, because PostgreSQL refuses to drop a database that still
        // has a session open.
        connection.close();
        dropDatabase();
    }

    private void dropDatabase() throws SQLException {
        try (Connection admin = DriverManager.getConnection(PG_BASE + "postgres", "postgres", "");
             Statement stmt = admin.createStatement()) {
            stmt.execute("DROP DATABASE IF EXISTS " + name);
        }
    }
}
