/*
 * Holds one condition in four public fields whose capitalized names become the serialized keys;
 * the getters and setters only mirror those fields.
 */
package com.galnovex.cysatec.filter.config;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 发给服务器的一条筛选条件（conds 中的一项）：字段名、操作符代码和一到两个值。
 * 字段名照 ServerFilterField，操作符照 ServerFilterOperation；序列化时字段名即服务器的键名。
 */
public class ServerFilterCommand implements Serializable {

    @Expose
    public String Name;
    @Expose
    public int Operator;
    @Expose
    public String Value1;
    @Expose
    public String Value2;

    /**
     * Leaves Name and both values null and Operator at 0.
     */
    public ServerFilterCommand() {
    }

    /**
     * The three-argument form sends an empty Value2 rather than null, so the key is still written,
     * since Gson drops null fields by default.
     */
    public ServerFilterCommand(String name, int operator, String value1) {
        this(name, operator, value1, "");
    }

    public ServerFilterCommand(String name, int operator, String value1, String value2) {
        this.Name = name;
        this.Operator = operator;
        this.Value1 = value1;
        this.Value2 = value2;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getOperator() {
        return Operator;
    }

    public void setOperator(int operator) {
        Operator = operator;
    }

    public String getValue1() {
        return Value1;
    }

    public void setValue1(String value1) {
        Value1 = value1;
    }

    public String getValue2() {
        return Value2;
    }

    public void setValue2(String value2) {
        Value2 = value2;
    }
}
