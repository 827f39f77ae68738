/*
 * Keeps a stored series of level points for each device, supply type and colorant, and reads it
 * back for supply forecasting. handleSupplyForecastTrend validates a DeviceMarkerSupplies sample
 * and then takes one of four paths. It starts the series if no point exists, skips if the newest
 * point is not yet a day old, and restarts the series when the serial number changed or the level
 * rose. Otherwise it appends the sample as the next point. getTrend returns the stored series as
 * an update-time-to-level map, todayMarkerSupplyForecast judges emptiness from the live sample
 * alone, and removeDevice drops every point of a device.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesForecastTrendDataRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.MarkerSuppliesForecastTrendDataEnum;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastTrendItem;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class MarkerSuppliesForecastTrendDataRepositoryImpl implements
        IMarkerSuppliesForecastTrendDataRepository {
	private final SessionFactory sessionFactory;
	private LogService logService;
	/**
	 * 86,400,000 ms, which fits in an int; isMeasureTime needs a gap strictly larger than this.
	 */
	private final int trendMeasureTimeInterval = 24 * 60 * 60 * 1000;	// unit: millisecond (24 hour * 60 minute * 60 second * 1000 mill-second)
	/**
	 * Compared against level divided by max capacity: level 1 of capacity 2000 gives 0.0005 and
	 * counts as nearly empty, while level 2 of 2000 gives exactly 0.001 and does not.
	 */
	private final double todayForecastThreshold = 0.001;				// When CurrentLevel/MaxCapacity is lower than 0.1%, OK

	/**
	 * Pass formal parameters
	 */
	private static class SuppliesParams {
		/**
		 * Filled only by validateDeviceMarkerSupply; when it returns this holder, all four fields
		 * are non-null and the level is zero or more.
		 */
		public Long supplyDeviceId;
		public Integer deviceSupplyCurrentLevel;
		public String deviceSupplyColorant;
		public IMarkerSupplies.MarkerSuppliesTypeEnum deviceSupplyType;
	}
	
	public MarkerSuppliesForecastTrendDataRepositoryImpl(SessionFactory sessionFactory, LogService logService) {
		this.sessionFactory = sessionFactory;
		this.logService = logService;
	}

	/**
	 * Validate input parameter. If it is qualified, copy its values to "suppliesParams", or return null. 
	 * @param deviceSupply: device supplies
	 * @return
	 */
	private SuppliesParams validateDeviceMarkerSupply(DeviceMarkerSupplies deviceSupply) {
		// A null sample gives null, which each public caller turns into false, an empty map or
		// Skipped.
		if (deviceSupply == null) {
			return null;
		}
		
		SuppliesParams params = new SuppliesParams();
		params.supplyDeviceId = deviceSupply.getDeviceId();
		params.deviceSupplyCurrentLevel = deviceSupply.getPrtMarkerSuppliesLevel();
		params.deviceSupplyColorant = deviceSupply.getPrtMarkerColorantValue();
		params.deviceSupplyType = deviceSupply.getPrtMarkerSuppliesType();
		// Serial number and max capacity are not checked here; the callers handle those
		// themselves, so a negative or missing level never reaches the ratio or the level
		// comparisons.
		if (params.deviceSupplyType == null 
				|| params.deviceSupplyType.name().isEmpty()
				|| params.deviceSupplyColorant == null
				|| params.supplyDeviceId == null
				|| params.deviceSupplyCurrentLevel == null
				|| params.deviceSupplyCurrentLevel < 0) {
			// String.format prints null arguments as "null", so the warning can name whichever
			// fields were missing.
			String infoMsg = String.format("Supplies Forecast: Incorrect input DeviceMarkerSupplies parameter. DeviceId = %d, Supply Type = %s, Colorant Value = %s, Current Level = %d",
					params.supplyDeviceId,
					params.deviceSupplyType,
					params.deviceSupplyColorant, 
			        params.deviceSupplyCurrentLevel);
			logService.log(LogService.LOG_WARNING, infoMsg);
			return null;
		}
		return params;
	}
	
	/**
	 * Check whether today supply needs forecast.
	 * Here 2 cases need forecast. They are
	 * 1) Current supply level is 0;
	 * 2) Current supply level is lower than todayForecastThreshold(0.1%).
	 */
	public Boolean todayMarkerSupplyForecast(DeviceMarkerSupplies deviceSupply) {
		SuppliesParams pParams = validateDeviceMarkerSupply(deviceSupply);
		if (pParams == null) {
			return false;
		}
		Long supplyDeviceId = pParams.supplyDeviceId;
		Integer deviceSupplyCurrentLevel = pParams.deviceSupplyCurrentLevel;
		String deviceSupplyColorant = pParams.deviceSupplyColorant;
		IMarkerSupplies.MarkerSuppliesTypeEnum deviceSupplyType = pParams.deviceSupplyType;
		
		try
		{
			// Supply types outside the six forecast types answer false before any level check.
			if (!isForecastSupply(deviceSupplyType)) {
				return false;
			}
			
			// If current level is 0, It needs forecast
			if (deviceSupplyCurrentLevel == 0) {
				return true;
			}
			// If current level is less than todayForecastThreshold, It needs forecast
			else if (deviceSupply.getPrtMarkerSuppliesMaxCapacity() != null
					  && deviceSupply.getPrtMarkerSuppliesMaxCapacity() > 0
					  && (double)deviceSupplyCurrentLevel 
							        / deviceSupply.getPrtMarkerSuppliesMaxCapacity() 
				            < todayForecastThreshold) {
				return true;
			}
		}
		catch(RuntimeException ex)
		{
			String errorMessage = String.format("Supplies Forecast: Error occurs in <MarkerSuppliesForecastTrendDataRepositoryImpl.todayMarkerSupplyForecast>. DeviceId = %d, Supply Type = %s, Colorant Value = %s. ",
					supplyDeviceId,
					deviceSupplyType.name(),
		        deviceSupplyColorant);
			String exceptionMessage = ex.getMessage();
			if (exceptionMessage != null) {
				errorMessage += exceptionMessage;
			}
			logService.log (LogService.LOG_ERROR, errorMessage);
		}
		// Reached when the level is positive and the ratio is at or above the threshold, when
		// capacity is unusable, or after an error.
		return false;
	}
	
	@Transactional
	public LinkedHashMap<Calendar, Long> getTrend(DeviceMarkerSupplies deviceSupply) {
		SuppliesParams pParams = validateDeviceMarkerSupply(deviceSupply);
		if (pParams == null) {
			return new LinkedHashMap<Calendar, Long>();
		}
		Long supplyDeviceId = pParams.supplyDeviceId;
		String deviceSupplyColorant = pParams.deviceSupplyColorant;
		IMarkerSupplies.MarkerSuppliesTypeEnum deviceSupplyType = pParams.deviceSupplyType;
		
		LinkedHashMap<Calendar, Long> trendData = new LinkedHashMap<Calendar, Long>();
		try {
		    
			// Read the stored trend points of this supply, highest level first
			Criteria criteria = getDeviceSuppliesCriteria(supplyDeviceId, deviceSupplyType.name(), deviceSupplyColorant);
			// Descending level order fixes the map's iteration order. handleSupplyForecastTrend
			// restarts the series whenever the level rises, so within one series the levels never
			// increase over time.
			criteria.addOrder(Order.desc(MarkerSuppliesForecastTrendItem.CurrentLevel.getId()));
			@SuppressWarnings("unchecked")
			List<MarkerSuppliesForecastTrendItem> queryResult = criteria.list();
			// A single point is no trend, so one row yields an empty map. Rows sharing an update
			// time overwrite each other in the map.
			if (queryResult.size() > 1) {
				for (int nItem = 0; nItem < queryResult.size(); ++nItem) {
					MarkerSuppliesForecastTrendItem item = queryResult.get(nItem);
					trendData.put(item.getUpdateTime(), item.getCurrentLevel());
				}
			}
			return trendData;
		} catch(RuntimeException ex) {
			String errorMessage = String.format("Supplies Forecast: Error occurs in <MarkerSuppliesForecastTrendDataRepositoryImpl.getTrend>. DeviceId = %d, Supply Type = %s, Colorant Value = %s. ",
					supplyDeviceId,
					deviceSupplyType.name(),
		       deviceSupplyColorant);
			if (ex.getMessage() != null) {
				errorMessage += ex.getMessage();
			}
			logService.log(LogService.LOG_ERROR, errorMessage);
		} 
		// Reached only after an error has been logged.
		return new LinkedHashMap<Calendar, Long>();
	} 
	
	/**
	 * Handle supply forecast trend analysis. e.g. It records trend points for forecast report
	 */
	@Transactional
	public MarkerSuppliesForecastTrendDataEnum handleSupplyForecastTrend(DeviceMarkerSupplies deviceSupply) {
	    
		SuppliesParams pParams = validateDeviceMarkerSupply(deviceSupply);
		if (pParams == null) {
			return MarkerSuppliesForecastTrendDataEnum.Skipped;
		}
		Long supplyDeviceId = pParams.supplyDeviceId;
		Integer deviceSupplyCurrentLevel = pParams.deviceSupplyCurrentLevel;
		String deviceSupplyColorant = pParams.deviceSupplyColorant;
		IMarkerSupplies.MarkerSuppliesTypeEnum deviceSupplyType = pParams.deviceSupplyType;

		try {		    
			if (!isForecastSupply(deviceSupplyType)) {
				return MarkerSuppliesForecastTrendDataEnum.Skipped;
			}
			
			// Return last insert trend supply time
			Calendar latestDeviceSuppliesTime = getTheLatestDeviceSuppliesTime(supplyDeviceId, deviceSupplyType.name(), deviceSupplyColorant);
			if (latestDeviceSuppliesTime == null) {
				// 1st trend added
				addTrendPoint(deviceSupply);
				String infoMsg = String.format("Supplies Forecast: First trend point added. DeviceId = %d, Supply Type = %s, Colorant Value = %s", 
						supplyDeviceId,
						deviceSupplyType.name(),
				        deviceSupplyColorant);
				logService.log(LogService.LOG_INFO, infoMsg);
				return MarkerSuppliesForecastTrendDataEnum.Started;
			} 
			
			// isMeasureTime returns true when it is time to measure the next trend
			if (!isMeasureTime(latestDeviceSuppliesTime)) {
				return MarkerSuppliesForecastTrendDataEnum.Skipped;
			}
			
			// It's a record of supply exist in DB. Now update the trend data
			MarkerSuppliesForecastTrendItem latestSupplyItem = getDeviceLatestSupplyRecord(supplyDeviceId, deviceSupplyType.name(), deviceSupplyColorant, latestDeviceSuppliesTime);
			if (latestSupplyItem == null) {
				String errorMsg = String.format("Supplies Forecast: Trend point record not found. DeviceId = %d, Supply Type = %s, Colorant Value = %s",
						supplyDeviceId,
						deviceSupplyType.name(),
			            deviceSupplyColorant);
				logService.log(LogService.LOG_ERROR, errorMsg);
				return MarkerSuppliesForecastTrendDataEnum.Skipped;
			} 
			
			// Detect if supply serial dismatched. 
			// Detect if this supply type has been updated. 
			if (isSerialChanged(latestSupplyItem, deviceSupply)) {
				removeDeviceSupplies(supplyDeviceId, deviceSupplyType.name(), deviceSupplyColorant);
				addTrendPoint(deviceSupply);
				String infoMsg = String.format("Supplies Forecast: Trend point replaced due to supply serial number changed. DeviceId = %d, Supply Type = %s, Colorant Value = %s, Old Serial Number = %s, New Serial Number = %s", 
						supplyDeviceId,
						deviceSupplyType.name(),
						deviceSupplyColorant, 
						latestSupplyItem.getSerialNumber(),
						deviceSupply.getSerialNumber());
				logService.log(LogService.LOG_INFO, infoMsg);
				
				return MarkerSuppliesForecastTrendDataEnum.Replaced;
			} else if (deviceSupplyCurrentLevel > latestSupplyItem.getCurrentLevel()) {
				removeDeviceSupplies(supplyDeviceId, deviceSupplyType.name(), deviceSupplyColorant);
				addTrendPoint(deviceSupply);
				String infoMsg = String.format("Supplies Forecast: Trend point replaced due to supply level increased. DeviceId = %d, Supply Type = %s, Colorant Value = %s, Old Level = %d, New Level = %d", 
						supplyDeviceId,
						deviceSupplyType.name(),
						deviceSupplyColorant,
				        latestSupplyItem.getCurrentLevel(),
				        deviceSupplyCurrentLevel);
				logService.log(LogService.LOG_INFO, infoMsg);
				
				return MarkerSuppliesForecastTrendDataEnum.Replaced;
			} else {
				// An equal or lower level is appended, extending the existing series.
				addTrendPoint(deviceSupply);
				String infoMsg = String.format("Supplies Forecast: Added the next trend point. DeviceId = %d, Supply Type = %s, Colorant Value = %s",
						supplyDeviceId,
						deviceSupplyType.name(),
				        deviceSupplyColorant);
				logService.log(LogService.LOG_INFO, infoMsg);

				return MarkerSuppliesForecastTrendDataEnum.Included;
			}
		} catch (RuntimeException ex){
			String errorMessage = String.format("Supplies Forecast: Error occurs on <handleSupplyForecastTrend>. DeviceId = %d, Supply Type = %s, Colorant Value = %s. ",
					supplyDeviceId,
			       deviceSupplyType.name(),
			      deviceSupplyColorant);
			if(ex.getMessage() != null){
				errorMessage += ex.getMessage();
			}
			logService.log(LogService.LOG_ERROR, errorMessage);
		}
		// Reached only after an error has been logged.
		return MarkerSuppliesForecastTrendDataEnum.Skipped;
	}
	
	@Transactional
	public void removeDevice(long supplyDeviceId) {
		// The device id is formatted in as a number and the entity name is the simple class name.
		// Every supply type and colorant of that device is removed.
		String query = String.format(
				"delete from %s where %s=%d", 
				MarkerSuppliesForecastTrendItem.class.getSimpleName(),
				MarkerSuppliesForecastTrendItem.DeviceId.getId(),
				supplyDeviceId);
		sessionFactory.getCurrentSession().createQuery(query).executeUpdate();
	}
	
	/**
	 * Expects a sample already validated, since the level is unboxed and the type's name() is
	 * called. Each point is stamped with the current time.
	 */
	private void addTrendPoint(DeviceMarkerSupplies deviceSupply) {
		MarkerSuppliesForecastTrendItem item = new MarkerSuppliesForecastTrendItem();
		item.setDeviceId(deviceSupply.getDeviceId());
		item.setCurrentLevel((long)deviceSupply.getPrtMarkerSuppliesLevel());
		item.setColorantValue(deviceSupply.getPrtMarkerColorantValue());
		item.setSerialNumber(deviceSupply.getSerialNumber());
		item.setSupplyType(deviceSupply.getPrtMarkerSuppliesType().name());
		item.setUpdateTime(Calendar.getInstance());
        sessionFactory.getCurrentSession().save(item);
	}
	
	private Boolean isMeasureTime(Calendar supplyTime) {
		Calendar currentTime = Calendar.getInstance();
		// Example: newest point 08:00 yesterday, now exactly 08:00 today gives a gap of
		// 86,400,000, which is not greater, so false; one millisecond later gives true.
		if (currentTime.getTimeInMillis() - supplyTime.getTimeInMillis() > trendMeasureTimeInterval) {
			return true;
		}
		return false;
	}
	
	private Boolean isForecastSupply(IMarkerSupplies.MarkerSuppliesTypeEnum supplyType) {
		// Six types qualify; any other value, including null, gives false.
		if (   supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.Toner
				|| supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.Opc
				|| supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.Developer
				|| supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.Fuser
				|| supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.Staples
				|| supplyType == IMarkerSupplies.MarkerSuppliesTypeEnum.TransferUnit) {
			return true;
		}
		return false;
	}
	
	private void removeDeviceSupplies(Long supplyDeviceId,
			String deviceSupplyType, String deviceSupplyColorant) {
		// Deletes one series only, matching the same three fields as getDeviceSuppliesCriteria,
		// with values bound as named parameters.
		String query = String.format(
				"delete from %s where %s=:deviceId and %s=:supplyType and %s=:colorantValue", 
				MarkerSuppliesForecastTrendItem.class.getSimpleName(),
				MarkerSuppliesForecastTrendItem.DeviceId.getId(),
				MarkerSuppliesForecastTrendItem.SupplyType.getId(),
				MarkerSuppliesForecastTrendItem.ColorantValue.getId());    
		sessionFactory.getCurrentSession().createQuery(query)
				.setParameter("deviceId", supplyDeviceId)
				.setParameter("supplyType", deviceSupplyType)
				.setParameter("colorantValue", deviceSupplyColorant)
				.executeUpdate();
	}
	
	/**
	 * A missing, empty or "N/A" sample serial never counts as a change. A valid sample serial
	 * against a missing stored one always does. Otherwise the comparison ignores case, so "AB12"
	 * and "ab12" match.
	 */
	private Boolean isSerialChanged(MarkerSuppliesForecastTrendItem supplyItem, DeviceMarkerSupplies deviceSupply) {
		// Supply serial is not a valid string
		if (deviceSupply.getSerialNumber() == null 
				|| deviceSupply.getSerialNumber().isEmpty()
				|| deviceSupply.getSerialNumber().equals("N/A")) {
			return false;
		} 
		
		// Supply item serial is not a valid string
		if (supplyItem.getSerialNumber() == null 
				|| supplyItem.getSerialNumber().isEmpty()
				|| supplyItem.getSerialNumber().equals("N/A")) {
			return true;
		} 
		
		// If serial string is different
		if (supplyItem.getSerialNumber().toLowerCase().equals(deviceSupply.getSerialNumber().toLowerCase())) {
			return false;
		}
		
		return true;
	}
	
	private MarkerSuppliesForecastTrendItem getDeviceLatestSupplyRecord(
			Long supplyDeviceId, 
			String deviceSupplyType, 
			String deviceSupplyColorant,
			Calendar latestDeviceSuppliesTime) {
			
		Criteria criteria = getDeviceSuppliesCriteria(supplyDeviceId, deviceSupplyType, deviceSupplyColorant);
		// Exact match on the newest time; if several rows share it, the first row of the unordered
		// list is used.
		criteria.add(Restrictions.eq(MarkerSuppliesForecastTrendItem.UpdateTime.getId(), latestDeviceSuppliesTime));    
		
		@SuppressWarnings("unchecked")
		List<MarkerSuppliesForecastTrendItem> queryResult = criteria.list();
		
		if (queryResult.size() > 0) {
		  return queryResult.get (0);
		}
		
		return null;
	}
	
	/**
	 * Get the latest trend time of this supply.
	 * 
	 * @param supplyDeviceId
	 * @param deviceSupplyType
	 * @param deviceSupplyColorant
	 * @return
	 */
	private Calendar getTheLatestDeviceSuppliesTime(Long supplyDeviceId, 
			String deviceSupplyType, String deviceSupplyColorant)  {
		Calendar result = null;
    
	    Criteria criteria = getDeviceSuppliesCriteria(supplyDeviceId, deviceSupplyType, deviceSupplyColorant);
	    // Whether no matching rows yield an empty list or a single null maximum, the result stays
	    // null.
	    criteria.setProjection(Projections.max(MarkerSuppliesForecastTrendItem.UpdateTime.getId()));
	    @SuppressWarnings("unchecked")
		List<Calendar> queryResult = criteria.list();
	    
	    if (queryResult.size() > 0) {
	    	result = queryResult.get(0);
	      
	    }
	    
	    return result;
  }

	/**
	 * All three of device id, supply type name and colorant must match; the finders here build on
	 * this.
	 */
	private Criteria getDeviceSuppliesCriteria(Long supplyDeviceId, String deviceSupplyType, String deviceSupplyColorant) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesForecastTrendItem.class);
		criteria.add(
				Restrictions.conjunction()
				.add(Restrictions.eq(MarkerSuppliesForecastTrendItem.DeviceId.getId(), supplyDeviceId))
				.add(Restrictions.eq(MarkerSuppliesForecastTrendItem.SupplyType.getId(), deviceSupplyType))
				.add(Restrictions.eq(MarkerSuppliesForecastTrendItem.ColorantValue.getId(), deviceSupplyColorant))
			);
		return criteria;
	}



}
