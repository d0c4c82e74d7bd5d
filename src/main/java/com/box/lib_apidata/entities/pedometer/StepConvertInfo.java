/*
 * Holds the server's step records and its conversion rule as an untyped map.
 * SensorStepCache.syncStepData takes the record list and removes from local history each entry
 * equal to a record's stepNum as a string.
 */
package com.box.lib_apidata.entities.pedometer;

import java.util.List;
import java.util.Map;

public class StepConvertInfo {
    private List<StepRecord> detailDTOList;
    private Map<String, Object> stepConvRuleDTO;

    public List<StepRecord> getDetailDTOList() {
        return detailDTOList;
    }

    public void setDetailDTOList(List<StepRecord> detailDTOList) {
        this.detailDTOList = detailDTOList;
    }

    public Map<String, Object> getStepConvRuleDTO() {
        return stepConvRuleDTO;
    }

    public void setStepConvRuleDTO(Map<String, Object> stepConvRuleDTO) {
        this.stepConvRuleDTO = stepConvRuleDTO;
    }

    public static class StepRecord {
        /**
         * List.remove drops one matching entry per record, so a count saved twice locally needs
         * two records to clear both.
         */
        private int stepNum;

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }
    }
}
