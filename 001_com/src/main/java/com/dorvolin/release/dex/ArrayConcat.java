/*
 * Joins two arrays of any type, primitives included, into a new one by reflection.
 */
package com.dorvolin.release.dex;

import java.lang.reflect.Array;

public class ArrayConcat {

    public static Object concat(Object o1, Object o2) {
        int o1Length = Array.getLength(o1);
        int o2Length = Array.getLength(o2);
        // Takes o1's component type, so o2's items must fit it; lengths 2 and 3 give 5, with o2[0]
        // landing at index 2.
        Object res = Array.newInstance(o1.getClass().getComponentType(), o1Length + o2Length);
        int resLength = Array.getLength(res);
        for (int i = 0; i < resLength; i ++) {
            if (i < o1Length) {
                Array.set(res, i, Array.get(o1, i));
            } else {
                Array.set(res, i, Array.get(o2, i - o1Length));
            }
        }
        return res;
    }
}
