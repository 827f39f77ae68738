package com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement;

import net.xoaframework.xoacommunication.IXoaSite;

/**
 * A site manager: a site of the platform with its kind and the protocol the central instance
 * reaches it by.
 */
public interface ISiteManager extends IXoaSite {

	/**
	 * Kind of site manager: the one built into the central instance, one installed on a device,
	 * one installed on a host, or a cluster of site managers.
	 */
	enum SiteManagerType {
		/**
		 * Each prefix ends with "-", e.g. the name of a Host site manager starts with "Host-".
		 */
		Local("Local-"), Device("Device-"), Host("Host-"), Cluster("Cluster-");

		/**
		 * Start of the internal (JMS) name of a site manager of this type; the Local one equals
		 * JMSConstants.LOCAL_DESTINATION_PREFIX, so a built-in site manager is named after its
		 * instance id.
		 */
		private final String prefix;

		SiteManagerType(String prefix) {
			this.prefix = prefix;
		}

		public String prefix() {
			return prefix;
		}
	}

	/**
	 * How the site manager is connected: in the same virtual machine as the central instance, or
	 * over HTTP, or over a plain JMS TCP connection (the site registration sends "HTTP" or "TCP").
	 */
	enum ConnectionProtocol {
		/**
		 * The names HTTP and TCP equal the strings the registration sends, so renaming them breaks
		 * any lookup by name.
		 */
		VM, HTTP, TCP
	}
}
