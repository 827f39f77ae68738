package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import java.util.Calendar;
import java.util.Date;

import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterRegistry;
import org.springframework.flex.core.io.ClassPathScanningAmfConversionServiceConfigProcessor;

/**
 * The AMF conversion of a part's data objects, which also sets a Calendar property from the console's date (an AMF
 * date arrives as java.util.Date).
 */
public class CalendarAmfConversionServiceConfigProcessor extends ClassPathScanningAmfConversionServiceConfigProcessor {

    public CalendarAmfConversionServiceConfigProcessor(String basePackage) {
        super(basePackage);
    }

    @Override
    protected void configureConverters(ConverterRegistry registry) {
        // An AMF date arrives as java.util.Date. This converter lets it fill a Calendar property.
        registry.addConverter(new Converter<Date, Calendar>() {
            @Override
            public Calendar convert(Date source) {
                // The instant comes from the Date, while the time zone and locale are the JVM
                // defaults.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(source);
                return calendar;
            }
        });
    }
}
