package com.galnovex.cysatec.base;

import com.galnovex.cysatec.bean.schedule.ScheduleObject;

/**
 * description：设置一些参数的对象
 */
public class ArgumentData extends BaseArgumentData{
    String id;

    String name;

    String deparmentId;

    ScheduleObject scheduleObject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ScheduleObject getScheduleObject() {
        return scheduleObject;
    }

    public void setScheduleObject(ScheduleObject scheduleObject) {
        this.scheduleObject = scheduleObject;
    }

    public String getName() {
        return name;
    }

    public String getDeparmentId() {
        return deparmentId;
    }


    /**
     * Only the builder's name and departmentId are copied; id comes from the builder's base class,
     * and scheduleObject stays null until setScheduleObject is called.
     */
    private ArgumentData(Builder builder) {
        id = builder.id;
        name = builder.name;
        deparmentId = builder.departmentId;
    }




    public static class Builder extends BaseBuilder<ArgumentData> {

        private String name;

        private String departmentId;

        public Builder() {
        }

        /**
         * Fills the departmentId that the constructor stores in the deparmentId field.
         */
        public Builder setDepartmentId(String id) {
            this.departmentId = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ArgumentData build() {
            // Every call returns a new instance built from the values set so far.
            return new ArgumentData(this);
        }
    }
}
