/*
 * Holds a tip's jump condition as plain strings, one bean property for each value, with no checks
 * or conversion. Every field stays null until its setter runs. The class is Serializable so the
 * condition can travel in a bundle along with its tip.
 */
package com.vivo.mvvm.bean;

import java.io.Serializable;

/**
 * Condition a tip's jump depends on: which setting to read (table, value type, key, default) and
 * the value it must equal.
 */
public class ConditionInfo implements Serializable {
    /**
     * The value the setting must equal, kept as a string whatever valueType says.
     */
    private String conditionValue;
    private String databaseType;
    private String valueType;
    private String key;
    private String defaultValue;

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public String getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(String databaseType) {
        this.databaseType = databaseType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
