/*
 * Has no setters, so fields change only through construction. The public constructor sets the
 * parent, node and time, and only node and time can be read; id is never assigned here.
 */
package com.fenvozo.childrenmodel.domain;

import java.util.Date;

/**
 * one event of a usage session, stored in the database
 * @see UseSituationInfo
 * */
public class LifecycleInfo {
	private long id;
	/** id of the UseSituationInfo this event belongs to */
	private long parentId;
	/** string resource id of the event's text */
	private int node;
	private Date nodeTime;

	private LifecycleInfo() {
	}

	public LifecycleInfo(long parentId, int node, Date nodeTime) {
		this.parentId = parentId;
		this.node = node;
		this.nodeTime = nodeTime;
	}

	public int getNode() {
		return node;
	}

	public Date getNodeTime() {
		return nodeTime;
	}
}
