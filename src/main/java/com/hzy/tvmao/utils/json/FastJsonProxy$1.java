/*
 * Decides, during fastjson serialization, whether a bean property is written. It returns false,
 * which drops the property, when the annotation type given at construction is on the matching
 * declared field, on a no-argument method with the same name, or, if neither exists, on a
 * get-prefixed getter. A null bean or name, and any Map or Collection, keeps the property. The
 * lookups use getDeclaredField and getDeclaredMethod, so they see only members declared on the
 * bean's own class, not inherited ones.
 */
package com.hzy.tvmao.utils.json;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * 序列化时排除字段、同名方法或 getter 上带有指定注解的属性
 */
public class FastJsonProxy$1 implements PropertyFilter {
    public final FastJsonProxy outer;
    public final Class anoClazz;
    public FastJsonProxy$1(final FastJsonProxy outerProxy, final Class annotationClass) {
        super();
        this.outer = outerProxy;
        this.anoClazz = annotationClass;
    }

    public boolean apply(final Object bean, final String fieldName, final Object value) {
        if (bean != null && fieldName != null) {
            final Class<?> clazz = bean.getClass();
            // Map entries and collection items are not bean fields, so the reflection checks are
            // skipped and the property is kept.
            if (!(bean instanceof Map) && !(bean instanceof Collection)) {
                // -1: 未找到字段或方法, 1: 找到字段, 2: 找到同名方法
                int n = -1;
                fieldLookup: {
                    Field declaredField;
                    try {
                        declaredField = clazz.getDeclaredField(fieldName);
                    }
                    catch (NoSuchFieldException ex) {
                        // Leaves the labelled block without checking any field annotation, so n
                        // stays -1.
                        break fieldLookup;
                    }
                    declaredField.setAccessible(true);
                    if (declaredField.getAnnotation(this.anoClazz) != null) {
                        return false;
                    }
                    // Marks that a field exists, so the getter fallback below is skipped even if
                    // no method is found.
                    n = 1;
                }
                try {
                    // Only a method taking no parameters whose name equals the property name
                    // matches here.
                    final Method declaredMethod = clazz.getDeclaredMethod(fieldName);
                    n = 2;
                    declaredMethod.setAccessible(true);
                    if (declaredMethod.getAnnotation(this.anoClazz) != null) {
                        return false;
                    }
                }
                catch (NoSuchMethodException ex) {}
                // This fallback runs only when neither a field nor a same-name method was found.
                // For example, "name" is checked as getName(). Names that are empty or start with
                // an upper-case letter get no getter check.
                if (n == -1 && fieldName.length() > 0 && Character.isLowerCase(fieldName.charAt(0))) {
                    final String getterName = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
                    try {
                        final Method getter = clazz.getDeclaredMethod(getterName);
                        getter.setAccessible(true);
                        if (getter.getAnnotation(this.anoClazz) != null) {
                            return false;
                        }
                    }
                    catch (NoSuchMethodException ex) {}
                }
            }
        }
        return true;
    }
}
