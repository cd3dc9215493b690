/*
 * Gson model for a documents payload: the "Docments" array is read into a list of
 * EventDocumentList, and the key must match exactly as spelled. It also declares the inner
 * DocumentList type, which maps one document's name, path, size, parent and type names, key,
 * access code and authentication flag. Getters and setters pass references through unchanged.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentListModel {

	/**
	 * Null when the key is absent or JSON null; getDocList returns this same list object.
	 */
	@SerializedName("Docments")
	ArrayList<EventDocumentList> DocList = null;
	
	/**
	 * Inner (non-static) class, so instances built in code need an enclosing DocumentListModel.
	 */
	public class DocumentList {
		
		@SerializedName("EDO_Name")
		String EDO_Name = null;
		
		@SerializedName("EDO_Path")
		String EDO_Path = null;
		
		/**
		 * Size arrives as text; no unit handling or number parsing happens here.
		 */
		@SerializedName("EDO_Size")
		String EDO_Size = null;
		
		@SerializedName("ParentName")
		String ParentName = null;
		
		@SerializedName("TypeName")
		String TypeName = null;
		
		@SerializedName("EDO_EventDocumentKEY")
		String EDO_EventDocumentKEY = null;
		
		@SerializedName("AccessCode")
		String AccessCode = null;
		
		/**
		 * Primitive, so an omitted key reads as false. The getter doubles the prefix as
		 * isIsAuthenticationRequired.
		 */
		@SerializedName("IsAuthenticationRequired")
		boolean IsAuthenticationRequired = false;    

		public DocumentList() {
			
		}

		public String getEDO_Name() {
			return EDO_Name;
		}

		public void setEDO_Name(String eDO_Name) {
			EDO_Name = eDO_Name;
		}

		public String getEDO_Path() {
			return EDO_Path;
		}

		public void setEDO_Path(String eDO_Path) {
			EDO_Path = eDO_Path;
		}

		public String getEDO_Size() {
			return EDO_Size;
		}

		public void setEDO_Size(String eDO_Size) {
			EDO_Size = eDO_Size;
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

		public String getAccessCode() {
			return AccessCode;
		}

		public void setAccessCode(String accessCode) {
			AccessCode = accessCode;
		}

		public boolean isIsAuthenticationRequired() {
			return IsAuthenticationRequired;
		}

		public void setIsAuthenticationRequired(boolean isAuthenticationRequired) {
			IsAuthenticationRequired = isAuthenticationRequired;
		}

		public String getEDO_EventDocumentKEY() {
			return EDO_EventDocumentKEY;
		}

		public void setEDO_EventDocumentKEY(String eDO_EventDocumentKEY) {
			EDO_EventDocumentKEY = eDO_EventDocumentKEY;
		}
		
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public void setDocList(ArrayList<EventDocumentList> docList) {
		DocList = docList;
	}
}
