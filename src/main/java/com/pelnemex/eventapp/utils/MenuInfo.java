/*
 * Holds one menu entry's display data and settings as plain getter and setter pairs, and orders
 * entries by their sort order through compareTo. Sorting moves an entry only when its sort order
 * is not -1 and its context menu type is not "CH"; every other comparison reports the two entries
 * as equal.
 */
package com.pelnemex.eventapp.utils;

import android.graphics.drawable.Drawable;

public class MenuInfo implements Comparable<MenuInfo> {
    String MenuName = null;
    Drawable MenuImage = null;
    String MenuType = null;
    boolean pbStatus = false;
    String ELM_MenuName = null, MenuDisplayFlag = null, ELP_ControllerParameter = null, CEI_CustomElementItemKEY = null, CustomLinkKEY = null;
    boolean ELM_IsAuthReq = false;
    String ELM_AccessCode = null;
    String ELM_IconFileName = null;
    boolean isSelected = false;
    /**
     * The value "CH" here makes compareTo report this entry as equal to any other.
     */
    String ContextMwnuType = null;
    /**
     * A value of -1 takes the entry out of ordering: compareTo then returns 0 for any pair that
     * includes it.
     */
    int ELM_SortOrder = 0;
    String BackgroundImageName = null;

    public int getELM_SortOrder() {
        return ELM_SortOrder;
    }

    public void setELM_SortOrder(int ELM_SortOrder) {
        this.ELM_SortOrder = ELM_SortOrder;
    }

    @Override
    public int compareTo(MenuInfo another) {
        // Stays 0 unless both checks below pass, so skipped pairs keep their relative order under
        // a stable sort such as Collections.sort.
        int Result = 0;
        if (getELM_SortOrder() != -1 && another.getELM_SortOrder() != -1) {
            try {
                // Passes when the other type is not "CH" and this type is null or not "CH".
                // Example: sort orders 3 and 5 with types null and "X" give -1, so this entry
                // comes first; if either type is "CH" the result is 0. When the other entry's type
                // is null, the equals call on it throws and the catch leaves 0.
                if ((getContextMwnuType() == null
                        || another.getContextMwnuType() == null
                        || !getContextMwnuType().equals("CH"))
                        &&
                        !another.getContextMwnuType().equals("CH")
                        ) {

                    // Integer.compareTo gives -1, 0 or 1 and cannot overflow the way subtracting
                    // two extreme sort orders could.
                    Result = (Integer.valueOf(getELM_SortOrder()).compareTo(another.getELM_SortOrder()));

                }
            } catch (Exception e) {

            }
        }
        return Result;
    }

    public String getContextMwnuType() {
        return ContextMwnuType;
    }

    public void setContextMwnuType(String contextMwnuType) {
        ContextMwnuType = contextMwnuType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getELM_IconFileName() {
        return ELM_IconFileName;
    }

    public void setELM_IconFileName(String ELM_IconFileName) {
        this.ELM_IconFileName = ELM_IconFileName;
    }

    public String getELM_AccessCode() {
        return ELM_AccessCode;
    }

    public void setELM_AccessCode(String ELM_AccessCode) {
        this.ELM_AccessCode = ELM_AccessCode;
    }

    public boolean isELM_IsAuthReq() {
        return ELM_IsAuthReq;
    }

    public void setELM_IsAuthReq(boolean ELM_IsAuthReq) {
        this.ELM_IsAuthReq = ELM_IsAuthReq;
    }

    public String getCustomLinkKEY() {
        return CustomLinkKEY;
    }

    public void setCustomLinkKEY(String customLinkKEY) {
        CustomLinkKEY = customLinkKEY;
    }

    public String getCEI_CustomElementItemKEY() {
        return CEI_CustomElementItemKEY;
    }

    public void setCEI_CustomElementItemKEY(String CEI_CustomElementItemKEY) {
        this.CEI_CustomElementItemKEY = CEI_CustomElementItemKEY;
    }

    public String getELP_ControllerParameter() {
        return ELP_ControllerParameter;
    }

    public void setELP_ControllerParameter(String ELP_ControllerParameter) {
        this.ELP_ControllerParameter = ELP_ControllerParameter;
    }

    public String getMenuDisplayFlag() {
        return MenuDisplayFlag;
    }

    public void setMenuDisplayFlag(String menuDisplayFlag) {
        MenuDisplayFlag = menuDisplayFlag;
    }

    public String getELM_MenuName() {
        return ELM_MenuName;
    }

    public void setELM_MenuName(String ELM_MenuName) {
        this.ELM_MenuName = ELM_MenuName;
    }

    public boolean isPbStatus() {
        return pbStatus;
    }

    public void setPbStatus(boolean pbStatus) {
        this.pbStatus = pbStatus;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public Drawable getMenuImage() {
        return MenuImage;
    }

    public void setMenuImage(Drawable menuImage) {
        MenuImage = menuImage;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public String getBackgroundImageName() {
        return BackgroundImageName;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        BackgroundImageName = backgroundImageName;
    }
}
