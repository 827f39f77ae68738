package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import flex.messaging.io.TypeMarshallingContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Filter to set class loader for flex Remote
 *
 */
public class BlazeDsClassLoaderFilter implements Filter {
    public IDeviceConfigurationParametersService deviceConfigurationParametersService;

    /**
     * Destroy filter
     */
    public void destroy() {
    }

    /**
     * Do filter and set the classloader where XOA classes are defined
     *
     * @param request as ServletRequest
     * @param response as ServletResponse
     * @param filterChain as FilterChain
     * @throws IOException if an error is occurred
     * @throws ServletException if an error is occurred
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException,
            ServletException {

        // Init leaves the service null when no Spring context exists, so requests then pass
        // through with BlazeDS's class loader left unchanged.
        if (deviceConfigurationParametersService != null) {
            // The loader is set per request on BlazeDS's current marshalling context, deriving it
            // from this thread's context class loader so deserialized types resolve against the
            // configuration descriptor classes.
            TypeMarshallingContext.getTypeMarshallingContext()
                    .setClassLoader(deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(
                            Thread.currentThread().getContextClassLoader()));
        }

        // The chain always runs, whether or not a class loader was set.
        filterChain.doFilter(request, response);
    }

    /**
     * Initialize filter and get IDeviceConfigurationParametersService reference from Spring
     *
     * @param config as FilterConfig
     * @throws ServletException if an error is occurred
     */
    public void init(FilterConfig config) throws ServletException {

        // Returns null rather than throwing when no root Spring context is registered for this
        // servlet context.
        WebApplicationContext springContext = WebApplicationContextUtils.getWebApplicationContext(config
                .getServletContext());

        if (springContext != null) {
            // Cast fails with ClassCastException if the bean named here is not an
            // IDeviceConfigurationParametersService.
            deviceConfigurationParametersService = (IDeviceConfigurationParametersService) springContext
                    .getBean("DeviceConfigurationParametersServiceImport");
        }
    }
}
