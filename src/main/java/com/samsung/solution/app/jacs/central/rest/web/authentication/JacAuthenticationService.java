/*
 * Exposes a JAX-RS POST endpoint that checks a form-submitted account and password against a user
 * record from the listing service, and answers with JSON text. getUserAuthenticated validates both
 * form fields, then asks getUserDetails for the first user whose DeviceAccount equals the given
 * id, and compares that user's DevicePassword with the submitted password. The listing manager
 * given to the constructor is the only shared state, and it is read on each request. Errors reach
 * the client as JacRestException, which carries the HTTP status and a plain-text message.
 */
package com.samsung.solution.app.jacs.central.rest.web.authentication;

import com.samsung.solution.app.jacs.central.rest.web.exception.JacRestException;
import com.samsung.solution.app.jacs.central.rest.web.exception.JacRestException.JacRestExceptionCode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.Status;

import net.sf.json.JSONObject;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.aa.IXoaUserDetails.IXoaUserDetailsPropertyIds;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

@Path("/stwfRequest")
public class JacAuthenticationService {
    private IListingManagerService _listingManagerService;

    public JacAuthenticationService(IListingManagerService listingManagerService) {
        this._listingManagerService = listingManagerService;
    }
   
    /*
     * Expects a POST with
     * Header: Content-Type application/x-www-form-urlencoded
     * Form: USER_ID <device account> PASSWORD <device password>
     */
    @POST
    @Produces("text/plain")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public String getUserAuthenticated(@FormParam("USER_ID") String userId, @FormParam("PASSWORD") String pwdParam) {
        // A missing form field is rejected with 400 Bad Request before any lookup is made.
        if (userId == null) {
            throw new JacRestException(JacRestExceptionCode.InvalidArguments, "User cannot be null", MediaType.TEXT_PLAIN, Status.BAD_REQUEST);
        }

        if (pwdParam == null) {
            throw new JacRestException(JacRestExceptionCode.InvalidArguments, "Password cannot be null", MediaType.TEXT_PLAIN, Status.BAD_REQUEST);
        }
        Map<String, Object> userDetailsMap = new HashMap<>();
        boolean isAuthenticated = false;
        JSONObject jsonResponse = new JSONObject();
        try {
            IXoaUserDetails userDetails = getUserDetails(userId);
            // An unknown account ends with 403 Forbidden instead of a false isAuthenticated
            // result; this exception is not a ListingException, so the catch below lets it pass
            // unchanged.
            if (userDetails == null) {
                throw new JacRestException(JacRestExceptionCode.InvalidArguments, "User does not exist", MediaType.TEXT_PLAIN, Status.FORBIDDEN);
            }

            // A user with no stored password is never authenticated, whatever was submitted.
            String devicePwd = (String)userDetails.getProperty("DevicePassword");

            if (devicePwd == null) {
                isAuthenticated = false;
            } else if (MessageDigest.isEqual(devicePwd.getBytes(StandardCharsets.UTF_8), pwdParam.getBytes(StandardCharsets.UTF_8))) {
                isAuthenticated = true;
                // Name and Email are collected only on a match, so the userDetails key appears
                // only in successful responses.
                userDetailsMap.put(IXoaUserDetailsPropertyIds.Name.getId(), userDetails.getPropertyValue(IXoaUserDetailsPropertyIds.Name));
                userDetailsMap.put(IXoaUserDetailsPropertyIds.Email.getId(), userDetails.getPropertyValue(IXoaUserDetailsPropertyIds.Email));
            } else {
                isAuthenticated = false;
            }
            
            // For example, a match gives {"isAuthenticated":true,"userDetails":{...}}, and a wrong
            // password gives just {"isAuthenticated":false}.
            jsonResponse.accumulate("isAuthenticated", isAuthenticated);
            if (userDetailsMap.size() > 0) {
                jsonResponse.accumulate("userDetails", userDetailsMap);
            }
        } catch (ListingException e) {
            // Listing failures become 500 Internal Server Error through the three-argument
            // constructor.
            throw new JacRestException(JacRestExceptionCode.Unknown, e.getMessage(), MediaType.TEXT_PLAIN);
        }

        return jsonResponse.toString();
    }

    private IXoaUserDetails getUserDetails(String userId) throws ListingException {
        // The listing service is looked up by the fully qualified name of the user-details
        // interface.
        IListingService<IXoaUserDetails> listingService = this._listingManagerService.getService(IXoaUserDetails.class.getName());

        Object eq = listingService.getRestrictionFactory().eq("DeviceAccount", userId);

        // The filter holds a single equality restriction on DeviceAccount.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(eq));

        List<IXoaUserDetails> xoaUserDetails = listingService.getListing(queryFilter);

        // Only the first match is used; if several users share the account, the rest are ignored.
        Iterator<IXoaUserDetails> iterator = xoaUserDetails.iterator();
        if (!iterator.hasNext())
            return null;

        IXoaUserDetails user = iterator.next();

        return user;
    }
}
