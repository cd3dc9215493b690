/*
 * Holds a map listing decoded by Gson. The outer object carries the array found under the JSON key
 * "Maps", and each element becomes a MapList. Each MapList carries its own array of
 * ImageCoordinate records under "ImageCoordinate". Every field is bound by a @SerializedName key,
 * so Gson fills the fields directly and the getters and setters only expose them to the rest of
 * the app. MapList implements Comparable on its display name, so a list of maps can be ordered
 * with Collections.sort. No method here validates or converts values, and a missing key leaves its
 * field null or false.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the response. Its only state is the list of maps, which stays null until a "Maps" key is
 * read or setMplist is called.
 */
public class MapsModel {

    /**
     * The Java name differs from the key, so this annotation is what links the JSON array to the
     * field. Without it, Gson's default naming would look for a key spelled like the field.
     */
    @SerializedName("Maps")
    ArrayList<MapList> mplist = null;

    /**
     * Returns the stored list itself rather than a copy, so sorting or editing the result changes
     * this model. Callers must handle null when the response had no "Maps" key.
     */
    public ArrayList<MapList> getMplist() {
        return mplist;
    }

    /**
     * Replaces the list reference outright, and passing null makes getMplist return null.
     */
    public void setMplist(ArrayList<MapList> mplist) {
        this.mplist = mplist;
    }

    /**
     * One map entry. As a non-static inner class, code outside Gson can only create it through an
     * enclosing instance, e.g. model.new MapList(). Its fields cover destination and source
     * address parts, display and name text, an image reference with hot-spot text, and a list of
     * ImageCoordinate records.
     */
    public class MapList implements Comparable<MapList>{

        @SerializedName("Keywords")
        String Keywords=null;
        /**
         * Nested array of coordinate records. It is null when the key is absent, so iterate only
         * after a null check.
         */
        @SerializedName("ImageCoordinate")
        ArrayList<ImageCoordinate> cordlist=null;
        /**
         * Primitive flag, so a missing key reads as false rather than null.
         */
        @SerializedName("DisplayExhibitorProfile")
        boolean DisplayExhibitorProfile;
        /**
         * The destination address is split over three lines plus city, country, postal code and
         * state, each a separate nullable string; this class does not join them.
         */
        @SerializedName("EMA_DestinationAddressLine1")
        String EMA_DestinationAddressLine1=null;
        @SerializedName("EMA_DestinationAddressLine2")
        String EMA_DestinationAddressLine2=null;
        @SerializedName("EMA_DestinationAddressLine3")
        String EMA_DestinationAddressLine3=null;
        @SerializedName("EMA_DestinationCity")
        String EMA_DestinationCity=null;
        @SerializedName("EMA_DestinationCountry")
        String EMA_DestinationCountry=null;
        @SerializedName("EMA_DestinationPostalCode")
        String EMA_DestinationPostalCode=null;
        @SerializedName("EMA_DestinationState")
        String EMA_DestinationState=null;
        @SerializedName("EMA_DisplayName")
        String EMA_DisplayName=null;
        @SerializedName("EMA_EventMapKEY")
        String EMA_EventMapKEY=null;
        @SerializedName("EMA_Image")
        String EMA_Image=null;
        @SerializedName("EMA_ImageHotSpot")
        String EMA_ImageHotSpot=null;
        @SerializedName("EMA_MapName")
        String EMA_MapName=null;
        @SerializedName("EMA_MapTypeKEY")
        String EMA_MapTypeKEY=null;
        /**
         * Source address fields mirror the destination group one for one and follow the same
         * nullable-string rule.
         */
        @SerializedName("EMA_SourceAddressLine1")
        String EMA_SourceAddressLine1=null;
        @SerializedName("EMA_SourceAddressLine2")
        String EMA_SourceAddressLine2=null;
        @SerializedName("EMA_SourceAddressLine3")
        String EMA_SourceAddressLine3=null;
        @SerializedName("EMA_SourceCity")
        String EMA_SourceCity=null;
        @SerializedName("EMA_SourceCountry")
        String EMA_SourceCountry=null;
        @SerializedName("EMA_SourcePostalCode")
        String EMA_SourcePostalCode=null;
        @SerializedName("EMA_SourceState")
        String EMA_SourceState=null;
        @SerializedName("EMA_Text")
        String EMA_Text=null;
        @SerializedName("LMP_Decsription")
        String LMP_Decsription=null;
        @SerializedName("LMP_DisplayName")
        String LMP_DisplayName=null;
        @SerializedName("LMP_MapTypeName")
        String LMP_MapTypeName=null;

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String value) {
            this.Keywords = value;
        }

