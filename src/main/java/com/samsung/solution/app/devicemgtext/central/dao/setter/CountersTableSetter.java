/*
 * Rebuilds a device's impression and sheet counters from a list of marker counter units. Every
 * counter is zeroed first, and then each unit adds its value to the totals and to per-job
 * counters, chosen by color and duplex. Units for scan, fax-out and digital send or receive are
 * skipped. Impressions on large media count double, and duplex units add half their value as
 * sheets.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.MediaSizeEnum;
import net.xoaframework.ext.types.IProperty;

public class CountersTableSetter implements ISetter<StorableDeviceExt> {
    
	/**
	 * The factor applied to impressions on Large, A3 and A30Over media; every other size uses a
	 * factor of 1.
	 */
	public static final int LARGE_PAGE_ADJUST_COEFF = 2;
	
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {

        // Anything that is not a List, including null, returns before the reset, so the stored
        // counters stay as they were.
        if (!(property.getValue() instanceof List)) {
            return;
        }
        
        // Zeroing first makes each call a full recount rather than adding to earlier totals.
        resetCounters(device);
        
        List<?> counternumberTable = (List<?>)property.getValue();
        for (Object rawMarkerCounterUnit : counternumberTable) {
        	
        	// Entries that are not marker counter units are skipped without failing the whole
        	// list.
        	if (!(rawMarkerCounterUnit instanceof IMarkerCounterUnit)) {
        		continue;
        	}
        	
        	IMarkerCounterUnit markerCounterUnit = (IMarkerCounterUnit) rawMarkerCounterUnit;
        	
        	IMarkerCounterUnit.JobTypeEnum jobType = markerCounterUnit.getJobType();
        	if (jobType == null) {
        		continue;
        	}
        	
        	// These job types never touch any counter.
        	if (IMarkerCounterUnit.JobTypeEnum.Scan.equals(jobType)
        			|| IMarkerCounterUnit.JobTypeEnum.FaxOut.equals(jobType)
        			|| IMarkerCounterUnit.JobTypeEnum.DigitalSend.equals(jobType)
        			|| IMarkerCounterUnit.JobTypeEnum.DigitalReceive.equals(jobType)) {
        		continue;
        	}
        	
        	// A color other than MonoColor, FullColor or SingleColor, including null, reaches
        	// neither branch, so the unit adds nothing.
        	IMarkerCounterUnit.ColorEnum color = markerCounterUnit.getColor();
        	MediaSizeEnum size = markerCounterUnit.getMediaSize();
        	// getValue must not be null here; the value is truncated to an int before any
        	// arithmetic.
        	int value = markerCounterUnit.getValue().intValue();
        	
        	if (IMarkerCounterUnit.ColorEnum.MonoColor.equals(color)) {
        		
        		// Copy, Print, FaxIn and Report values are size-adjusted, and any other job type
        		// that gets this far adds its raw value; for example a Print unit of 100 on A3
        		// adds 200.
        		device.setTotalBlackImpressions(device.getTotalBlackImpressions() + 
        				(IMarkerCounterUnit.JobTypeEnum.Copy.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.Print.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.FaxIn.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.Report.equals(jobType) ? adjustValue(value, size) : value));
        		
        		// For duplex units sheets are half the value using integer division, so a value of
        		// 7 adds 3 sheets, while impressions still use the full adjusted value.
        		if (IMarkerCounterUnit.DuplexEnum.Duplex.equals(markerCounterUnit.getDuplex())) {
        			
                    device.setDuplexSheets(device.getDuplexSheets() + value/2);
                    
        			device.setTotalBlackSheets(device.getTotalBlackSheets() + value/2);
        			
        			// Report and other job types add only to the totals above and get no per-job
        			// counters.
        			switch (jobType) {
                        case Copy:
                            addCopyBlackImpressions(device, value, size);
                            device.setCopyBlackSheets(device.getCopyBlackSheets() + value/2);
                            break;
                        case Print:
                            addPrintBlackImpressions(device, value, size);
                            device.setPrintBlackSheets(device.getPrintBlackSheets() + value/2);
                            break;
                        case FaxIn:
                            addFaxinBlackImpressions(device, value, size);
                            // FaxIn impressions have their own counter, but FaxIn sheets are added
                            // to the print sheet counter.
                            device.setPrintBlackSheets(device.getPrintBlackSheets() + value/2);
                            break;
                        default:
                            break;
                    }
        			
        		} else {
        			
        			// In simplex each impression is one sheet, so the full value is added.
        			device.setTotalBlackSheets(device.getTotalBlackSheets() + value);
        			
        			switch (jobType) {
                        case Copy:
                            addCopyBlackImpressions(device, value, size);
                            device.setCopyBlackSheets(device.getCopyBlackSheets() + value);
                            break;
                        case Print:
                            addPrintBlackImpressions(device, value, size);
                            device.setPrintBlackSheets(device.getPrintBlackSheets() + value);
                            break;
                        case FaxIn:
                            addFaxinBlackImpressions(device, value, size);
                            device.setPrintBlackSheets(device.getPrintBlackSheets() + value);
                            break;
                        default:
                            break;
        			}
        		}
        	} else if (IMarkerCounterUnit.ColorEnum.FullColor.equals(color)
        			|| IMarkerCounterUnit.ColorEnum.SingleColor.equals(markerCounterUnit.getColor())) {
        		
        		device.setTotalColorImpressions(device.getTotalColorImpressions() + 
        				(IMarkerCounterUnit.JobTypeEnum.Copy.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.Print.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.FaxIn.equals(jobType)
        				|| IMarkerCounterUnit.JobTypeEnum.Report.equals(jobType) ? adjustValue(value, size) : value));
        		
        		// Same halving rule as the black duplex branch: value/2 is added to color and
        		// duplex sheets.
        		if (IMarkerCounterUnit.DuplexEnum.Duplex.equals(markerCounterUnit.getDuplex())) {
        			
                    device.setTotalColorSheets(device.getTotalColorSheets() + value/2);
                    
        			device.setDuplexSheets(device.getDuplexSheets() + value/2);
        			
        			switch (jobType) {
                        case Copy:
                            addCopyColorImpressions(device, value, size);
                            device.setCopyColorSheets(device.getCopyColorSheets() + value/2);
                            break;
                        case Print:
                            addPrintColorImpressions(device, value, size);
                            device.setPrintColorSheets(device.getPrintColorSheets() + value/2);
                            break;
                        case FaxIn:
                            addFaxinColorImpressions(device, value, size);
                            // As in the black branch, FaxIn color sheets are added to the print
                            // color sheet counter.
                            device.setPrintColorSheets(device.getPrintColorSheets() + value/2);
                            break;
                        default:
                            break;
                    }
        			
        		} else {
        			
        			// Simplex color units add their full value as sheets.
        			device.setTotalColorSheets(device.getTotalColorSheets() + value);
        			
        			switch (jobType) {
                        case Copy:
                            addCopyColorImpressions(device, value, size);
                            device.setCopyColorSheets(device.getCopyColorSheets() + value);
                            break;
                        case Print:
                            addPrintColorImpressions(device, value, size);
                            device.setPrintColorSheets(device.getPrintColorSheets() + value);
                            break;
                        case FaxIn:
                            addFaxinColorImpressions(device, value, size);
                            device.setPrintColorSheets(device.getPrintColorSheets() + value);
                            break;
                        default:
                            break;
        			}
        		}
        	}
        
        }

    }
    
    /**
     * Sets all 15 counters that set() adds to, so no earlier total survives a recount.
     */
    private void resetCounters(StorableDeviceExt device) {
        
        device.setTotalBlackImpressions( 0L );
        device.setTotalColorImpressions( 0L );
        device.setCopyBlackImpressions( 0L );
        device.setCopyColorImpressions( 0L );
        device.setPrintBlackImpressions( 0L );
        device.setPrintColorImpressions( 0L );
        device.setFaxinBlackImpressions( 0L );
        device.setFaxinColorImpressions( 0L );
        
        device.setTotalBlackSheets( 0L );
        device.setTotalColorSheets( 0L );
        device.setCopyBlackSheets( 0L );
        device.setCopyColorSheets( 0L );
        device.setPrintBlackSheets( 0L );
        device.setPrintColorSheets( 0L );
        device.setDuplexSheets( 0L );
    }
    
    /**
     * Each helper below adds the size-adjusted value to one per-job impression counter.
     */
    private static void addCopyBlackImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
        device.setCopyBlackImpressions(device.getCopyBlackImpressions() + adjustValue(value, size));
    }
    
    private static void addPrintBlackImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
    	device.setPrintBlackImpressions(device.getPrintBlackImpressions() + adjustValue(value, size));
    }

    private static void addFaxinBlackImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
        device.setFaxinBlackImpressions(device.getFaxinBlackImpressions() + adjustValue(value, size));
    }
    
    private static void addCopyColorImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
        device.setCopyColorImpressions(device.getCopyColorImpressions() + adjustValue(value, size));
    }
    
    private static void addPrintColorImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
    	device.setPrintColorImpressions(device.getPrintColorImpressions() + adjustValue(value, size));
    }

    private static void addFaxinColorImpressions(StorableDeviceExt device, int value, MediaSizeEnum size) {
        device.setFaxinColorImpressions(device.getFaxinColorImpressions() + adjustValue(value, size));
    }
	
	/**
	 * A null size is treated as A4, which gives a factor of 1; for example 50 on Large gives 100
	 * and 50 on A4 gives 50. The product is an int, so doubling a value above Integer.MAX_VALUE /
	 * 2 overflows.
	 */
	private static int adjustValue(int value, MediaSizeEnum size) {
    	size = (size == null ? IMarkerCounterUnit.MediaSizeEnum.A4 : size);
		return value * (size.equals(IMarkerCounterUnit.MediaSizeEnum.Large) 
        		|| size.equals(IMarkerCounterUnit.MediaSizeEnum.A3) 
        		|| size.equals(IMarkerCounterUnit.MediaSizeEnum.A30Over) ? LARGE_PAGE_ADJUST_COEFF : 1);
    }
}
