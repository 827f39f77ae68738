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
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * The job accounting pages of a printer's web server (HTTP, POST of XML): JACIsEnable, JACSetAccessCode, JACSetUrl,
 * JACGetUrl, JACResetAccessCode, JACGetAccountRecords and JACDeleteRecords. Accounting is on while an access code is
 * set; the printer keeps the accounting server URL it was given and the job records queued with {@link #addRecord}
 * (Print, Scan, Copy or Fax of the records schema) until they are deleted. Answers carry the result code of the
 * records schema the printer reports (5000: records kept on a hard disk) and "OK".
 */
public class JobAccountingPages implements Closeable {

    /** Standard HTTP port of a printer's web server. */
    public static final int HTTP_PORT = 80;

    /** Result code of the records schema with the records kept on the hard disk. */
    public static final int HDD_SCHEMA = 5000;

    private final String address;
    private final int port;
    private HttpServer server;

    private String accessCode;
    private String webServerUrl;
    private String appServerUrl;
    private final List<Object> records = new ArrayList<Object>();
    private final List<String> requests = new ArrayList<String>();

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

    @Override
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Queues a job record (a Print, Scan, Copy or Fax of the records schema) as the printer's own. */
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
            response.setResult(HDD_SCHEMA);
            response.setDetails("OK");
            response.setIsEnable(Boolean.valueOf(accessCode != null));
            return response;
        } else if ("/JACSetAccessCode.cgi".equals(page)) {
            accessCode = parse(com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACRequest.class,
                    request).getAccessCode();
            com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse response =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse();
            response.setResult(HDD_SCHEMA);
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
        } else if ("/JACDeleteRecords.cgi".equals(page)) {
            BigInteger upTo = parse(com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords.JACRequest.class,
                    request).getJobIndex();
            for (Iterator<Object> i = records.iterator(); i.hasNext(); ) {
                if (upTo != null && index(i.next()) <= upTo.longValue()) {
                    i.remove();
                }
            }
            return ok();
        }
        return null;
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
