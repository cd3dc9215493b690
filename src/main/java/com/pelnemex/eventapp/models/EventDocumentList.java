/*
 * Holds one event document as Gson reads it from JSON: each annotated field is filled from the key
 * named in its @SerializedName, and the nested ChildDocumentClass items carry most of the same
 * keys. Two transient fields are not part of the JSON and are set by callers after parsing, to
 * group documents and to tag them with a type. Parent documents sort case-insensitively by
 * EDO_Name, while children sort by their numeric SortOrder, so the two levels of a list follow
 * different ordering rules. Accessors hand out and replace the stored references directly, so any
 * list returned is shared with this object.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The natural order comes from the name alone, and equals is inherited from Object. Two distinct
 * documents whose names differ only in case therefore compare as 0, while equals still treats them
 * as different.
 */
public class EventDocumentList implements Comparable<EventDocumentList>{

    /**
     * Starts as an empty list. Because it is transient, Gson never fills it from JSON or writes it
     * out, so it only holds what callers add. getDocumentObjectList returns this same list, so
     * adding to the result changes this object.
     */
    transient ArrayList<EventDocumentList> documenObjectTemptList = new ArrayList<EventDocumentList>();
    /**
     * Also transient, so it stays null after parsing until setType is called.
     */
    transient String type = null;
    /**
     * Has no initializer, so it stays null unless the JSON contains a "Categories" key or
     * setCategorylist is called. Callers should check for null before iterating.
     */
    @SerializedName("Categories")
    ArrayList<Categories.CategoriesClass>	Categorylist;
    @SerializedName("AccessCode")
    String							AccessCode = null;
    /**
     * Gson matches JSON keys by the annotation value, not by the Java field name. A field can be
     * renamed as long as its annotation string still matches the key the server sends.
     */
    @SerializedName("EDO_ClientEventKEY")
    String	EDO_ClientEventKEY = null;
    @SerializedName("EDO_Code")
    String	EDO_Code = null;
    @SerializedName("EDO_Description")
    String	EDO_Description  = null;
    @SerializedName("EDO_DetailInfo")
    String	EDO_DetailInfo = null;
    @SerializedName("EDO_DocumentTypeKEY")
    String	EDO_DocumentTypeKEY = null;
    @SerializedName("EDO_EventDocumentKEY")
    String	EDO_EventDocumentKEY = null;
    @SerializedName("EDO_ID")
    String	EDO_ID = null;
    @SerializedName("EDO_Name")
    String	EDO_Name = null;
    @SerializedName("EDO_Notes")
    String	EDO_Notes = null;
    @SerializedName("EDO_Path")
    String	EDO_Path = null;
    /**
     * Primitive flag, so a JSON document that omits the key leaves it false instead of null.
     */
    @SerializedName("EDO_RequireLoginFlag")
    boolean	EDO_RequireLoginFlag = false;
    /**
     * Kept as the raw text the server sends. Nothing here parses it into a number, so any
     * arithmetic on sizes has to convert it first.
     */
    @SerializedName("EDO_Size")
    String	EDO_Size = null;
    @SerializedName("EDO_Summary")
    String	EDO_Summary = null;
    @SerializedName("IsAuthenticationRequired")
    boolean	IsAuthenticationRequired = false;
    @SerializedName("LDT_Description")	
    String LDT_Description = null;
    @SerializedName("LDT_DocumentTypeName")	
    String LDT_DocumentTypeName = null;
    @SerializedName("LDT_FileSufix")	
    String LDT_FileSufix = null;
    @SerializedName("LDT_FileViewer")	
    String LDT_FileViewer = null;
    @SerializedName("LDT_MIMEType")	
    String LDT_MIMEType = null;
    /**
     * Has no initializer, so it takes the Java default of false when the key is absent.
     */
    @SerializedName("IsExternal")	
    boolean IsExternal;
    /**
     * Starts empty, so a parent whose JSON has no "ChildDocuments" key can be iterated without a
     * null check. An explicit JSON null for the key would still replace it with null.
     */
    @SerializedName("ChildDocuments")	
    ArrayList<ChildDocumentClass>	ChildDocuments = new ArrayList<ChildDocumentClass>();
    @SerializedName("FileType")
    String FileType = null;
    @SerializedName("ParentKey")
    String ParentKey = null;
    @SerializedName("ParentName")
    String ParentName = null;
    /**
     * Not used by this class's compareTo, which orders parents by name. Only ChildDocumentClass
     * sorts on its own SortOrder.
     */
    @SerializedName("SortOrder")
    int SortOrder = 0;
    @SerializedName("TypeName")
    String TypeName = null;
    /**
     * Neither compareTo in this class reads this value. Any ordering by type has to be done by the
     * caller.
     */
    @SerializedName("TypeSortOrder")
    int TypeSortOrder = 0;
    @SerializedName("AbstractDocumentKEY")
    String AbstractDocumentKEY = null;
    @SerializedName("AbstractDocumentNotes")
    String AbstractDocumentNotes = null;
    @SerializedName("Keywords")
    String Keywords = null;
    @SerializedName("PersonDocumentKEY")
    String PersonDocumentKEY = null;
    @SerializedName("PersonDocumentNotes")
    String PersonDocumentNotes = null;


