/* Helper of the stand-ins for the platform API package net.xoaframework.solutionplatform.ipc.xml (the host platform is not available): JAXB reading and writing of the descriptors. */
package net.xoaframework.solutionplatform.ipc.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;

/**
 * JAXB reading and writing of the descriptors; external entities are never resolved.
 */
final class XmlSupport {

    private XmlSupport() {
    }

    static <T> T unmarshal(Class<T> type, InputSource inputSource) {
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXSource source = new SAXSource(parserFactory.newSAXParser().getXMLReader(), inputSource);
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(source, type).getValue();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }

    /** @return the written file, or null when writing failed (a partial file is deleted) */
    static File marshal(Object xml, String fqPath) {
        File file = new File(fqPath);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Marshaller marshaller = JAXBContext.newInstance(xml.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(xml, out);
            return file;
        } catch (JAXBException | java.io.IOException e) {
            IOUtils.closeQuietly(out);
            out = null;
            file.delete();
            return null;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }
}
