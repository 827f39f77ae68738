/*
 * Read-mostly view of a properties file, loaded once when the object is built. Besides the normal
 * entries, it keeps lines of the form "#key=value" as commented properties, because
 * Properties.load drops comments. readValue answers from memory only. removeValue deletes a key in
 * memory, can move its value into the commented set, and then rewrites the whole file with the
 * remaining entries and every commented entry as the header. If the file does not exist at
 * construction, configurationFile stays null and the file is never written.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;

import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class ConfigurationFileHolderImpl implements IConfigurationFileHolder
{

    private final LogService logService;

    private final Properties properties;
	
	private Properties commentedProperties = new Properties();
	
	private File configurationFile;

    public ConfigurationFileHolderImpl(File configurationFile, LogService logService)
    {
        this.logService = logService;
        properties = new Properties();
        if (configurationFile.exists())
        {
        	this.configurationFile = configurationFile;
            InputStream is = null;
            try
            {
                is = new FileInputStream(configurationFile);
                properties.load(is);
            }
            catch (IOException e)
            {
                logService.log(
                    LogService.LOG_ERROR,
                    "Could not read configuration properties from file \""
                            + configurationFile.getAbsolutePath() + "\".");
            }
            finally
            {
                IOUtils.closeQuietly(is);
            }
            try {
				// Read a second time, line by line, to pick up the comment lines that the load
				// above ignored.
				for(Iterator<String> it = ObjectUtils.uncheckedCast(FileUtils.readLines(configurationFile).iterator());it.hasNext();){
					String next = it.next();
					if(next!=null && next.startsWith("#") && next.contains("=")){
						// The key starts after the last "#" before "=", so "#a=b#c" gives
						// the key "a" and the value "b#c"; keep this in mind before changing
						// it.
						int keyStartPos = Math.min(next.lastIndexOf("#", next.indexOf("=")) + 1, next.length());
						// The value is everything after the first "=", so "#port=8080" stores port
						// -> 8080, while "# port=8080" keeps the space in the key " port". A later
						// line with the same key wins.
						int keyEndPos = Math.min(next.indexOf("="), next.length());
						String key = next.substring(keyStartPos, keyEndPos );
						commentedProperties.setProperty(key, next.substring(Math.min(keyEndPos + 1, next.length())));
					}
				}
			} catch (IOException e) {
				logService.log(
	                    LogService.LOG_ERROR,
	                    "Could not read commented configuration properties from file \""
	                            + configurationFile.getAbsolutePath() + "\".");
			}
        }
    }

    @Override
    public String readValue(String key)
    {
        String returnValue;
        // Guarded because a Properties lookup throws on a null key; a null key returns null
        // without logging.
        if (key == null)
        {
            returnValue = null;
        }
        else
        {
            returnValue = properties.getProperty(key);
            logService.log(LogService.LOG_DEBUG, "Value \"" + returnValue + "\" was returned for key + \"" + key + "\"");
        }
        return returnValue;
    }
    
    @Override
    public void removeValue(String key, boolean saveAsComment){
    	if(key != null){
			String removedValue = (String) properties.remove(key);
	    	// An absent key changes nothing: no comment is recorded and the file is not rewritten.
	    	if(removedValue != null){
	    		if(saveAsComment){
	    			commentedProperties.setProperty(key, removedValue);
		    	}
		    	logService.log(LogService.LOG_DEBUG, "Key \"" + key + "\" was removed from in-memory properties.");
		    	if(this.configurationFile != null && this.configurationFile.exists()){
		    		OutputStream os = null;
		    		try {
		    			os = new FileOutputStream(this.configurationFile);
						// store replaces the file content. The header lines already begin with
						// "#", so they are written unchanged and are read back as commented
						// properties on the next load.
						properties.store(os,addCommentedProperties());
						logService.log(LogService.LOG_DEBUG, "Configuration properties file was updated.");
					} catch (IOException e) {
						logService.log(
			                    LogService.LOG_DEBUG,
			                    "Could not update configuration properties file \""
			                            + this.configurationFile.getAbsolutePath() + "\".");
					}finally{
						IOUtils.closeQuietly(os);
					}
		    		
		    	}
	    	}
    	}
    }
    
    /**
     * Entries come out in the hash order of the Properties table, not in the order they had in the
     * file.
     */
    private String addCommentedProperties(){
    	StringBuilder sb = new StringBuilder();
    	for(Object k: commentedProperties.keySet()){
    		String key = (String)k;
    		String value = commentedProperties.getProperty(key);
    		sb.append("#")
    		.append(key).append("=")
    		.append(value).append("\n");
    	}
    	return sb.toString();
    }
}
