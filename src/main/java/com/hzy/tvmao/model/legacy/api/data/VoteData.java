package com.hzy.tvmao.model.legacy.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A vote the user creates on a programme.
 */
public class VoteData implements Serializable {

    private String title;
    private short typeId;
    private String resId;
    private List<String> items = new ArrayList<>();
    private boolean multOption;
    private int optionCount;
    private boolean anonymous;
    private String deadline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public short getTypeId() {
        return typeId;
    }

    public void setTypeId(short typeId) {
        this.typeId = typeId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public List<String> getItems() {
        return items;
    }

    public void setOptions(List<String> options) {
        this.items = options;
    }

    public boolean isSingleChoice() {
        return !multOption;
    }

    public void setMultOption(boolean multOption) {
        this.multOption = multOption;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public int getOptionCount() {
        return optionCount;
    }

    /**
     * Whether others see who voted what (not anonymous).
     */
    public boolean isViewVoted() {
        return !anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getExpire() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
