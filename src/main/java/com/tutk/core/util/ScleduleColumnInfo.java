package com.tutk.core.util;

/**
 * Plain holder for one schedule entry: a day plus a start and an end value. Nothing is checked, so
 * the end may come before the start, or a value may fall outside any range.
 */
public class ScleduleColumnInfo {	
	
	public ScleduleColumnInfo(
			int dayOfWeek,
			int startTimeOfMinute,
			int endTimeOfMinute)
	{
		this.dayOfWeek       = dayOfWeek;
		this.startTimeOfMinute   = startTimeOfMinute;
		this.endTimeOfMinute = endTimeOfMinute;
	}

	/**
	 * @return the dayOfWeek
	 */
	public int getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * @return the endTimeOfMinute
	 */
	public int getEndTimeOfMinute() {
		return endTimeOfMinute;
	}

	/**
	 * @return the startTimeOfMinute
	 */
	public int getStartTimeOfMinute() {
		return startTimeOfMinute;
	}

	/**
	 * @param dayOfWeek the dayOfWeek to set
	 */
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	/**
	 * @param endTime the endTimeOfMinute to set
	 */
	public void setEndTime(int endTime) {
		this.endTimeOfMinute = endTime;
	}

	/**
	 * @param startTime the startTimeOfMinute to set
	 */
	public void setStartTime(int startTime) {
		this.startTimeOfMinute = startTime;
	}

	private int dayOfWeek;
	private int startTimeOfMinute;
	private int endTimeOfMinute;
}
