/*
 * Stores license records through the Hibernate session bound to the current Spring transaction.
 * After each add, update or remove it publishes an OSGi event for licenses that can turn
 * themselves into events. Every query reads LicenseImpl rows and leaves out Uninstalled ones.
 * getMasterLicenseList uses the per-app query to find a master app id, then fetches every license
 * sharing it.
 */
package com.samsung.solution.xoah.platform.central.dao.ipc.license.impl;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;

import java.util.Collections;
import java.util.List;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.event.IEventable;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.annotation.Transactional;

/**
 * Provides ILicenseDaoService implementation as Spring bean with hibernate persistence layer.
 * 
 */
public class LicenseDaoServiceImpl implements ILicenseDaoService
{
    /**
     * SessionFactory instance for Hibernate implementation
     */
    private final SessionFactory sessionFactory;
    /**
     * OSGi EventAdmin.sendEvent delivers synchronously, so listeners run inside the caller's
     * transaction before it commits.
     */
    private final EventAdmin eventAdmin;

    
    /**
     * Constructor.
     * 
     * @param sessionFactory_p SessionFactory instance for Hibernate implementation
     */
    public LicenseDaoServiceImpl( SessionFactory sessionFactory_p, EventAdmin eventAdmin )
    {
        this.sessionFactory = sessionFactory_p;
        this.eventAdmin = eventAdmin;
    }

    
    @Override
    @Transactional
    public ILicense add( ILicense newLicense )
    {
        // getCurrentSession relies on the transaction opened by @Transactional, which is why each
        // method here carries that annotation.
        Session mappingSession = this.sessionFactory.getCurrentSession();
        // save always inserts, whereas update below uses saveOrUpdate, which inserts a transient
        // object and updates a stored one.
        mappingSession.save( newLicense );
        sendEvent( "net/xoaframework/ext/app/license/ADDED", newLicense );
        return newLicense;
    }

    
    private void sendEvent( String type, ILicense newLicense )
    {
        // Licenses that do not implement IEventable are still saved, updated or removed, but no
        // event is published for them.
        if ( newLicense instanceof IEventable )
        {
            IEventable iEventable = (IEventable) newLicense;
            this.eventAdmin.sendEvent( iEventable.toEvent( type, "Samsung.UniThru", ILicenseDaoService.class.getName() ) );
        }
    }

    @Override
    @Transactional
    public ILicense update( ILicense updated )
    {
        Session mappingSession = this.sessionFactory.getCurrentSession();
        mappingSession.saveOrUpdate( updated );
        sendEvent( "net/xoaframework/ext/app/license/UPDATED", updated );
        return updated;
    }

    @Override
    @Transactional
    public ILicense remove( ILicense toBeRemoved )
    {
        Session mappingSession = this.sessionFactory.getCurrentSession();
        // The removed object is returned as passed in, so callers can still read its fields after
        // the delete.
        mappingSession.delete( toBeRemoved );
        sendEvent( "net/xoaframework/ext/app/license/REMOVED", toBeRemoved );
        return toBeRemoved;
    }

    @SuppressWarnings( "unchecked" )
    @Override
    @Transactional( readOnly = true )
    public List<ILicense> getMasterLicenseList( String appId_p )
    {
        // Starts as the immutable empty list, which is returned when the app has no license
        // outside the Uninstalled state; callers must not add to it.
        List<ILicense> result = Collections.emptyList();
        List<ILicense> license = getLicenseList( appId_p );
        if ( license != null && license.size() > 0 )
        {
            // The query sets no order, so the master app id comes from whichever row the database
            // returns first; the cast holds because getLicenseList queries only LicenseImpl.
            License x = (License) license.get( 0 );
            String masterLicenseAppId = ( (LicenseImpl) x ).getMasterLicenseAppId();
            Criteria crit = this.sessionFactory.getCurrentSession().createCriteria( LicenseImpl.class );
            // When the master app id is not null, the result includes the license just read, since
            // it matches both conditions.
            crit.add( Restrictions.eq( ILicense.ILicensePropertyIds.MasterLicenseAppId.getId(), masterLicenseAppId ) );
            crit.add( Restrictions.ne( ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled ) );
            result = crit.list();
        }
        return result;
    }

    @SuppressWarnings( "unchecked" )
    @Override
    @Transactional( readOnly = true )
    public List<ILicense> getLicenseList( String appId_p )
    {
        Criteria crit = this.sessionFactory.getCurrentSession().createCriteria( LicenseImpl.class );
        crit.add( Restrictions.eq( ILicense.ILicensePropertyIds.AppId.getId(), appId_p ) );
        // ne becomes an SQL inequality, so rows whose state is null are left out along with
        // Uninstalled ones.
        crit.add( Restrictions.ne( ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled ) );
        List<ILicense> result = crit.list();
        return result;
    }


    @SuppressWarnings( "unchecked" )
    @Override
    @Transactional( readOnly = true )
    public List<ILicense> getLicenseList( String appId_p, ELicenseType type_p )
    {
        Criteria crit = this.sessionFactory.getCurrentSession().createCriteria( LicenseImpl.class );
        crit.add( Restrictions.eq( ILicense.ILicensePropertyIds.AppId.getId(), appId_p ) );
        // All three conditions must hold: for appId A and type T, only A's licenses of type T
        // outside the Uninstalled state are returned.
        crit.add( Restrictions.eq( ILicense.ILicensePropertyIds.Type.getId(), type_p ) );
        crit.add( Restrictions.ne( ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled ) );
        List<ILicense> result = crit.list();
        return result;
    }
}
