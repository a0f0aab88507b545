/*
 * Plain holder for one session. Start, end and the default-launcher flag have getters and setters.
 * id has only a getter, and nothing in this class assigns it, so an object built here reads 0.
 */
package com.fenvozo.childrenmodel.domain;

import java.util.Date;

/**
 * one usage session of the children's desktop, stored in the database
 * @see com.fenvozo.childrenmodel.data.usage.UseSituationDao
 * */
public class UseSituationInfo {
	private long id;
	private Date startTime;
	/** null while the session has not ended */
	private Date endTime;
	/** whether the desktop was the default launcher during the session */
	private boolean goHome;

	public long getId() {
		return id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public boolean isGoHome() {
		return goHome;
	}

	public void setGoHome(boolean goHome) {
		this.goHome = goHome;
	}
}
