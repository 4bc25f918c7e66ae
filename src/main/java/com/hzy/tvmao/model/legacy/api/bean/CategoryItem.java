package com.hzy.tvmao.model.legacy.api.bean;

/**
 * One programme category of the TV wall's category settings: its name, and whether it is shown.
 */
public class CategoryItem {
    private final String name;
    private boolean selected;

    public CategoryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
