package com.samsung.solution.app.base.central.localapi.reportmgt.dao;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.util.List;

/**
 * Persistence for report result entries; besides the numeric ID, an entry can be looked up by its
 * repository ID or by the task that produced it.
 */
public interface IReportResultRepository {

    /**
     * Adds the given result to the database and updates the task and class parameters.
     * 
     * @param  result   the result to save
     * @return the entry that was saved
     */
    public ReportResult add(ReportResult result);

    /**
     * Updates both result and task parameters of the given entry.
     * 
     * @param  result   the new values to set
     */
    public void update(ReportResult result);

    /**
     * Removes the entry with the given id and it's file.
     * 
     * @param  id the id to remove
     */
    public void delete(Long id);

    /**
     * Returns the entry (without file) with the given id.
     * 
     * @return result the result to return
     */
    public ReportResult get(Long id);

    /**
     * Returns the entry (without file) with the given repository id.
     * 
     * @return result the result to return
     */
    public ReportResult getByRepositoryId(String id);
    
    /**
     * Returns the entry (without file) with the given task id.
     * 
     * @return result the result to return
     */
    public ReportResult getByTaskId(Long taskId);
    
    /**
     * Returns a list of all reports
     * @return List containing the entries
     */
    public List<ReportResult> getList();
}
