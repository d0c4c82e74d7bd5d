package com.box.lib_common.exposure;

import java.util.ArrayList;
import java.util.List;

/**
 * The news the news pages reported as seen in this run.
 */
public class ReportedNewsCache {
    private static final ReportedNewsCache INSTANCE = new ReportedNewsCache();
    private final List<String> reported = new ArrayList<>();

    public static ReportedNewsCache getInstance() {
        return INSTANCE;
    }

    public List<String> getReportedList() {
        return reported;
    }
}
