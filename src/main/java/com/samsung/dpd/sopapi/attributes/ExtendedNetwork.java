/*
 * Holds a flat set of network settings as nullable fields. Each field has a plain getter and
 * setter that store and return the value with no checks or conversion, so callers fill an instance
 * field by field, and any field never set stays null. Addresses, names and masks are kept as
 * String text, ports as Integer, and switches and modes as Enabled, DhcpV6Enabled,
 * TcpipAssignMethod or Link802dot1xAuthMethod values. hashCode and equals both read all 42 fields,
 * so a field added later must go into both methods to keep them in step.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * <p>This class is representative for extended network attributes.</p>
 */
public class ExtendedNetwork {
	/**
	 * Every field is a reference type, so a new instance starts with all of them null. Null is the
	 * only marker for a setting that was never given, and hashCode and equals treat null as a
	 * value of its own rather than as a default.
	 */
	private Enabled scmHrNetworkTCPIPv4EnableWINS;
	/**
	 * Server addresses are held as raw text; nothing here parses them. Because equals compares
	 * Strings exactly, an empty string, null and the same address with extra spaces are three
	 * different values.
	 */
	private String scmHrNetworkTCPIPv4PrimaryDNSServer;
	/**
	 * Independent of the primary server field; setting one never fills or clears the other.
	 */
	private String scmHrNetworkTCPIPv4SecondaryDNSServer;
	/**
	 * Stored separately from scmHrNetworkTCPIPv4EnableWINS. Setting a server address does not
	 * change that switch, and no code here ties the two together.
	 */
	private String scmHrNetworkTCPIPv4PrimaryWINSServer;
	/**
	 * Like the primary WINS server, this is free text compared case-sensitively by equals.
	 */
	private String scmHrNetworkTCPIPv4SecondaryWINSServer;
	/**
	 * Starts the IPv6 group. These values are held regardless of what scmHrNetworkTCPIPv6Enable
	 * says; no code here clears them when that switch changes.
	 */
	private String scmHrNetworkTCPIPv6DomainName;
	/**
	 * Stateless, stateful, local and host addresses are four unrelated String slots. None is
	 * derived from another, so a caller must set each one it needs.
	 */
	private String scmHrNetworkTCPIPv6StatelessAddress;
	/**
	 * Kept apart from the stateless address; equals checks both fields on their own.
	 */
	private String scmHrNetworkTCPIPv6StatefulAddress;
	/**
	 * Stored apart from the IPv4 gateway; the two never influence each other here.
	 */
	private String scmHrNetworkTCPIPv6DefaultGateway;
	/**
	 * Ports are Integer rather than int, so null can stand for "not set" instead of 0. equals
	 * compares them by value, so two distinct Integer objects both holding 8080 count as equal.
	 */
	private Integer scmHrNetworkTCPIPv6DHCPv6Port;
	/**
	 * Switch fields like this one are compared by reference in equals, not with equals().
	 */
	private Enabled scmHrNetworkTCPIPv6EnableDDNSv6;
	/**
	 * Same text handling as the IPv4 DNS servers: no parsing, exact comparison.
	 */
	private String  scmHrNetworkTCPIPv6PrimaryDNSv6Server;
	/**
	 * Independent of the primary DNSv6 server; either can be null while the other is set.
	 */
	private String scmHrNetworkTCPIPv6SecondaryDNSv6Server;
	private String scmHrNetworkTCPIPv6LocalAddress ;
	/**
	 * Host address and prefix are separate Strings. No combined form such as address/prefix is
	 * built here.
	 */
	private String scmHrNetworkTCPIPv6HostAddress;
	/**
	 * Held as text, so a prefix length and a prefix address are both accepted unchanged.
	 */
	private String scmHrNetworkTCPIPv6Prefix;
	/**
	 * Only records the switch; it does not make the manual address fields required or ignored.
	 */
	private Enabled scmHrNetworkTCPIPv6EnableManualIPv6Address;
	/**
	 * Not limited to IPv4 or IPv6 by its type. Like the other non-String, non-Integer fields it is
	 * compared by reference in equals.
	 */
	private TcpipAssignMethod scmHrNetworkTCPIPAssignMethod;
	/**
	 * The IPv6 on/off switch. It is not consulted by any other member here.
	 */
	private Enabled scmHrNetworkTCPIPv6Enable;
	/**
	 * No range check applies, so values outside 0 to 65535, including negatives, are stored as
	 * given.
	 */
	private Integer scmHrNetworkWSDPort;
	/**
	 * Uses DhcpV6Enabled rather than Enabled, so it cannot be assigned from or compared with the
	 * Enabled fields without the compiler rejecting it.
	 */
	private DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6;
	/**
	 * One of several Enabled switches; each is stored and compared on its own.
	 */
	private Enabled scmHrNetworkEthernetEnable;
	private Enabled scmHrNetworkWSDEnable;
	/**
	 * Paired by name with scmHrNetworkSetIPPort, but neither setter checks or changes the other.
	 */
	private Enabled scmHrNetworkSetIPEnable;
	/**
	 * Stored apart from scmHrNetworkLink802dot1xAuthMethod; a method may be set while this switch
	 * is off or null.
	 */
	private Enabled scmHrNetworkLinkEnable802dot1x;
	/**
	 * Like every port here, this is a nullable Integer with no range check.
	 */
	private Integer scmHrNetworkSetIPPort;
	private Enabled scmHrNetworkCIFSEnable;
	private Integer scmHrNetworkLinkMDNSPort;
	/**
	 * The WINS port lives apart from both WINS server fields and the WINS switch.
	 */
	private Integer scmHrNetworkTCPIPv4WINSPort;
	private Integer scmHrNetworkTCPIPv4DDNSPort;
	private Integer scmHrNetworkUPNPSSDPPort;
	private Enabled scmHrNetworkThinPrintEnable;
	private Enabled scmHrNetworkUPNPEnableSSDP;
	private Enabled scmHrNetworkLinkEnableMDNS;
	/**
	 * IPv4 host, subnet mask and gateway are three separate Strings. No consistency between them,
	 * such as the gateway lying inside the subnet, is checked here.
	 */
	private String scmHrNetworkTCPIPv4HostAddress;
	/**
	 * Mask kept as text; a dotted form and a prefix length are both accepted unchanged.
	 */
	private String scmHrNetworkTCPIPv4SubnetMask;
	/**
	 * Stored without any link to the host address or mask.
	 */
	private String scmHrNetworkTCPIPv4Gateway;
	/**
	 * The DDNS domain name is free text, independent of the IPv6 domain name field.
	 */
	private String scmHrNetworkTCPIPv4DDNSDomainName;
	/**
	 * Its value does not change the assign method field or the IPv4 address fields.
	 */
	private Enabled scmHrNetworkLinkEnableAutoIPv4;
	/**
	 * Its own type, compared by reference in equals like the switch fields.
	 */
	private Link802dot1xAuthMethod scmHrNetworkLink802dot1xAuthMethod;
	/**
	 * The mDNS name and the friendly name are independent Strings; setting one leaves the other as
	 * it was.
	 */
	private String scmHrNetworkLinkMDNSName;
	/**
	 * Compared exactly and case-sensitively in equals, so "Office" and "office" differ.
	 */
	private String scmHrNetworkLinkMDNSFriendlyName;
	/**
	 * @return the scmHrNetworkTCPIPv4PrimaryDNSServer
	 */
	public String getScmHrNetworkTCPIPv4PrimaryDNSServer() {
		// Returns the stored reference unchanged. A null result means the value was never set or
		// was set to null; no default is substituted.
		return scmHrNetworkTCPIPv4PrimaryDNSServer;
	}
	/**
	 * @param scmHrNetworkTCPIPv4PrimaryDNSServer the scmHrNetworkTCPIPv4PrimaryDNSServer to set
	 */
	public void setScmHrNetworkTCPIPv4PrimaryDNSServer(String scmHrNetworkTCPIPv4PrimaryDNSServer) {
		// Stores the argument as is, with null clearing the setting. The new value feeds hashCode
		// and equals from then on, so changing it while the instance sits in a HashSet or is a
		// HashMap key leaves it stored under its old hash, and lookups may then miss it.
		this.scmHrNetworkTCPIPv4PrimaryDNSServer = scmHrNetworkTCPIPv4PrimaryDNSServer;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4SecondaryDNSServer
	 */
	public String getScmHrNetworkTCPIPv4SecondaryDNSServer() {
		return scmHrNetworkTCPIPv4SecondaryDNSServer;
	}
	/**
	 * @param scmHrNetworkTCPIPv4SecondaryDNSServer the scmHrNetworkTCPIPv4SecondaryDNSServer to set
	 */
	public void setScmHrNetworkTCPIPv4SecondaryDNSServer(
			String scmHrNetworkTCPIPv4SecondaryDNSServer) {
		// Plain assignment; the primary server is not consulted or reordered.
		this.scmHrNetworkTCPIPv4SecondaryDNSServer = scmHrNetworkTCPIPv4SecondaryDNSServer;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4PrimaryWINSServer
	 */
	public String getScmHrNetworkTCPIPv4PrimaryWINSServer() {
		return scmHrNetworkTCPIPv4PrimaryWINSServer;
	}
	/**
	 * @param scmHrNetworkTCPIPv4PrimaryWINSServer the scmHrNetworkTCPIPv4PrimaryWINSServer to set
	 */
	public void setScmHrNetworkTCPIPv4PrimaryWINSServer(
			String scmHrNetworkTCPIPv4PrimaryWINSServer) {
		// No check that the WINS switch is on before a server is stored.
		this.scmHrNetworkTCPIPv4PrimaryWINSServer = scmHrNetworkTCPIPv4PrimaryWINSServer;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4SecondaryWINSServer
	 */
	public String getScmHrNetworkTCPIPv4SecondaryWINSServer() {
		return scmHrNetworkTCPIPv4SecondaryWINSServer;
	}
	/**
	 * @param scmHrNetworkTCPIPv4SecondaryWINSServer the scmHrNetworkTCPIPv4SecondaryWINSServer to set
	 */
	public void setScmHrNetworkTCPIPv4SecondaryWINSServer(
			String scmHrNetworkTCPIPv4SecondaryWINSServer) {
		// Accepts any String, including an empty one, without trimming.
		this.scmHrNetworkTCPIPv4SecondaryWINSServer = scmHrNetworkTCPIPv4SecondaryWINSServer;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6DomainName
	 */
	public String getScmHrNetworkTCPIPv6DomainName() {
		return scmHrNetworkTCPIPv6DomainName;
	}
	/**
	 * @param scmHrNetworkTCPIPv6DomainName the scmHrNetworkTCPIPv6DomainName to set
	 */
	public void setScmHrNetworkTCPIPv6DomainName(
			String scmHrNetworkTCPIPv6DomainName) {
		// Stored as given. Letter case is kept and matters to equals.
		this.scmHrNetworkTCPIPv6DomainName = scmHrNetworkTCPIPv6DomainName;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6StatelessAddress
	 */
	public String getScmHrNetworkTCPIPv6StatelessAddress() {
		return scmHrNetworkTCPIPv6StatelessAddress;
	}
	/**
	 * @param scmHrNetworkTCPIPv6StatelessAddress the scmHrNetworkTCPIPv6StatelessAddress to set
	 */
	public void setScmHrNetworkTCPIPv6StatelessAddress(
			String scmHrNetworkTCPIPv6StatelessAddress) {
		// Plain assignment; no address form is checked.
		this.scmHrNetworkTCPIPv6StatelessAddress = scmHrNetworkTCPIPv6StatelessAddress;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6StatefulAddress
	 */
	public String getScmHrNetworkTCPIPv6StatefulAddress() {
		return scmHrNetworkTCPIPv6StatefulAddress;
	}
	/**
	 * @param scmHrNetworkTCPIPv6StatefulAddress the scmHrNetworkTCPIPv6StatefulAddress to set
	 */
	public void setScmHrNetworkTCPIPv6StatefulAddress(
			String scmHrNetworkTCPIPv6StatefulAddress) {
		// Does not touch the stateless address.
		this.scmHrNetworkTCPIPv6StatefulAddress = scmHrNetworkTCPIPv6StatefulAddress;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6DefaultGateway
	 */
	public String getScmHrNetworkTCPIPv6DefaultGateway() {
		return scmHrNetworkTCPIPv6DefaultGateway;
	}
	/**
	 * @param scmHrNetworkTCPIPv6DefaultGateway the scmHrNetworkTCPIPv6DefaultGateway to set
	 */
	public void setScmHrNetworkTCPIPv6DefaultGateway(
			String scmHrNetworkTCPIPv6DefaultGateway) {
		// Stored without reference to the IPv6 prefix or host address.
		this.scmHrNetworkTCPIPv6DefaultGateway = scmHrNetworkTCPIPv6DefaultGateway;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6DHCPv6Port
	 */
	public Integer getScmHrNetworkTCPIPv6DHCPv6Port() {
		// May return null; a caller unboxing it into an int then gets a NullPointerException.
		return scmHrNetworkTCPIPv6DHCPv6Port;
	}
	/**
	 * @param scmHrNetworkTCPIPv6DHCPv6Port the scmHrNetworkTCPIPv6DHCPv6Port to set
	 */
	public void setScmHrNetworkTCPIPv6DHCPv6Port(
			Integer scmHrNetworkTCPIPv6DHCPv6Port) {
		// Takes any Integer, null included; no range check is made.
		this.scmHrNetworkTCPIPv6DHCPv6Port = scmHrNetworkTCPIPv6DHCPv6Port;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6EnableDDNSv6
	 */
	public Enabled getScmHrNetworkTCPIPv6EnableDDNSv6() {
		return scmHrNetworkTCPIPv6EnableDDNSv6;
	}
	/**
	 * @param scmHrNetworkTCPIPv6EnableDDNSv6 the scmHrNetworkTCPIPv6EnableDDNSv6 to set
	 */
	public void setScmHrNetworkTCPIPv6EnableDDNSv6(
			Enabled scmHrNetworkTCPIPv6EnableDDNSv6) {
		// Stores the switch value as given; null is allowed.
		this.scmHrNetworkTCPIPv6EnableDDNSv6 = scmHrNetworkTCPIPv6EnableDDNSv6;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6PrimaryDNSv6Server
	 */
	public String getScmHrNetworkTCPIPv6PrimaryDNSv6Server() {
		return scmHrNetworkTCPIPv6PrimaryDNSv6Server;
	}
	/**
	 * @param scmHrNetworkTCPIPv6PrimaryDNSv6Server the scmHrNetworkTCPIPv6PrimaryDNSv6Server to set
	 */
	public void setScmHrNetworkTCPIPv6PrimaryDNSv6Server(
			String scmHrNetworkTCPIPv6PrimaryDNSv6Server) {
		// Plain assignment with no format check.
		this.scmHrNetworkTCPIPv6PrimaryDNSv6Server = scmHrNetworkTCPIPv6PrimaryDNSv6Server;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6SecondaryDNSv6Server
	 */
	public String getScmHrNetworkTCPIPv6SecondaryDNSv6Server() {
		return scmHrNetworkTCPIPv6SecondaryDNSv6Server;
	}
	/**
	 * @param scmHrNetworkTCPIPv6SecondaryDNSv6Server the scmHrNetworkTCPIPv6SecondaryDNSv6Server to set
	 */
	public void setScmHrNetworkTCPIPv6SecondaryDNSv6Server(
			String scmHrNetworkTCPIPv6SecondaryDNSv6Server) {
		this.scmHrNetworkTCPIPv6SecondaryDNSv6Server = scmHrNetworkTCPIPv6SecondaryDNSv6Server;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6LocalAddress
	 */
	public String getScmHrNetworkTCPIPv6LocalAddress() {
		return scmHrNetworkTCPIPv6LocalAddress;
	}
	/**
	 * @param scmHrNetworkTCPIPv6LocalAddress the scmHrNetworkTCPIPv6LocalAddress to set
	 */
	public void setScmHrNetworkTCPIPv6LocalAddress(
			String scmHrNetworkTCPIPv6LocalAddress) {
		// No check is made that the text is an address.
		this.scmHrNetworkTCPIPv6LocalAddress = scmHrNetworkTCPIPv6LocalAddress;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6HostAddress
	 */
	public String getScmHrNetworkTCPIPv6HostAddress() {
		return scmHrNetworkTCPIPv6HostAddress;
	}
	/**
	 * @param scmHrNetworkTCPIPv6HostAddress the scmHrNetworkTCPIPv6HostAddress to set
	 */
	public void setScmHrNetworkTCPIPv6HostAddress(
			String scmHrNetworkTCPIPv6HostAddress) {
		this.scmHrNetworkTCPIPv6HostAddress = scmHrNetworkTCPIPv6HostAddress;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6Prefix
	 */
	public String getScmHrNetworkTCPIPv6Prefix() {
		return scmHrNetworkTCPIPv6Prefix;
	}
	/**
	 * @param scmHrNetworkTCPIPv6Prefix the scmHrNetworkTCPIPv6Prefix to set
	 */
	public void setScmHrNetworkTCPIPv6Prefix(String scmHrNetworkTCPIPv6Prefix) {
		// The prefix is stored as free text.
		this.scmHrNetworkTCPIPv6Prefix = scmHrNetworkTCPIPv6Prefix;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6EnableManualIPv6Address
	 */
	public Enabled getScmHrNetworkTCPIPv6EnableManualIPv6Address() {
		// Returns the switch only; the manual address fields are read through their own getters.
		return scmHrNetworkTCPIPv6EnableManualIPv6Address;
	}
	/**
	 * @param scmHrNetworkTCPIPv6EnableManualIPv6Address the scmHrNetworkTCPIPv6EnableManualIPv6Address to
	 *                                                   set
	 */
	public void setScmHrNetworkTCPIPv6EnableManualIPv6Address(
			Enabled scmHrNetworkTCPIPv6EnableManualIPv6Address) {
		// Setting this does not clear or require the IPv6 host address or prefix.
		this.scmHrNetworkTCPIPv6EnableManualIPv6Address = scmHrNetworkTCPIPv6EnableManualIPv6Address;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4EnableWINS
	 */
	public Enabled getScmHrNetworkTCPIPv4EnableWINS() {
		return scmHrNetworkTCPIPv4EnableWINS;
	}
	/**
	 * @param scmHrNetworkTCPIPv4EnableWINS the scmHrNetworkTCPIPv4EnableWINS to set
	 */
	public void setScmHrNetworkTCPIPv4EnableWINS(
			Enabled scmHrNetworkTCPIPv4EnableWINS) {
		// Stores the switch without checking the WINS server fields.
		this.scmHrNetworkTCPIPv4EnableWINS = scmHrNetworkTCPIPv4EnableWINS;
	}
	/**
	 * @return the scmHrNetworkTCPIPAssignMethod
	 */
	public TcpipAssignMethod getScmHrNetworkTCPIPAssignMethod() {
		return scmHrNetworkTCPIPAssignMethod;
	}
	/**
	 * @param scmHrNetworkTCPIPAssignMethod the scmHrNetworkTCPIPAssignMethod to set
	 */
	public void setScmHrNetworkTCPIPAssignMethod(
			TcpipAssignMethod scmHrNetworkTCPIPAssignMethod) {
		// Changing the method does not reset any address field.
		this.scmHrNetworkTCPIPAssignMethod = scmHrNetworkTCPIPAssignMethod;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6Enable
	 */
	public Enabled getScmHrNetworkTCPIPv6Enable() {
		return scmHrNetworkTCPIPv6Enable;
	}
	/**
	 * @param scmHrNetworkTCPIPv6Enable the scmHrNetworkTCPIPv6Enable to set
	 */
	public void setScmHrNetworkTCPIPv6Enable(Enabled scmHrNetworkTCPIPv6Enable) {
		this.scmHrNetworkTCPIPv6Enable = scmHrNetworkTCPIPv6Enable;
	}
	/**
	 * @return the scmHrNetworkWSDPort
	 */
	public Integer getScmHrNetworkWSDPort() {
		// May be null; unboxing a null here throws NullPointerException.
		return scmHrNetworkWSDPort;
	}
	/**
	 * @param scmHrNetworkWSDPort the scmHrNetworkWSDPort to set
	 */
	public void setScmHrNetworkWSDPort(Integer scmHrNetworkWSDPort) {
		// Stored unchanged. Negative or very large values are kept.
		this.scmHrNetworkWSDPort = scmHrNetworkWSDPort;
	}
	/**
	 * @return the scmHrNetworkTCPIPv6EnableDHCPv6
	 */
	public DhcpV6Enabled getScmHrNetworkTCPIPv6EnableDHCPv6() {
		// Returns a DhcpV6Enabled, not Enabled, so it cannot be used where an Enabled is expected.
		return scmHrNetworkTCPIPv6EnableDHCPv6;
	}
	/**
	 * @param scmHrNetworkTCPIPv6EnableDHCPv6 the scmHrNetworkTCPIPv6EnableDHCPv6 to set
	 */
	public void setScmHrNetworkTCPIPv6EnableDHCPv6(
			DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6) {
		// Null is accepted and later hashes as 0.
		this.scmHrNetworkTCPIPv6EnableDHCPv6 = scmHrNetworkTCPIPv6EnableDHCPv6;
	}
	/**
	 * @return the scmHrNetworkEthernetEnable
	 */
	public Enabled getScmHrNetworkEthernetEnable() {
		return scmHrNetworkEthernetEnable;
	}
	/**
	 * @param scmHrNetworkEthernetEnable the scmHrNetworkEthernetEnable to set
	 */
	public void setScmHrNetworkEthernetEnable(Enabled scmHrNetworkEthernetEnable) {
		// Stored as given; no other field depends on it here.
		this.scmHrNetworkEthernetEnable = scmHrNetworkEthernetEnable;
	}
	/**
	 * @return the scmHrNetworkWSDEnable
	 */
	public Enabled getScmHrNetworkWSDEnable() {
		return scmHrNetworkWSDEnable;
	}
	/**
	 * @param scmHrNetworkWSDEnable the scmHrNetworkWSDEnable to set
	 */
	public void setScmHrNetworkWSDEnable(Enabled scmHrNetworkWSDEnable) {
		this.scmHrNetworkWSDEnable = scmHrNetworkWSDEnable;
	}
	/**
	 * @return the scmHrNetworkSetIPEnable
	 */
	public Enabled getScmHrNetworkSetIPEnable() {
		return scmHrNetworkSetIPEnable;
	}
	/**
	 * @param scmHrNetworkSetIPEnable the scmHrNetworkSetIPEnable to set
	 */
	public void setScmHrNetworkSetIPEnable(Enabled scmHrNetworkSetIPEnable) {
		this.scmHrNetworkSetIPEnable = scmHrNetworkSetIPEnable;
	}
	/**
	 * @return the scmHrNetworkLinkEnable802dot1x
	 */
	public Enabled getScmHrNetworkLinkEnable802dot1x() {
		return scmHrNetworkLinkEnable802dot1x;
	}
	/**
	 * @param scmHrNetworkLinkEnable802dot1x the scmHrNetworkLinkEnable802dot1x to set
	 */
	public void setScmHrNetworkLinkEnable802dot1x(
			Enabled scmHrNetworkLinkEnable802dot1x) {
		this.scmHrNetworkLinkEnable802dot1x = scmHrNetworkLinkEnable802dot1x;
	}
	/**
	 * @return the scmHrNetworkSetIPPort
	 */
	public Integer getScmHrNetworkSetIPPort() {
		return scmHrNetworkSetIPPort;
	}
	/**
	 * @param scmHrNetworkSetIPPort the scmHrNetworkSetIPPort to set
	 */
	public void setScmHrNetworkSetIPPort(Integer scmHrNetworkSetIPPort) {
		// No check is made against scmHrNetworkSetIPEnable.
		this.scmHrNetworkSetIPPort = scmHrNetworkSetIPPort;
	}
	/**
	 * @return the scmHrNetworkCIFSEnable
	 */
	public Enabled getScmHrNetworkCIFSEnable() {
		return scmHrNetworkCIFSEnable;
	}
	/**
	 * @param scmHrNetworkCIFSEnable the scmHrNetworkCIFSEnable to set
	 */
	public void setScmHrNetworkCIFSEnable(Enabled scmHrNetworkCIFSEnable) {
		this.scmHrNetworkCIFSEnable = scmHrNetworkCIFSEnable;
	}
	/**
	 * @return the scmHrNetworkLinkMDNSPort
	 */
	public Integer getScmHrNetworkLinkMDNSPort() {
		return scmHrNetworkLinkMDNSPort;
	}
	/**
	 * @param scmHrNetworkLinkMDNSPort the scmHrNetworkLinkMDNSPort to set
	 */
	public void setScmHrNetworkLinkMDNSPort(Integer scmHrNetworkLinkMDNSPort) {
		// Plain assignment; the mDNS switch is not checked.
		this.scmHrNetworkLinkMDNSPort = scmHrNetworkLinkMDNSPort;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4WINSPort
	 */
	public Integer getScmHrNetworkTCPIPv4WINSPort() {
		return scmHrNetworkTCPIPv4WINSPort;
	}
	/**
	 * @param scmHrNetworkTCPIPv4WINSPort the scmHrNetworkTCPIPv4WINSPort to set
	 */
	public void setScmHrNetworkTCPIPv4WINSPort(Integer scmHrNetworkTCPIPv4WINSPort) {
		// Stored without checking any WINS field.
		this.scmHrNetworkTCPIPv4WINSPort = scmHrNetworkTCPIPv4WINSPort;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4DDNSPort
	 */
	public Integer getScmHrNetworkTCPIPv4DDNSPort() {
		return scmHrNetworkTCPIPv4DDNSPort;
	}
	/**
	 * @param scmHrNetworkTCPIPv4DDNSPort the scmHrNetworkTCPIPv4DDNSPort to set
	 */
	public void setScmHrNetworkTCPIPv4DDNSPort(Integer scmHrNetworkTCPIPv4DDNSPort) {
		this.scmHrNetworkTCPIPv4DDNSPort = scmHrNetworkTCPIPv4DDNSPort;
	}
	/**
	 * @return the scmHrNetworkUPNPSSDPPort
	 */
	public Integer getScmHrNetworkUPNPSSDPPort() {
		return scmHrNetworkUPNPSSDPPort;
	}
	/**
	 * @param scmHrNetworkUPNPSSDPPort the scmHrNetworkUPNPSSDPPort to set
	 */
	public void setScmHrNetworkUPNPSSDPPort(Integer scmHrNetworkUPNPSSDPPort) {
		// Plain assignment with no range check.
		this.scmHrNetworkUPNPSSDPPort = scmHrNetworkUPNPSSDPPort;
	}
	/**
	 * @return the scmHrNetworkThinPrintEnable
	 */
	public Enabled getScmHrNetworkThinPrintEnable() {
		return scmHrNetworkThinPrintEnable;
	}
	/**
	 * @param scmHrNetworkThinPrintEnable the scmHrNetworkThinPrintEnable to set
	 */
	public void setScmHrNetworkThinPrintEnable(Enabled scmHrNetworkThinPrintEnable) {
		this.scmHrNetworkThinPrintEnable = scmHrNetworkThinPrintEnable;
	}
	/**
	 * @return the scmHrNetworkUPNPEnableSSDP
	 */
	public Enabled getScmHrNetworkUPNPEnableSSDP() {
		return scmHrNetworkUPNPEnableSSDP;
	}
	/**
	 * @param scmHrNetworkUPNPEnableSSDP the scmHrNetworkUPNPEnableSSDP to set
	 */
	public void setScmHrNetworkUPNPEnableSSDP(Enabled scmHrNetworkUPNPEnableSSDP) {
		this.scmHrNetworkUPNPEnableSSDP = scmHrNetworkUPNPEnableSSDP;
	}
	/**
	 * @return the scmHrNetworkLinkEnableMDNS
	 */
	public Enabled getScmHrNetworkLinkEnableMDNS() {
		return scmHrNetworkLinkEnableMDNS;
	}
	/**
	 * @param scmHrNetworkLinkEnableMDNS the scmHrNetworkLinkEnableMDNS to set
	 */
	public void setScmHrNetworkLinkEnableMDNS(Enabled scmHrNetworkLinkEnableMDNS) {
		this.scmHrNetworkLinkEnableMDNS = scmHrNetworkLinkEnableMDNS;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4HostAddress
	 */
	public String getScmHrNetworkTCPIPv4HostAddress() {
		return scmHrNetworkTCPIPv4HostAddress;
	}
	/**
	 * @param scmHrNetworkTCPIPv4HostAddress the scmHrNetworkTCPIPv4HostAddress to set
	 */
	public void setScmHrNetworkTCPIPv4HostAddress(
			String scmHrNetworkTCPIPv4HostAddress) {
		// The text is not parsed; a malformed address is stored as is.
		this.scmHrNetworkTCPIPv4HostAddress = scmHrNetworkTCPIPv4HostAddress;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4SubnetMask
	 */
	public String getScmHrNetworkTCPIPv4SubnetMask() {
		return scmHrNetworkTCPIPv4SubnetMask;
	}
	/**
	 * @param scmHrNetworkTCPIPv4SubnetMask the scmHrNetworkTCPIPv4SubnetMask to set
	 */
	public void setScmHrNetworkTCPIPv4SubnetMask(
			String scmHrNetworkTCPIPv4SubnetMask) {
		// Accepted as free text without checking it against the host address.
		this.scmHrNetworkTCPIPv4SubnetMask = scmHrNetworkTCPIPv4SubnetMask;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4Gateway
	 */
	public String getScmHrNetworkTCPIPv4Gateway() {
		return scmHrNetworkTCPIPv4Gateway;
	}
	/**
	 * @param scmHrNetworkTCPIPv4Gateway the scmHrNetworkTCPIPv4Gateway to set
	 */
	public void setScmHrNetworkTCPIPv4Gateway(String scmHrNetworkTCPIPv4Gateway) {
		// Stored independently of the host address and mask.
		this.scmHrNetworkTCPIPv4Gateway = scmHrNetworkTCPIPv4Gateway;
	}
	/**
	 * @return the scmHrNetworkTCPIPv4DDNSDomainName
	 */
	public String getScmHrNetworkTCPIPv4DDNSDomainName() {
		return scmHrNetworkTCPIPv4DDNSDomainName;
	}
	/**
	 * @param scmHrNetworkTCPIPv4DDNSDomainName the scmHrNetworkTCPIPv4DDNSDomainName to set
	 */
	public void setScmHrNetworkTCPIPv4DDNSDomainName(
			String scmHrNetworkTCPIPv4DDNSDomainName) {
		// No format check is made on the domain name.
		this.scmHrNetworkTCPIPv4DDNSDomainName = scmHrNetworkTCPIPv4DDNSDomainName;
	}
	/**
	 * @return the scmHrNetworkLinkEnableAutoIPv4
	 */
	public Enabled getScmHrNetworkLinkEnableAutoIPv4() {
		return scmHrNetworkLinkEnableAutoIPv4;
	}
	/**
	 * @param scmHrNetworkLinkEnableAutoIPv4 the scmHrNetworkLinkEnableAutoIPv4 to set
	 */
	public void setScmHrNetworkLinkEnableAutoIPv4(
			Enabled scmHrNetworkLinkEnableAutoIPv4) {
		this.scmHrNetworkLinkEnableAutoIPv4 = scmHrNetworkLinkEnableAutoIPv4;
	}
	/**
	 * @return the scmHrNetworkLink802dot1xAuthMethod
	 */
	public Link802dot1xAuthMethod getScmHrNetworkLink802dot1xAuthMethod() {
		return scmHrNetworkLink802dot1xAuthMethod;
	}
	/**
	 * @param scmHrNetworkLink802dot1xAuthMethod the scmHrNetworkLink802dot1xAuthMethod to set
	 */
	public void setScmHrNetworkLink802dot1xAuthMethod(
			Link802dot1xAuthMethod scmHrNetworkLink802dot1xAuthMethod) {
		// The 802.1x switch is left as it was.
		this.scmHrNetworkLink802dot1xAuthMethod = scmHrNetworkLink802dot1xAuthMethod;
	}
	/**
	 * @return the scmHrNetworkLinkMDNSName
	 */
	public String getScmHrNetworkLinkMDNSName() {
		return scmHrNetworkLinkMDNSName;
	}
	/**
	 * @param scmHrNetworkLinkMDNSName the scmHrNetworkLinkMDNSName to set
	 */
	public void setScmHrNetworkLinkMDNSName(String scmHrNetworkLinkMDNSName) {
		// Stored without trimming or case changes.
		this.scmHrNetworkLinkMDNSName = scmHrNetworkLinkMDNSName;
	}
	/**
	 * @return the scmHrNetworkLinkMDNSFriendlyName
	 */
	public String getScmHrNetworkLinkMDNSFriendlyName() {
		return scmHrNetworkLinkMDNSFriendlyName;
	}
	/**
	 * @param scmHrNetworkLinkMDNSFriendlyName the scmHrNetworkLinkMDNSFriendlyName to set
	 */
	public void setScmHrNetworkLinkMDNSFriendlyName(
			String scmHrNetworkLinkMDNSFriendlyName) {
		// Plain assignment; the mDNS name is left untouched.
		this.scmHrNetworkLinkMDNSFriendlyName = scmHrNetworkLinkMDNSFriendlyName;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Each step folds one field into the running total as result = 31 * result + h, where h is
		// the field's hashCode or 0 when the field is null.
		final int prime = 31;
		// Starting from 1 gives a fixed base. With every field null the result is 31 to the 42nd
		// power, wrapped to int range.
		int result = 1;
		// For this and the other non-String, non-Integer fields the hash comes from the value's
		// own hashCode. Because equals needs the very same reference for these fields, equal
		// instances hash the same here.
		result = prime
				* result
				+ ((scmHrNetworkCIFSEnable == null) ? 0
						: scmHrNetworkCIFSEnable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkEthernetEnable == null) ? 0
						: scmHrNetworkEthernetEnable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkLink802dot1xAuthMethod == null) ? 0
						: scmHrNetworkLink802dot1xAuthMethod.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkLinkEnable802dot1x == null) ? 0
						: scmHrNetworkLinkEnable802dot1x.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkLinkEnableAutoIPv4 == null) ? 0
						: scmHrNetworkLinkEnableAutoIPv4.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkLinkEnableMDNS == null) ? 0
						: scmHrNetworkLinkEnableMDNS.hashCode());
		// The fields are folded in an order unlike their declaration order. That order only
		// changes the number produced, not whether equal objects match, since equals reads the
		// same fields.
		result = prime
				* result
				+ ((scmHrNetworkLinkMDNSFriendlyName == null) ? 0
						: scmHrNetworkLinkMDNSFriendlyName.hashCode());
		// String hashCode depends on each character and its case, so "Printer" and "printer"
		// usually add different amounts. This matches equals, which is case-sensitive.
		result = prime
				* result
				+ ((scmHrNetworkLinkMDNSName == null) ? 0
						: scmHrNetworkLinkMDNSName.hashCode());
		// Integer hashCode is the int value itself, so a port of 5353 adds 5353 at this step
		// before later steps multiply it further.
		result = prime
				* result
				+ ((scmHrNetworkLinkMDNSPort == null) ? 0
						: scmHrNetworkLinkMDNSPort.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSetIPEnable == null) ? 0
						: scmHrNetworkSetIPEnable.hashCode());
		// A null port adds 0, the same as a port of 0. Such instances may share a hash but are
		// still told apart by equals.
		result = prime
				* result
				+ ((scmHrNetworkSetIPPort == null) ? 0 : scmHrNetworkSetIPPort
						.hashCode());
		// The assign method is hashed through its own hashCode, matching the reference check in
		// equals.
		result = prime
				* result
				+ ((scmHrNetworkTCPIPAssignMethod == null) ? 0
						: scmHrNetworkTCPIPAssignMethod.hashCode());
		// The IPv4 String fields follow, each added as its hashCode, or 0 when null.
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4DDNSDomainName == null) ? 0
						: scmHrNetworkTCPIPv4DDNSDomainName.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4DDNSPort == null) ? 0
						: scmHrNetworkTCPIPv4DDNSPort.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4EnableWINS == null) ? 0
						: scmHrNetworkTCPIPv4EnableWINS.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4Gateway == null) ? 0
						: scmHrNetworkTCPIPv4Gateway.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4HostAddress == null) ? 0
						: scmHrNetworkTCPIPv4HostAddress.hashCode());
		// Primary and secondary servers are hashed at different positions, so swapping the two
		// values generally changes the result.
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4PrimaryDNSServer == null) ? 0
						: scmHrNetworkTCPIPv4PrimaryDNSServer.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4PrimaryWINSServer == null) ? 0
						: scmHrNetworkTCPIPv4PrimaryWINSServer.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4SecondaryDNSServer == null) ? 0
						: scmHrNetworkTCPIPv4SecondaryDNSServer.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4SecondaryWINSServer == null) ? 0
						: scmHrNetworkTCPIPv4SecondaryWINSServer.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4SubnetMask == null) ? 0
						: scmHrNetworkTCPIPv4SubnetMask.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv4WINSPort == null) ? 0
						: scmHrNetworkTCPIPv4WINSPort.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6DHCPv6Port == null) ? 0
						: scmHrNetworkTCPIPv6DHCPv6Port.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6DefaultGateway == null) ? 0
						: scmHrNetworkTCPIPv6DefaultGateway.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6DomainName == null) ? 0
						: scmHrNetworkTCPIPv6DomainName.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6Enable == null) ? 0
						: scmHrNetworkTCPIPv6Enable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6EnableDDNSv6 == null) ? 0
						: scmHrNetworkTCPIPv6EnableDDNSv6.hashCode());
		// The DhcpV6Enabled field is folded in through its own hashCode, like the Enabled fields.
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6EnableDHCPv6 == null) ? 0
						: scmHrNetworkTCPIPv6EnableDHCPv6.hashCode());
		// The longest-named field is hashed like every other non-String, non-Integer field.
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6EnableManualIPv6Address == null) ? 0
						: scmHrNetworkTCPIPv6EnableManualIPv6Address.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6HostAddress == null) ? 0
						: scmHrNetworkTCPIPv6HostAddress.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6LocalAddress == null) ? 0
						: scmHrNetworkTCPIPv6LocalAddress.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6Prefix == null) ? 0
						: scmHrNetworkTCPIPv6Prefix.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6PrimaryDNSv6Server == null) ? 0
						: scmHrNetworkTCPIPv6PrimaryDNSv6Server.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6SecondaryDNSv6Server == null) ? 0
						: scmHrNetworkTCPIPv6SecondaryDNSv6Server.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6StatefulAddress == null) ? 0
						: scmHrNetworkTCPIPv6StatefulAddress.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkTCPIPv6StatelessAddress == null) ? 0
						: scmHrNetworkTCPIPv6StatelessAddress.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkThinPrintEnable == null) ? 0
						: scmHrNetworkThinPrintEnable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkUPNPEnableSSDP == null) ? 0
						: scmHrNetworkUPNPEnableSSDP.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkUPNPSSDPPort == null) ? 0
						: scmHrNetworkUPNPSSDPPort.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkWSDEnable == null) ? 0 : scmHrNetworkWSDEnable
						.hashCode());
		// The final step: if the running total is r and the WSD port is 80, the method returns 31
		// * r + 80; with a null port it returns 31 * r.
		result = prime * result
				+ ((scmHrNetworkWSDPort == null) ? 0 : scmHrNetworkWSDPort.hashCode());
		// The int products overflow and wrap silently, so negative results are normal and valid.
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The same reference is always equal to itself, which skips all 42 field checks.
		if (this == obj)
			return true;
		// Null never equals an instance, as Object.equals requires.
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of any subclass never equals a
		// plain ExtendedNetwork, which keeps the comparison symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail here because the class check above passed.
		ExtendedNetwork other = (ExtendedNetwork) obj;
		// Reference comparison: it passes only when both fields hold the same object or both are
		// null. Two different objects that would report themselves equal still fail this check.
		if (scmHrNetworkCIFSEnable != other.scmHrNetworkCIFSEnable)
			return false;
		if (scmHrNetworkEthernetEnable != other.scmHrNetworkEthernetEnable)
			return false;
		// Same reference rule as the switch fields, applied to the 802.1x method.
		if (scmHrNetworkLink802dot1xAuthMethod != other.scmHrNetworkLink802dot1xAuthMethod)
			return false;
		if (scmHrNetworkLinkEnable802dot1x != other.scmHrNetworkLinkEnable802dot1x)
			return false;
		if (scmHrNetworkLinkEnableAutoIPv4 != other.scmHrNetworkLinkEnableAutoIPv4)
			return false;
		if (scmHrNetworkLinkEnableMDNS != other.scmHrNetworkLinkEnableMDNS)
			return false;
		// Null-safe String pattern: null matches only null; otherwise String.equals decides,
		// comparing exactly and case-sensitively.
		if (scmHrNetworkLinkMDNSName == null) {
			if (other.scmHrNetworkLinkMDNSName != null)
				return false;
		} else if (!scmHrNetworkLinkMDNSName.equals(other.scmHrNetworkLinkMDNSName))
			return false;
		// Checked apart from the mDNS name, so matching names with different friendly names are
		// unequal.
		if (scmHrNetworkLinkMDNSFriendlyName == null) {
			if (other.scmHrNetworkLinkMDNSFriendlyName != null)
				return false;
		} else if (!scmHrNetworkLinkMDNSFriendlyName.equals(other.scmHrNetworkLinkMDNSFriendlyName))
			return false;
		// Integer fields use equals, so boxed values compare by number, not by object identity.
		if (scmHrNetworkLinkMDNSPort == null) {
			if (other.scmHrNetworkLinkMDNSPort != null)
				return false;
		} else if (!scmHrNetworkLinkMDNSPort.equals(other.scmHrNetworkLinkMDNSPort))
			return false;
		if (scmHrNetworkSetIPEnable != other.scmHrNetworkSetIPEnable)
			return false;
		// A null port on one side and 0 on the other are unequal here.
		if (scmHrNetworkSetIPPort == null) {
			if (other.scmHrNetworkSetIPPort != null)
				return false;
		} else if (!scmHrNetworkSetIPPort.equals(other.scmHrNetworkSetIPPort))
			return false;
		// The assign method is compared by reference.
		if (scmHrNetworkTCPIPAssignMethod != other.scmHrNetworkTCPIPAssignMethod)
			return false;
		// From here the IPv4 String and Integer fields each use the null-safe pattern.
		if (scmHrNetworkTCPIPv4DDNSDomainName == null) {
			if (other.scmHrNetworkTCPIPv4DDNSDomainName != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4DDNSDomainName
				.equals(other.scmHrNetworkTCPIPv4DDNSDomainName))
			return false;
		// DDNS port compared by value, with null equal only to null.
		if (scmHrNetworkTCPIPv4DDNSPort == null) {
			if (other.scmHrNetworkTCPIPv4DDNSPort != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4DDNSPort
				.equals(other.scmHrNetworkTCPIPv4DDNSPort))
			return false;
		// The WINS switch sits between String checks and uses the reference rule.
		if (scmHrNetworkTCPIPv4EnableWINS != other.scmHrNetworkTCPIPv4EnableWINS)
			return false;
		if (scmHrNetworkTCPIPv4Gateway == null) {
			if (other.scmHrNetworkTCPIPv4Gateway != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4Gateway
				.equals(other.scmHrNetworkTCPIPv4Gateway))
			return false;
		if (scmHrNetworkTCPIPv4HostAddress == null) {
			if (other.scmHrNetworkTCPIPv4HostAddress != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4HostAddress
				.equals(other.scmHrNetworkTCPIPv4HostAddress))
			return false;
		if (scmHrNetworkTCPIPv4PrimaryDNSServer == null) {
			if (other.scmHrNetworkTCPIPv4PrimaryDNSServer != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4PrimaryDNSServer
				.equals(other.scmHrNetworkTCPIPv4PrimaryDNSServer))
			return false;
		if (scmHrNetworkTCPIPv4PrimaryWINSServer == null) {
			if (other.scmHrNetworkTCPIPv4PrimaryWINSServer != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4PrimaryWINSServer
				.equals(other.scmHrNetworkTCPIPv4PrimaryWINSServer))
			return false;
		if (scmHrNetworkTCPIPv4SecondaryDNSServer == null) {
			if (other.scmHrNetworkTCPIPv4SecondaryDNSServer != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4SecondaryDNSServer
				.equals(other.scmHrNetworkTCPIPv4SecondaryDNSServer))
			return false;
		if (scmHrNetworkTCPIPv4SecondaryWINSServer == null) {
			if (other.scmHrNetworkTCPIPv4SecondaryWINSServer != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4SecondaryWINSServer
				.equals(other.scmHrNetworkTCPIPv4SecondaryWINSServer))
			return false;
		if (scmHrNetworkTCPIPv4SubnetMask == null) {
			if (other.scmHrNetworkTCPIPv4SubnetMask != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4SubnetMask
				.equals(other.scmHrNetworkTCPIPv4SubnetMask))
			return false;
		// The WINS port is compared by value regardless of the WINS switch.
		if (scmHrNetworkTCPIPv4WINSPort == null) {
			if (other.scmHrNetworkTCPIPv4WINSPort != null)
				return false;
		} else if (!scmHrNetworkTCPIPv4WINSPort
				.equals(other.scmHrNetworkTCPIPv4WINSPort))
			return false;
		// The IPv6 Integer port uses the same null-safe value comparison.
		if (scmHrNetworkTCPIPv6DHCPv6Port == null) {
			if (other.scmHrNetworkTCPIPv6DHCPv6Port != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6DHCPv6Port
				.equals(other.scmHrNetworkTCPIPv6DHCPv6Port))
			return false;
		if (scmHrNetworkTCPIPv6DefaultGateway == null) {
			if (other.scmHrNetworkTCPIPv6DefaultGateway != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6DefaultGateway
				.equals(other.scmHrNetworkTCPIPv6DefaultGateway))
			return false;
		if (scmHrNetworkTCPIPv6DomainName == null) {
			if (other.scmHrNetworkTCPIPv6DomainName != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6DomainName
				.equals(other.scmHrNetworkTCPIPv6DomainName))
			return false;
		// The IPv6 switches below are all compared by reference.
		if (scmHrNetworkTCPIPv6Enable != other.scmHrNetworkTCPIPv6Enable)
			return false;
		if (scmHrNetworkTCPIPv6EnableDDNSv6 != other.scmHrNetworkTCPIPv6EnableDDNSv6)
			return false;
		// The DhcpV6Enabled field also uses a reference check.
		if (scmHrNetworkTCPIPv6EnableDHCPv6 != other.scmHrNetworkTCPIPv6EnableDHCPv6)
			return false;
		// The reference check for the manual address switch is made whatever the address fields
		// hold.
		if (scmHrNetworkTCPIPv6EnableManualIPv6Address != other.scmHrNetworkTCPIPv6EnableManualIPv6Address)
			return false;
		if (scmHrNetworkTCPIPv6HostAddress == null) {
			if (other.scmHrNetworkTCPIPv6HostAddress != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6HostAddress
				.equals(other.scmHrNetworkTCPIPv6HostAddress))
			return false;
		if (scmHrNetworkTCPIPv6LocalAddress == null) {
			if (other.scmHrNetworkTCPIPv6LocalAddress != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6LocalAddress
				.equals(other.scmHrNetworkTCPIPv6LocalAddress))
			return false;
		if (scmHrNetworkTCPIPv6Prefix == null) {
			if (other.scmHrNetworkTCPIPv6Prefix != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6Prefix
				.equals(other.scmHrNetworkTCPIPv6Prefix))
			return false;
		if (scmHrNetworkTCPIPv6PrimaryDNSv6Server == null) {
			if (other.scmHrNetworkTCPIPv6PrimaryDNSv6Server != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6PrimaryDNSv6Server
				.equals(other.scmHrNetworkTCPIPv6PrimaryDNSv6Server))
			return false;
		if (scmHrNetworkTCPIPv6SecondaryDNSv6Server == null) {
			if (other.scmHrNetworkTCPIPv6SecondaryDNSv6Server != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6SecondaryDNSv6Server
				.equals(other.scmHrNetworkTCPIPv6SecondaryDNSv6Server))
			return false;
		if (scmHrNetworkTCPIPv6StatefulAddress == null) {
			if (other.scmHrNetworkTCPIPv6StatefulAddress != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6StatefulAddress
				.equals(other.scmHrNetworkTCPIPv6StatefulAddress))
			return false;
		if (scmHrNetworkTCPIPv6StatelessAddress == null) {
			if (other.scmHrNetworkTCPIPv6StatelessAddress != null)
				return false;
		} else if (!scmHrNetworkTCPIPv6StatelessAddress
				.equals(other.scmHrNetworkTCPIPv6StatelessAddress))
			return false;
		// The service switches at the end use the same reference rule.
		if (scmHrNetworkThinPrintEnable != other.scmHrNetworkThinPrintEnable)
			return false;
		if (scmHrNetworkUPNPEnableSSDP != other.scmHrNetworkUPNPEnableSSDP)
			return false;
		// The SSDP port is compared by value even when SSDP is switched off.
		if (scmHrNetworkUPNPSSDPPort == null) {
			if (other.scmHrNetworkUPNPSSDPPort != null)
				return false;
		} else if (!scmHrNetworkUPNPSSDPPort
				.equals(other.scmHrNetworkUPNPSSDPPort))
			return false;
		if (scmHrNetworkWSDEnable != other.scmHrNetworkWSDEnable)
			return false;
		// The last field checked; a mismatch at any earlier field has already returned false, so
		// the check order only affects speed.
		if (scmHrNetworkWSDPort == null) {
			if (other.scmHrNetworkWSDPort != null)
				return false;
		} else if (!scmHrNetworkWSDPort.equals(other.scmHrNetworkWSDPort))
			return false;
		// Reached only when all 42 field checks have passed.
		return true;
	}
}