    /**
     * Lowercases both names and compares them character by character. For example, "agenda" and
     * "Brochure" become "agenda" and "brochure", so "agenda" sorts first, whereas a plain
     * compareTo would put "Brochure" first because 'B' (66) is below 'a' (97). Both names must be
     * non-null: calling toLowerCase on a null EDO_Name throws NullPointerException and aborts the
     * whole sort. toLowerCase uses the default locale.
     */
    public int compareTo(EventDocumentList sortDoc) {
        return this.getEDO_Name().toLowerCase().compareTo(sortDoc.getEDO_Name().toLowerCase());
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<EventDocumentList> getDocumentObjectList() {
        return documenObjectTemptList;
    }

    /**
     * Replaces the list reference, so a list held from an earlier getDocumentObjectList call no
     * longer belongs to this object.
     */
    public void setDocumentObjectList(ArrayList<EventDocumentList> documenObjectTemptList) {
        this.documenObjectTemptList = documenObjectTemptList;
    }

    public String getType() {
        return type;
    }

    /**
     * The only way this transient value gets set; parsing never touches it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Categories.CategoriesClass> getCategorylist() {
        return Categorylist;
    }

    public void setCategorylist(ArrayList<Categories.CategoriesClass> categorylist) {
        Categorylist = categorylist;
    }
    public String getEDO_ClientEventKEY() {
        return EDO_ClientEventKEY;
    }

    public void setEDO_ClientEventKEY(String eDO_ClientEventKEY) {
        EDO_ClientEventKEY = eDO_ClientEventKEY;
    }

    /**
     * Returns the live list. Sorting it with Collections.sort uses ChildDocumentClass.compareTo
     * and reorders the children held here.
     */
    public ArrayList<ChildDocumentClass> getChildDocuments() {
        return ChildDocuments;
    }

    /**
     * Stores whatever reference is passed, including null, which undoes the empty-list default.
     */
    public void setChildDocuments(ArrayList<ChildDocumentClass> childDocuments) {
        ChildDocuments = childDocuments;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getParentKey() {
        return ParentKey;
    }

    public void setParentKey(String parentKey) {
        ParentKey = parentKey;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public int getTypeSortOrder() {
        return TypeSortOrder;
    }

    public void setTypeSortOrder(int typeSortOrder) {
        TypeSortOrder = typeSortOrder;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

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

    public String getEDO_DocumentTypeKEY() {
        return EDO_DocumentTypeKEY;
    }

    public void setEDO_DocumentTypeKEY(String eDO_DocumentTypeKEY) {
        EDO_DocumentTypeKEY = eDO_DocumentTypeKEY;
    }

    public String getEDO_ID() {
        return EDO_ID;
    }

    public void setEDO_ID(String eDO_ID) {
        EDO_ID = eDO_ID;
    }

    public String getEDO_Notes() {
        return EDO_Notes;
    }

    public void setEDO_Notes(String eDO_Notes) {
        EDO_Notes = eDO_Notes;
    }

    public boolean isEDO_RequireLoginFlag() {
        return EDO_RequireLoginFlag;
    }

    public void setEDO_RequireLoginFlag(boolean eDO_RequireLoginFlag) {
        EDO_RequireLoginFlag = eDO_RequireLoginFlag;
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

    public String getAbstractDocumentKEY() {
        return AbstractDocumentKEY;
    }

    public void setAbstractDocumentKEY(String abstractDocumentKEY) {
        AbstractDocumentKEY = abstractDocumentKEY;
    }

    public String getAbstractDocumentNotes() {
        return AbstractDocumentNotes;
    }

    public void setAbstractDocumentNotes(String abstractDocumentNotes) {
        AbstractDocumentNotes = abstractDocumentNotes;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    /**
     * Also the value compareTo reads, so changing a name can change a document's place in a sorted
     * list.
     */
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

    public String getLDT_MIMEType() {
        return LDT_MIMEType;
    }

    public void setLDT_MIMEType(String lDT_MIMEType) {
        LDT_MIMEType = lDT_MIMEType;
    }

    /**
     * Reads the IsExternal field set from the "IsExternal" key. Gson binds by field, so this
     * accessor name has no effect on parsing.
     */
    public boolean isExternal() {
        return IsExternal;
    }

    public void setExternal(boolean isExternal) {
        IsExternal = isExternal;
    }

    public String getEDO_EventDocumentKEY() {
        return EDO_EventDocumentKEY;
    }

    public void setEDO_EventDocumentKEY(String eDO_EventDocumentKEY) {
        EDO_EventDocumentKEY = eDO_EventDocumentKEY;
    }

    public String getLDT_DocumentTypeName() {
        return LDT_DocumentTypeName;
    }

    public void setLDT_DocumentTypeName(String lDT_DocumentTypeName) {
        LDT_DocumentTypeName = lDT_DocumentTypeName;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String accessCode) {
        AccessCode = accessCode;
    }


    /**
     * The outer class names this accessor isIsAuthenticationRequired, while ChildDocumentClass
     * uses isAuthenticationRequired for the same key. Code that handles both levels has to call
     * the matching name on each.
     */
    public boolean isIsAuthenticationRequired() {
        return IsAuthenticationRequired;
    }

    public void setIsAuthenticationRequired(boolean isAuthenticationRequired) {
        IsAuthenticationRequired = isAuthenticationRequired;
    }

    // sub class for child documents
    public class ChildDocumentClass implements Comparable<ChildDocumentClass> {

        /**
         * ChildDocumentClass is a non-static inner class, so building one directly needs an
         * enclosing document, as in parent.new ChildDocumentClass(). It has no abstract, person or
         * keyword fields, so Gson skips those JSON keys when they appear on a child. Like the
         * outer list, this field stays null when "Categories" is absent.
         */
        @SerializedName("Categories")
        ArrayList<Categories.CategoriesClass>	Categorylist;
        @SerializedName("AccessCode")
        String							AccessCode = null;
        @SerializedName("EDO_ClientEventKEY")
        String	EDO_ClientEventKEY = null;
        @SerializedName("EDO_Code")
        String	EDO_Code = null;
        @SerializedName("EDO_Description")
        String	EDO_Description  = null;
        @SerializedName("EDO_DetailInfo")
        String	EDO_DetailInfo = null;
        @SerializedName("EDO_DocumentTypeKEY")
        String	EDO_DocumentTypeKEY = null;
        @SerializedName("EDO_EventDocumentKEY")
        String	EDO_EventDocumentKEY = null;
        @SerializedName("EDO_ID")
        String	EDO_ID = null;
        @SerializedName("EDO_Name")
        String	EDO_Name = null;
        @SerializedName("EDO_Notes")
        String	EDO_Notes = null;
        @SerializedName("EDO_Path")
        String	EDO_Path = null;
        /**
         * Primitive, so an omitted key reads as false rather than null.
         */
        @SerializedName("EDO_RequireLoginFlag")
        boolean	EDO_RequireLoginFlag = false;
        @SerializedName("EDO_Size")
        String	EDO_Size = null;
        @SerializedName("EDO_Summary")
        String	EDO_Summary = null;
        @SerializedName("IsAuthenticationRequired")
        boolean	IsAuthenticationRequired = false;
        /**
         * The explicit false matches the Java default, so a child without the key and a parent
         * without it behave the same.
         */
        @SerializedName("IsExternal")
        boolean IsExternal = false;
        @SerializedName("LDT_Description")
        String LDT_Description = null;
        @SerializedName("LDT_DocumentTypeName")
        String LDT_DocumentTypeName = null;
        @SerializedName("LDT_FileSufix")
        String LDT_FileSufix = null;
        @SerializedName("LDT_FileViewer")
        String LDT_FileViewer = null;
        @SerializedName("LDT_MIMEType")
        String LDT_MIMEType = null;
        @SerializedName("FileType")
        String FileType = null;
        @SerializedName("ParentKey")
        String ParentKey = null;
        @SerializedName("ParentName")
        String ParentName = null;
        /**
         * The key this class sorts on. Children that leave it out all default to 0 and compare as
         * equal.
         */
        @SerializedName("SortOrder")
        int SortOrder = 0;
        @SerializedName("TypeName")
        String TypeName = null;
        /**
         * Carried from the JSON but not read by compareTo.
         */
        @SerializedName("TypeSortOrder")
        int TypeSortOrder = 0;


        public ArrayList<Categories.CategoriesClass> getCategorylist() {
            return Categorylist;
        }

        public void setCategorylist(ArrayList<Categories.CategoriesClass> categorylist) {
            Categorylist = categorylist;
        }
        public String getAccessCode() {
            return AccessCode;
        }

        public void setAccessCode(String accessCode) {
            AccessCode = accessCode;
        }

        public String getEDO_ClientEventKEY() {
            return EDO_ClientEventKEY;
        }

        public void setEDO_ClientEventKEY(String eDO_ClientEventKEY) {
            EDO_ClientEventKEY = eDO_ClientEventKEY;
        }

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

        public String getEDO_DocumentTypeKEY() {
            return EDO_DocumentTypeKEY;
        }

        public void setEDO_DocumentTypeKEY(String eDO_DocumentTypeKEY) {
            EDO_DocumentTypeKEY = eDO_DocumentTypeKEY;
        }

        public String getEDO_EventDocumentKEY() {
            return EDO_EventDocumentKEY;
        }

        public void setEDO_EventDocumentKEY(String eDO_EventDocumentKEY) {
            EDO_EventDocumentKEY = eDO_EventDocumentKEY;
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

        public String getEDO_Path() {
            return EDO_Path;
        }

        public void setEDO_Path(String eDO_Path) {
            EDO_Path = eDO_Path;
        }

        public boolean isEDO_RequireLoginFlag() {
            return EDO_RequireLoginFlag;
        }

        public void setEDO_RequireLoginFlag(boolean eDO_RequireLoginFlag) {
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

        /**
         * Named without the doubled prefix, unlike the outer class; both read the field bound to
         * "IsAuthenticationRequired".
         */
        public boolean isAuthenticationRequired() {
            return IsAuthenticationRequired;
        }

        /**
         * Sets the same flag that the JSON key fills, so a later parse of the same object would
         * overwrite it.
         */
        public void setAuthenticationRequired(boolean isAuthenticationRequired) {
            IsAuthenticationRequired = isAuthenticationRequired;
        }

        public boolean isExternal() {
            return IsExternal;
        }

        public void setExternal(boolean isExternal) {
            IsExternal = isExternal;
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

        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getParentKey() {
            return ParentKey;
        }

        public void setParentKey(String parentKey) {
            ParentKey = parentKey;
        }

        public String getParentName() {
            return ParentName;
        }

        public void setParentName(String parentName) {
            ParentName = parentName;
        }

        /**
         * compareTo calls this on the other child and reads the field directly on this one, so
         * both sides use the stored SortOrder.
         */
        public int getSortOrder() {
            return SortOrder;
        }

        /**
         * Changing this after a list has been sorted does not reorder it. The list has to be
         * sorted again.
         */
        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public int getTypeSortOrder() {
            return TypeSortOrder;
        }

        public void setTypeSortOrder(int typeSortOrder) {
            TypeSortOrder = typeSortOrder;
        }

        /**
         * Orders children in ascending SortOrder. For example, with values 10 and 2, comparing 10
         * to 2 returns a positive number, so the child with 2 comes first. Equal values return 0,
         * and their relative order is then up to the sort algorithm.
         */
        @Override
        public int compareTo(ChildDocumentClass another) {
            // Integer.compareTo returns -1, 0 or 1 and compares rather than subtracts. Extreme
            // values such as Integer.MIN_VALUE against 1 therefore still come out negative instead
            // of wrapping around to a positive result.
            return Integer.valueOf(this.SortOrder).compareTo(another.getSortOrder());
        }

    }

}
