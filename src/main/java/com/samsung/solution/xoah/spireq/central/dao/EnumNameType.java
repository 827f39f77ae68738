package com.samsung.solution.xoah.spireq.central.dao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.type.EnumType;

/**
 * Column type of the platform's enum properties: the constant is stored by name in a character
 * column, as Hibernate's EnumType does with type 12. A query parameter may also be the constant's
 * name as a String (listing restrictions built from names, e.g. the data provisioning cleanup
 * method), which is bound as it is, so it matches the rows holding that constant.
 */
public class EnumNameType extends EnumType {

    private static final long serialVersionUID = 1L;

    @Override
    public void nullSafeSet(final PreparedStatement st, final Object value, final int index)
            throws HibernateException, SQLException {
        // A String is bound as it is, without checking that it names a constant. An unknown name
        // simply matches no row. Constants and null are handled by EnumType.
        if (value instanceof String) {
            st.setObject(index, value, Types.VARCHAR);
        } else {
            super.nullSafeSet(st, value, index);
        }
    }
}
