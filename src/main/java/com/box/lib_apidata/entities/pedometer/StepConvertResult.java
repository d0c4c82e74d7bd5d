/*
 * Despite the is-prefix, isSuccess returns the raw int, not a boolean.
 */
package com.box.lib_apidata.entities.pedometer;

public class StepConvertResult {
    private int success;

    public int isSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
