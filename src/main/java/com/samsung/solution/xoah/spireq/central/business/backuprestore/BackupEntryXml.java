/*
 * Describes one service's part in a backup as a JAXB-mapped record: restore service and provider
 * ids, version, incremental flag and a list of data file paths. It is either filled by JAXB
 * through the no-argument constructor and setters, or built directly from an IBackupSpiSettings,
 * whose URIs are turned into file paths.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import net.xoaframework.backuprestore.BackupException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.spi.backuprestore.IBackupSpiSettings;

public class BackupEntryXml
{
    private String restoreServiceId;

    private String restoreServiceProviderId;

    private String version;

    private boolean incremental;

    /**
     * Never null; setDataFile adds to it, and the getter hands out this same list, which JAXB
     * fills when reading.
     */
    private List<String> dataFiles = new ArrayList<String>();

    public BackupEntryXml()
    {
    }

    /**
     * Copies the settings field by field, then converts each URI in the settings' list into a
     * path; the first URI that fails conversion aborts construction with a BackupException.
     */
    public BackupEntryXml(IBackupSpiSettings backupRestoreSpiSettings_p) throws BackupException
    {
        this();
        this.setRestoreServiceId(backupRestoreSpiSettings_p.getRestoreServiceId());
        this.setRestoreServiceProviderId(backupRestoreSpiSettings_p.getRestoreServiceProviderId());
        this.setVersion(backupRestoreSpiSettings_p.getVersion().toString());
        this.setIncremental(backupRestoreSpiSettings_p.isIncremental());
        
        // For file:/data/app/a.bin, toURL().getFile() yields /data/app/a.bin; a query part such as
        // ?x=1 would stay in the result, because getFile keeps it.
        for (URI uri : backupRestoreSpiSettings_p.getUriList())
        {
            try
            {
                this.setDataFile(uri.toURL().getFile());
            }
            catch(Exception e)
            {
                IMessageCode messageCode = ServiceContainer.getMessageCodeManagerService().instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "FIXME");
                throw new BackupException(messageCode, BackupException.BackupExceptionCode.InvalidUri, e.getMessage());
            }
        }
    }

    @XmlAttribute(name = "restoreServiceId")
    public String getRestoreServiceId()
    {
        return this.restoreServiceId;
    }

    public void setRestoreServiceId(String restoreServiceId_p)
    {
        this.restoreServiceId = restoreServiceId_p;
    }

    @XmlAttribute(name = "restoreServiceProviderId")
    public String getRestoreServiceProviderId()
    {
        return this.restoreServiceProviderId;
    }

    public void setRestoreServiceProviderId(String restoreServiceProviderId_p)
    {
        this.restoreServiceProviderId = restoreServiceProviderId_p;
    }

    @XmlAttribute(name = "version")
    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version_p)
    {
        this.version = version_p;
    }

    @XmlAttribute(name = "incremental")
    public boolean isIncremental()
    {
        return this.incremental;
    }

    public void setIncremental(boolean incremental_p)
    {
        this.incremental = incremental_p;
    }

    @XmlElement(name = "dataFile", namespace = "http://www.samsung.com/schema/xoa-s/backuprestore")
    public List<String> getDataFile()
    {
        return dataFiles;
    }

    /**
     * Adds one path per call, in call order, which is also the order of the dataFile elements.
     */
    public void setDataFile(String dataFile_p)
    {
        this.dataFiles.add(dataFile_p);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(" restoreServiceId: " + getRestoreServiceId() + "\n");
        sb.append(" restoreServiceProviderId: " + getRestoreServiceProviderId() + "\n");
        sb.append(" version: " + getVersion() + "\n");
        sb.append(" incremental: " + isIncremental() + "\n");
        
        // Prints one line per data file after the four scalar fields.
        for(String dataFile : getDataFile())
        {
            sb.append(" dataFile: " + dataFile + "\n");
        }
        
        return sb.toString();
    }
}
