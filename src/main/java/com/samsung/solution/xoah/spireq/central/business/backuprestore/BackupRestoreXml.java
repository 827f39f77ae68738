/*
 * Maps the backup meta-data XML root element to a Java object with JAXB. It records who ran the
 * backup, when, and on which platform and host, plus one entries group per application. A backup
 * task builds an instance through the three-argument constructor and calls
 * createOrRetrieveBackupEntries once per backup service to get that application's group. It then
 * calls marshall to write the document into the bundle's data area. unmarshall reads such a file
 * back, and both directions validate against the same XSD schema loaded from the classpath.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.xoaframework.spi.backuprestore.IBackupSpiService;

import org.osgi.framework.BundleContext;
import org.xml.sax.SAXException;

/**
 * The root class for marshalling and unmarshalling BackupRestore meta-data
 * xml.
 *
 * <br/><br/>This root element is the &quot;backupRestore&quot;.
 * It carries the attributes &quot;user&quot;, &quot;executionDate&quot;,
 * &quot;platformId&quot;, &quot;platformApiVersion&quot; and &quot;host&quot;,
 * and contains one &quot;backupEntries&quot; element per application.
 * This class represents the root element in the xml.
 */

@XmlRootElement(namespace = "http://www.samsung.com/schema/xoa-s/backuprestore", name = "backupRestore")
public class BackupRestoreXml 
{
    /**
     * Name of the file in the bundle's persistent data area that marshall writes. BackupTaskImpl
     * also uses the file's own name as the zip entry name, so this is the meta-data entry's name
     * inside the backup zip.
     */
    static final String BACKUP_RESTORE_META_DATA_FILE_NAME = "backup.meta-data.xml";
    /**
     * The leading slash makes Class.getResource resolve this from the classpath root rather than
     * relative to this class's package; the schema is used on both marshal and unmarshal.
     */
    private static final String BACKUP_RESTORE_SCHEMA_XSD = "/schema/xoa.backuprestore.meta-data.xsd";
    private String user;
    /**
     * Milliseconds since the epoch; set once by the three-argument constructor and afterwards only
     * through the setter.
     */
    private long executionDate;
    private String platformId;
    private String platformApiVersion;
    private String host;
    /**
     * Initialised eagerly so createOrRetrieveBackupEntries and setBackupEntries can add to the
     * list without a null check.
     */
    private List<BackupEntriesXml> backupEntries = new ArrayList<BackupEntriesXml>();


    /**
     * empty constructor needed since we are using JAXB.
     *
     */
    public BackupRestoreXml()
    {        
    }
    
    /**
     * executionDate is stamped with the current time here, so the recorded date is when this
     * object was built, not when it is marshalled; host is set to a fixed value rather than looked
     * up.
     */
    public BackupRestoreXml(String user, String platformId, String platformApiVersion)
    {
        this();
        this.user = user;
        this.executionDate = (new Date()).getTime();
        this.platformId = platformId;
        this.platformApiVersion = platformApiVersion;
        // TODO: get local hostname
        this.host = "backup-host.example";
    }


    /**
     *  Returns the date and time (milliseconds since January 1, 1970 Greenwich
     * Mean Time) when the backup was run.
     *
     * @return long Date of backup
     */
    @XmlAttribute(name="executionDate")
    public long getExecutionDate()
    {
        return executionDate;
    }

    public void setExecutionDate(long executionDate)
    {
        this.executionDate = executionDate;
    }


