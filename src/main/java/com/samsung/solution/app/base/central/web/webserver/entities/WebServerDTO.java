/*
 * Mutable holder for web server settings, exposed through the IWebServerSettingsEx interface with
 * a setter for each stored value. Callers fill it field by field and read it back through the
 * getters. The SSL certificate alias and the plain alias share one field, the session timeout and
 * IP address getters return null, and event conversion throws.
 */
package com.samsung.solution.app.base.central.web.webserver.entities;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerSettingsEx;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.osgi.service.event.Event;

public class WebServerDTO implements IWebServerSettingsEx
{
   private long id;

   private int httpPort;

   private boolean httpRedirectEnabled;

   private int httpsPort;

   private String alias;

   private boolean sslEnabled;

   private String authentication;

   private long ldapId;
   
   /**
    * The setter stores the caller's set reference as is, so later changes to that set show through
    * the getter.
    */
   private Set<String> authModesEnabled;

   public Set<String> getAuthModesEnabled() {
	return authModesEnabled;
	}

	public void setAuthModesEnabled(Set<String> authModesEnabled) {
		this.authModesEnabled = authModesEnabled;
	}

public long getId()
   {
      return id;
   }
   
   public void setId(long id)
   {
      this.id = id;
   }

   @Override
   public int getHttpPort()
   {
      return httpPort;
   }

   public void setHttpPort(int httpPort)
   {
      this.httpPort = httpPort;
   }

   @Override
   public int getHttpsPort()
   {
      return httpsPort;
   }

   public void setHttpsPort(int httpsPort)
   {
      this.httpsPort = httpsPort;
   }

   public String getAlias()
   {
      return alias;
   }

   public void setAlias(String alias)
   {
      this.alias = alias;
   }

   /**
    * No field backs this value; it returns null whatever was set.
    */
   public Long getSessionTimeout()
   {
      return null;
   }
   
   public String getIpAddress()
   {
      return null;
   }

   public void setAuthentication(String authentication)
   {
      this.authentication = authentication;
   }

   public String getAuthentication()
   {
      return authentication;
   }

   @Override
   public boolean isSslEnabled()
   {
      return sslEnabled;
   }

   public void setSslEnabled(boolean sslEnabled)
   {
      this.sslEnabled = sslEnabled;
   }

   /**
    * Reads the alias field, so setAlias also changes this result.
    */
   @Override
   public String getSslCertificateAlias()
   {
      return alias;
   }

   /**
    * Throws UnsupportedOperationException on each call; topic, providerId and serviceId are not
    * read.
    */
   public Event toEvent(String topic,
         String providerId,
         String serviceId)
   {
      throw new UnsupportedOperationException();
   }

   public long getLdapId()
   {
      return ldapId;
   }

   public void setLdapId(long ldapId)
   {
      this.ldapId = ldapId;
   }

   @Override
   public boolean isHttpRedirectEnabled()
   {
      return httpRedirectEnabled;
   }
   
   public void setHttpRedirectEnabled(boolean httpRedirectEnabled)
   {
      this.httpRedirectEnabled = httpRedirectEnabled;
   }

   /**
    * Output lists each field by reflection, including authentication and ldapId.
    */
   @Override
   public String toString(){
      return ToStringBuilder.reflectionToString(this);
   }
}
