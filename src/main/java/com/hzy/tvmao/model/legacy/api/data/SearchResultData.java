package com.hzy.tvmao.model.legacy.api.data;

public class SearchResultData {

    public static class ProgramItem {
    }
}
