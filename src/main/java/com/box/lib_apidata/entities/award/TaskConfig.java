/*
 * Serializable task settings (id, award flag and income, all ints), so an instance fits the
 * Serializable data slot of LoginStatus.
 */
package com.box.lib_apidata.entities.award;

import java.io.Serializable;

public class TaskConfig implements Serializable {
    private int taskId;
    private int isAward;
    private int income;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
