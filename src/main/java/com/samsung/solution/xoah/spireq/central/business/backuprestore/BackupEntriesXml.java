/*
 * Holds the JAXB-mapped list of backup entries for one application: the application id is written
 * as an attribute, and each BackupEntryXml becomes a namespaced backupEntry element. Equality and
 * hashing depend only on the application id.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class BackupEntriesXml
{
    private String applicationId;

    /**
     * Starts empty, so the getter returns a list even before any entry is added; JAXB and
     * setBackupEntry both fill this same list.
     */
    private List<BackupEntryXml> backupEntries = new ArrayList<BackupEntryXml>();

    /* 
     * 
     * 
     * JAXB access methods
     * 
     * 
     * */

    @XmlAttribute(name = "applicationId")
    public String getApplicationId()
    {
        return applicationId;
    }

    public void setApplicationId(String applicationId_p)
    {
        this.applicationId = applicationId_p;
    }

    @XmlElement(name = "backupEntry", namespace = "http://www.samsung.com/schema/xoa-s/backuprestore")
    public List<BackupEntryXml> getBackupEntry()
    {
        return backupEntries;
    }

    /**
     * Appends rather than replaces: calling it twice leaves two entries, and a null argument is
     * stored as a null entry.
     */
    public void setBackupEntry(BackupEntryXml backupEntry_p)
    {
        this.backupEntries.add(backupEntry_p);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;

        if(this == obj)
        {
            retVal = true;
        }
        else if(obj instanceof BackupEntriesXml)
        {
            BackupEntriesXml backupEntriesXml = (BackupEntriesXml)obj;
            // Two instances with the same application id are equal even when their entry lists
            // differ; two null ids also count as equal.
            if(backupEntriesXml.getApplicationId() == null ? this.getApplicationId() == null
                : backupEntriesXml.getApplicationId().equals(this.getApplicationId()))
            {
                retVal = true;
            }
        }
        
        return retVal;
    }
    
    @Override
    public int hashCode()
    {
        // A null id hashes to 0, which keeps hashCode consistent with equals comparing only the
        // id.
        return 31 * (getApplicationId() != null ? getApplicationId().hashCode() : 0);
    }
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(" applicationId: " + getApplicationId() + "\n");
        
        if(getBackupEntry() != null)
        {
            for(BackupEntryXml backupEntryXml : getBackupEntry())
            {
                sb.append(backupEntryXml + "\n");
            }
        }
        
        return sb.toString();
    }
}
