/*
 * Serializable pair of a text label and an integer count in public fields.
 */
package com.hzy.tvmao.data.entity;

import java.io.Serializable;

public class NamedValue implements Serializable {
    public String label;
    public int count;
}
