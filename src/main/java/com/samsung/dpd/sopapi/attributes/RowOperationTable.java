/*
 * Pairs an enable value with a table string and compares beans by those two values only, treating
 * two nulls in the same field as equal. equals, hashCode and toString each cover both fields, so a
 * new field must be added to all three to keep equal beans hashing alike.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class RowOperationTable {

    private Enabled enabled;
    private String table;

    public Enabled getEnabled() {
        return enabled;
    }

    public void setEnabled(Enabled enabled) {
        this.enabled = enabled;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // RowOperationTable and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        RowOperationTable that = (RowOperationTable) o;
        return eq(enabled, that.enabled)
                && eq(table, that.table);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (table != null ? table.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RowOperationTable{" +
                "enabled=" + enabled +
                ", table=" + table +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
