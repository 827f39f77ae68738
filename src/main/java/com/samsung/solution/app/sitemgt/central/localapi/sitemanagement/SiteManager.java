/*
 * Holds one site manager's record: its identity, key digest, managed domains, connection details
 * and last heartbeat time, and exposes it through ISiteManager. The key is kept only as a SHA-1
 * hex digest, which setKey writes and checkKey matches, and that digest alone decides equals and
 * hashCode. Last-connected times pass through toGmtCalendar on the way in and fromGmtCalendar on
 * the way out, and isConnected compares the stored value with the current time. Generic property
 * reads go through bean getters looked up by property id, and the nested Builder fills in one
 * instance through the ordinary setters.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import com.google.common.base.MoreObjects;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Nullable;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

public class SiteManager implements ISiteManager {

    /**
     * Two minutes in milliseconds (120000): a heartbeat older than this counts as disconnected.
     */
    private static final int DISCONNECTED_TIMEOUT = 2 * 60 * 1000;
    /**
     * Fixed once, when the class loads: load time plus two minutes. Because isConnected never uses
     * an older heartbeat than this, any manager with a non-null last-connected time reads as
     * connected until about four minutes after load.
     */
    private static final long HEARTBEAT_BOOT_THRESHOLD = Calendar.getInstance().getTimeInMillis() + DISCONNECTED_TIMEOUT;

    private String version;
    @NotNull
    @Min(1)
    private Long resourceId;
    @NotNull
    @Pattern(regexp = "[\\w]+")
    @Size(min = 1, max = 255)
    private String name;
    @Null
    private String description;
    @NotNull
    @Size(max = 255)
    private String keyDigest;

    /**
     * The inner class reads name on each call, so renaming the manager also changes the host id
     * this setting reports.
     */
    private final IXoaSiteConnectionSetting siteConnectionSetting = new XoaSiteConnectionSetting();

    private String ipAddress;

    @Null
    private Calendar lastGmtTimeConnected;

    @Null
    private ISiteManager.SiteManagerType type;

    @NotNull
    @Min(1)
    private Long managedDomainResourceId;

    /**
     * Stays null until addManagedDomain or setManagedDomains runs, which is why the getter is
     * marked nullable.
     */
    private Set<ManagedDomain> managedDomains;

    private String instanceId;

    private ISiteManager.ConnectionProtocol connectionProtocol;
    private String displayName;

    /**
     * Another SiteManager standing for the cluster. It may be null, and getPropertyValue checks
     * for that before reading the cluster's resource id.
     */
    private SiteManager cluster;

    public SiteManager() {
    }

    /**
     * displayName starts out equal to name. The key is hashed at once, and only its digest is
     * kept.
     */
    public SiteManager(final Long managedDomainId, final String name, final String description, final String key) {
        setName(name);
        displayName = name;
        this.description = description;
        managedDomainResourceId = managedDomainId;
        setKey(key);
    }

    private class XoaSiteConnectionSetting implements IXoaSiteConnectionSetting {
        @Override
        public String getHostId() {
            return getName();
        }
    }

    /**
     * Takes the zone offset for the current moment, not for the given instant, and adds it to the
     * source millis. Example: with an offset of +3600000 and source millis M, the result holds M +
     * 3600000 in the default zone.
     */
    public static Calendar fromGmtCalendar(final Calendar gmtSource) {
        final long gmtTimeInMillis = gmtSource.getTimeInMillis();
        final Calendar calendar = Calendar.getInstance();
        final TimeZone currentTimeZone = calendar.getTimeZone();

        final int offset = currentTimeZone.getOffset(calendar.getTimeInMillis());
        calendar.setTimeInMillis(gmtTimeInMillis);
        calendar.add(Calendar.MILLISECOND, offset);
        return calendar;
    }

    /**
     * Changes the argument in place: it sets the zone to GMT, then subtracts the offset that
     * applied at its own instant. Example: a calendar at +3600000 holding millis M comes back as
     * the same object, now in GMT and holding M - 3600000.
     */
    public static Calendar toGmtCalendar(final Calendar source) {
        final TimeZone currentTimeZone = source.getTimeZone();
        final int offset = currentTimeZone.getOffset(source.getTimeInMillis());

        source.setTimeZone(TimeZone.getTimeZone("GMT"));
        source.add(Calendar.MILLISECOND, -offset);
        return source;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public boolean isConnected() {
        // A manager that has never reported a time is never treated as connected.
        if (getLastGmtTimeConnected() == null) {
            return false;
        }
        final long currentTime = XoaSystemTime.getGmtCalendar().getTimeInMillis();
        // Example: loaded at L with a heartbeat at L. At L+5min, lastConnected becomes L+2min, the
        // gap is 3min, which is not under 2min, so the result is false. At L+3min the gap is 1min,
        // so the result is true.
        final long lastConnected = Math.max(HEARTBEAT_BOOT_THRESHOLD, getLastGmtTimeConnected().getTimeInMillis());

        return (currentTime - lastConnected) < DISCONNECTED_TIMEOUT;
    }

    public ISiteManager.ConnectionProtocol getConnectionProtocol() {
        return connectionProtocol;
    }

    public void setConnectionProtocol(final ISiteManager.ConnectionProtocol connectionProtocol) {
        this.connectionProtocol = connectionProtocol;
    }

    /**
     * Hashes the candidate the same way setKey does and compares the two hex strings as UTF-8
     * bytes through MessageDigest.isEqual. Returns false when no key was ever set.
     */
    public boolean checkKey(@NotNull final String key) {
        if (keyDigest == null) {
            return false;
        }
        return MessageDigest.isEqual(DigestUtils.shaHex(key).getBytes(StandardCharsets.UTF_8),
                keyDigest.getBytes(StandardCharsets.UTF_8));
    }

    public String getKeyDigest() {
        return keyDigest;
    }

    /**
     * The site manager id is the name, the same value the connection setting reports as host id.
     */
    public String getSiteManagerId() {
        return getName();
    }

    public Calendar getLastTimeConnected() {
        if (getLastGmtTimeConnected() == null) {
            return null;
        }
        return fromGmtCalendar(getLastGmtTimeConnected());
    }

    /**
     * The calendar passed in is changed by toGmtCalendar and then stored as that same object, so
     * the caller's calendar ends up in GMT. A null input clears the stored time.
     */
    public void setLastTimeConnected(@Nullable final Calendar lastTimeConnected) {
        if (lastTimeConnected == null) {
            setLastGmtTimeConnected(null);
            return;
        }
        setLastGmtTimeConnected(toGmtCalendar(lastTimeConnected));
    }

    @Override
    public String getResourceClassName() {
        // Reports the resource class as IXoaSite rather than this class.
        return IXoaSite.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long value) {
        managedDomainResourceId = value;
    }

    @Override
    @Nullable
    public <T> T getPropertyValue(final IProperty<T> property) {
        if (property == null) {
            return null;
        }
        final String id = property.getId();
        // For the nested id, the cluster is read first and null is returned when it is absent, so
        // the getter chain is never walked through a null cluster.
        if ("cluster.resourceId".equals(id)) {
            final IXoaSite cluster = getPropertyValue(ISiteManagerPropertyIds.CLUSTER);
            if (cluster == null) {
                return null;
            }
        }
        try {
            // PropertyUtils finds the bean getter named by the id, and dotted ids walk a chain of
            // getters. The unchecked cast relies on the property's type matching that getter's
            // return type.
            return ObjectUtils.uncheckedCast(PropertyUtils.getProperty(this, id));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Checked reflection failures, such as an id with no matching getter, become an
            // unchecked exception that names the id.
            throw new RuntimeException("Getting property: " + id + " caused error", e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return ISiteManagerPropertyIds.PROPERTY_IDS;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    public void setResourceId(final Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public IXoaSiteConnectionSetting getConnectionSetting() {
        return siteConnectionSetting;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Stores the SHA-1 of the key as 40 hex characters, well within the 255-character limit on
     * keyDigest.
     */
    public void setKey(final String key) {
        keyDigest = DigestUtils.shaHex(key);
    }

    public Event toEvent(final String topic, final String providerId, final String serviceId) {
        final Dictionary<String, Object> props = new Hashtable<>();
        // The event carries this instance itself under "EventResourceKey", along with the two ids
        // the caller passes in.
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);
        return new Event(topic, props);
    }

    public ISiteManager.SiteManagerType getType() {
        return type;
    }

    public void setType(final ISiteManager.SiteManagerType type) {
        this.type = type;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Nullable
    public Set<ManagedDomain> getManagedDomains() {
        return managedDomains;
    }

    /**
     * Creates the set on first use. Adding the same domain twice leaves a single entry, as HashSet
     * rules.
     */
    public void addManagedDomain(final ManagedDomain managedDomain) {
        if (managedDomains == null) {
            managedDomains = new HashSet<>();
        }
        managedDomains.add(managedDomain);
    }

    public void removeManagedDomain(final ManagedDomain managedDomain) {
        // Does nothing for a null domain or when no set exists yet.
        if (managedDomain != null && managedDomains != null) managedDomains.remove(managedDomain);
    }

    public void setManagedDomains(final Set<ManagedDomain> managedDomains) {
        this.managedDomains = managedDomains;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SiteManager)) return false;

        final SiteManager other = (SiteManager) obj;
        // Identity rests only on the key digest. Two managers with the same key are equal even if
        // their names differ, and two managers with no key are equal to each other, which matters
        // when they are kept in hash-based collections.
        return Objects.equals(keyDigest, other.keyDigest);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.keyDigest);
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("version", version)
                .add("resourceId", resourceId)
                .add("name", name)
                .add("description", description)
                .add("keyDigest", keyDigest)
                .add("siteConnectionSetting", siteConnectionSetting)
                .add("ipAddress", ipAddress)
                .add("lastTimeConnected", getLastGmtTimeConnected())
                .add("type", type)
                .add("managedDomainResourceId", managedDomainResourceId)
                .add("instanceId", instanceId)
                .add("connectionProtocol", connectionProtocol)
                .add("displayName", displayName)
                .toString();
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public SiteManager getCluster() {
        return cluster;
    }

    public void setCluster(@Nullable final SiteManager cluster) {
        this.cluster = cluster;
    }

    /**
     * Writes straight into one SiteManager. When built from an existing instance, it changes that
     * instance rather than a copy.
     */
    public static class Builder {

        private final SiteManager siteManager;

        public Builder() {
            siteManager = new SiteManager();
        }

        public Builder(final SiteManager siteManager) {
            this.siteManager = siteManager;
        }

        public Builder displayName(final String displayName) {
            siteManager.setDisplayName(displayName);
            return this;
        }

        public Builder instanceId(final String instanceId) {
            siteManager.setInstanceId(instanceId);
            return this;
        }

        public Builder connectionProtocol(final ISiteManager.ConnectionProtocol connectionProtocol) {
            siteManager.setConnectionProtocol(connectionProtocol);
            return this;
        }

        public Builder lastTimeConnected(Calendar lastTimeConnected) {

            siteManager.setLastTimeConnected(lastTimeConnected);
            return this;
        }

        public Builder managedDomainResourceId(final Long value) {
            siteManager.setManagedDomainResourceId(value);
            return this;
        }

        public Builder resourceId(Long resourceId) {
            siteManager.setResourceId(resourceId);
            return this;
        }

        public Builder description(String description) {
            siteManager.setDescription(description);
            return this;
        }

        /**
         * Unlike the four-argument constructor, this leaves displayName unchanged.
         */
        public Builder name(String name) {
            siteManager.setName(name);
            return this;
        }

        public Builder key(String key) {
            siteManager.setKey(key);
            return this;
        }

        public Builder type(SiteManagerType type) {
            siteManager.setType(type);
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            siteManager.setIpAddress(ipAddress);
            return this;
        }

        public Builder managedDomains(Set<ManagedDomain> managedDomains) {
            siteManager.setManagedDomains(managedDomains);
            return this;
        }

        public Builder version(final String version) {
            siteManager.setVersion(version);
            return this;
        }

        public Builder cluster(SiteManager cluster) {
            siteManager.setCluster(cluster);
            return this;
        }

        /**
         * Returns the same instance every time, so calling setters after build still affects the
         * built object.
         */
        public SiteManager build() {
            return siteManager;
        }
    }

    public Calendar getLastGmtTimeConnected() {
        return lastGmtTimeConnected;
    }

    /**
     * Stores the calendar as given, without the GMT conversion that setLastTimeConnected applies.
     */
    public void setLastGmtTimeConnected(Calendar lastGmtTimeConnected) {
        this.lastGmtTimeConnected = lastGmtTimeConnected;
    }

}
