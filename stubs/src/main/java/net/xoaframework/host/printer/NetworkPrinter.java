/*
 * Stand-in for a network printer (no printer is available here): the SNMP agent of a printer on one address of
 * this machine (a loopback address such as 127.0.0.21, port 161 by default). It answers SNMP v1 and v2c GET,
 * GETNEXT, GETBULK and SET on the values the test or the caller sets (MIB-II, Host Resources, Printer MIB or
 * private OIDs); it holds no values of its own. Reads need the read or the write community, writes the write
 * community; a request with another community gets no answer, as a printer's agent does.
 * From the command line: NetworkPrinter address[/port] readCommunity writeCommunity oid=type:value ... (types:
 * s text, i integer, c counter, o object identifier), e.g. 127.0.0.21 public private 1.3.6.1.2.1.1.5.0=s:Lobby;
 * apps=user:password also runs its embedded app container (EmbeddedAppPages) behind that web login.
 */
package net.xoaframework.host.printer;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.log4j.Logger;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class NetworkPrinter implements CommandResponder, Closeable {

	private static final Logger logger = Logger.getLogger(NetworkPrinter.class);

	/** Standard SNMP agent port. */
	public static final int SNMP_PORT = 161;

	private final String address;
	private final int port;
	private final OctetString readCommunity;
	private final OctetString writeCommunity;
	private final NavigableMap<OID, Variable> values = new ConcurrentSkipListMap<OID, Variable>();
	private final NavigableMap<OID, Boolean> readOnly = new ConcurrentSkipListMap<OID, Boolean>();
	private Snmp snmp;

	/** A printer on the address and the standard port, with the given communities. */
	public NetworkPrinter(String address, String readCommunity, String writeCommunity) {
		this(address, SNMP_PORT, readCommunity, writeCommunity);
	}

	/** Starts a printer with the values of the arguments and answers until the process ends. */
	public static void main(String[] args) throws IOException, InterruptedException {
		if (args.length < 3) {
			System.err.println("usage: NetworkPrinter address[/port] readCommunity writeCommunity [apps=user:password] oid=type:value ...");
			System.exit(2);
		}
		String[] address = args[0].split("/");
		NetworkPrinter printer = new NetworkPrinter(address[0], address.length > 1 ? Integer.parseInt(address[1]) : SNMP_PORT,
				args[1], args[2]);
		for (int i = 3; i < args.length; i++) {
			if (args[i].startsWith("apps=")) { // its app container behind the web login user:password
				String[] login = args[i].substring(5).split(":", 2);
				new EmbeddedAppPages(address[0]).login(login[0], login.length > 1 ? login[1] : "").start();
				continue;
			}
			int equals = args[i].indexOf('=');
			int colon = args[i].indexOf(':', equals);
			if (equals <= 0 || colon != equals + 2) {
				throw new IllegalArgumentException("Not oid=type:value: " + args[i]);
			}
			printer.set(args[i].substring(0, equals), variable(args[i].charAt(equals + 1), args[i].substring(colon + 1)));
		}
		printer.start();
		synchronized (printer) {
			while (true) {
				printer.wait();
			}
		}
	}

	/** The SNMP value of a command line value: s text, i integer, c counter, o object identifier. */
	static Variable variable(char type, String value) {
		switch (type) {
			case 's':
				return new OctetString(value);
			case 'i':
				return new Integer32(Integer.parseInt(value));
			case 'c':
				return new org.snmp4j.smi.Counter32(Long.parseLong(value));
			case 'o':
				return new OID(value);
			default:
				throw new IllegalArgumentException("Unknown value type " + type);
		}
	}

	public NetworkPrinter(String address, int port, String readCommunity, String writeCommunity) {
		this.address = address;
		this.port = port;
		this.readCommunity = new OctetString(readCommunity);
		this.writeCommunity = new OctetString(writeCommunity);
	}

	/** Sets (or replaces) the value of an object instance; a SET from a manager may change it. */
	public NetworkPrinter set(String oid, Variable value) {
		values.put(new OID(oid), value);
		return this;
	}

	public NetworkPrinter set(String oid, String value) {
		return set(oid, new OctetString(value));
	}

	public NetworkPrinter set(String oid, int value) {
		return set(oid, new Integer32(value));
	}

	/** Sets the value of an object instance that a SET cannot change (notWritable). */
	public NetworkPrinter setReadOnly(String oid, Variable value) {
		set(oid, value);
		readOnly.put(new OID(oid), Boolean.TRUE);
		return this;
	}

	/** @return the current value of the object instance, or null when the printer has none */
	public Variable get(String oid) {
		return values.get(new OID(oid));
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	/** Starts answering on address:port. */
	public synchronized NetworkPrinter start() throws IOException {
		if (snmp != null) {
			return this;
		}
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(address + "/" + port));
		Snmp started = new Snmp(dispatcher, transport);
		started.addCommandResponder(this);
		started.listen();
		snmp = started;
		logger.info("Printer stand-in answering SNMP on " + address + "/" + port);
		return this;
	}

	public synchronized void close() throws IOException {
		if (snmp != null) {
			snmp.close();
			snmp = null;
		}
	}

	public void processPdu(CommandResponderEvent event) {
		PDU request = event.getPDU();
		if (request == null) {
			return;
		}
		OctetString community = new OctetString(event.getSecurityName());
		boolean write = request.getType() == PDU.SET;
		boolean allowed = writeCommunity.equals(community) || (!write && readCommunity.equals(community));
		if (!allowed) {
			event.setProcessed(true);
			return;
		}
		boolean v1 = event.getMessageProcessingModel() == org.snmp4j.mp.MessageProcessingModel.MPv1;
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		response.setErrorStatus(PDU.noError);
		response.setErrorIndex(0);
		switch (request.getType()) {
			case PDU.GET:
				get(request, response, v1);
				break;
			case PDU.GETNEXT:
				getNext(request, response, v1);
				break;
			case PDU.GETBULK:
				getBulk(request, response);
				break;
			case PDU.SET:
				set(request, response, v1);
				break;
			default:
				return;
		}
		event.setProcessed(true);
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			logger.warn("Printer stand-in " + address + " could not answer", e);
		}
	}

	private void get(PDU request, PDU response, boolean v1) {
		for (int i = 0; i < request.size(); i++) {
			OID oid = request.get(i).getOid();
			Variable value = values.get(oid);
			if (value == null) {
				if (v1) {
					error(response, PDU.noSuchName, i);
					return;
				}
				response.set(i, new VariableBinding(oid, Null.noSuchObject));
			} else {
				response.set(i, new VariableBinding(oid, value));
			}
		}
	}

	private void getNext(PDU request, PDU response, boolean v1) {
		for (int i = 0; i < request.size(); i++) {
			OID oid = request.get(i).getOid();
			Map.Entry<OID, Variable> next = higher(oid);
			if (next == null) {
				if (v1) {
					error(response, PDU.noSuchName, i);
					return;
				}
				response.set(i, new VariableBinding(oid, Null.endOfMibView));
			} else {
				response.set(i, new VariableBinding(next.getKey(), next.getValue()));
			}
		}
	}

	private void getBulk(PDU request, PDU response) {
		int nonRepeaters = Math.max(0, Math.min(request.getNonRepeaters(), request.size()));
		int maxRepetitions = Math.max(0, request.getMaxRepetitions());
		response.clear();
		for (int i = 0; i < nonRepeaters; i++) {
			response.add(next(request.get(i).getOid()));
		}
		OID[] cursors = new OID[request.size() - nonRepeaters];
		for (int i = 0; i < cursors.length; i++) {
			cursors[i] = request.get(nonRepeaters + i).getOid();
		}
		for (int r = 0; r < maxRepetitions && cursors.length > 0; r++) {
			boolean any = false;
			for (int i = 0; i < cursors.length; i++) {
				VariableBinding binding = next(cursors[i]);
				response.add(binding);
				if (!binding.isException()) {
					cursors[i] = binding.getOid();
					any = true;
				}
			}
			// The walk stops once the encoded bindings pass 1400 bytes, whatever response size the
			// request allows, where an SNMP agent fills repetitions up to the largest message the
			// manager can take.
			if (!any || response.getBERLength() > 1400) {
				break;
			}
		}
	}

	/** The next instance the printer has: one set to noSuchObject (or another exception) it has not. */
	private Map.Entry<OID, Variable> higher(OID oid) {
		Map.Entry<OID, Variable> next = values.higherEntry(oid);
		while (next != null && next.getValue().isException()) {
			next = values.higherEntry(next.getKey());
		}
		return next;
	}

	private VariableBinding next(OID oid) {
		Map.Entry<OID, Variable> next = higher(oid);
		return next == null ? new VariableBinding(oid, Null.endOfMibView)
				: new VariableBinding(next.getKey(), next.getValue());
	}

	/** All or nothing: every binding must name a writable instance and keep its syntax. */
	private void set(PDU request, PDU response, boolean v1) {
		for (int i = 0; i < request.size(); i++) {
			VariableBinding binding = request.get(i);
			Variable current = values.get(binding.getOid());
			if (current == null) {
				error(response, v1 ? PDU.noSuchName : PDU.notWritable, i);
				return;
			}
			if (readOnly.containsKey(binding.getOid())) {
				error(response, v1 ? PDU.noSuchName : PDU.notWritable, i);
				return;
			}
			if (current.getSyntax() != binding.getVariable().getSyntax()) {
				error(response, v1 ? PDU.badValue : PDU.wrongType, i);
				return;
			}
		}
		for (int i = 0; i < request.size(); i++) {
			VariableBinding binding = request.get(i);
			values.put(binding.getOid(), binding.getVariable());
		}
	}

	private static void error(PDU response, int status, int index) {
		response.setErrorStatus(status);
		response.setErrorIndex(index + 1);
	}

	@Override
	public String toString() {
		return "NetworkPrinter[" + address + "/" + port + ", " + values.size() + " values, "
				+ (snmp != null ? "answering" : "stopped") + "]";
	}
}
