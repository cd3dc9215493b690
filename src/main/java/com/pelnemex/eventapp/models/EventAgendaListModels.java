/*
 * Describes a JSON agenda-list payload that Gson maps onto these classes by the keys in
 * @SerializedName: a top-level object carrying an "Agendas" array and a "Settings" object. Each
 * agenda item may carry its own "Rooms" array, so the data nests three levels deep, from the list
 * to its agendas to their rooms. The settings object supplies label texts and two display flags
 * that sit beside the agendas rather than inside them. Each agenda also keeps two flags for local
 * state, and Gson skips one of them because it is transient.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventAgendaListModels {

    /**
     * Named AG in Java but still read from the "Agendas" key. It stays null when the payload has
     * no such key, so callers must check before iterating.
     */
    @SerializedName("Agendas")
    ArrayList<Agendas> AG = null;

    /**
     * Null until a "Settings" object is parsed or set. There is one settings object for the whole
     * list, not one per agenda.
     */
    @SerializedName("Settings")
    AgendaSetting setting = null;

    public ArrayList<Agendas> getAG() {
        return AG;
    }

    public void setAG(ArrayList<Agendas> AG) {
        this.AG = AG;
    }

    public AgendaSetting getSetting() {
        return setting;
    }

    public void setSetting(AgendaSetting setting) {
        this.setting = setting;
    }

    /**
     * Groups label texts and visibility switches. Because it is a non-static inner class, creating
     * one directly in Java needs an enclosing list instance, as in list.new AgendaSetting().
     */
    public class AgendaSetting {

        @SerializedName("SAG_DescriptionLabel")
        String SAG_DescriptionLabel = null;

        @SerializedName("SAG_DetailInfoLabel")
        String SAG_DetailInfoLabel = null;

        @SerializedName("SAG_NotesLabel")
        String SAG_NotesLabel = null;

        @SerializedName("SAG_SummaryLabel")
        String SAG_SummaryLabel = null;

        @SerializedName("SAG_ListPageHeading")
        String SAG_ListPageHeading = null;

        /**
         * Primitive flags default to false, so an absent "SAG_DisplayLocation" or
         * "SAG_DisplayRoom" key reads the same as an explicit false.
         */
        @SerializedName("SAG_DisplayLocation")
        boolean SAG_DisplayLocation = false;

        @SerializedName("SAG_DisplayRoom")
        boolean SAG_DisplayRoom = false;

        /**
         * The location and room labels pair with the two display flags above. Nothing here ties
         * them together, so a label may be set while its flag is false.
         */
        @SerializedName("SAG_LocationLabel")
        String SAG_LocationLabel = null;

        @SerializedName("SAG_RoomLabel")
        String SAG_RoomLabel = null;

        public String getSAG_DescriptionLabel() {
            return SAG_DescriptionLabel;
        }

        public void setSAG_DescriptionLabel(String SAG_DescriptionLabel) {
            this.SAG_DescriptionLabel = SAG_DescriptionLabel;
        }

        public String getSAG_DetailInfoLabel() {
            return SAG_DetailInfoLabel;
        }

        public void setSAG_DetailInfoLabel(String SAG_DetailInfoLabel) {
            this.SAG_DetailInfoLabel = SAG_DetailInfoLabel;
        }

        public String getSAG_NotesLabel() {
            return SAG_NotesLabel;
        }

        public void setSAG_NotesLabel(String SAG_NotesLabel) {
            this.SAG_NotesLabel = SAG_NotesLabel;
        }

        public String getSAG_SummaryLabel() {
            return SAG_SummaryLabel;
        }

        public void setSAG_SummaryLabel(String SAG_SummaryLabel) {
            this.SAG_SummaryLabel = SAG_SummaryLabel;
        }

        public boolean isSAG_DisplayLocation() {
            return SAG_DisplayLocation;
        }

        public void setSAG_DisplayLocation(boolean SAG_DisplayLocation) {
            this.SAG_DisplayLocation = SAG_DisplayLocation;
        }

        public boolean isSAG_DisplayRoom() {
            return SAG_DisplayRoom;
        }

        public void setSAG_DisplayRoom(boolean SAG_DisplayRoom) {
            this.SAG_DisplayRoom = SAG_DisplayRoom;
        }

        public String getSAG_LocationLabel() {
            return SAG_LocationLabel;
        }

        public void setSAG_LocationLabel(String SAG_LocationLabel) {
            this.SAG_LocationLabel = SAG_LocationLabel;
        }

        public String getSAG_RoomLabel() {
            return SAG_RoomLabel;
        }

        public void setSAG_RoomLabel(String SAG_RoomLabel) {
            this.SAG_RoomLabel = SAG_RoomLabel;
        }

        public String getSAG_ListPageHeading() {
            return SAG_ListPageHeading;
        }

        public void setSAG_ListPageHeading(String SAG_ListPageHeading) {
            this.SAG_ListPageHeading = SAG_ListPageHeading;
        }
    }

    /**
     * One agenda entry. Unlike the other fields, the two added-to flags hold local state and are
     * not bound to any JSON key by annotation.
     */
    public class Agendas {

        /**
         * Start and end times are held twice: as UTC strings from "StartDateTimeUTC" and
         * "EndDateTimeUTC", and as separate EAG_StartTime and EAG_EndTime strings. None of them is
         * parsed here, so keeping each pair consistent is up to whoever sets them.
         */
        @SerializedName("EndDateTimeUTC")
        String EndDateTimeUTC;
        private boolean isAddedToDB=false;
        @SerializedName("StartDateTimeUTC")
        String StartDateTimeUTC;
        /**
         * Marked transient, so by default Gson neither fills it from the payload nor writes it
         * out. It stays false after parsing until code sets it. It is public, so it can also be
         * changed without the setter.
         */
        public transient boolean isAddedToMySchedule=false;
        @SerializedName("EAG_Activity")
        String EAG_Activity =  null;

        @SerializedName("EAG_Date")
        String EAG_Date =  null;

        @SerializedName("EAG_Description")
        String EAG_Description =  null;

        @SerializedName("EAG_DetailInfo")
        String EAG_DetailInfo =  null;

        @SerializedName("EAG_EndTime")
        String EAG_EndTime =  null;

        @SerializedName("EAG_EventAgendaKEY")
        String EAG_EventAgendaKEY =  null;

        @SerializedName("EAG_Notes")
        String EAG_Notes =  null;

        @SerializedName("EAG_StartTime")
        String EAG_StartTime =  null;

        @SerializedName("EAG_Summary")
        String EAG_Summary =  null;

        /**
         * Read from the "DataFilterKey" key, without the EAG_ prefix that the other agenda keys
         * carry.
         */
        @SerializedName("DataFilterKey")
        String DataFilterKey =  null;

        /**
         * Instances built with new start with an empty room list rather than null. The setter may
         * still replace it with null.
         */
        @SerializedName("Rooms")
        ArrayList<AgendaRooms> agendaRoomsArrayList = new ArrayList<>();

        public boolean isAddedToMySchedule() {
            return isAddedToMySchedule;
        }

        /**
         * Writes the public transient field directly, so calling this and assigning the field have
         * the same effect.
         */
        public void setAddedToMySchedule(boolean addedToMySchedule) {
            isAddedToMySchedule = addedToMySchedule;
        }

        public boolean isAddedToDB() {
            return isAddedToDB;
        }

        public void setAddedToDB(boolean addedToDB) {
            isAddedToDB = addedToDB;
        }

        public String getEAG_Activity() {
            return EAG_Activity;
        }

        public void setEAG_Activity(String EAG_Activity) {
            this.EAG_Activity = EAG_Activity;
        }

        public String getEAG_Date() {
            return EAG_Date;
        }

        public void setEAG_Date(String EAG_Date) {
            this.EAG_Date = EAG_Date;
        }

        public String getEAG_Description() {
            return EAG_Description;
        }

        public void setEAG_Description(String EAG_Description) {
            this.EAG_Description = EAG_Description;
        }

        public String getEAG_DetailInfo() {
            return EAG_DetailInfo;
        }

        public void setEAG_DetailInfo(String EAG_DetailInfo) {
            this.EAG_DetailInfo = EAG_DetailInfo;
        }

        public String getEAG_EndTime() {
            return EAG_EndTime;
        }

        public void setEAG_EndTime(String EAG_EndTime) {
            this.EAG_EndTime = EAG_EndTime;
        }

        public String getEAG_EventAgendaKEY() {
            return EAG_EventAgendaKEY;
        }

        public void setEAG_EventAgendaKEY(String EAG_EventAgendaKEY) {
            this.EAG_EventAgendaKEY = EAG_EventAgendaKEY;
        }

        public String getEAG_Notes() {
            return EAG_Notes;
        }

        public void setEAG_Notes(String EAG_Notes) {
            this.EAG_Notes = EAG_Notes;
        }

        public String getEAG_StartTime() {
            return EAG_StartTime;
        }

        public void setEAG_StartTime(String EAG_StartTime) {
            this.EAG_StartTime = EAG_StartTime;
        }

        public String getEAG_Summary() {
            return EAG_Summary;
        }

        public void setEAG_Summary(String EAG_Summary) {
            this.EAG_Summary = EAG_Summary;
        }

        public String getEndDateTimeUTC() {
            return EndDateTimeUTC;
        }

        public void setEndDateTimeUTC(String endDateTimeUTC) {
            EndDateTimeUTC = endDateTimeUTC;
        }

        public String getStartDateTimeUTC() {
            return StartDateTimeUTC;
        }

        public void setStartDateTimeUTC(String startDateTimeUTC) {
            StartDateTimeUTC = startDateTimeUTC;
        }

        public String getDataFilterKey() {
            return DataFilterKey;
        }

        public void setDataFilterKey(String dataFilterKey) {
            DataFilterKey = dataFilterKey;
        }

        /**
         * Joins the two local time strings with a spaced dash: start "09:00" and end "10:30" give
         * "09:00 - 10:30". A null time is concatenated as the text "null", so a missing end yields
         * "09:00 - null".
         */
        public String getAgendaCombinedTime() {
            return EAG_StartTime + " - " + EAG_EndTime ;
        }

        /**
         * Returns the stored list itself, so adding or removing rooms through the result changes
         * this agenda.
         */
        public ArrayList<AgendaRooms> getAgendaRoomsArrayList() {
            return agendaRoomsArrayList;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to it show through
         * this agenda.
         */
        public void setAgendaRoomsArrayList(ArrayList<AgendaRooms> agendaRoomsArrayList) {
            this.agendaRoomsArrayList = agendaRoomsArrayList;
        }

        /**
         * One entry of an agenda's "Rooms" array. Its key fields are plain strings, and nothing
         * here checks that AgendaKEY matches the enclosing agenda's EAG_EventAgendaKEY.
         */
        public class AgendaRooms {

            @SerializedName("AgendaKEY")
            String AgendaKEY =  null;

            @SerializedName("AgendaRoomKEY")
            String AgendaRoomKEY =  null;

            @SerializedName("EventLocationKEY")
            String EventLocationKEY =  null;

            @SerializedName("EventMapKEY")
            String EventMapKEY =  null;

            @SerializedName("Floor")
            String Floor =  null;

            /**
             * The only non-string room field. An absent "HandicapAccess" key reads as false, the
             * same as an explicit false.
             */
            @SerializedName("HandicapAccess")
            boolean HandicapAccess =  false;

            @SerializedName("ImageMapCoordinateKEY")
            String ImageMapCoordinateKEY =  null;

            @SerializedName("ImageMapShapeKEY")
            String ImageMapShapeKEY =  null;

            @SerializedName("LocationRoomKEY")
            String LocationRoomKEY =  null;

            /**
             * Name, Floor and RoomType are free text from the payload and stay null when their
             * keys are missing.
             */
            @SerializedName("Name")
            String Name =  null;

            @SerializedName("RoomType")
            String RoomType =  null;

            public String getAgendaKEY() {
                return AgendaKEY;
            }

            public void setAgendaKEY(String agendaKEY) {
                AgendaKEY = agendaKEY;
            }

            public String getAgendaRoomKEY() {
                return AgendaRoomKEY;
            }

            public void setAgendaRoomKEY(String agendaRoomKEY) {
                AgendaRoomKEY = agendaRoomKEY;
            }

            public String getEventLocationKEY() {
                return EventLocationKEY;
            }

            public void setEventLocationKEY(String eventLocationKEY) {
                EventLocationKEY = eventLocationKEY;
            }

            public String getEventMapKEY() {
                return EventMapKEY;
            }

            public void setEventMapKEY(String eventMapKEY) {
                EventMapKEY = eventMapKEY;
            }

            public String getFloor() {
                return Floor;
            }

            public void setFloor(String floor) {
                Floor = floor;
            }

            public boolean isHandicapAccess() {
                return HandicapAccess;
            }

            public void setHandicapAccess(boolean handicapAccess) {
                HandicapAccess = handicapAccess;
            }

            public String getImageMapCoordinateKEY() {
                return ImageMapCoordinateKEY;
            }

            public void setImageMapCoordinateKEY(String imageMapCoordinateKEY) {
                ImageMapCoordinateKEY = imageMapCoordinateKEY;
            }

            public String getImageMapShapeKEY() {
                return ImageMapShapeKEY;
            }

            public void setImageMapShapeKEY(String imageMapShapeKEY) {
                ImageMapShapeKEY = imageMapShapeKEY;
            }

            public String getLocationRoomKEY() {
                return LocationRoomKEY;
            }

            public void setLocationRoomKEY(String locationRoomKEY) {
                LocationRoomKEY = locationRoomKEY;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getRoomType() {
                return RoomType;
            }

            public void setRoomType(String roomType) {
                RoomType = roomType;
            }
        }
    }
}
