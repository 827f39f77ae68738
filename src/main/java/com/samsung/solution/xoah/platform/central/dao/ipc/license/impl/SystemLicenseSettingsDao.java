package com.samsung.solution.xoah.platform.central.dao.ipc.license.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.ISystemLicenseSettingsSpiService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import net.xoaframework.ext.types.AbstractBaseException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores license settings into hibernate DB layer.
 * @see ISystemLicenseSettingsSpiService
 * @see ILicenseSettings
 *
 */
public class SystemLicenseSettingsDao implements ISystemLicenseSettingsSpiService
{
    /**
     * SessionFactory instance for Hibernate implementation
     */
    private final SessionFactory sessionFactory;

    /**
     * Constructor.
     *
     * @param sessionFactory_p SessionFactory instance for Hibernate implementation
     */
    public SystemLicenseSettingsDao( SessionFactory sessionFactory_p )
    {
        sessionFactory = sessionFactory_p;
    }

    /**
     * Called once the bean is wired: on the first start the one settings row of the installation
     * is stored (empty until the settings are saved).
     */
    public void initialized()
    {
        Session session = this.sessionFactory.openSession();
        try
        {
            Transaction transaction = session.beginTransaction();
            if ( session.createCriteria( LicenseSettings.class ).list().isEmpty() )
            {
                session.save( new LicenseSettings() );
            }
            transaction.commit();
        }
        finally
        {
            session.close();
        }
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.ISystemLicenseSettingsSpiService#getLicenseSettings()
     */
    @Override
    @Transactional
    public ILicenseSettings getLicenseSettings() throws AbstractBaseException
    {
        // The query has no restriction, so the single row stands for the system-wide settings.
        Criteria crit = this.sessionFactory.getCurrentSession().createCriteria( LicenseSettings.class );
        // uniqueResult expects the one settings row stored on the first start (see initialized);
        // it throws when more than one exists.
        ILicenseSettings settings = (ILicenseSettings) crit.uniqueResult();
        return settings;
    }

    /* (non-Javadoc)
     * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.ISystemLicenseSettingsSpiService#setLicenseSettings(com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings)
     */
    @Override
    @Transactional
    public void setLicenseSettings( LicenseSettings settings ) throws AbstractBaseException
    {
        try
        {
            Session mappingSession = this.sessionFactory.getCurrentSession();
            // saveOrUpdate creates the row on first save and updates it afterwards; saving a
            // second transient instance would add another row and break the uniqueResult read.
            mappingSession.saveOrUpdate( settings );
        }
        catch ( Exception e )
        {
            // Any failure is rethrown unchecked instead of as AbstractBaseException, so the Spring
            // transaction rolls back under its default rule for runtime exceptions.
            throw new RuntimeException( e );
        }
    }
}
