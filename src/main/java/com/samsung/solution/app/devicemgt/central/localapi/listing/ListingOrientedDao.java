package com.samsung.solution.app.devicemgt.central.localapi.listing;

public interface ListingOrientedDao<T> {
}