        public ArrayList<ImageCoordinate> getCordlist() {
            return cordlist;
        }

        public void setCordlist(ArrayList<ImageCoordinate> cordlist) {
            this.cordlist = cordlist;
        }

        public boolean isDisplayExhibitorProfile() {
            return DisplayExhibitorProfile;
        }

        public void setDisplayExhibitorProfile(boolean value) {
            this.DisplayExhibitorProfile = value;
        }

        public String getEMA_DestinationAddressLine1() {
            return EMA_DestinationAddressLine1;
        }

        public void setEMA_DestinationAddressLine1(String value) {
            this.EMA_DestinationAddressLine1 = value;
        }

        public String getEMA_DestinationAddressLine2() {
            return EMA_DestinationAddressLine2;
        }

        public void setEMA_DestinationAddressLine2(String value) {
            this.EMA_DestinationAddressLine2 = value;
        }

        public String getEMA_DestinationAddressLine3() {
            return EMA_DestinationAddressLine3;
        }

        public void setEMA_DestinationAddressLine3(String value) {
            this.EMA_DestinationAddressLine3 = value;
        }

        public String getEMA_DestinationCity() {
            return EMA_DestinationCity;
        }

        public void setEMA_DestinationCity(String value) {
            this.EMA_DestinationCity = value;
        }

        public String getEMA_DestinationCountry() {
            return EMA_DestinationCountry;
        }

        public void setEMA_DestinationCountry(String value) {
            this.EMA_DestinationCountry = value;
        }

        public String getEMA_DestinationPostalCode() {
            return EMA_DestinationPostalCode;
        }

        public void setEMA_DestinationPostalCode(String value) {
            this.EMA_DestinationPostalCode = value;
        }

        public String getEMA_DestinationState() {
            return EMA_DestinationState;
        }

        public void setEMA_DestinationState(String value) {
            this.EMA_DestinationState = value;
        }

        public String getEMA_DisplayName() {
            return EMA_DisplayName;
        }

        public void setEMA_DisplayName(String value) {
            this.EMA_DisplayName = value;
        }

        public String getEMA_EventMapKEY() {
            return EMA_EventMapKEY;
        }

        public void setEMA_EventMapKEY(String value) {
            this.EMA_EventMapKEY = value;
        }

        public String getEMA_Image() {
            return EMA_Image;
        }

        public void setEMA_Image(String value) {
            this.EMA_Image = value;
        }

        public String getEMA_ImageHotSpot() {
            return EMA_ImageHotSpot;
        }

        public void setEMA_ImageHotSpot(String value) {
            this.EMA_ImageHotSpot = value;
        }

        public String getEMA_MapName() {
            return EMA_MapName;
        }

        public void setEMA_MapName(String value) {
            this.EMA_MapName = value;
        }

        public String getEMA_MapTypeKEY() {
            return EMA_MapTypeKEY;
        }

        public void setEMA_MapTypeKEY(String value) {
            this.EMA_MapTypeKEY = value;
        }

        public String getEMA_SourceAddressLine1() {
            return EMA_SourceAddressLine1;
        }

        public void setEMA_SourceAddressLine1(String value) {
            this.EMA_SourceAddressLine1 = value;
        }

        public String getEMA_SourceAddressLine2() {
            return EMA_SourceAddressLine2;
        }

        public void setEMA_SourceAddressLine2(String value) {
            this.EMA_SourceAddressLine2 = value;
        }

        public String getEMA_SourceAddressLine3() {
            return EMA_SourceAddressLine3;
        }

        public void setEMA_SourceAddressLine3(String value) {
            this.EMA_SourceAddressLine3 = value;
        }

        public String getEMA_SourceCity() {
            return EMA_SourceCity;
        }

        public void setEMA_SourceCity(String value) {
            this.EMA_SourceCity = value;
        }

        public String getEMA_SourceCountry() {
            return EMA_SourceCountry;
        }

        public void setEMA_SourceCountry(String value) {
            this.EMA_SourceCountry = value;
        }

