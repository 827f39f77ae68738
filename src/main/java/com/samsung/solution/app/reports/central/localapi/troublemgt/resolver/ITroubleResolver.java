/*
 * Common contract for trouble resolvers: find the troubles on a device, give trouble descriptor
 * codes for an id, and accept a visitor that branches on the resolver kind.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.resolver;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorContainer;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.visitor.ITroubleResolverVisitor;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;

public interface ITroubleResolver
  {
    public Collection<TroubleDescriptorContainer> getTroubles(IDevice device);
    void accept(ITroubleResolverVisitor visitor);
    List<Integer> getTroubleDescriptorCodes(long id);
    
    /**
     * Three byte order choices for reading detected error states.
     */
    public enum DetectedErrorStateByteOrder
      {
        REVERSE,
        FORWARD,
        IGNORE,
        ;
      }
  }
