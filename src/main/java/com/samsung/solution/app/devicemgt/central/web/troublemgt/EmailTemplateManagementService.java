/*
 * Converts trouble-management email templates between UI DTOs and the stored form handled by the
 * template manager, and resolves user ids to email addresses. On save, subject and message are
 * stored as Base64 of their UTF-8 bytes and attachments as Base64 of a JSON array keeping only
 * each attachment's "id" and "data"; reading reverses both steps. Listing builds small summary
 * maps plus a total taken from the manager's id list, and deletion passes ids straight through.
 * User addresses come from the listing framework's user service, located by class name at call
 * time.
 */
package com.samsung.solution.app.devicemgt.central.web.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplateSettings;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONSerializer;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.json.Json2Java;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DataResult;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class EmailTemplateManagementService implements IEmailTemplateManagementService {
    private final IEmailTemplateManager emailTemplateManager;
    
    private final IListingManagerService listingManagerService;
    
    private static final Logger logger = Logger.getLogger(EmailTemplateManagementService.class);
    
    public EmailTemplateManagementService(IEmailTemplateManager emailTemplateManager,
                                          IListingManagerService listingManagerService) {
         this.emailTemplateManager = emailTemplateManager;
         this.listingManagerService = listingManagerService;
    }
    
    /**
     * SUPPORTS joins a caller's transaction if one exists and otherwise runs without one.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    @SuppressWarnings("unchecked")
    public DataResult getUserEmails(List<Object> userIds) {
        IListingService<IXoaUserDetails> userListingService = 
               (IListingService<IXoaUserDetails>)listingManagerService.getService(
                                                        IXoaUserDetails.class.getName());
        List<String> emails = new ArrayList<String>();
        
        List<Long> ids = new ArrayList<Long>();
        
        for (Object id : userIds) {
            // Every element must be a Number, or the cast throws ClassCastException; an Integer 5
            // and a Long 5 both become 5L.
            ids.add(((Number)id).longValue());
        }
        
        // When no user listing service is registered, the result carries an empty list rather than
        // failing.
        if (userListingService != null) {
           try {
               List<Object> restrictions = new ArrayList<Object>();            
               
               // Restricts the listing to users whose resource id is in the converted id list.
               restrictions.add(userListingService.getRestrictionFactory().in(
                       IResource.IResourcePropertyIds.ResourceId.getId(), ids));
               
               IQueryFilter filter = userListingService.instanceQueryFilter(0, -1, 
                       null, restrictions);
               
               Collection<IXoaUserDetails> users = userListingService.getListing(filter);
               
               // Users without an address, or with an empty one, are skipped; duplicate addresses
               // are kept.
               for (IXoaUserDetails user : users) {
                   String emailAddress = (String) user.getProperty(IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId());
                   
                   if (emailAddress != null && emailAddress.length() > 0) {
                       emails.add(emailAddress);
                   }
               }
           } catch (ListingException e) {
               // A listing failure is logged and the method still returns a result holding the
               // addresses gathered so far.
               logger.error(e.getMessage(), e);
           }
        }
        
        DataResult dr = new DataResult();
        dr.setData(emails);
        dr.setOperationName("getUserEmails");
        
        return dr;
    }
    
    /**
     * A null DTO gives null. A non-null, nonzero id marks an update and sets only the modify date;
     * a null or 0 id marks a new record and sets only the create date.
     */
    private EmailTemplate createEmailTemplateFromDTO(EmailTemplateDTO emailTemplateDTO) {
        EmailTemplate retVal = null;
        
        if (emailTemplateDTO != null) {
            retVal = new EmailTemplate();
            
            if (emailTemplateDTO.getId() != null && emailTemplateDTO.getId() != 0) {
                retVal.setId(emailTemplateDTO.getId());
                retVal.setModifyDate(Calendar.getInstance());
            }
            else {
                /* Create new record */
                retVal.setCreateDate(Calendar.getInstance());
            }
            
            retVal.setTemplateName(emailTemplateDTO.getTemplateName());
            
            retVal.setManagedDomainResourceId(emailTemplateDTO.getManagedDomainResourceId());
            retVal.setResourceClassName(emailTemplateDTO.getResourceClassName());
            retVal.setForeignResourceClassName(emailTemplateDTO.getForeignResourceClassName());
            
            try {
                // Subject and message are stored as Base64 of their UTF-8 bytes; getEmailTemplate
                // decodes them with the same charset.
                retVal.setSubject(Base64.encodeBase64(emailTemplateDTO.getSubject().getBytes("UTF-8")));
                retVal.setMessage(Base64.encodeBase64(emailTemplateDTO.getMessage().getBytes("UTF-8")));
                
                Map<String, String>[] dtoAttachments = emailTemplateDTO.getAttachments();
                
                // A null or empty attachment array leaves the template's attachments unset.
                if (dtoAttachments != null && dtoAttachments.length > 0) {
                    List<String> retainedKeys = Arrays.asList("id", "data");
                    // Java cannot create a generic array directly, so a raw Map array is created
                    // and cast.
                    Map<String, String>[] savedData = ObjectUtils.uncheckedCast(new Map[dtoAttachments.length]);
                    
                    for (int i = 0; i < dtoAttachments.length; i++) {
                        Map<String, String> savedMap = new HashMap<String, String>(dtoAttachments[i]);
                        // Works on a copy, so the DTO's map keeps all its keys; {id, data, name}
                        // is stored as {id, data}.
                        savedMap.keySet().retainAll(retainedKeys);
                        savedData[i] = savedMap;
                    }
                    
                    // The trimmed array is serialized to a JSON array, then UTF-8 encoded and
                    // Base64 encoded, matching the decoding order in getEmailTemplate.
                    retVal.setAttachments(Base64.encodeBase64(JSONSerializer.toJSON(savedData).toString().getBytes("UTF-8")));
                }
            } catch (UnsupportedEncodingException e) {
                logger.error(e.getMessage(), e);
            }
        }
        
        return retVal;
    }
    
    public void saveEmailTemplate(EmailTemplateDTO emailTemplateDTO) throws TroubleManagementException {
        EmailTemplate emailTemplate = createEmailTemplateFromDTO(emailTemplateDTO);
        
        emailTemplateManager.saveTemplate(emailTemplate);
    }
    
    /**
     * Always returns a DTO; when no template matches, it is empty rather than null.
     */
    public EmailTemplateDTO getEmailTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException {
        EmailTemplateDTO retVal = new EmailTemplateDTO();
        EmailTemplate emailTemplate = emailTemplateManager.getTemplate(resourceId, managedDomainResourceId);
        
        if (emailTemplate != null) {
            retVal.setId(emailTemplate.getId());
            retVal.setTemplateName(emailTemplate.getTemplateName());
            retVal.setManagedDomainResourceId(emailTemplate.getManagedDomainResourceId());
            
            try {
                retVal.setSubject(new String(Base64.decodeBase64(emailTemplate.getSubject()), "UTF-8"));
                retVal.setMessage(new String(Base64.decodeBase64(emailTemplate.getMessage()), "UTF-8"));
                
                // Stored attachments are decoded from Base64, read as UTF-8 JSON and parsed into a
                // list.
                if (emailTemplate.getAttachments() != null) {
                    String attachmentsJSON = new String(Base64.decodeBase64(emailTemplate.getAttachments()), "UTF-8");
                    List<Object> attachments = Json2Java.getList(attachmentsJSON);
                    
                    Map<String, String>[] dtoAttachments = ObjectUtils.uncheckedCast(new Map[attachments.size()]);
                    
                    for (int i = 0; i < attachments.size(); i++) {
                        Object attachment = attachments.get(i);
                        
                        // List elements that are not JSON objects leave a null slot at their
                        // index, so the array keeps the stored length.
                        if (attachment instanceof Map) {
                            dtoAttachments[i] = new HashMap<String, String>(ObjectUtils.<Map<String, String>>uncheckedCast(attachment));
                        }
                    }
                    
                    retVal.setAttachments(dtoAttachments);
                }
            } catch (IOException e) {
                // On a decoding failure, the fields already set stay in the DTO, and the class
                // names below are still filled in.
                logger.error(e.getMessage(), e);
            }
            
            retVal.setResourceClassName(emailTemplate.getResourceClassName());
            retVal.setForeignResourceClassName(emailTemplate.getForeignResourceClassName());
        }
        
        return retVal;
    }
    
    public ListWithTotal<Map<String, Object>> getEmailTemplateList(EmailTemplateSettings settings) throws TroubleManagementException {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Each summary carries only id, name and the two dates; subject, message and attachments
        // are not decoded here.
        List<EmailTemplate> templates = emailTemplateManager.getTemplateList(settings);
        
        for (EmailTemplate template : templates) {
            Map<String, Object> entry = new HashMap<String, Object>();
            
            entry.put("id", template.getId());
            entry.put("templateName", template.getTemplateName());
            entry.put("createDate", template.getCreateDate());
            entry.put("modifyDate", template.getModifyDate());
            
            result.add(entry);
        }
        
        // The total counts every template of the filter, not only those of the page.
        return new ListWithTotal<Map<String, Object>>(result, emailTemplateManager.loadIds(settings).size());
    }

    @Override
    public List<Long> loadIdsForEmailTemplate(EmailTemplateSettings settings) throws TroubleManagementException {
        List<Long> ids = new ArrayList<Long>();
        // A null settings object yields an empty list without calling the manager.
        if(settings == null) {
            return ids;
        }
        ids = emailTemplateManager.loadIds(settings);
        return ids;
    }
    
    public void deleteEmailTemplate(Long[] resourceIds, Long managedDomainResourceId) throws TroubleManagementException {
        // The list is a fixed-size view of the array; a null array throws NullPointerException
        // here.
        List<Long> resourceIdList = Arrays.asList(resourceIds);
        
        emailTemplateManager.deleteTemplate(resourceIdList, managedDomainResourceId);
    }
}
