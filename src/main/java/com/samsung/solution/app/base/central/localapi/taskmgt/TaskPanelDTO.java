/*
 * Pairs the current and previous ActiveTaskDTO rows for one task panel with a task count. Each
 * value is held as given and can be replaced through the setters.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

public class TaskPanelDTO {

    private ActiveTaskDTO previousTask;
    private ActiveTaskDTO currentTask;
    private Long tasksCount;

    /**
     * Takes the current task before the previous one, the reverse of the field order, so swapped
     * arguments still compile.
     */
    public TaskPanelDTO(ActiveTaskDTO currentTask, ActiveTaskDTO previousTask, Long tasksCount)
    {
        super();
        this.currentTask = currentTask;
        this.previousTask = previousTask;
        this.tasksCount = tasksCount;
    }

    public ActiveTaskDTO getPreviousTask() {
        return this.previousTask;
    }

    public void setPreviousTask(ActiveTaskDTO previousTask_p) {
        this.previousTask = previousTask_p;
    }

    public ActiveTaskDTO getCurrentTask() {
        return this.currentTask;
    }

    public void setCurrentTask(ActiveTaskDTO currentTask_p) {
        this.currentTask = currentTask_p;
    }

    public Long getTasksCount() {
        return tasksCount;
    }

    public void setTasksCount(Long tasksCount) {
        this.tasksCount = tasksCount;
    }
}
