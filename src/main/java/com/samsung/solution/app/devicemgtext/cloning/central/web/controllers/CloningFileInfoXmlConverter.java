/*
 * Maps cloning file info to and from XML with JAXB, through two mirror classes that carry the
 * annotations: CloningFileInfoJaxb for the root element and FeatureJaxb for each feature. Writing
 * wraps the info in CloningFileInfoJaxb and marshals it to a formatted string. Reading works from
 * a string or from a UTF-8 file. It goes through a stream reader with DTDs and external entities
 * turned off, then rebuilds the info. On the way back the features are stored in the info's custom
 * data as a CloningFeature array serialized with SerializationUtils. One JAXBContext, built in the
 * constructor, serves all calls, while each convert call makes its own marshaller or unmarshaller.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web.controllers;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.SerializationUtils;

/**
 * Class responsible for converting information with cloning file to Xml format and vice versa
 * <p>
 * It is based on JAXB annotations used on helper class: {@link CloningFileInfoJaxb}.
 */
public class CloningFileInfoXmlConverter {

	/**
	 * Created once and shared; marshallers and unmarshallers are made inside each call rather than
	 * kept in fields.
	 */
	private final JAXBContext context;
	
	public CloningFileInfoXmlConverter() throws JAXBException {
		context = JAXBContext.newInstance(CloningFileInfoJaxb.class);
	}
	
	/**
	 * Returns characters, not bytes. The encoding property only sets the encoding named in the XML
	 * declaration, so the caller must encode the string itself, as the download controller does
	 * with UTF-8.
	 */
	public String convert(CloningFileInfo cloningFileInfo) throws IOException, JAXBException {
		try (Writer resultWriter = new StringWriter()) {
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(new CloningFileInfoJaxb(cloningFileInfo), resultWriter);
			resultWriter.flush();
			return resultWriter.toString();
		}
	}
	
	/**
	 * Parses XML held in a string, with the same steps as the Path overload.
	 */
	public CloningFileInfo convert(String xmlString) throws JAXBException, IOException {
		try (Reader resultReader = new StringReader(xmlString)) {
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// Unmarshalling from the restricted stream reader, rather than from the Reader
			// directly, is what applies the DTD and entity settings. A null result yields null
			// instead of an info.
			CloningFileInfoJaxb cloningFileInfoJaxb = (CloningFileInfoJaxb) unmarshaller.unmarshal(createSecureReader(resultReader));
			return cloningFileInfoJaxb == null ? null : cloningFileInfoJaxb.getCloningFileInfo();
		}
	}
	
	public CloningFileInfo convert(Path xmlFilePath) throws IOException, JAXBException {
		// The file is decoded as UTF-8 whatever encoding its XML declaration names, since the
		// parser only receives characters that are already decoded.
		try (Reader resultReader = Files.newBufferedReader(xmlFilePath, Charset.forName("UTF-8"))) {
			Unmarshaller unmarshaller = context.createUnmarshaller();
			CloningFileInfoJaxb cloningFileInfoJaxb = (CloningFileInfoJaxb) unmarshaller.unmarshal(createSecureReader(resultReader));
			return cloningFileInfoJaxb == null ? null : cloningFileInfoJaxb.getCloningFileInfo();
		}
	}
	
