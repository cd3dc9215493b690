/*
 * Holds one filter option: its display text, a type code where "DT" marks a date in the adapters,
 * whether it is selected, and a key string.
 */
package com.pelnemex.eventapp.myschedule;

public class FilterType {

    String Filteritem;
    String Filtertype;
    boolean state = false;
    String Filterkey = null;

    public String getFilteritem() {
        return Filteritem;
    }

    public void setFilteritem(String filteritem) {
        Filteritem = filteritem;
    }

    public String getFiltertype() {
        return Filtertype;
    }

    public void setFiltertype(String filtertype) {
        Filtertype = filtertype;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getFilterkey() {
        return Filterkey;
    }

    public void setFilterkey(String filterkey) {
        Filterkey = filterkey;
    }
}