    /**
     *  Returns the user who started the backup or restore operation.
     *
     * @return the user name
     */
    @XmlAttribute(name="user")
    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }
    
    /**
     *  Returns the platformId that the backup was run on.
     *
     * @return the platform id
     */
    @XmlAttribute(name="platformId")
    public String getPlatformId()
    {
        return platformId;
    }

    public void setPlatformId(String platformId)
    {
        this.platformId = platformId;
    }

    /**
     *  Returns the xoa api version that the backup was run on.
     *
     * @return the platform api version
     */
    @XmlAttribute(name="platformApiVersion")
    public String getPlatformApiVersion()
    {
        return platformApiVersion;
    }

    public void setPlatformApiVersion(String platformApiVersion)
    {
        this.platformApiVersion = platformApiVersion;
    }
    
    /**
     *  Returns the host name that the backup was run on.
     *
     * @return the host name
     */
    @XmlAttribute(name="host")
    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     *  Returns a list of BackupEntries objects, one per application.
     * @return a list of BackupEntries objects
     */
    @XmlElement(namespace = "http://www.samsung.com/schema/xoa-s/backuprestore",
                name = "backupEntries",
                type = BackupEntriesXml.class)
    public List<BackupEntriesXml> getBackupEntries()
    {
        return this.backupEntries;
    }

    /**
     * Despite its name this appends one group instead of replacing the list; contains compares
     * with BackupEntriesXml.equals, so a group already present is not added a second time.
     */
    public void setBackupEntries(BackupEntriesXml backupEntries)
    {
        if (!this.backupEntries.contains(backupEntries))
        {
            this.backupEntries.add(backupEntries);
        }
    }
	
    /**
     * Scans the groups linearly for one whose application id equals the service's, and returns it;
     * otherwise it creates, registers and returns a new group, so repeated calls for one
     * application share a single group. Example: with groups for applications A and B, a service
     * for B returns the existing B group, while a service for C appends a third group and returns
     * that.
     */
    public BackupEntriesXml createOrRetrieveBackupEntries(IBackupSpiService backupSpiService)
    {
        BackupEntriesXml backupEntriesXml = null;
        for (BackupEntriesXml entry: this.backupEntries)
        {
            if (entry.getApplicationId().equals(backupSpiService.getApplicationId()))
            {
                backupEntriesXml = entry;
                break;
            }
        }
        
        if (backupEntriesXml == null)
        {
            backupEntriesXml = new BackupEntriesXml();
            backupEntriesXml.setApplicationId(backupSpiService.getApplicationId());
            backupEntries.add(backupEntriesXml);
        }
        return backupEntriesXml;
    }	
	
    /**
     * Lists only the identity attributes; executionDate and the entry groups are left out.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" user: " + getUser() + "\n");
        sb.append(" host: " + getHost() + "\n");
        sb.append(" platformApiVersion: " + getPlatformApiVersion() + "\n");
        sb.append(" platformId: " + getPlatformId() + "\n");
        return sb.toString();
    }


	/**
	 * Builds a fresh JAXB context and a schema-validating unmarshaller on each call, then parses
	 * the file at the given path. Setup and parse failures are printed and rethrown unchecked, so
	 * a file that breaks the schema surfaces as a RuntimeException wrapping the JAXBException
	 * rather than as a null result.
	 */
	static BackupRestoreXml unmarshall(String metaDataFile)
	{
		BackupRestoreXml backupRestoreXml = null;
		Unmarshaller unmarshaler;
        try 
        {
            JAXBContext jc = JAXBContext.newInstance(BackupRestoreXml.class);
            unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory
                    .newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = schemaFactory.newSchema(BackupRestoreXml.class
                            .getResource(BACKUP_RESTORE_SCHEMA_XSD));
            unmarshaler.setSchema(schema);
        } catch (JAXBException e1) 
        {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        } catch (SAXException e1) 
        {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        }		

        try 
        {
            backupRestoreXml = (BackupRestoreXml)unmarshaler.unmarshal(new File(metaDataFile));
        } catch (JAXBException e) 
        {
            e.printStackTrace();
            
            throw new RuntimeException(e);
        }
        return backupRestoreXml;
	}

	/**
	 * Writes the meta-data to the bundle's data file and returns that file, or returns null when
	 * there are no groups or when anything fails. BackupTaskImpl treats null as failure. Each call
	 * overwrites the file, because FileOutputStream truncates it.
	 */
	static File marshall(BundleContext bundleContext, BackupRestoreXml backupRestoreXml)
	{
        File metaDataFile = null;
        // With no groups registered, nothing is written and null is returned, which
        // createMetaDataFile reports as a failed meta-data file.
        if (backupRestoreXml.getBackupEntries() != null && backupRestoreXml.getBackupEntries().size() > 0)
        {
            FileOutputStream fos = null;
            try 
            {
                // getDataFile returns null when the framework has no file system support; the
                // FileOutputStream constructor then throws, and the catch below turns that into a
                // null result.
                metaDataFile = bundleContext.getDataFile(BACKUP_RESTORE_META_DATA_FILE_NAME);
                fos = new FileOutputStream(metaDataFile);
                SchemaFactory schemaFactory = SchemaFactory
                        .newInstance("http://www.w3.org/2001/XMLSchema");
                Schema schema = 
                        schemaFactory.newSchema(BackupRestoreXml.class.getResource(BACKUP_RESTORE_SCHEMA_XSD));
                JAXBContext jaxbContext = JAXBContext.newInstance(BackupRestoreXml.class);
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                // With a schema set, marshal validates the object tree against the XSD, so a tree
                // that breaks it raises an exception handled below.
                marshaller.setSchema(schema);
                marshaller.marshal(backupRestoreXml, fos);
            } catch (Exception e) 
            {
                // Reset so that a partly written file is not handed back to the caller as a
                // success.
                metaDataFile = null;
                e.printStackTrace();
            }
            finally
            {
                // Closing in finally releases the handle on both paths; a close failure is only
                // printed and does not change the returned file.
                if (fos != null)
                {
                    try 
                    {
                        fos.close();
                    } 
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return metaDataFile;
	}
	
 
}
