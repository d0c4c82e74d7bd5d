package com.box.lib_apidata.entities.award;

import java.util.Map;

/**
 * The task reward that came with a login; the popup that shows it, when there is one.
 */
public class TaskResultDTO {
    private Map<String, Object> taskPopupDTO;

    public Map<String, Object> getTaskPopupDTO() {
        return taskPopupDTO;
    }

    public void setTaskPopupDTO(Map<String, Object> taskPopupDTO) {
        this.taskPopupDTO = taskPopupDTO;
    }
}
