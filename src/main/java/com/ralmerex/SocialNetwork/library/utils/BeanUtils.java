/*
 * Copies bean values by reflection. For each field declared on the target's own class, it calls
 * the source's matching getX and passes the result to the target's setX that takes the field's
 * type.
 */
package com.ralmerex.SocialNetwork.library.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * 作用说明：拷贝bean的所有字段通过反射方法
 */
public class BeanUtils {
    /**
     * 将 source 的字段值复制到 target
     * 
     */
    public static void copy(Object source, Object target) {
        // 通过反射拿到类中声明的属性
        Field[] fields = target.getClass().getDeclaredFields();
        // Method names come from changeFirstCharacterCase, so a String field "name" needs
        // setName(String) on the target and getName() on the source. getDeclaredMethod finds
        // neither inherited methods nor isX getters.
        for (Field field : fields) {
            // 遍历属性名称
            String fieldName = field.getName();

                try {
                // 设置遍历到的变量方法
                Method setMth = target.getClass().getDeclaredMethod(
                    "set" + StringUtils.changeFirstCharacterCase(fieldName, true), field.getType());

                // 获得遍历到的变量get方法,只能获取不含参数的方法
                Method getMth = source.getClass().getDeclaredMethod("get" + StringUtils.changeFirstCharacterCase(fieldName, true));

                // 通过反射完成值的复制
                setMth.invoke(target, getMth.invoke(source));
            } catch (NoSuchMethodException e) {
               // A missing or failing pair is only printed and the loop moves on, so the copy can
               // be partial.
               e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
