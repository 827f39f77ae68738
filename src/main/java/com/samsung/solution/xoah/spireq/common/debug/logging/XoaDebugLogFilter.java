package com.samsung.solution.xoah.spireq.common.debug.logging;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Places no restriction on which events pass the filter chain.
 */
public class XoaDebugLogFilter extends Filter {

    @Override
    public int decide(LoggingEvent loggingEvent) {
        // 0 is Filter.NEUTRAL: the decision is left to the next filter
        return 0;
    }
}
