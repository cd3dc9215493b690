/*
 * Holds one document's metadata as plain string fields, each with its own getter and setter. Every
 * field starts null, and no value is checked or converted when set.
 */
package com.pelnemex.eventapp.eventpediabetaModule;

public class DocumentClass {

	private String EDO_Code = null;
	private String EDO_Description = null;
	private String EDO_DetailInfo = null;
	private String EDO_ID = null;
	private String EDO_Name = null;
	private String EDO_Notes = null;
	/**
	 * Kept as text rather than a boolean, so each caller decides which strings mean login is
	 * required.
	 */
	private String EDO_RequireLoginFlag = null;
	/**
	 * A string, so any size arithmetic needs parsing by the caller.
	 */
	private String EDO_Size = null;
	private String EDO_Summary = null;
	private String LDT_Description = null;
	private String LDT_DocumentTypeName = null;
	/**
	 * The file suffix and the MIME type below are stored separately and never compared with each
	 * other here.
	 */
	private String LDT_FileSufix = null;
	private String LDT_FileViewer = null;
	private String LDT_MIMEType = null;
	private String ParentName = null;
	private String TypeName = null;
	/**
	 * Stored as a string, so ordering on it directly is lexical: "10" sorts before "9" unless
	 * callers parse it.
	 */
	private String TypeSortOrder = null;
	/**
	 * Kept exactly as set; no separator normalization or validation happens in this class.
	 */
	private String EDO_Path = null;

	/**
	 * Getters return the stored value as is, including null when the setter was never called.
	 */
	public String getEDO_Code() {
		return EDO_Code;
	}

	public void setEDO_Code(String eDO_Code) {
		EDO_Code = eDO_Code;
	}

	public String getEDO_Description() {
		return EDO_Description;
	}

	public void setEDO_Description(String eDO_Description) {
		EDO_Description = eDO_Description;
	}

	public String getEDO_DetailInfo() {
		return EDO_DetailInfo;
	}

	public void setEDO_DetailInfo(String eDO_DetailInfo) {
		EDO_DetailInfo = eDO_DetailInfo;
	}

	public String getEDO_ID() {
		return EDO_ID;
	}

	public void setEDO_ID(String eDO_ID) {
		EDO_ID = eDO_ID;
	}

	public String getEDO_Name() {
		return EDO_Name;
	}

	public void setEDO_Name(String eDO_Name) {
		EDO_Name = eDO_Name;
	}

	public String getEDO_Notes() {
		return EDO_Notes;
	}

	public void setEDO_Notes(String eDO_Notes) {
		EDO_Notes = eDO_Notes;
	}

	public String getEDO_RequireLoginFlag() {
		return EDO_RequireLoginFlag;
	}

	public void setEDO_RequireLoginFlag(String eDO_RequireLoginFlag) {
		EDO_RequireLoginFlag = eDO_RequireLoginFlag;
	}

	public String getEDO_Size() {
		return EDO_Size;
	}

	public void setEDO_Size(String eDO_Size) {
		EDO_Size = eDO_Size;
	}

	public String getEDO_Summary() {
		return EDO_Summary;
	}

	public void setEDO_Summary(String eDO_Summary) {
		EDO_Summary = eDO_Summary;
	}

	public String getLDT_Description() {
		return LDT_Description;
	}

	public void setLDT_Description(String lDT_Description) {
		LDT_Description = lDT_Description;
	}

	public String getLDT_DocumentTypeName() {
		return LDT_DocumentTypeName;
	}

	public void setLDT_DocumentTypeName(String lDT_DocumentTypeName) {
		LDT_DocumentTypeName = lDT_DocumentTypeName;
	}

	public String getLDT_FileSufix() {
		return LDT_FileSufix;
	}

	public void setLDT_FileSufix(String lDT_FileSufix) {
		LDT_FileSufix = lDT_FileSufix;
	}

	public String getLDT_FileViewer() {
		return LDT_FileViewer;
	}

	public void setLDT_FileViewer(String lDT_FileViewer) {
		LDT_FileViewer = lDT_FileViewer;
	}

	public String getLDT_MIMEType() {
		return LDT_MIMEType;
	}

	public void setLDT_MIMEType(String lDT_MIMEType) {
		LDT_MIMEType = lDT_MIMEType;
	}

	public String getParentName() {
		return ParentName;
	}

	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getTypeSortOrder() {
		return TypeSortOrder;
	}

	public void setTypeSortOrder(String typeSortOrder) {
		TypeSortOrder = typeSortOrder;
	}

	public String getEDO_Path() {
		return EDO_Path;
	}

	public void setEDO_Path(String eDO_Path) {
		EDO_Path = eDO_Path;
	}

}
