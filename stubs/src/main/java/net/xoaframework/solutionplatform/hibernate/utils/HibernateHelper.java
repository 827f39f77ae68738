/* Stand-in for the platform API type net.xoaframework.solutionplatform.hibernate.utils.HibernateHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.hibernate.utils;

import java.io.Serializable;

import org.hibernate.Session;
import org.hibernate.engine.EntityEntry;
import org.hibernate.engine.EntityKey;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.engine.Status;
import org.hibernate.persister.entity.EntityPersister;

/** Helpers around the Hibernate session. */
public final class HibernateHelper {

    private HibernateHelper() {
    }

    /**
     * @return whether the session holds an entity of the class with the id that was saved in this
     *         session and is not yet in the database (so a lock or a database read cannot find it)
     */
    public static boolean sessionCacheContainsNewEntity(Session session, Class<?> entityClass, Serializable id) {
        if (!(session instanceof SessionImplementor)) {
            return false;
        }
        SessionImplementor implementor = (SessionImplementor) session;
        EntityPersister persister = implementor.getFactory().getEntityPersister(entityClass.getName());
        Object entity = implementor.getPersistenceContext().getEntity(
                new EntityKey(id, persister, implementor.getEntityMode()));
        if (entity == null) {
            return false;
        }
        EntityEntry entry = implementor.getPersistenceContext().getEntry(entity);
        return entry != null && (entry.getStatus() == Status.SAVING || !entry.isExistsInDatabase());
    }
}