	/**
	 * Creates an XML reader with DTDs and external entities disabled.
	 */
	private static XMLStreamReader createSecureReader(Reader reader) throws JAXBException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// DTD processing and external entity resolution are both turned off, so an uploaded
		// metadata.xml cannot pull in outside content or expand declared entities.
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		try {
			return factory.createXMLStreamReader(reader);
		} catch (XMLStreamException e) {
			// Wrapped so that callers only handle JAXBException, which the upload controller
			// reports as corrupted metadata.
			throw new JAXBException(e);
		}
	}
	
	/**
	 * The root element is cloningFileInfo, with child elements model, name, type and a repeated
	 * feature element. The annotations sit on the setters, so JAXB binds through the getter and
	 * setter pairs.
	 */
	@XmlRootElement(name="cloningFileInfo")
	public static class CloningFileInfoJaxb {
		private String deviceModel;
		private String fileName;
		private String fileType;
		private List<FeatureJaxb> features;
		
		/**
		 * No-argument constructor that JAXB needs to create instances while unmarshalling.
		 */
		public CloningFileInfoJaxb() { }
		
		public CloningFileInfoJaxb(CloningFileInfo cloningFileInfo) {
			deviceModel = cloningFileInfo.getDeviceModel();
			fileName = cloningFileInfo.getFileName();
			fileType = cloningFileInfo.getFileType();
			// A null feature array stays null, so no feature elements are written.
			features = createFeatures(cloningFileInfo.getCloningFeatures());
		}
		
		private List<FeatureJaxb> createFeatures(CloningFeature[] cloningFeatures) {
			if (cloningFeatures == null)
				return null;

			List<FeatureJaxb> features = new ArrayList<>();
			for (CloningFeature cloningFeature : cloningFeatures) {
				features.add(new FeatureJaxb(cloningFeature));
			}
			return features;
		}
		
		public CloningFileInfo getCloningFileInfo() {
			CloningFileInfo result = new CloningFileInfo();
			result.setDeviceModel(deviceModel);
			result.setFileName(fileName);
			result.setFileType(fileType);
			// Features exist only in the XML form. When present, they go into custom data as a
			// serialized array, so two feature elements give a two-element CloningFeature array.
			// With no features, custom data is left unset.
			CloningFeature[] cloningFeatures = createCloningFeatures();
			if (cloningFeatures != null)
				result.setCustomData(SerializationUtils.serialize(cloningFeatures));
			return result;
		}
		
		private CloningFeature[] createCloningFeatures() {
			if (features == null)
				return null;
			
			// Keeps the order of the feature elements in the document.
			CloningFeature[] result = new CloningFeature[features.size()];
			for (int i = 0; i < features.size(); i++) {
				result[i] = features.get(i).getCloningFeature();
			}
			return result;
		}

		/**
		 * @return the features
		 */
		public List<FeatureJaxb> getFeatures() {
			return features;
		}

		/**
		 * @param features the features to set
		 */
		@XmlElement(name="feature")
		public void setFeatures(List<FeatureJaxb> features) {
			this.features = features;
		}

		/**
		 * @return the deviceModel
		 */
		public String getDeviceModel() {
			return deviceModel;
		}

		/**
		 * @param deviceModel the deviceModel to set
		 */
		@XmlElement(name="model")
		public void setDeviceModel(String deviceModel) {
			this.deviceModel = deviceModel;
		}

		/**
		 * @return the fileName
		 */
		public String getFileName() {
			return fileName;
		}

		/**
		 * @param fileName the fileName to set
		 */
		@XmlElement(name="name")
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		/**
		 * @return the fileType
		 */
		public String getFileType() {
			return fileType;
		}

		/**
		 * @param fileType the fileType to set
		 */
		@XmlElement(name="type")
		public void setFileType(String fileType) {
			this.fileType = fileType;
		}
	}
	
	/**
	 * Each feature is written as id, name and displayName child elements, named after the
	 * properties because the annotations give no names. A missing id element leaves id at 0.
	 */
	public static class FeatureJaxb {
		private long id;
		private String name;
		private String displayName;
		
		public FeatureJaxb() { }
		
		public FeatureJaxb(CloningFeature cloningFeature) {
			id = cloningFeature.getId();
			name = cloningFeature.getName();
			displayName = cloningFeature.getDisplayName();
		}
		
		/**
		 * Builds a new CloningFeature from the three stored values, so a round trip through XML
		 * keeps id, name and display name.
		 */
		public CloningFeature getCloningFeature() {
			return new CloningFeature(id, name, displayName);
		}

		/**
		 * @return the id
		 */
		public long getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		@XmlElement
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name the name to set
		 */
		@XmlElement
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the displayName
		 */
		public String getDisplayName() {
			return displayName;
		}

		/**
		 * @param displayName the displayName to set
		 */
		@XmlElement
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}
	}
}
