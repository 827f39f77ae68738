/*
 * Spring MVC controller that serves the mobile dashboard's JSON data: widgets, domains, groups,
 * options, device lists and device details. Each handler takes the response writer, sets the JSON
 * content type, asks the injected manager for the data and writes its toString() as the body. When
 * a caught exception occurs, the handler logs it and sends HTTP 500. The option and device-list
 * handlers first flatten the request parameters with parameterMap2ObjectMap. That keeps the first
 * value of each name and drops "_". The manager is the only state, and it is set once in the
 * constructor.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.controller;

import com.samsung.solution.app.mobile.central.localapi.manager.IMobileDashboardAjaxManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class MobileDashboardAjaxController {

    private static final Logger logger = Logger.getLogger(MobileDashboardAjaxController.class);
    private static final String  JSON_TYPE = "application/json";

    private final IMobileDashboardAjaxManager mobileDashboardManager;

    public MobileDashboardAjaxController(IMobileDashboardAjaxManager mobileDashboardManager) {
        this.mobileDashboardManager = mobileDashboardManager;
    }

    /**
     * Get widget information list
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping("/widget.json.html")
    public void getWidgetListJson(HttpServletResponse response) throws IOException{
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        // No exception is caught here, so a failure in the manager leaves this method. A null
        // result sends an empty body with the default status.
        JSONObject jsonObj = mobileDashboardManager.getWidgetList();

        if(jsonObj != null) {
            writer.write(jsonObj.toString());
        }
    }

    /**
     * Get Domain list
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping("/domain.json.html")
    public void getDomainListJson(HttpServletResponse response) throws IOException{
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        try {
            // A null array makes toString() throw inside the try, and that case also ends in a 500
            // rather than an empty body.
            JSONArray jsonArray = mobileDashboardManager.getManagedDomainList();
            writer.write(jsonArray.toString());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Get Group list
     *
     * @param domainId
     * @param response
     * @throws IOException
     */
    @RequestMapping("/group.json.html")
    public void getGroupListJson(@RequestParam("domain_id") String domainId, HttpServletResponse response)
            throws IOException {
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        JSONArray jsonArr = null;
        try {
            // Only DeviceManagementException is caught. A non-numeric domain_id such as "x1"
            // throws NumberFormatException from Long.parseLong, and that leaves the method
            // uncaught.
            jsonArr = mobileDashboardManager.getGroupList(Long.parseLong(domainId));
        } catch (DeviceManagementException e) {
            logger.error(e.getMessage(), e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }

        if(jsonArr != null) {
            writer.write(jsonArr.toString());
        }
    }

    @RequestMapping("/option.json.html")
    public void getOptionListWithTotalJson(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        JSONObject jsonObj = null;
        try {
            // The manager receives single string values, not arrays. For example,
            // "?type=A&type=B&_=99" arrives as {type="A"}.
            jsonObj = mobileDashboardManager.getOptionList(parameterMap2ObjectMap(request.getParameterMap()));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }

        if(jsonObj != null) {
            writer.write(jsonObj.toString());
        }
    }

    /**
     * Get Device List
     *
     * @param request
     * @param response
     * @throws IOException
     */
    @RequestMapping("/list.json.html")
    public void getDeviceListWithTotalJson(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        JSONArray jsonArr = null;

        try {
            jsonArr = mobileDashboardManager.getDeviceListWithTotal(parameterMap2ObjectMap(request.getParameterMap()));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }

        if(jsonArr != null) {
            writer.write(jsonArr.toString());
        }
    }


    @RequestMapping("/detail.json.html")
    public void getDeviceDetailJson(@RequestParam("resourceId") String resourceId,
                                         HttpServletResponse response) throws IOException {
        PrintWriter writer = response.getWriter();
        response.setContentType(JSON_TYPE);

        JSONObject jsonObj = null;

        try {
            // The catch does not return. Still, jsonObj stays null after any failure, so for
            // resourceId "abc" the parse fails, a 500 is sent and nothing is written.
            jsonObj = mobileDashboardManager.getDeviceDetail(Long.parseLong(resourceId));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        if(jsonObj != null) {
            writer.write(jsonObj.toString());
        }
    }

    /**
     * Takes the raw servlet parameter map, whose values are String arrays, and builds a new map
     * holding only element 0 of each array. The input map is not changed.
     */
    private Map<String, Object> parameterMap2ObjectMap(Map map) {
        Map<String, Object> objectMap = new HashMap<String, Object>();

        for (Object obj : map.entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, String[]> entry = (Map.Entry<String, String[]>) obj;
            // Null keys and the "_" parameter are left out. Any other name keeps its first value,
            // even if that value is empty.
            if (entry.getKey() != null && !entry.getKey().equals("_")) {  // skip the "_" parameter
                objectMap.put(entry.getKey(), entry.getValue()[0]);
            }
        }
        return objectMap;
    }

}
