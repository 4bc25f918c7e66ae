package com.hzy.tvmao.model.legacy.api.data;

public class ProgramListData {

    public static class ProgramItem {
    }
}
