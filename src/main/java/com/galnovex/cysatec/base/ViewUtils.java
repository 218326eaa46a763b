/*
 * Fills the annotated fields of an object from a view tree by reflection. inject walks from the
 * object's class up through its superclasses. For each field it sets either the view found under
 * the field's id or the string resource named by its annotation.
 */
package com.galnovex.cysatec.base;

import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 查找控件，并为带 {@link ViewInject}、{@link StringInject} 的字段赋值。
 */
public class ViewUtils {

    private static ViewUtils instance;

    public static ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T byId(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 从 root 中查找 target 及其父类里带注解的字段对应的控件和字符串。
     */
    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        Resources res = root.getResources();
        String pkg = root.getContext().getPackageName();
        Class<?> clazz = target.getClass();
        // The walk stops at Object or at the first class whose name begins with "android.", so
        // fields declared in framework or support base classes are never scanned.
        while (clazz != null && clazz != Object.class && !clazz.getName().startsWith("android.")) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                StringInject stringInject = field.getAnnotation(StringInject.class);
                try {
                    // A field that carries both annotations gets only the view.
                    if (viewInject != null) {
                        int id = viewInject.value();
                        // With no id given, the field name is looked up as an id in the app
                        // package, so a field named title resolves to the id named title.
                        // getIdentifier returns 0 when no such id exists, and the field is then
                        // skipped.
                        if (id == 0) {
                            id = res.getIdentifier(field.getName(), "id", pkg);
                        }
                        if (id != 0) {
                            View view = root.findViewById(id);
                            // If root has no such view, the field keeps its earlier value.
                            if (view != null) {
                                field.setAccessible(true);
                                field.set(target, view);
                            }
                        }
                    } else if (stringInject != null) {
                        field.setAccessible(true);
                        field.set(target, res.getString(stringInject.value()));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("inject " + field.getName(), e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
