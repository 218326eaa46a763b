/*
 * Builds a string from a template by replacing each {key} with the value stored for that key.
 * with(map) adds values and may be called several times; a later map overrides keys set by an
 * earlier one.
 */
package com.galnovex.cysatec.libs;

import java.util.HashMap;
import java.util.Map;

/**
 * 用键值填充模板中的 {name} 占位符,例如 "{hostname}/crm/list{access_token}"。
 * 没有对应值的占位符原样保留。
 */
public class TaggerString {

    private final String template;
    private final Map<String, Object> values = new HashMap<>();

    private TaggerString(String template) {
        this.template = template;
    }

    public static TaggerString from(String template) {
        return new TaggerString(template);
    }

    public TaggerString with(Map<String, ?> map) {
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }

    public String format() {
        if (template == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(template.length());
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            int end = c == '{' ? template.indexOf('}', i + 1) : -1;
            // A '{' with no later '}' is copied as text. With {a}=1, "x{a}{b}" gives "x1{b}",
            // because the unknown {b} is copied one character at a time.
            if (end > i) {
                String key = template.substring(i + 1, end);
                if (values.containsKey(key)) {
                    Object value = values.get(key);
                    // A key mapped to null yields nothing.
                    sb.append(value == null ? "" : String.valueOf(value));
                    i = end + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
