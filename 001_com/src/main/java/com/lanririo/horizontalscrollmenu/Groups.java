package com.lanririo.horizontalscrollmenu;

/**
 * One item of a {@link HorizontalScrollMenu}: a filter value with its id, its label and the filter
 * it belongs to ("gerens", "areas", "year", "sorts", "vip", "groups").
 */
public class Groups {

	private String id;
	private String groupName;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
