/*
 * Stores, for each managed domain, which paper type each media size name maps to, as PaperSize
 * rows. getMediaSizes filters the domain's rows by paper type and turns their names into
 * MediaSizeEnum values. setMediaSizes changes matching rows or inserts new ones. Both read through
 * the shared load helper in the current Hibernate session, so they must run within a transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperSizeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.PaperTypeEnum;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate repository of the paper type of each media size in each managed domain.
 */
public class PaperSizeRepository implements IPaperSizeRepository {

    private static final Logger logger = Logger.getLogger(PaperSizeRepository.class);

    private final SessionFactory sessionFactory;

    public PaperSizeRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /** Stored media size names that are no MediaSizeEnum value are skipped. */
    @Override
    @Transactional(readOnly = true)
    public Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(long managedDomainResourceId, PaperTypeEnum paperType) {
        // An EnumSet collapses duplicate names and iterates in enum declaration order.
        Set<IMarkerCounterUnit.MediaSizeEnum> result = EnumSet.noneOf(IMarkerCounterUnit.MediaSizeEnum.class);
        for (PaperSize paperSize : load(sessionFactory.getCurrentSession(), managedDomainResourceId)) {
            // equals is called on paperType, so it must not be null; rows whose stored type is
            // null never match.
            if (paperType.equals(paperSize.getPaperType())) {
                try {
                    // valueOf needs the exact, case-sensitive constant name; any other stored name
                    // is logged and skipped instead of failing the read.
                    result.add(IMarkerCounterUnit.MediaSizeEnum.valueOf(paperSize.getMediaSize()));
                } catch (IllegalArgumentException e) {
                    logger.warn("Unknown media size stored: " + paperSize.getMediaSize());
                }
            }
        }
        return result;
    }

    /**
     * The given media sizes get the given paper types; a size not in the map keeps its type. An
     * unknown paper type name is refused with IllegalArgumentException.
     */
    @Override
    @Transactional
    public void setMediaSizes(long managedDomainResourceId, Map<String, String> mediaSizes) {
        // A null map changes nothing, and neither does an empty one.
        if (mediaSizes == null) {
            return;
        }
        Session session = sessionFactory.getCurrentSession();
        List<PaperSize> stored = load(session, managedDomainResourceId);
        for (Map.Entry<String, String> entry : mediaSizes.entrySet()) {
            // The type is parsed before the lookup, so an unknown name ends the call with
            // IllegalArgumentException; entries handled earlier in the loop were already changed
            // in the session.
            PaperTypeEnum paperType = PaperTypeEnum.valueOf(entry.getValue());
            PaperSize existing = null;
            // Linear search over the loaded rows, comparing media size names exactly.
            for (PaperSize paperSize : stored) {
                if (entry.getKey().equals(paperSize.getMediaSize())) {
                    existing = paperSize;
                    break;
                }
            }
            if (existing != null) {
                // The row is attached to the session, so the new type is written on flush without
                // an explicit save.
                existing.setPaperType(paperType);
            } else {
                // New rows are not added to stored, but map keys are unique, so no later entry can
                // look for this one.
                session.save(new PaperSize(Long.valueOf(managedDomainResourceId), entry.getKey(), paperType));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<PaperSize> load(Session session, long managedDomainResourceId) {
        // Returns every row of the domain, whatever its paper type.
        return session.createCriteria(PaperSize.class)
                .add(Restrictions.eq("managedDomainResourceId", Long.valueOf(managedDomainResourceId))).list();
    }
}
