/*
 * Describes one menu type with a sort order, a count, a key and a name, plus favourite-related
 * values marked transient. Instances sort by SortOrder and then by TypeName through compareTo.
 */
package com.pelnemex.eventapp.models;

public class MenuTypes implements Comparable<MenuTypes>{
    int SortOrder=0;
    int TypeCount=0;
    String TypeKey=null;
    String TypeName=null;

    /**
     * Marked transient, so Gson and Java serialization skip these fields. They hold in-memory
     * state only and start at null, 0 or false.
     */
    transient String FavDisplayName =null;
    transient int FavSortOrder =0;
    transient int Favcount =0;
    transient boolean favflag=false;

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int value) {
        this.SortOrder = value;
    }

    public int getTypeCount() {
        return TypeCount;
    }

    public void setTypeCount(int value) {
        this.TypeCount = value;
    }

    public String getTypeKey() {
        return TypeKey;
    }

    public void setTypeKey(String value) {
        this.TypeKey = value;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String value) {
        this.TypeName = value;
    }

    public String getFavDisplayName() {
        return FavDisplayName;
    }

    public void setFavDisplayName(String value) {
        this.FavDisplayName = value;
    }

    public int getFavSortOrder() {
        return FavSortOrder;
    }

    public void setFavSortOrder(int value) {
        this.FavSortOrder = value;
    }

    public int getFavcount() {
        return Favcount;
    }

    public void setFavcount(int value) {
        this.Favcount = value;
    }

    public boolean isFavflag() {
        return favflag;
    }

    public void setFavflag(boolean favflag) {
        this.favflag = favflag;
    }

    /**
     * Compares numerically when neither sort order is -1, so 2 against 5 gives a negative result.
     * If either order is -1, or both are equal, it falls back to TypeName, so "Agenda" comes
     * before "Booths". If the name comparison throws, such as on a null name, the exception is
     * swallowed and 0 is returned.
     */
    @Override
    public int compareTo(MenuTypes another) {
        int flag=0;
        if(getSortOrder()!=-1&&another.getSortOrder()!=-1){
            flag=Integer.valueOf(getSortOrder()).compareTo(Integer.valueOf(another.getSortOrder()));
        }

            if(flag==0){
                try {
                    return getTypeName().toString().compareTo(
                            another.getTypeName().toString());
                }catch(Exception e){

                }
            }
        return flag;
    }
}
