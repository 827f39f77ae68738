package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule.AggregateOperation;

public class ArithmeticUtils {

    public static class ArithmeticError extends ArithmeticException {

        private static final long serialVersionUID = 6876565072605315185L;

        public ArithmeticError(Object arg1, Object arg2) {
            // Null arguments make getClass throw NullPointerException here instead of
            // ArithmeticError.
            super("Unsupported type, arg1 class: " + arg1.getClass().getName() + ", arg2 class: " + arg2.getClass().getName());
        }
    }

    /**
     * Only SUM, CUMULATIVE_SUM, SUBSTRACT and MAXIMUM change the value; any other operation
     * returns oldValue unchanged.
     */
    public static Object performOperation(Object oldValue, Object delta,
            AggregateOperation aggregateOperation) {
        if (aggregateOperation.equals(AggregateOperation.SUM) || aggregateOperation.equals(AggregateOperation.CUMULATIVE_SUM)) {
            return add(oldValue, delta);
        }
        if (aggregateOperation.equals(AggregateOperation.SUBSTRACT)) {
            return sub(oldValue, delta);
        }
        if (aggregateOperation.equals(AggregateOperation.MAXIMUM)) {
            return max(oldValue, delta);
        }
        return oldValue;
    }

    /**
     * Both arguments must be Long or both Double; mixed types such as Long plus Double throw
     * ArithmeticError. Long addition wraps on overflow.
     */
    public static Object add(Object arg1, Object arg2) {
        if (arg1 instanceof Long && arg2 instanceof Long) {
            return (Long) arg1 + (Long) arg2;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg1 + (Double) arg2;
        }
        throw new ArithmeticError(arg1, arg2);
    }

    public static Object sub(Object arg1, Object arg2) {
        if (arg1 instanceof Long && arg2 instanceof Long) {
            return (Long) arg1 - (Long) arg2;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg1 - (Double) arg2;
        }
        throw new ArithmeticError(arg1, arg2);
    }

    /**
     * On a tie the second argument is returned, which is equal in value.
     */
    public static Object max(Object arg1, Object arg2) {
        if (arg1 instanceof Long && arg2 instanceof Long) {
            return (Long) arg1 > (Long) arg2 ? (Long) arg1 : (Long) arg2;
        }
        if (arg1 instanceof Double && arg2 instanceof Double) {
            return (Double) arg1 > (Double) arg2 ? (Double) arg1 : (Double) arg2;
        }
        throw new ArithmeticError(arg1, arg2);
    }

}
