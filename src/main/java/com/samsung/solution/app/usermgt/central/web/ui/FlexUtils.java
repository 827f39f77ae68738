/*
 * Converts between nullable numbers and primitive longs, using -1 to stand for null in both
 * directions.
 */
package com.samsung.solution.app.usermgt.central.web.ui;

public class FlexUtils {

    private FlexUtils() {
    }

    /**
     * 将Number参数转换为long，若是Number参数为null则转化为-1。
     *
     * @param number null或包裹类型的Number实例
     * @return number的非包裹类型值
     */
    public static long boxedToPrimitiveNumber(Number number) {
        if (number == null) {
            return -1;
        }

        return number.longValue();
    }

    /**
     * <code>boxedToPrimitiveNumber()</code>的逆转换，若是Number参数的值为-1则转换为null.
     */
    public static Long primitiveToLongNumber(Number number) {
        // Unlike boxedToPrimitiveNumber, a null argument throws here.
        if (number.longValue() == -1) {
            return null;
        }

        return number.longValue();
    }

    /**
     * Anything that is not a Number, null included, yields null, as does -1; an Integer 5 yields
     * 5L.
     */
    public static Long objectToLongNumber(Object numberObject) {
        Number number = null;
        if (numberObject instanceof Number) {
            number = (Number) numberObject;
        } else {
            return null;
        }

        if (number.longValue() == -1) {
            return null;
        }

        return number.longValue();
    }
}
