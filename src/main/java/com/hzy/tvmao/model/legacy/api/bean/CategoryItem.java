package com.hzy.tvmao.model.legacy.api.bean;

public class CategoryItem {
}
