package com.box.lib_apidata.entities;

import java.util.List;

/**
 * The search the server configured: type 1 a URL, type 2 a code; and the hot words.
 */
public class SearchBean {
    public int searchType;
    public String searchContent;
    public List<String> hotWordList;

    public int getSearchType() {
        return searchType;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public List<String> getHotWordList() {
        return hotWordList;
    }
}
