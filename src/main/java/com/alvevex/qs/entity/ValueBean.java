/*
 * Pairs a code used in comparisons with the text shown to users. Being Serializable lets
 * OrderBean, which holds two of these, travel as an Intent extra.
 */
package com.alvevex.qs.entity;

import java.io.Serializable;

/**
 * A coded value with its display text, e.g. {value:"1", displayName:"普送"}.
 */
public class ValueBean implements Serializable {

    private String value;
    private String displayName;

    public ValueBean() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
