/*
 * Holds one area-info record and orders records by sort order, then by category name. Records
 * whose sort order is set, meaning not -1, come first in ascending order. Records that tie, or
 * whose sort order is unset, are ordered by category name, compared after lowercasing.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class AreaInfo implements Comparable<AreaInfo> {
	String ImagePath = null;
	String AreaInfoName = null;
	String AreaInfoKey = null;
	int AreaInfoTotalCount = 0;
	String Eac_Category = null;
	String EAI_Title = null;
	/**
	 * -1 marks an unset sort order; compareTo treats it as "after every set order".
	 */
	int EAC_SortOrder = -1;
	String CategoryImageFlag = null;

	public String getCategoryImageFlag() {
		return CategoryImageFlag;
	}

	public void setCategoryImageFlag(String categoryImageFlag) {
		CategoryImageFlag = categoryImageFlag;
	}

	public String getEac_Category() {
		return Eac_Category;
	}

	public void setEac_Category(String eac_Category) {
		Eac_Category = eac_Category;
	}

	public int getAreaInfoTotalCount() {
		return AreaInfoTotalCount;
	}

	public void setAreaInfoTotalCount(int areaInfoTotalCount) {
		AreaInfoTotalCount = areaInfoTotalCount;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		this.ImagePath = imagePath;
	}

	public String getAreaInfoName() {
		return AreaInfoName;
	}

	public void setAreaInfoName(String AreaInfoName) {
		this.AreaInfoName = AreaInfoName;
	}

	public String getAreaInfoKey() {
		return AreaInfoKey;
	}

	public void setAreaInfoKey(String AreaInfoKey) {
		this.AreaInfoKey = AreaInfoKey;
	}

	public String getEAI_Title() {
		return EAI_Title;
	}

	public void setEAI_Title(String eAI_Title) {
		EAI_Title = eAI_Title;
	}

	public int getEAC_SortOrder() {
		return EAC_SortOrder;
	}

	public void setEAC_SortOrder(int eAC_SortOrder) {
		EAC_SortOrder = eAC_SortOrder;
	}

	@Override
	public int compareTo(AreaInfo another) {
		int result = 0;
		// Example: orders 2 and 7 give a negative result; 2 against -1 gives -1; -1 against 4
		// gives 1. Two -1 values fall through to the name comparison.
		if (getEAC_SortOrder() != -1
				&& another.getEAC_SortOrder() != -1) {
			Integer eventNameInt = Integer.valueOf(getEAC_SortOrder());
			Integer otherEventNameInt = Integer.valueOf(another
					.getEAC_SortOrder());
			result = eventNameInt.compareTo(otherEventNameInt);
		} else if (getEAC_SortOrder() != -1) {
			result = -1;
		} else if (another.getEAC_SortOrder() != -1) {
			result = 1;
		}
		// A tie, including two unset orders, is broken by category. For example, "Food" and "bars"
		// compare as "food" and "bars", so "bars" sorts first.
		if (result == 0) {
			String eventName = getEac_Category().toString().toLowerCase();
			String otherEventName = another.getEac_Category().toString()
					.toLowerCase();
			result = eventName.compareTo(otherEventName);
		}
		return result;

	}
}
