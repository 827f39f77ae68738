/*
 * Reads and rewrites instance, site manager, domain and device-group rows over a single JDBC
 * connection opened in the constructor and kept until close. The driver class name picks one of
 * two database types, which only matters where a boolean column is compared. Callers can group the
 * updates with startTransaction and then either commitTransaction or rollBackTransaction; each
 * query method opens its own statement and closes it in a finally block. Several methods rewrite
 * rows that match an old instance's values with those of a new one.
 */
package com.samsung.solution.restoreinstance;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InstanceSettingsDao {

	private static final Logger logger = Logger.getLogger(InstanceSettingsDao.class);

	
	/**
	 * Loads the driver class named by db.driver.classname, then connects with db.url, db.username
	 * and db.password.
	 */
	public Connection createConnection (Properties dbProperties) throws IOException, ClassNotFoundException, SQLException {

		String driverClassName = dbProperties.getProperty("db.driver.classname");
		Class.forName(driverClassName);
		String connectionUrl = dbProperties.getProperty("db.url");
		String login = dbProperties.getProperty("db.username");
		String password = dbProperties.getProperty("db.password");
		return DriverManager.getConnection(connectionUrl, login, password);
	}

	/**
	 * With auto-commit off, every later update on this connection stays pending until
	 * commitTransaction or rollBackTransaction.
	 */
	public void startTransaction() throws SQLException  {
		connection.setAutoCommit(false);
	}


	/**
	 * Turning auto-commit back on is how the pending work is committed: JDBC commits the open
	 * transaction when this mode changes during it.
	 */
	public void commitTransaction()throws SQLException  {
		connection.setAutoCommit(true);
	}

	public void rollBackTransaction() throws SQLException  {
		connection.rollback();
	}

	/**
	 * Known databases, each identified by the exact JDBC driver class name it uses.
	 */
	private static enum DbType {
		MSSQL("com.microsoft.sqlserver.jdbc.SQLServerDriver"), POSTGRES("org.postgresql.Driver");

		private final String driverClassName;
		
		DbType(String driverClassName) {
			this.driverClassName = driverClassName;
		}
		
		/**
		 * Returns null when no known type has that exact driver class name, including when the
		 * name is null.
		 */
		public static DbType findByDriverClassName (String driverClassName) {
			Set<DbType> dbTypes = EnumSet.allOf(DbType.class);
			for (DbType dbType : dbTypes) {
				if (dbType.driverClassName.equals(driverClassName)) {
					return dbType;
				}
			}
			return null;
		}
	}

	private final Connection connection;
	private final DbType dbType;
	


	public InstanceSettingsDao(Properties dbProperties) throws ClassNotFoundException, IOException, SQLException,
			InstanceSettingsException {
	
		// The driver type is checked first, so an unknown driver fails before any connection is
		// opened.
		dbType = DbType.findByDriverClassName(dbProperties.getProperty("db.driver.classname"));
		if (dbType == null) {
			throw new InstanceSettingsException("Unknown SQL driver");
		}
		connection = createConnection(dbProperties);
	}

	public void close() throws SQLException {
		connection.close();
	}

	/**
	 * Builds one object per spireq_c_inst row; InstanceSettings does not override equals, so rows
	 * with equal values still give separate set entries.
	 */
	public Set<InstanceSettings> readInstanceSettings() throws SQLException {
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			 Set<InstanceSettings> result = new HashSet<InstanceSettings>();
			 String query = "select resourceId, instance_id, instance_ips, " +
					 "description, role, jms_tcp_port, cluster_port, " +
					 "secure_port, cluster_name, host_name, external_url, root_web_url, built_in_site_manager from spireq_c_inst";

			 logger.info(query);
			ResultSet rs =stmt.executeQuery(query);
			while (rs.next()) {
				InstanceSettings newInstance = new InstanceSettings();
				newInstance.setId(rs.getString("instance_id"));
				newInstance.setInstanceHostName(rs.getString("host_name"));
				newInstance.setRole(rs.getString("role"));
				newInstance.setBuiltInSiteManagerName(rs.getString("built_in_site_manager"));
				newInstance.setClusterName(rs.getString("cluster_name"));
				// getInt yields 0 for a SQL NULL, so a missing port becomes the text 0.
				newInstance.setJmsTcpPort(String.valueOf(rs.getInt("jms_tcp_port")));
				newInstance.setClusterPort(String.valueOf(rs.getInt("cluster_port")));
				newInstance.setDescriptor(rs.getString("description"));
				newInstance.setClusterSecurePort(String.valueOf(rs.getInt("secure_port")));
				newInstance.setExternalUrl(rs.getString("external_url"));
				// getLong also yields 0 for a NULL resourceId.
				newInstance.setResourceId(rs.getLong("resourceId"));
				result.add(newInstance);
			}
			return result;
		} finally {
			closeStatement(stmt);
		}
	}

	/**
	 * The first update has no where clause: every row is set Offline and has its host name
	 * cleared; only then is the main row, picked by resourceId, set Online with the host, IPs and web
	 * URL.
	 */
	public void updateInstanceSettingsConnection(InstanceSettings systemInstanceSettings, InstanceSettings mainInstanceSettings) throws SQLException {
		// Both statements start null so the finally block can close whichever one was created.
		PreparedStatement removeStmt = null;
		PreparedStatement updateStmt = null;
		try {
			// erase host name from other instance settings
			String removeOtherHostNamesQuery = "update spireq_c_inst set state='Offline', host_name=?";
			logger.info(removeOtherHostNamesQuery);
			removeStmt = connection.prepareStatement(removeOtherHostNamesQuery);
			// In the update below, String.valueOf turns a null host name into the text "null"
			// instead of a SQL NULL; the same holds for the other parameters there.
			removeStmt.setNull(1, Types.VARCHAR);
			removeStmt.executeUpdate();
			String updateQuery = String.format("update spireq_c_inst set host_name=?, instance_ips=?, root_web_url=?, state='Online' where resourceId=%d", mainInstanceSettings.getResourceId());
			logger.info(updateQuery);
			updateStmt = connection.prepareStatement(updateQuery);
			updateStmt.setString(1, String.valueOf(systemInstanceSettings.getInstanceHostName()));
			updateStmt.setString(2, String.valueOf(systemInstanceSettings.getInstanceIps()));
			updateStmt.setString(3, String.valueOf(systemInstanceSettings.getRootWebUrl()));
			updateStmt.executeUpdate();
		} finally {
			closeStatement(removeStmt);
			closeStatement(updateStmt);
		}
	}

	/**
	 * Looks up the site manager named in the settings and returns the id of the first matching
	 * row, or null when there is none.
	 */
	public Long findSiteManagerId(InstanceSettings instanceSettings) throws SQLException {
		PreparedStatement stmt = null;
		try {
			String query = "select id_pk from sitemgt_site_manager where name=?";
			logger.info(query);
			stmt = connection.prepareStatement(query);
			stmt.setString(1, String.valueOf(instanceSettings.getBuiltInSiteManagerName()));
			ResultSet rs =stmt.executeQuery();
			if (rs.next()) {
				return rs.getLong("id_pk");
			} else {
				return null;
			}
		} finally {
			closeStatement(stmt);
		}
	}
	
	public void updateInstanceSettingsRole(InstanceSettings instanceSettings, String role) throws SQLException {
		PreparedStatement stmt = null;
		try {
			String updateQuery = "update spireq_c_inst set role=? where instance_id=?";
			logger.info(updateQuery);
			stmt = connection.prepareStatement(updateQuery);
			stmt.setString(1, String.valueOf(role));
			stmt.setString(2, String.valueOf(instanceSettings.getId()));
			stmt.executeUpdate();
			// the settings written to xoainstance.properties afterwards carry the new role
			instanceSettings.setRole(role);
		} finally {
			closeStatement(stmt);
		}
		
	}

	/**
	 * Points the default managed domain at this instance id.
	 */
	public void updateDefaultDomainInstanceId(InstanceSettings instanceSettings) throws SQLException, InstanceSettingsException {
		PreparedStatement stmt = null;
		try {
			String updateQuery; 
			// The default_domain flag is compared with 1 on SQL Server and with true on
			// PostgreSQL.
			if (DbType.MSSQL.equals(dbType)) {
				updateQuery = "update sitemgt_managed_domain set instanceId=? where default_domain=1";
			} else if (DbType.POSTGRES.equals(dbType)) {
				updateQuery = "update sitemgt_managed_domain set instanceId=? where default_domain=true";
			} else {
				throw new InstanceSettingsException("Unknown SQL driver");
			}
			logger.info(updateQuery);
			stmt = connection.prepareStatement(updateQuery);
			stmt.setString(1, String.valueOf(instanceSettings.getId()));
			stmt.executeUpdate();
		} finally {
			closeStatement(stmt);
		}
		
	}

	/**
	 * Moves device group assignments from the old site manager's groups to the new one's, pairing
	 * groups by managed domain. For example, if the old map has domain 5 with group 10 and the new
	 * map has domain 5 with group 20, rows in both assignment tables move from group 10 to 20; an
	 * old entry of domain 7 with group 11 and no domain 7 in the new map has its rows for group 11
	 * deleted. New groups with no old counterpart are left alone.
	 */
	public void moveDevicesFromPreviousDefaultSiteManagerGroupToNewOne(InstanceSettings instanceSettings, InstanceSettings oldInstanceSettings) throws SQLException {
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			
			// Both mappings are fully read before any update, so the statement reused for the
			// updates no longer needs their result sets.
			Map<Long, Long> oldGroupsMap = calculateGroupsMdIdMapping(stmt, oldInstanceSettings);
			Map<Long, Long> newGroupsMap = calculateGroupsMdIdMapping(stmt, instanceSettings);
			for (Map.Entry<Long, Long> oldGroupEntry : oldGroupsMap.entrySet()) {
				Long newGroupId = newGroupsMap.get(oldGroupEntry.getKey());
				if (newGroupId != null) {
					String updateGroupAssignmentQuery = String.format("update devmgt_c_dev_grp_assn set group_id_fk2=%d where group_id_fk2=%d", newGroupId, oldGroupEntry.getValue());
					logger.info(updateGroupAssignmentQuery);
					stmt.executeUpdate(updateGroupAssignmentQuery);
				
					String updateAllGroupAssignmentQuery = String.format("update devmgt_c_dev_subgrp_assn set group_id_fk2=%d where group_id_fk2=%d", newGroupId, oldGroupEntry.getValue());
					logger.info(updateAllGroupAssignmentQuery);
					stmt.executeUpdate(updateAllGroupAssignmentQuery);
				} else {
					String deleteGroupAssignmentQuery = String.format("delete from devmgt_c_dev_grp_assn where group_id_fk2=%d", oldGroupEntry.getValue());
					logger.info(deleteGroupAssignmentQuery);
					stmt.executeUpdate(deleteGroupAssignmentQuery);
					
					String deleteAllGroupAssignmentQuery = String.format("delete from devmgt_c_dev_subgrp_assn where group_id_fk2=%d", oldGroupEntry.getValue());
					logger.info(deleteAllGroupAssignmentQuery);
					stmt.executeUpdate(deleteAllGroupAssignmentQuery);
				}
			}
			
		} finally {
			closeStatement(stmt);
		}
	}

	/**
	 * Accepts null so finally blocks can call it even when creating the statement failed.
	 */
	private void closeStatement(Statement stmt) throws SQLException {
		if (stmt != null) {
				stmt.close();
		}
	}

	/**
	 * Maps each managed domain id to a group id, for groups whose custom condition value equals
	 * the site manager name. The ids are gathered as text and joined into an IN list, e.g. 3,8; an
	 * empty set returns early so no empty IN list is built. If two groups share a domain, the
	 * later row overwrites the earlier one.
	 */
	private Map<Long, Long> calculateGroupsMdIdMapping(Statement stmt, InstanceSettings instanceSettings) throws SQLException {
		String query = "select group_id_fk from devmgt_c_custom_grp_condition where string_value=?";
		logger.info(query);
		Set<String> groupIds = new HashSet<String>();
		// The condition lookup runs on its own prepared statement, closed before the domain query
		// uses the caller's statement.
		PreparedStatement groupStmt = connection.prepareStatement(query);
		try {
			groupStmt.setString(1, String.valueOf(instanceSettings.getBuiltInSiteManagerName()));
			ResultSet rs =groupStmt.executeQuery();
			while (rs.next()) {
				groupIds.add(String.valueOf(rs.getLong("group_id_fk")));
			}
		} finally {
			closeStatement(groupStmt);
		}
		if (groupIds.isEmpty()) {
			return Collections.emptyMap();
		}

		String mdQuery = String.format("select id_pk, managed_domain_resource_id_fk1 from devmgt_c_device_group where id_pk in (%s)", StringUtils.join(groupIds, ","));
		logger.info(mdQuery);
		ResultSet mdRs =stmt.executeQuery(mdQuery);
		Map<Long, Long> result = new HashMap<Long, Long>();
		while (mdRs.next()) {
			result.put(mdRs.getLong("managed_domain_resource_id_fk1"), mdRs.getLong("id_pk"));
		}
		return result;
	}

	/**
	 * Repoints devices whose remote site host name equals the old site manager name to the new
	 * site manager name.
	 */
	public void updateDeviceRemoteSiteConnectionSettings(InstanceSettings instanceSettings, InstanceSettings oldInstanceSettings) throws SQLException {
		PreparedStatement stmt = null;
		try {
			String updateQuery = "update devmgt_c_device set remote_site_host_name=? where remote_site_host_name=?";
			logger.info(updateQuery);
			stmt = connection.prepareStatement(updateQuery);
			stmt.setString(1, String.valueOf(instanceSettings.getBuiltInSiteManagerName()));
			stmt.setString(2, String.valueOf(oldInstanceSettings.getBuiltInSiteManagerName()));
			stmt.executeUpdate();
		} finally {
			closeStatement(stmt);
		}
	
	}
}
