/*
 * Reports whether a String array is null or has no elements.
 */
package com.ch.spim.utils;

/**
 * 数组判空
 */
public class ListUtils {

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}
