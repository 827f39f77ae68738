/*
 * Combines a stored aggregate value with an incoming one for the storage's aggregate operations.
 * performOperation dispatches to add, sub or max, and each helper accepts only two Long or two
 * Double operands; any other pairing throws ArithmeticError, an ArithmeticException whose message
 * names both argument classes.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule.AggregateOperation;

public class ArithmeticUtils {

    public static class ArithmeticError extends ArithmeticException {

        private static final long serialVersionUID = 6876565072605315185L;

        public ArithmeticError(Object oldValue, Object delta) {
            super("Unsupported type, arg1 class: " + oldValue.getClass().getName() + ", arg2 class: " + delta.getClass().getName());
        }
    }

    /**
     * SUM and CUMULATIVE_SUM both add, and any operation not listed here, such as LAST, returns
     * oldValue unchanged. Example: MAXIMUM with 4L and 9L gives 9L.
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
     * Mixed types are rejected rather than widened, so 3L with 2.0 throws ArithmeticError. Long
     * addition wraps on overflow without any error.
     */
    public static Object add(Object oldValue, Object delta) {
        if (oldValue instanceof Long && delta instanceof Long) {
            return (Long) oldValue + (Long) delta;
        }
        if (oldValue instanceof Double && delta instanceof Double) {
            return (Double) oldValue + (Double) delta;
        }
        throw new ArithmeticError(oldValue, delta);
    }

    public static Object sub(Object oldValue, Object delta) {
        if (oldValue instanceof Long && delta instanceof Long) {
            return (Long) oldValue - (Long) delta;
        }
        if (oldValue instanceof Double && delta instanceof Double) {
            return (Double) oldValue - (Double) delta;
        }
        throw new ArithmeticError(oldValue, delta);
    }

    /**
     * On a tie delta is returned, which holds the same value.
     */
    public static Object max(Object oldValue, Object delta) {
        if (oldValue instanceof Long && delta instanceof Long) {
            return (Long) oldValue > (Long) delta ? (Long) oldValue : (Long) delta;
        }
        if (oldValue instanceof Double && delta instanceof Double) {
            return (Double) oldValue > (Double) delta ? (Double) oldValue : (Double) delta;
        }
        throw new ArithmeticError(oldValue, delta);
    }

}