        public String getEMA_SourcePostalCode() {
            return EMA_SourcePostalCode;
        }

        public void setEMA_SourcePostalCode(String value) {
            this.EMA_SourcePostalCode = value;
        }

        public String getEMA_SourceState() {
            return EMA_SourceState;
        }

        public void setEMA_SourceState(String value) {
            this.EMA_SourceState = value;
        }

        public String getEMA_Text() {
            return EMA_Text;
        }

        public void setEMA_Text(String value) {
            this.EMA_Text = value;
        }

        public String getLMP_Decsription() {
            return LMP_Decsription;
        }

        public void setLMP_Decsription(String value) {
            this.LMP_Decsription = value;
        }

        public String getLMP_DisplayName() {
            return LMP_DisplayName;
        }

        public void setLMP_DisplayName(String value) {
            this.LMP_DisplayName = value;
        }

        public String getLMP_MapTypeName() {
            return LMP_MapTypeName;
        }

        public void setLMP_MapTypeName(String value) {
            this.LMP_MapTypeName = value;
        }

        /**
         * Orders maps by EMA_DisplayName using String.compareTo, which compares UTF-16 code units
         * and is case-sensitive. For example, "Zone" sorts before "atrium" because 'Z' (90) is
         * below 'a' (97). A null display name on either side throws NullPointerException, so a
         * sort fails if any entry lacks that key.
         */
        @Override
        public int compareTo(MapsModel.MapList another) {
            return EMA_DisplayName.compareTo(another.getEMA_DisplayName());
        }

        /**
         * Inner class of MapList, so outside Gson it needs a MapList instance to be created. Each
         * record holds a key, a radius, paired X and Y values and a shape name, all kept as
         * strings exactly as received.
         */
        public class ImageCoordinate {
            @SerializedName("IMC_ImageMapCoordinateKEY")
            String IMC_ImageMapCoordinateKEY=null;
            @SerializedName("IMC_Radius")
            String IMC_Radius=null;
            /**
             * Coordinate values are strings, so any arithmetic needs parsing first, e.g.
             * Integer.parseInt("120"). Parsing throws NumberFormatException on null or non-numeric
             * text.
             */
            @SerializedName("IMC_X1")
            String IMC_X1=null;
            @SerializedName("IMC_X2")
            String IMC_X2=null;
            @SerializedName("IMC_Y1")
            String IMC_Y1=null;
            @SerializedName("IMC_Y2")
            String IMC_Y2=null;
            /**
             * Kept as plain text, and no set of allowed values is enforced here.
             */
            @SerializedName("LIM_ImageMapShapeName")
            String LIM_ImageMapShapeName=null;
            @SerializedName("IMC_X4")
            String IMC_X4=null;
            @SerializedName("IMC_Y4")
            String IMC_Y4=null;

            public String getIMC_ImageMapCoordinateKEY() {
                return IMC_ImageMapCoordinateKEY;
            }

            public void setIMC_ImageMapCoordinateKEY(String value) {
                this.IMC_ImageMapCoordinateKEY = value;
            }

            public String getIMC_Radius() {
                return IMC_Radius;
            }

            public void setIMC_Radius(String value) {
                this.IMC_Radius = value;
            }

            public String getIMC_X1() {
                return IMC_X1;
            }

            public void setIMC_X1(String value) {
                this.IMC_X1 = value;
            }

            public String getIMC_X2() {
                return IMC_X2;
            }

            public void setIMC_X2(String value) {
                this.IMC_X2 = value;
            }

            public String getIMC_Y1() {
                return IMC_Y1;
            }

            public void setIMC_Y1(String value) {
                this.IMC_Y1 = value;
            }

            public String getIMC_Y2() {
                return IMC_Y2;
            }

            public void setIMC_Y2(String value) {
                this.IMC_Y2 = value;
            }

            public String getLIM_ImageMapShapeName() {
                return LIM_ImageMapShapeName;
            }

            public void setLIM_ImageMapShapeName(String value) {
                this.LIM_ImageMapShapeName = value;
            }

            public String getIMC_X4() {
                return IMC_X4;
            }

            public void setIMC_X4(String value) {
                this.IMC_X4 = value;
            }

            public String getIMC_Y4() {
                return IMC_Y4;
            }

            public void setIMC_Y4(String value) {
                this.IMC_Y4 = value;
            }
        }
    }
}
