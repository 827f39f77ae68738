/*
 * Visitor over the two resolver kinds, reached through ITroubleResolver.accept, with one visit
 * overload for default resolvers and one for supply-level resolvers.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.visitor;

import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.IDefaultTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ISupplyLevelTroubleResolver;

public interface ITroubleResolverVisitor
  {
    public void visit(IDefaultTroubleResolver resolver);
    
    public void visit(ISupplyLevelTroubleResolver resolver);
  }
