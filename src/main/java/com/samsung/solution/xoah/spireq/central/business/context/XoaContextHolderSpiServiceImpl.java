/*
 * Holds the current IXoaContext per thread for the context holder service. setContext stores the
 * value in an inheritable thread-local, so threads that the setting thread starts afterwards begin
 * with the same context. getXoaContext reads the value back, and clearContext sets it to null. The
 * remaining getters return fixed identifiers built from class names and a constant provider
 * string.
 */
package com.samsung.solution.xoah.spireq.central.business.context;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.osgi.service.log.LogService;
import org.springframework.core.NamedInheritableThreadLocal;

public class XoaContextHolderSpiServiceImpl implements IXoaContextHolderSpiService
{
  //////////////////////////////////////////////////////////////////////////////
  ///// Variables     //////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  private final LogService logService;
  /**
   * The name given to this holder is only a label; storage is per thread regardless of it.
   */
  private final ThreadLocal<IXoaContext> inheritableLocaleContextHolder;

  //////////////////////////////////////////////////////////////////////////////
  ///// Constructor and initialization    //////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  public XoaContextHolderSpiServiceImpl(LogService logService_p)
  {
    logService = logService_p;
    inheritableLocaleContextHolder = new NamedInheritableThreadLocal<IXoaContext>(IXoaContext.class.getName());
    logService.log(LogService.LOG_DEBUG, "XoaContextHolderSpiServiceImpl() constructor");
  }

  //////////////////////////////////////////////////////////////////////////////
  ///// Public methods    //////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  ///// IXoaContextHolderSpiService //////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  @Override
  public void setContext(IXoaContext xoaContext_p)
  {
    inheritableLocaleContextHolder.set(xoaContext_p);
  }

  public void clearContext()
  {
    // Sets null instead of removing the entry, so getXoaContext afterwards returns null, just as
    // for a thread that never set a context.
    inheritableLocaleContextHolder.set(null);
  }

  //////////////////////////////////////////////////////////////////////////////
  ///// IXoaAlgorithmProperty   /////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////
  @Override
  public IXoaContext getXoaContext()
  {
    // Returns null on a thread that has neither set a context nor inherited one from the thread
    // that created it.
    return inheritableLocaleContextHolder.get();
  }

  @Override
  public String getAlgorithm()
  {
    return ThreadLocal.class.getName();
  }

  @Override
  public String getId()
  {
    return XoaContextHolderSpiServiceImpl.class.getName();
  }

  @Override
  public String getProviderId()
  {
    return "Samsung.UniThru";
  }
  
  @Override
  public String getServiceClassName()
  {
    return IXoaContextHolderService.class.getName();
  }
}
