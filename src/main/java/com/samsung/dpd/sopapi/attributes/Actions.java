/*
 * Value holder pairing one Restart state with three Operation states (fuserCleaning, opcCleaning,
 * imageOverwrite), each a nullable enum with plain accessors. equals and hashCode cover the same
 * four fields, so equal instances hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

public class Actions
{

    /**
     * Status values from OTHER to IN_PROGRESS, followed by the *_SYSTEM values.
     */
    public enum Restart
    {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        DISABLE_SYSTEM,
        ENABLE_SYSTEM,
        PAUSE_SYSTEM,
        RESUME_SYSTEM,
        SUSPEND_SYSTEM,
        WAKEUP_SYSTEM,
        STARTUP_SYSTEM,
        RESTART_SYSTEM,
        SHUTDOWN_SYSTEM;
    }

    /**
     * Used by all three operation fields: the same status values as Restart plus one START_NOW
     * value.
     */
    public enum Operation
    {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        START_NOW;
    }

    private Restart restart;
    private Operation fuserCleaning;
    private Operation opcCleaning;
    private Operation imageOverwrite;

    public Restart getRestart()
    {
        return restart;
    }

    public void setRestart(Restart restart)
    {
        this.restart = restart;
    }

    public Operation getFuserCleaning()
    {
        return fuserCleaning;
    }

    public void setFuserCleaning(Operation fuserCleaning)
    {
        this.fuserCleaning = fuserCleaning;
    }

    public Operation getOpcCleaning()
    {
        return opcCleaning;
    }

    public void setOpcCleaning(Operation opcCleaning)
    {
        this.opcCleaning = opcCleaning;
    }

    public Operation getImageOverwrite()
    {
        return imageOverwrite;
    }

    public void setImageOverwrite(Operation imageOverwrite)
    {
        this.imageOverwrite = imageOverwrite;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        // instanceof, not a class check, so a subclass instance can compare equal; a null obj
        // fails the test and returns false.
        if (!(obj instanceof Actions))
            return false;
        Actions other = (Actions) obj;
        // Enum constants are singletons, so == compares by value; two null fields count as equal.
        return fuserCleaning == other.fuserCleaning && opcCleaning == other.opcCleaning
            && imageOverwrite == other.imageOverwrite && restart == other.restart;
    }

    @Override
    public int hashCode()
    {
        // Folds restart, fuserCleaning, opcCleaning and imageOverwrite with multiplier 31, null
        // counting 0, so all-null gives 0; enum hashes are identity-based and differ between JVM
        // runs.
        int result = restart != null ? restart.hashCode() : 0;
        result = 31 * result + (fuserCleaning != null ? fuserCleaning.hashCode() : 0);
        result = 31 * result + (opcCleaning != null ? opcCleaning.hashCode() : 0);
        result = 31 * result + (imageOverwrite != null ? imageOverwrite.hashCode() : 0);
        return result;
    }
}
