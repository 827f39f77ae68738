/* Stand-in for a printer's job accounting web pages (no printer is available here): answers the accounting requests the job accounting part sends, in the XML of the part's own message classes. */
package net.xoaframework.host.printer;

import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Copy;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Fax;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JobRecords;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Print;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Scan;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * The job accounting pages of a printer's web server (HTTP, POST of XML): JACIsEnable, JACSetAccessCode, JACSetUrl,
 * JACGetUrl, JACResetAccessCode, JACGetAccountRecords and JACDeleteRecords. Accounting is on while an access code is
 * set; the printer keeps the accounting server URL it was given and the job records queued with {@link #addRecord}
 * (Print, Scan, Copy or Fax of the records schema) until they are deleted. Answers carry the result code of the
 * records schema the printer reports (5000: records kept on a hard disk; 5001: no hard disk, the records are counters
 * per user, zeroed when deleted) and "OK".
 */
public class JobAccountingPages implements Closeable {

    /** Standard HTTP port of a printer's web server. */
    public static final int HTTP_PORT = 80;

    /** Result code of the records schema with the records kept on the hard disk. */
    public static final int HDD_SCHEMA = 5000;

    /** Result code of the records schema of a printer without a hard disk: counters per user. */
    public static final int NO_HDD_SCHEMA = 5001;

    private int schema = HDD_SCHEMA;

    private final String address;
    private final int port;
    private HttpServer server;

    private String accessCode;
    private String webServerUrl;
    private String appServerUrl;
    private final List<Object> records = new ArrayList<Object>();
    private final List<String> requests = new ArrayList<String>();
    /** users the accounting server gave the printer, by login: LocalUser or LdapUser of the add-user schema */
    private final Map<String, Object> users = new LinkedHashMap<String, Object>();
    /** user groups the accounting server gave the printer, by name (Group of the add-group schema) */
    private final Map<String, Object> groups = new LinkedHashMap<String, Object>();
    /** usage counters of users and of groups: login or group name -> counter name (PrintMono, Scan, ...) -> count */
    private final Map<String, Map<String, BigInteger>> userUsage = new LinkedHashMap<String, Map<String, BigInteger>>();
    private final Map<String, Map<String, BigInteger>> groupUsage = new LinkedHashMap<String, Map<String, BigInteger>>();

    public JobAccountingPages(String address) {
        this(address, HTTP_PORT);
    }

    public JobAccountingPages(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public synchronized JobAccountingPages start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return this;
    }

    /** Stops the pages without holding their lock, which a request being answered waits for while the stop waits for it. */
    @Override
    public void close() {
        HttpServer stopping;
        synchronized (this) {
            stopping = server;
            server = null;
        }
        if (stopping != null) {
            stopping.stop(0);
        }
    }

    /** The records schema the printer reports (HDD_SCHEMA or NO_HDD_SCHEMA). */
    public synchronized JobAccountingPages setSchema(int schema) {
        this.schema = schema;
        return this;
    }

    /**
     * Queues a job record (a Print, Scan, Copy or Fax of the records schema) as the printer's own; without a hard disk, a
     * user's counters (User of the records schema of such printers), which the deletion of the records zeroes.
     */
    public synchronized JobAccountingPages addRecord(Object record) {
        records.add(record);
        return this;
    }

    public synchronized boolean isAccountingEnabled() {
        return accessCode != null;
    }

    public synchronized String getAccessCode() {
        return accessCode;
    }

    public synchronized String getWebServerUrl() {
        return webServerUrl;
    }

    /** Points the printer at an accounting server (as another server would have done). */
    public synchronized JobAccountingPages setWebServerUrl(String url) {
        this.webServerUrl = url;
        return this;
    }

    public synchronized int getRecordCount() {
        return records.size();
    }

    /** @return the pages requested so far, in order */
    public synchronized List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Object response;
        try {
            synchronized (this) {
                requests.add(page);
                response = respond(page, new String(body, "UTF-8"));
            }
        } catch (JAXBException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (response == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        try {
            JAXBContext.newInstance(response.getClass()).createMarshaller().marshal(response, xml);
        } catch (JAXBException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, xml.size());
        OutputStream out = exchange.getResponseBody();
        out.write(xml.toByteArray());
        out.close();
    }

    /** @return the response object of the page, or null for a page the printer does not have */
    private Object respond(String page, String request) throws JAXBException {
        if ("/JACIsEnable.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse();
            response.setResult(schema);
            response.setDetails("OK");
            response.setIsEnable(Boolean.valueOf(accessCode != null));
            return response;
        } else if ("/JACSetAccessCode.cgi".equals(page)) {
            accessCode = parse(com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACRequest.class,
                    request).getAccessCode();
            com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse();
            response.setResult(schema);
            response.setDetails("OK");
            return response;
        } else if ("/JACSetUrl.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.seturl.JACRequest urls = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.seturl.JACRequest.class, request);
            webServerUrl = urls.getAccountWebServerUrl();
            appServerUrl = urls.getAccountAppServerUrl();
            return ok();
        } else if ("/JACGetUrl.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse();
            response.setResult(0);
            response.setDetails("OK");
            response.setAccountWebServerUrl(webServerUrl);
            return response;
        } else if ("/JACResetAccessCode.cgi".equals(page)) {
            accessCode = null;
            webServerUrl = null;
            appServerUrl = null;
            return ok();
        } else if ("/JACGetAccountRecords.cgi".equals(page)) {
            if (schema != HDD_SCHEMA) {
                com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse counters =
                        new com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACResponse();
                counters.setResult(0);
                counters.setDetails("OK");
                counters.setJobRecords(new com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords());
                for (Object user : records) {
                    counters.getJobRecords().getUser().add(
                            (com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User) user);
                }
                return counters;
            }
            BigInteger from = parse(com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACRequest.class,
                    request).getJobIndex();
            JobRecords jobRecords = new JobRecords();
            for (Object record : records) {
                if (from == null || index(record) > from.longValue()) {
                    jobRecords.getPrintOrScanOrCopy().add(record);
                }
            }
            com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACResponse();
            response.setResult(0);
            response.setDetails("OK");
            response.setJobRecords(jobRecords);
            return response;
        } else if ("/JACAddUser.cgi".equals(page)) {
            // the users come encrypted for this printer: its access code and its address give the key
            com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.JACRequest add = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.JACRequest.class, request);
            com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Users added = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Security.class,
                    decryptUsers(add.getKey(), add.getData())).getUsers();
            if (added != null && added.getLocal() != null) {
                for (com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LocalUser user
                        : added.getLocal().getLocalUser()) {
                    users.put(user.getLogin(), user);
                }
            }
            if (added != null && added.getLDAP() != null) {
                for (com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LdapUser user
                        : added.getLDAP().getLdapUser()) {
                    users.put(user.getLogin(), user);
                }
            }
            return ok();
        } else if ("/JACAddUserGroup.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Groups added = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.JACRequest.class, request)
                    .getGroups();
            if (added != null) {
                for (com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.Group group : added.getGroup()) {
                    groups.put(group.getName(), group);
                }
            }
            return ok();
        } else if ("/JACRemoveUser.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.Users removed = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.JACRequest.class, request)
                    .getUsers();
            if (removed != null && removed.getLocal() != null) {
                users.keySet().removeAll(removed.getLocal().getLogin());
            }
            if (removed != null && removed.getLDAP() != null) {
                users.keySet().removeAll(removed.getLDAP().getLogin());
            }
            return ok();
        } else if ("/JACRemoveUserGroup.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.removegroups.Groups removed = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.removegroups.JACRequest.class, request)
                    .getGroups();
            if (removed != null) {
                groups.keySet().removeAll(removed.getName());
            }
            return ok();
        } else if ("/JACGetUserUsage.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.UserList asked = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request.JACRequest.class, request)
                    .getUserList();
            com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.UsageRecords usage =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.UsageRecords();
            usage.setLocal(new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Local());
            usage.setLDAP(new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LDAP());
            if (asked != null && asked.getLocalUser() != null) {
                for (String login : asked.getLocalUser().getLogin()) {
                    com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LocalUser user =
                            new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LocalUser();
                    user.setLogin(login);
                    user.setCounters(userCounters(login));
                    usage.getLocal().getLocalUser().add(user);
                }
            }
            if (asked != null && asked.getLdapUser() != null) {
                for (String login : asked.getLdapUser().getLogin()) {
                    com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LdapUser user =
                            new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LdapUser();
                    user.setLogin(login);
                    user.setCounters(userCounters(login));
                    usage.getLDAP().getLdapUser().add(user);
                }
            }
            com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.JACResponse();
            response.setResult(0);
            response.setDetails("OK");
            response.setUsageRecords(usage);
            return response;
        } else if ("/JACGetGroupUsage.cgi".equals(page)) {
            com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.GroupList asked = parse(
                    com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.JACRequest.class, request)
                    .getGroupList();
            com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Groups usageGroups =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Groups();
            if (asked != null) {
                for (String name : asked.getName()) {
                    com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Group group =
                            new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Group();
                    group.setName(name);
                    com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counters counters =
                            new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counters();
                    Map<String, BigInteger> counts = groupUsage.get(name);
                    if (counts != null) {
                        for (Map.Entry<String, BigInteger> count : counts.entrySet()) {
                            com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counter counter =
                                    new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counter();
                            counter.setName(com.samsung.solution.app.jacs.central.business.syncthru6.groupusage
                                    .CounterNameType.fromValue(count.getKey()));
                            counter.setValue(count.getValue());
                            counters.getCounter().add(counter);
                        }
                    }
                    group.setCounters(counters);
                    usageGroups.getGroup().add(group);
                }
            }
            com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.UsageRecords usage =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.UsageRecords();
            usage.setGroups(usageGroups);
            com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.JACResponse();
            response.setResult(0);
            response.setDetails("OK");
            response.setUsageRecords(usage);
            return response;
        } else if ("/JACResetUsage.cgi".equals(page)) {
            for (Map<String, BigInteger> counts : userUsage.values()) {
                for (Map.Entry<String, BigInteger> count : counts.entrySet()) {
                    count.setValue(BigInteger.ZERO);
                }
            }
            for (Map<String, BigInteger> counts : groupUsage.values()) {
                for (Map.Entry<String, BigInteger> count : counts.entrySet()) {
                    count.setValue(BigInteger.ZERO);
                }
            }
            return ok();
        } else if ("/JACDeleteRecords.cgi".equals(page)) {
            BigInteger upTo = parse(com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords.JACRequest.class,
                    request).getJobIndex();
            for (Iterator<Object> i = records.iterator(); i.hasNext(); ) {
                Object record = i.next();
                if (schema != HDD_SCHEMA || upTo != null && index(record) <= upTo.longValue()) {
                    i.remove();
                }
            }
            return ok();
        }
        return null;
    }

    /** The usage counters of a user as the user usage page reports them. */
    private com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counters userCounters(String login) {
        com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counters counters =
                new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counters();
        Map<String, BigInteger> counts = userUsage.get(login);
        if (counts != null) {
            for (Map.Entry<String, BigInteger> count : counts.entrySet()) {
                com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counter counter =
                        new com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counter();
                counter.setName(com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response
                        .CounterNameType.fromValue(count.getKey()));
                counter.setValue(count.getValue());
                counters.getCounter().add(counter);
            }
        }
        return counters;
    }

    /**
     * Decrypts the users of an add-user request as the printer does: the one-time key is AES-CBC (zero IV) encrypted
     * with the first 16 bytes of PBKDF2-HMAC-SHA1(access code, salt = this printer's address, 4096 rounds), the users'
     * XML with the one-time key, zero padded.
     */
    private String decryptUsers(byte[] key, byte[] data) throws JAXBException {
        if (accessCode == null || key == null || data == null) {
            throw new JAXBException("No access code set or no encrypted users");
        }
        try {
            byte[] master = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    accessCode.toCharArray(), address.getBytes("US-ASCII"), 4096, 128)).getEncoded();
            byte[] plain = aes(data, aes(key, master));
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            return new String(plain, 0, end, "UTF-8");
        } catch (java.security.GeneralSecurityException | IOException e) {
            throw new JAXBException("Cannot decrypt the users", e);
        }
    }

    private static byte[] aes(byte[] data, byte[] key) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    /** @return the user the accounting server added (LocalUser or LdapUser of the add-user schema), or null */
    public synchronized Object getUser(String login) {
        return users.get(login);
    }

    /** @return the group the accounting server added (Group of the add-group schema), or null */
    public synchronized Object getGroup(String name) {
        return groups.get(name);
    }

    /** Sets a usage counter of a user (counter: PrintColor, PrintMono, CopyColor, CopyMono, Scan or Fax). */
    public synchronized JobAccountingPages setUserUsage(String login, String counter, long count) {
        if (!userUsage.containsKey(login)) {
            userUsage.put(login, new LinkedHashMap<String, BigInteger>());
        }
        userUsage.get(login).put(counter, BigInteger.valueOf(count));
        return this;
    }

    /** Sets a usage counter of a user group (counter: PrintColor, PrintMono, CopyColor, CopyMono, Scan or Fax). */
    public synchronized JobAccountingPages setGroupUsage(String name, String counter, long count) {
        if (!groupUsage.containsKey(name)) {
            groupUsage.put(name, new LinkedHashMap<String, BigInteger>());
        }
        groupUsage.get(name).put(counter, BigInteger.valueOf(count));
        return this;
    }

    /** @return a usage counter of a user, or null when the printer has none */
    public synchronized BigInteger getUserUsage(String login, String counter) {
        Map<String, BigInteger> counts = userUsage.get(login);
        return counts == null ? null : counts.get(counter);
    }

    private static com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse ok() {
        com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse response =
                new com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse();
        response.setResult(0);
        response.setDetails("OK");
        return response;
    }

    private static long index(Object record) {
        if (record instanceof Print) {
            return ((Print) record).getIndex();
        } else if (record instanceof Scan) {
            return ((Scan) record).getIndex();
        } else if (record instanceof Copy) {
            return ((Copy) record).getIndex();
        } else if (record instanceof Fax) {
            return ((Fax) record).getIndex();
        }
        throw new IllegalArgumentException("Not a job record: " + record);
    }

    private static <T> T parse(Class<T> type, String xml) throws JAXBException {
        return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml)));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    @Override
    public String toString() {
        return "job accounting pages of " + address + ":" + port;
    }
}
