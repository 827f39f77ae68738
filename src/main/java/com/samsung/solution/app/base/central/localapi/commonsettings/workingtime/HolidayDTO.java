/*
 * Builds a display-ready copy of an IHoliday. The constructor copies the stored fields and derives
 * two text fields: a period string from the start and end, and a repeat label. The getters and
 * setters then expose those values. The only constructor takes an IHoliday, so every instance
 * starts from one.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

public class HolidayDTO {
	
	private int id;
	private String repeatString;
	private String name;
	private boolean repeat;
	
	private boolean oneDay;
	private String startHoliday;
	private String endHoliday;
	private int customerId;
	private String holidayPeriod;
	

	/**
	 * The holiday argument must not be null, because its getters are called directly. The oneDay
	 * flag is copied as given and plays no part in the derived text.
	 */
	public HolidayDTO(IHoliday holiday) {
		super();
		this.setCustomerId(holiday.getCustomerId());
		this.setName(holiday.getName());
		this.setId(holiday.getId());
		this.setStartHoliday(holiday.getStartHoliday());
		this.setOneDay(holiday.isOneDay());
		this.setRepeat(holiday.isRepeat());
		// A null or empty end leaves endHoliday null and makes the period the start string alone.
		// Otherwise start and end are joined, so start A and end B give "A ~ B".
		if(holiday.getEndHoliday()== null || holiday.getEndHoliday().length() ==0) {
			this.setHolidayPeriod(holiday.getStartHoliday());
		}else {
			this.setHolidayPeriod(holiday.getStartHoliday() +" ~ "+holiday.getEndHoliday());
			this.setEndHoliday(holiday.getEndHoliday());
		}
		
		// The label is fixed English text chosen only from the repeat flag.
		if(holiday.isRepeat()) {
			this.setRepeatString("Every year");
		}
		else {
			this.setRepeatString("Once");
		}
		
	}
	
	public String getRepeatString() {
		return repeatString;
	}
	public void setRepeatString(String repeatString) {
		this.repeatString = repeatString;
	}

	public String getHolidayPeriod() {
		return holidayPeriod;
	}

	public void setHolidayPeriod(String holidayPeriod) {
		this.holidayPeriod = holidayPeriod;
	}

	public int getCustomerId() {
		return customerId;
	}

	public String getStartHoliday() {
		return startHoliday;
	}

	public int getId() {
		return id;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public void setStartHoliday(String startHoliday) {
		this.startHoliday = startHoliday;
	}

	public void setId(int id) {
		this.id = id;
	}



	public String getName() {
		return name;
	}



	public boolean isRepeat() {
		return repeat;
	}



	public void setName(String name) {
		this.name = name;
	}



	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public String getEndHoliday() {
		return endHoliday;
	}

	public void setEndHoliday(String endHoliday) {
		this.endHoliday = endHoliday;
	}

	public boolean isOneDay() {
		return oneDay;
	}

	public void setOneDay(boolean oneDay) {
		this.oneDay = oneDay;
	}

}
