/*
 * Binds each of three constants to a fixed string name, which getName returns unchanged; the
 * strings are set only in the constructor.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

public enum ResultEventNamesEnum
{
    DEVICE_RESOURCE_ID( "deviceResourceId" ), IS_SUCCEED( "isSucceed" ), ENTITY_NAME( "entityName" );
    private String name;

    ResultEventNamesEnum( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
