/*
 * Holds the income a finished task returned; it is 0 when absent.
 */
package com.box.lib_apidata.entities.award;

public class TaskDone {
    private int income;

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}
