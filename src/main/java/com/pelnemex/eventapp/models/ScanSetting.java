/*
 * Holds scan-screen settings that Gson reads from JSON. The outer object maps the "Settings" key
 * to a nested Setting, whose three display flags and four labels map one-to-one to keys of the
 * same name. Nothing here validates or combines values, so callers read them through the getters
 * after parsing.
 */
package com.pelnemex.eventapp.models;

import com.google.gson.annotations.SerializedName;

public class ScanSetting {

    /**
     * Stays null when the JSON has no "Settings" key, so callers must null-check it before reading
     * any flag. The field is public, so it can be set directly as well as through the setter.
     */
    @SerializedName("Settings")
    public Setting scanSetting = null;


    public Setting getScanSetting() {
        return scanSetting;
    }

    public void setScanSetting(Setting scanSetting) {
        this.scanSetting = scanSetting;
    }

    /**
     * This is a non-static inner class, so code that creates one by hand needs an enclosing
     * ScanSetting, as in outer.new Setting().
     */
    public class Setting {
        /**
         * Each annotation string must match its JSON key, while the field name itself can change
         * freely. A key missing from the JSON leaves its flag false or its label null.
         */
        @SerializedName("DisplayList")
        boolean DisplayList = false;

        @SerializedName("DisplayMyQRCode")
        boolean DisplayMyQRCode = false;

        @SerializedName("DisplayScan")
        boolean DisplayScan = false;

        @SerializedName("ListLabel")
        String ListLabel = null;

        @SerializedName("MyQRCodeLabel")
        String MyQRCodeLabel = null;

        @SerializedName("ScanLabel")
        String ScanLabel = null;

        @SerializedName("AttendeeScanType")
        String AttendeeScanType = null;

        public boolean isDisplayList() {
            return DisplayList;
        }

        public void setDisplayList(boolean displayList) {
            DisplayList = displayList;
        }

        public boolean isDisplayMyQRCode() {
            return DisplayMyQRCode;
        }

        public void setDisplayMyQRCode(boolean displayMyQRCode) {
            DisplayMyQRCode = displayMyQRCode;
        }

        public boolean isDisplayScan() {
            return DisplayScan;
        }

        public void setDisplayScan(boolean displayScan) {
            DisplayScan = displayScan;
        }

        public String getListLabel() {
            return ListLabel;
        }

        public void setListLabel(String listLabel) {
            ListLabel = listLabel;
        }

        public String getMyQRCodeLabel() {
            return MyQRCodeLabel;
        }

        public void setMyQRCodeLabel(String myQRCodeLabel) {
            MyQRCodeLabel = myQRCodeLabel;
        }

        public String getScanLabel() {
            return ScanLabel;
        }

        public void setScanLabel(String scanLabel) {
            ScanLabel = scanLabel;
        }

        public String getAttendeeScanType() {
            return AttendeeScanType;
        }

        public void setAttendeeScanType(String attendeeScanType) {
            AttendeeScanType = attendeeScanType;
        }
    }

}
