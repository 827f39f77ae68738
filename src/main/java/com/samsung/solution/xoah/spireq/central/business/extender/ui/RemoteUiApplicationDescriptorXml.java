package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * Root of a bundle's remote UI descriptor (META-INF/xoa/*.remoteui.xml): the UI entries (menus and
 * perspectives) the bundle adds to the portal and the shared libraries the portal loads for them.
 */
@XmlRootElement(name="remoteUiApplication", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
public class RemoteUiApplicationDescriptorXml {

	private static final Logger logger = Logger.getLogger(RemoteUiApplicationDescriptorXml.class);

	/**
	 * The initializer keeps getUiEntries non-null for a descriptor built without uiEntries.
	 */
	private UiEntriesXml uiEntries = new UiEntriesXml();
	private SharedLibraryListXml sharedLibraryList;

	@XmlElement(name="uiEntries", type=UiEntriesXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setUiEntries(final UiEntriesXml uiEntries)
	{
		this.uiEntries = uiEntries;
	}

	/**
	 * @return the UI entries; an empty list holder when the descriptor has none
	 */
	public UiEntriesXml getUiEntries()
	{
		return this.uiEntries;
	}

	@XmlElement(name="sharedLibraryList", type=SharedLibraryListXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setSharedLibraryList(final SharedLibraryListXml sharedLibraryList)
	{
		this.sharedLibraryList = sharedLibraryList;
	}

	/**
	 * @return the shared libraries, or null when the descriptor lists none
	 */
	public SharedLibraryListXml getSharedLibraryList()
	{
		return this.sharedLibraryList;
	}

	/**
	 * Reads a descriptor.
	 *
	 * @param url where the descriptor is
	 * @return the descriptor, or null when it cannot be read (the cause is logged)
	 */
	public static RemoteUiApplicationDescriptorXml loadMetaData(final URL url)
	{
		try
		{
			final JAXBContext context = JAXBContext.newInstance(RemoteUiApplicationDescriptorXml.class);
			final RemoteUiApplicationDescriptorXml result =
					(RemoteUiApplicationDescriptorXml) context.createUnmarshaller().unmarshal(url);
			// setUiEntries can store null, so this check restores the non-null result that
			// getUiEntries promises.
			if (result.uiEntries == null)
			{
				result.uiEntries = new UiEntriesXml();
			}
			return result;
		}
		catch (final JAXBException e)
		{
			logger.error("Cannot read remote UI descriptor " + url, e);
			// Unreadable or malformed descriptors are not thrown, so callers must check for null.
			return null;
		}
		catch (final ClassCastException e)
		{
			// The cast fails when the document's root element maps to another bound type than this
			// descriptor.
			logger.error("Remote UI descriptor " + url + " has another root element", e);
			return null;
		}
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
		.append("uiEntries", this.uiEntries)
		.append("sharedLibraryList", this.sharedLibraryList)
		.toString();
	}
}
