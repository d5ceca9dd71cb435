/**
 * Stand-in for the maker's tracking SDK: flattens a bean into report parameters. Each non-static
 * field that is set becomes one entry, under its @SerializedName when it has one; numbers, text and
 * booleans as text, other values (the nested types added) as JSON.
 */
package com.vivo.vcodeimpl.common.bean.converter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeanConverter<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> type;
    private final Set<Class<?>> nestedTypes = new HashSet<>();
    private List<Field> fields;

    public BeanConverter(Class<T> type) {
        this.type = type;
    }

    public BeanConverter<T> addType(Class<?> nested) {
        if (nested != null) {
            nestedTypes.add(nested);
        }
        return this;
    }

    /** Reads the bean's fields once, ahead of the conversions. */
    public BeanConverter<T> prepare() {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        fields = list;
        return this;
    }

    public BeanConverter<T> build() {
        return prepare();
    }

    public Map<String, String> toMap(T bean) {
        if (bean == null) {
            return null;
        }
        if (fields == null) {
            prepare();
        }
        Map<String, String> map = new HashMap<>();
        for (Field f : fields) {
            Object value;
            try {
                value = f.get(bean);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                continue;
            }
            SerializedName sn = f.getAnnotation(SerializedName.class);
            String key = sn != null ? sn.value() : f.getName();
            if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                    || value instanceof Character) {
                map.put(key, String.valueOf(value));
            } else {
                map.put(key, GSON.toJson(value));
            }
        }
        return map;
    }
}
