/*
 * Serves a UI grid of trouble-resolver configurations: it reads paged, sorted entries from a
 * repository and maps each to a DTO, returns the stored ids for a managed domain, builds a column
 * model from a portal resource menu checked against the current authority checker, and saves or
 * deletes single entries. Callers pass values in a map, mostly keyed by the model's column ids.
 * All collaborators come in through the constructor and are set once. A save looks up an existing
 * entry by id or starts a new one, resolves the trouble descriptor through a second repository,
 * stores the entry, and echoes the saved values back as a DTO.
 */
package com.samsung.solution.app.reports.central.web.troublemgt.ui;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.ITroubleResolverConfigRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleResolverConfig;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.TroubleResolverConfigDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.xoaframework.aa.AaManager;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.model.DataResult;
import net.xoaframework.solutionplatform.reportimpl.CommonReportParameters;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class TroubleResolverService implements ITroubleResolverService {
    private final ITroubleResolverConfigRepository troubleResolverConfigRepository;
    private final ITroubleRepository troubleRepository;
    /**
     * Extension point under which the portal looks up the resource menu that getColumns turns into
     * grid columns.
     */
    private static final String RESOURCE_EXTENSION_POINT = "RESOURCE.TROUBLEMGT.TROUBLE_RESOLVER_CONFIG";
    private final IRemoteUiPortalService remoteUiPortalService;
    private final AaManager aaManager;
    private final LogService logService;
    /**
     * Passed to ColumnModel.fromResourceMenu as the default column ids: the alert code and trouble
     * descriptor id columns.
     */
    private static final List<String> DEFAULT_COLUMN_IDS = Arrays.asList(TroubleResolverConfig.AlertCode.getId(),
            TroubleResolverConfig.TroubleDescriptorId.getId());


    public TroubleResolverService(ITroubleResolverConfigRepository troubleResolverConfigRepository,
                                  ITroubleRepository troubleRepository,
                                  IRemoteUiPortalService remoteUiPortalService,
                                  AaManager aaManager, LogService logService) {
        this.troubleResolverConfigRepository = troubleResolverConfigRepository;
        this.troubleRepository = troubleRepository;
        this.remoteUiPortalService = remoteUiPortalService;
        this.aaManager = aaManager;
        this.logService = logService;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getTroubleResolverConfigList(Map<String, Object> params) {
        // The cast unboxes, so a missing "managedDomainId" key throws NullPointerException and a
        // non-Integer value throws ClassCastException.
        int managedDomainId = (int) params.get("managedDomainId");
        CommonReportParameters reportParams = new CommonReportParameters(params);
        String sort = reportParams.getSort();
        // A sort on the trouble descriptor id column reaches the repository as
        // "troubleDescriptor"; any other sort id passes through unchanged.
        if (TroubleResolverConfig.TroubleDescriptorId.getId().equals(sort)) {
            sort = "troubleDescriptor";
        }
        List<TroubleResolverConfigDTO> dtoList = new ArrayList<>();
        DataResult result = new DataResult();
        result.setOperationName("getTroubleResolverConfigList");
        result.setData(dtoList);

        // Without both paging bounds the method returns null rather than the empty result built
        // above, so callers must handle a null result.
        if (reportParams.getStart() == null || reportParams.getLimit() == null) {
            return null;
        }
        // Paged fetch limited to the managed domain; sort mode and direction come straight from
        // the report parameters.
        List<TroubleResolverConfig> list = troubleResolverConfigRepository.getList(reportParams.getStart(), reportParams.getLimit(),
                reportParams.getSortMode(), sort,
                reportParams.isAsc(), managedDomainId);
        // Each entity becomes a DTO with its descriptor flattened to an id, so every listed entry
        // needs a descriptor, because getTroubleDescriptor().getId() is dereferenced.
        for (TroubleResolverConfig item : list) {
            TroubleResolverConfigDTO resolverConfig = new TroubleResolverConfigDTO();
            resolverConfig.setId(item.getId());
            resolverConfig.setAlertCode(item.getAlertCode());
            resolverConfig.setTroubleDescriptorId(item.getTroubleDescriptor().getId());
            resolverConfig.setManagedDomainId(item.getManagedDomainId());
            dtoList.add(resolverConfig);
        }
        // dtoList was attached to the result before it was filled, so the returned result carries
        // all mapped rows.
        return result;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<Long> getTroubleResolverConfigIds(Map<String, Object> params) {
        // The key here is the ManagedDomainId column id, not the literal used by the list method;
        // the unboxing cast requires it to be present.
        return troubleResolverConfigRepository.getIds((int) params.get(TroubleResolverConfig.ManagedDomainId.getId()));
    }

    @Override
    public ColumnModel getColumns() {
        // Columns come from the portal resource menu registered for this extension point and the
        // config class name; the authority checker lets the column model take the current user's
        // authorities into account.
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_EXTENSION_POINT, TroubleResolverConfig.class
                        .getName()),
                DEFAULT_COLUMN_IDS,
                aaManager.getAuthorityChecker());
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult saveTroubleResolverConfig(Map<String, Object> params) {
        // A null or 0 id means create; any other id updates the stored entry (see
        // getTroubleResolverConfig).
        Integer id = (Integer) params.get(TroubleResolverConfig.Id.getId());

        TroubleResolverConfig value = getTroubleResolverConfig(id);
        String alertCode = (String) params.get(TroubleResolverConfig.AlertCode.getId());
        value.setAlertCode(alertCode);

        // The descriptor id must be present, since longValue() is called on it directly.
        Integer troubleDescriptorId = (Integer) params.get(TroubleResolverConfig.TroubleDescriptorId.getId());
        TroubleDescriptor troubleDescriptor = troubleRepository.getTroubleDescriptor(troubleDescriptorId.longValue());
        value.setTroubleDescriptor(troubleDescriptor);

        int managedDomainId = (int) params.get(TroubleResolverConfig.ManagedDomainId.getId());
        value.setManagedDomainId(managedDomainId);

        troubleResolverConfigRepository.saveObject(value);
        DataResult result = new DataResult();
        result.setOperationName("saveTroubleResolverConfig");
        // Read back after saveObject, so for a new entry the DTO carries the id the entity holds
        // after saving, not the 0 or null sent in params.
        id = (int) value.getId();
        result.setData(createDto(id,  alertCode, troubleDescriptorId, managedDomainId));
        return result;
    }

    /**
     * Returns the stored entry for id, or a fresh entity when id is null or 0, or when no stored
     * entry matches; in that last case a warning is logged and the caller goes on to save the
     * fresh entity.
     */
    private TroubleResolverConfig getTroubleResolverConfig(Integer id) {
        TroubleResolverConfig value;
        if (id == null || id == 0) {
            value = new TroubleResolverConfig();
        } else {
            value = troubleResolverConfigRepository.getTroubleResolverConfig(id);
            if (value == null) {
                logService.log(LogService.LOG_WARNING, "TroubleResolverConfig is null for id=" + id);
                value = new TroubleResolverConfig();
            }
        }
        return value;
    }

    /**
     * Builds the response from the values just written, not from a reloaded entity.
     */
    private TroubleResolverConfigDTO createDto(Integer id,
                                               String alertCode,
                                               Integer troubleDescriptorId,
                                               int managedDomainId) {
        TroubleResolverConfigDTO dto = new TroubleResolverConfigDTO();
        dto.setId(id);
        dto.setAlertCode(alertCode);
        dto.setTroubleDescriptorId(troubleDescriptorId);
        dto.setManagedDomainId(managedDomainId);
        return dto;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult deleteTroubleResolverConfig(Map<String, Object> params) {
        Integer id = (Integer) params.get(TroubleResolverConfig.Id.getId());
        // The id must be present; longValue() widens it for the repository, and the response data
        // is the deleted id itself.
        troubleResolverConfigRepository.delete(id.longValue());
        DataResult result = new DataResult();
        result.setOperationName("deleteTroubleResolverConfig");
        result.setData(id);
        return result;
    }
}
