/*
 * Pairs a text description with a numeric speed and compares and hashes objects on both values.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class NetworkInterface {

    private String description;
    /**
     * Boxed so it can be unset; this class fixes no unit for the number.
     */
    private Integer speed;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NetworkInterface that = (NetworkInterface) o;
        return eq(description, that.description)
                && eq(speed, that.speed);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Worked example: description null and speed 100 gives 31 * 0 + 0 = 0, then 31 * 0 + 100 =
        // 100; description "a" (hash 97) with speed null gives 97 * 31 = 3007.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (speed != null ? speed.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NetworkInterface{" +
                "description=" + description +
                ", speed=" + speed +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
