/*
 * Maps a JSON payload of menu counts onto Java objects through Gson's @SerializedName keys. The
 * outer list holds one ListCount per menu, and each ListCount holds its count, filter key, name
 * and a list of MenuTypes read from the JSON "Types" array. MenuTypes adds fields marked
 * transient, which Gson's default settings neither read nor write, so they are filled only through
 * setters after parsing. MenuTypes implements Comparable, ordering types by sort order and then by
 * display name. Both nested classes are non-static, so building one by hand takes an enclosing
 * instance, as in outer.new ListCount().
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenusListCount {

	ArrayList<ListCount> listCount=new ArrayList<MenusListCount.ListCount>();

	public ArrayList<ListCount> getListCount() {
		return listCount;
	}

	public void setListCount(ArrayList<ListCount> listCount) {
		this.listCount = listCount;
	}


	 public  class ListCount{

		 	@SerializedName("Count")
			int Count=0;
		 	@SerializedName("EventDataFilterKey")
			String EventDataFilterKey=null;
		 	@SerializedName("MenuName")
			 String MenuName=null;
		 	/**
		 	 * The JSON key "Types" differs from the field name, and the list stays null when the
		 	 * key is absent, so callers of getTypeList must handle null.
		 	 */
		 	@SerializedName("Types")
			 ArrayList<MenuTypes> TypeList=null;

		 	
		public int getCount() {
			return Count;
		}
		public void setCount(int count) {
			Count = count;
		}
		public String getMenuName() {
			return MenuName;
		}
		public void setMenuName(String menuName) {
			MenuName = menuName;
		}
		public String getEventDataFilterKey() {
			return EventDataFilterKey;
		}
		public void setEventDataFilterKey(String eventDataFilterKey) {
			EventDataFilterKey = eventDataFilterKey;
		}
		
	
		public ArrayList<MenuTypes> getTypeList() {
			return TypeList;
		}
		public void setTypeList(ArrayList<MenuTypes> list) {
			TypeList = list;
		}


		 @SuppressWarnings("unused")
		public class MenuTypes implements Comparable<MenuTypes>{

		 	@SerializedName("ColorCode")
			 String	ColorCode=null;
		 	@SerializedName("DisplayListImage")
			 boolean DisplayListImage=false;
		 	@SerializedName("DisplayName")
			 String DisplayName=null;
		 	@SerializedName("SortOrder")
			 int SortOrder=0;
		 	@SerializedName("TypeCount")
			 int TypeCount=0;
		 	@SerializedName("TypeImage")
			 String TypeImage=null;
		 	@SerializedName("TypeKey")
			 String TypeKey=null;
		 	/**
		 	 * Marked transient, so under Gson's default settings the "TypeName" key is neither
		 	 * read nor written despite the annotation; the value comes only from setTypeName.
		 	 */
		 	@SerializedName("TypeName")
			 transient String TypeName=null;

		 	/**
		 	 * Uses the same JSON key as the enclosing ListCount's field, so each type keeps its
		 	 * own filter key next to its menu's.
		 	 */
		 	@SerializedName("EventDataFilterKey")
			 String EventDataFilterKey = null;

			 transient String FavDisplayName = null;

			 transient int FavSortOrder = 0;
			 transient  int Favcount = 0;

			 transient boolean favflag = false;

			 transient int TypeCnt = 0;
			 transient String SepType = null;


			public String getColorCode() {
				return ColorCode;
			}

			public void setColorCode(String colorCode) {
				ColorCode = colorCode;
			}

			public boolean isDisplayListImage() {
				return DisplayListImage;
			}

			public void setDisplayListImage(boolean displayListImage) {
				DisplayListImage = displayListImage;
			}

			public String getDisplayName() {
				return DisplayName;
			}

			public void setDisplayName(String displayName) {
				DisplayName = displayName;
			}

			public int getSortOrder() {
				return SortOrder;
			}

			public void setSortOrder(int sortOrder) {
				SortOrder = sortOrder;
			}

			public int getTypeCount() {
				return TypeCount;
			}

			public void setTypeCount(int typeCount) {
				TypeCount = typeCount;
			}

			public String getTypeImage() {
				return TypeImage;
			}

			public void setTypeImage(String typeImage) {
				TypeImage = typeImage;
			}

			public String getTypeKey() {
				return TypeKey;
			}

			public void setTypeKey(String typeKey) {
				TypeKey = typeKey;
			}

			public String getTypeName() {
				return TypeName;
			}

			public void setTypeName(String typeName) {
				TypeName = typeName;
			}


			public String getEventDataFilterKey() {
				return EventDataFilterKey;
			}

			public void setEventDataFilterKey(String eventDataFilterKey) {
				EventDataFilterKey = eventDataFilterKey;
			}

			public String getFavDisplayName() {
				return FavDisplayName;
			}

			public void setFavDisplayName(String favDisplayName) {
				FavDisplayName = favDisplayName;
			}

			public int getFavSortOrder() {
				return FavSortOrder;
			}

			public void setFavSortOrder(int favSortOrder) {
				FavSortOrder = favSortOrder;
			}

			public int getFavcount() {
				return Favcount;
			}

			public void setFavcount(int favcount) {
				Favcount = favcount;
			}

			public boolean isFavflag() {
				return favflag;
			}

			public void setFavflag(boolean favflag) {
				this.favflag = favflag;
			}

			public String getSepType() {
				return SepType;
			}

			public void setSepType(String sepType) {
				SepType = sepType;
			}

			public int getTypeCnt() {
				return TypeCnt;
			}

			public void setTypeCnt(int typeCnt) {
				TypeCnt = typeCnt;
			}

			// Orders by sort order (ignored when either is -1), then by display name
			@Override
		public int compareTo(MenuTypes tmenu) {
			// Worked example: orders 2 and 5 give -1, so 2 sorts first. Orders -1 and 3 skip the
			// numeric step, and the result comes from the names alone.
			int passComp=0;

			if(getSortOrder()!=-1 && tmenu.getSortOrder()!=-1)
				passComp=Integer.valueOf(getSortOrder()).compareTo(Integer.valueOf(tmenu.getSortOrder()));

			// passComp is zero both for equal orders and for any pair involving -1; either way the
			// display names decide.
			if(passComp==0)
			{
				// A null display name sorts before any other name, and two null names are equal.
				// The name comparison is case-sensitive, so "Zoo" sorts before "apple".
				try {
					String thisName = getDisplayName();
					String otherName = tmenu.getDisplayName();
					if (thisName == null || otherName == null)
						return (thisName == null ? 0 : 1) - (otherName == null ? 0 : 1);
					return thisName.compareTo(otherName);
				} catch (Exception e) {
					// Falls back to zero, treating the two types as equal.
					return passComp;
				}
				
			}
			else 
				return passComp;


		}

		}

	 }

}
