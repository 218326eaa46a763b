/*
 * Serializable base for tab-fragment arguments; subclasses pair it with a builder whose setId
 * returns the builder for chaining before build creates the concrete object.
 */
package com.galnovex.cysatec.base;

import java.io.Serializable;

/**
 * 传给页签碎片的参数的基类；BaseBuilder 设置公共的 id。
 */
public abstract class BaseArgumentData implements Serializable {

    public abstract static class BaseBuilder<T extends BaseArgumentData> {
        protected String id;

        public BaseBuilder<T> setId(String id) {
            this.id = id;
            return this;
        }

        public abstract T build();
    }
}
