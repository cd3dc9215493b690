/*
 * Holds the exhibitor list response as plain Java objects that Gson fills from JSON, then hands to
 * the rest of the app through getters and setters. The outer object carries one settings block of
 * labels and display flags, plus a list of exhibitors. Each exhibitor nests its products,
 * documents, booths and an activities block, and that block has its own settings and activity
 * list. No method here computes, validates or links values: each getter returns its field and each
 * setter overwrites it. All nested types are non-static inner classes, so code that builds one by
 * hand needs an enclosing instance, as in outer.new BingoExhibitorModel().
 */
package com.pelnemex.eventapp.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BingoExhibiorListModel {

    @SerializedName("Settings")
    private  BingoExbSettingsEntity settings;
    
    /**
     * Settings block shared by the whole list. It holds two kinds of value: label strings, which
     * are free text taken as sent, and boolean display flags. Nothing in this class checks that a
     * label is present when its matching flag is true, so either can arrive without the other. It
     * is an inner class, so each instance keeps a hidden reference to an enclosing
     * BingoExhibiorListModel.
     */
    public class BingoExbSettingsEntity {
        
        /**
         * Label strings are stored as received. A missing key leaves null, which is different from
         * an empty label. Code that shows these labels has to handle both cases.
         */
        @Expose
        @SerializedName("SEX_AddressLabel")
        private String sexAddresslabel;
        @Expose
        @SerializedName("SEX_BoothLabel")
        private String sexBoothlabel;
        @Expose
        @SerializedName("SEX_ContactLabel")
        private String sexContactlabel;
        @Expose
        @SerializedName("SEX_DescriptionLabel")
        private String sexDescriptionlabel;
        @Expose
        @SerializedName("SEX_DetailInfoLabel")
        private String sexDetailinfolabel;
        @Expose
        @SerializedName("SEX_AdditionalInfoLabel")
        private String sexAdditionalinfolabel;
        /**
         * Each display flag is a primitive boolean, so a key missing from the JSON reads as false
         * rather than as unknown. A screen that gates content on these flags therefore hides that
         * content by default.
         */
        @Expose
        @SerializedName("SEX_DisplayAddress")
        private boolean sexDisplayaddress;
        @Expose
        @SerializedName("SEX_DisplayBooth")
        private boolean sexDisplaybooth;
        @Expose
        @SerializedName("SEX_DisplayContact")
        private boolean sexDisplaycontact;
        @Expose
        @SerializedName("SEX_DisplayDocument")
        private boolean sexDisplaydocument;
        /**
         * The list-image and list-default-image flags are separate keys and are stored
         * independently. No rule here orders them or makes one imply the other, so all four
         * combinations of true and false can occur.
         */
        @Expose
        @SerializedName("SEX_DisplayListDefaultImage")
        private boolean sexDisplaylistdefaultimage;
        @Expose
        @SerializedName("SEX_DisplayListImage")
        private boolean sexDisplaylistimage;
        @Expose
        @SerializedName("SEX_DisplayMap")
        private boolean sexDisplaymap;
        @Expose
        @SerializedName("SEX_DisplayProduct")
        private boolean sexDisplayproduct;
        @Expose
        @SerializedName("SEX_DisplayProfileDefaultImage")
        private boolean sexDisplayprofiledefaultimage;
        @Expose
        @SerializedName("SEX_DisplayProfileImage")
        private boolean sexDisplayprofileimage;
        @Expose
        @SerializedName("SEX_DisplaySocialInfo")
        private boolean sexDisplaysocialinfo;
        
        /**
         * This flag sits apart from the other display flags only by its position in the source.
         * Gson matches fields by annotation, so declaration order has no effect on parsing.
         */
        @Expose
        @SerializedName("SEX_DisplayAdditionalInfo")
        private boolean sexDisplayadditionalinfo;
        
        @Expose
        @SerializedName("SEX_DocumentLabel")
        private String sexDocumentlabel;
        @Expose
        @SerializedName("SEX_ListPageHeading")
        private String sexListpageheading;
        /**
         * The template key is kept as an opaque string. Nothing in this class looks it up or
         * checks it against a known set.
         */
        @Expose
        @SerializedName("SEX_ListPageTemplateKEY")
        private String sexListpagetemplatekey;
        @Expose
        @SerializedName("SEX_MapLabel")
        private String sexMaplabel;
        @Expose
        @SerializedName("SEX_NotesLabel")
        private String sexNoteslabel;
        @Expose
        @SerializedName("SEX_ProductLabel")
        private String sexProductlabel;
        @Expose
        @SerializedName("SEX_ProfilePageHeading")
        private String sexProfilepageheading;
        @Expose
        @SerializedName("SEX_ProfilePageTemplateKEY")
        private String sexProfilepagetemplatekey;
        @Expose
        @SerializedName("SEX_SocialInfoLabel")
        private String sexSocialinfolabel;

        /**
         * These accessors appear before the field they read, which Java allows. Gson reads the
         * annotation on the field below, so moving either one does not change parsing.
         */
        public String getSexSummarylabel() {
            return sexSummarylabel;
        }

        public void setSexSummarylabel(String sexSummarylabel) {
            this.sexSummarylabel = sexSummarylabel;
        }

        /**
         * Mapped from "SEX_SummaryLabel"; it behaves like the other label strings and stays null
         * when the key is absent.
         */
        @Expose
        @SerializedName("SEX_SummaryLabel")
        private String sexSummarylabel;

        public String getSexSocialinfolabel() {
            return sexSocialinfolabel;
        }

        public void setSexSocialinfolabel(String sexSocialinfolabel) {
            this.sexSocialinfolabel = sexSocialinfolabel;
        }

        public String getSexProfilepagetemplatekey() {
            return sexProfilepagetemplatekey;
        }

        public void setSexProfilepagetemplatekey(String sexProfilepagetemplatekey) {
            this.sexProfilepagetemplatekey = sexProfilepagetemplatekey;
        }

        public String getSexProfilepageheading() {
            return sexProfilepageheading;
        }

        public void setSexProfilepageheading(String sexProfilepageheading) {
            this.sexProfilepageheading = sexProfilepageheading;
        }
        public String getSexProductlabel() {
            return sexProductlabel;
        }

        public void setSexProductlabel(String sexProductlabel) {
            this.sexProductlabel = sexProductlabel;
        }

        public String getSexNoteslabel() {
            return sexNoteslabel;
        }

        public void setSexNoteslabel(String sexNoteslabel) {
            this.sexNoteslabel = sexNoteslabel;
        }


        public String getSexMaplabel() {
            return sexMaplabel;
        }

        public void setSexMaplabel(String sexMaplabel) {
            this.sexMaplabel = sexMaplabel;
        }

        public String getSexListpagetemplatekey() {
            return sexListpagetemplatekey;
        }

        public void setSexListpagetemplatekey(String sexListpagetemplatekey) {
            this.sexListpagetemplatekey = sexListpagetemplatekey;
        }

        public String getSexListpageheading() {
            return sexListpageheading;
        }

        public void setSexListpageheading(String sexListpageheading) {
            this.sexListpageheading = sexListpageheading;
        }

        public String getSexDocumentlabel() {
            return sexDocumentlabel;
        }

        public void setSexDocumentlabel(String sexDocumentlabel) {
            this.sexDocumentlabel = sexDocumentlabel;
        }


        /**
         * Boolean accessors in this file use a get prefix rather than is. Code that relies on
         * JavaBeans naming conventions, such as some data-binding or reflection helpers, may
         * expect isX and fail to find these.
         */
        public boolean getSexDisplaysocialinfo() {
            return sexDisplaysocialinfo;
        }

        public void setSexDisplaysocialinfo(boolean sexDisplaysocialinfo) {
            this.sexDisplaysocialinfo = sexDisplaysocialinfo;
        }

        public boolean getSexDisplayprofileimage() {
            return sexDisplayprofileimage;
        }

        public void setSexDisplayprofileimage(boolean sexDisplayprofileimage) {
            this.sexDisplayprofileimage = sexDisplayprofileimage;
        }

        public boolean getSexDisplayprofiledefaultimage() {
            return sexDisplayprofiledefaultimage;
        }

        public void setSexDisplayprofiledefaultimage(boolean sexDisplayprofiledefaultimage) {
            this.sexDisplayprofiledefaultimage = sexDisplayprofiledefaultimage;
        }

        public boolean getSexDisplayproduct() {
            return sexDisplayproduct;
        }

        public void setSexDisplayproduct(boolean sexDisplayproduct) {
            this.sexDisplayproduct = sexDisplayproduct;
        }

        public boolean getSexDisplaymap() {
            return sexDisplaymap;
        }

        public void setSexDisplaymap(boolean sexDisplaymap) {
            this.sexDisplaymap = sexDisplaymap;
        }

        public boolean getSexDisplaylistimage() {
            return sexDisplaylistimage;
        }

        public void setSexDisplaylistimage(boolean sexDisplaylistimage) {
            this.sexDisplaylistimage = sexDisplaylistimage;
        }

        public boolean getSexDisplaylistdefaultimage() {
            return sexDisplaylistdefaultimage;
        }

        public void setSexDisplaylistdefaultimage(boolean sexDisplaylistdefaultimage) {
            this.sexDisplaylistdefaultimage = sexDisplaylistdefaultimage;
        }

        public boolean getSexDisplaydocument() {
            return sexDisplaydocument;
        }

        public void setSexDisplaydocument(boolean sexDisplaydocument) {
            this.sexDisplaydocument = sexDisplaydocument;
        }

        public boolean getSexDisplaycontact() {
            return sexDisplaycontact;
        }

        public void setSexDisplaycontact(boolean sexDisplaycontact) {
            this.sexDisplaycontact = sexDisplaycontact;
        }

        public boolean getSexDisplaybooth() {
            return sexDisplaybooth;
        }

        public void setSexDisplaybooth(boolean sexDisplaybooth) {
            this.sexDisplaybooth = sexDisplaybooth;
        }

        public boolean getSexDisplayaddress() {
            return sexDisplayaddress;
        }

        public void setSexDisplayaddress(boolean sexDisplayaddress) {
            this.sexDisplayaddress = sexDisplayaddress;
        }

        public boolean getSexDisplayadditionalinfo() {
            return sexDisplayadditionalinfo;
        }

        public void setSexDisplayadditionalinfo(boolean sexDisplayadditionalinfo) {
            this.sexDisplayadditionalinfo = sexDisplayadditionalinfo;
        }

        public String getSexDetailinfolabel() {
            return sexDetailinfolabel;
        }

        public void setSexDetailinfolabel(String sexDetailinfolabel) {
            this.sexDetailinfolabel = sexDetailinfolabel;
        }

        public String getSexDescriptionlabel() {
            return sexDescriptionlabel;
        }

        public void setSexDescriptionlabel(String sexDescriptionlabel) {
            this.sexDescriptionlabel = sexDescriptionlabel;
        }

        public String getSexContactlabel() {
            return sexContactlabel;
        }

        public void setSexContactlabel(String sexContactlabel) {
            this.sexContactlabel = sexContactlabel;
        }

        public String getSexBoothlabel() {
            return sexBoothlabel;
        }

        public void setSexBoothlabel(String sexBoothlabel) {
            this.sexBoothlabel = sexBoothlabel;
        }

        public String getSexAddresslabel() {
            return sexAddresslabel;
        }

        public void setSexAddresslabel(String sexAddresslabel) {
            this.sexAddresslabel = sexAddresslabel;
        }

        public String getSexAdditionalinfolabel() {
            return sexAdditionalinfolabel;
        }

        public void setSexAdditionalinfolabel(String sexAdditionalinfolabel) {
            this.sexAdditionalinfolabel = sexAdditionalinfolabel;
        }

        /**
         * A second group of settings keys without the SEX_ prefix. They are parsed exactly like
         * the first group, and their accessors follow just below.
         */
        @Expose
        @SerializedName("RandomizeRotatingBanner")
        private boolean randomizerotatingbanner;
        /**
         * A primitive boolean, so the name is shown by default when the key is missing, as far as
         * any reader of this flag respects it.
         */
        @Expose
        @SerializedName("HideName")
        private boolean hidename;
        /**
         * Label texts for exhibitor type, partner level and category headings. They are stored as
         * free text and are not linked in this class to the per-exhibitor type, level or category
         * keys.
         */
        @Expose
        @SerializedName("ExhibitorTypeLabel")
        private String exhibitortypelabel;
        @Expose
        @SerializedName("ExhibitorIndustryPartnerLevelLabel")
        private String exhibitorindustrypartnerlevellabel;
        
        @Expose
        @SerializedName("ExhibitorCategoryLabel")
        private String exhibitorcategorylabel;

        /**
         * Button-visibility flags. Each defaults to false when its key is absent, so a button
         * gated on one of them stays hidden unless the server sends true.
         */
        @Expose
        @SerializedName("DisplayVisitedButton")
        private boolean displayvisitedbutton;
        
        /**
         * Independent of the other flags; its value changes nothing else in this object.
         */
        @Expose
        @SerializedName("DisplayTypeListPage")
        private boolean displaytypelistpage;
        
        @Expose
        @SerializedName("DisplayProfilePageOnBanner")
        private boolean displayprofilepageonbanner;

        public boolean getRandomizerotatingbanner() {
            return randomizerotatingbanner;
        }

        public void setRandomizerotatingbanner(boolean randomizerotatingbanner) {
            this.randomizerotatingbanner = randomizerotatingbanner;
        }

        public boolean getHidename() {
            return hidename;
        }

        public void setHidename(boolean hidename) {
            this.hidename = hidename;
        }

        public String getExhibitortypelabel() {
            return exhibitortypelabel;
        }

        public void setExhibitortypelabel(String exhibitortypelabel) {
            this.exhibitortypelabel = exhibitortypelabel;
        }

        public String getExhibitorindustrypartnerlevellabel() {
            return exhibitorindustrypartnerlevellabel;
        }

        public void setExhibitorindustrypartnerlevellabel(String exhibitorindustrypartnerlevellabel) {
            this.exhibitorindustrypartnerlevellabel = exhibitorindustrypartnerlevellabel;
        }

        public String getExhibitorcategorylabel() {
            return exhibitorcategorylabel;
        }

        public void setExhibitorcategorylabel(String exhibitorcategorylabel) {
            this.exhibitorcategorylabel = exhibitorcategorylabel;
        }

        public boolean getDisplayvisitedbutton() {
            return displayvisitedbutton;
        }

        public void setDisplayvisitedbutton(boolean displayvisitedbutton) {
            this.displayvisitedbutton = displayvisitedbutton;
        }

        public boolean getDisplaytypelistpage() {
            return displaytypelistpage;
        }

        public void setDisplaytypelistpage(boolean displaytypelistpage) {
            this.displaytypelistpage = displaytypelistpage;
        }

        public boolean getDisplayprofilepageonbanner() {
            return displayprofilepageonbanner;
        }

        public void setDisplayprofilepageonbanner(boolean displayprofilepageonbanner) {
            this.displayprofilepageonbanner = displayprofilepageonbanner;
        }
        
        /**
         * Accessors for the photo-button flag; the field they use is declared just below.
         */
        public boolean getDisplayphotobutton() {
            return displayphotobutton;
        }

        public void setDisplayphotobutton(boolean displayphotobutton) {
            this.displayphotobutton = displayphotobutton;
        }

        /**
         * Mapped from "DisplayPhotoButton" and treated like the other button flags: false when the
         * key is missing.
         */
        @Expose
        @SerializedName("DisplayPhotoButton")
        private boolean displayphotobutton;
        
        public boolean getDisplaymeetingbutton() {
            return displaymeetingbutton;
        }

        public void setDisplaymeetingbutton(boolean displaymeetingbutton) {
            this.displaymeetingbutton = displaymeetingbutton;
        }

        /**
         * Mapped from "DisplayMeetingButton"; it also reads as false when the key is absent.
         */
        @Expose
        @SerializedName("DisplayMeetingButton")
        private boolean displaymeetingbutton;
    }
    
    
    
    /**
     * Exhibitor entries in the order they appear in the JSON array. Nothing here sorts them,
     * removes duplicates or filters out hidden ones. A missing "Exhibitors" key leaves this null,
     * while an empty array gives an empty list, so callers must check for null before iterating.
     * It has no access modifier, so other classes in this package can read it directly without the
     * getter.
     */
    @SerializedName("Exhibitors")
    ArrayList<BingoExhibitorModel> ExbList = null;

    /**
     * Returns the stored list itself. Changes a caller makes to it are seen by everyone who holds
     * this model.
     */
    public ArrayList<BingoExhibitorModel> getExbList() {
        return ExbList;
    }

    /**
     * Stores the given reference as is, with no copy and no null check. Passing null clears the
     * list.
     */
    public void setExbList(ArrayList<BingoExhibitorModel> exbList) {
        ExbList = exbList;
    }

    /**
     * Returns null when the response had no "Settings" key, or when it was skipped as described at
     * the field declaration.
     */
    public BingoExbSettingsEntity getSettings() {
        return settings;
    }

    public void setSettings(BingoExbSettingsEntity settings) {
        this.settings = settings;
    }

    /**
     * One exhibitor entry. It mixes scalar fields with the nested lists of products, documents and
     * booths and one activities object. Several facts appear twice under different keys, such as
     * the exhibitor key, the name and the booth or map keys. Each key fills its own field and
     * nothing here keeps the pairs consistent.
     */
    public class BingoExhibitorModel {

        /**
         * The display name comes from "EEX_DisplayName" and is kept separate from eexName, which
         * comes from "EEX_Name". Either can be null while the other is set.
         */
        @Expose
        @SerializedName("EEX_DisplayName")
        private String EEX_DisplayName;

        public String getEEX_DisplayName() {
            return EEX_DisplayName;
        }

        public void setEEX_DisplayName(String EEX_DisplayName) {
            this.EEX_DisplayName = EEX_DisplayName;
        }

        /**
         * Accessors for the value of "EventExhibitorKEY". This is a different JSON key from
         * "EEX_EventExhibitorKEY", which fills eexEventexhibitorkey, so the two may differ or one
         * may be absent.
         */
        public String getEventexhibitorkey() {
            return eventexhibitorkey;
        }

        public void setEventexhibitorkey(String eventexhibitorkey) {
            this.eventexhibitorkey = eventexhibitorkey;
        }

        /**
         * The exhibitor key is kept as an opaque string and is never parsed or compared in this
         * class.
         */
        @Expose
        @SerializedName("EventExhibitorKEY")
        private String eventexhibitorkey;

        public String getEEX_Image() {
            return EEX_Image;
        }

        public void setEEX_Image(String EEX_Image) {
            this.EEX_Image = EEX_Image;
        }

        /**
         * The image value is kept exactly as sent. Nothing here resolves it against a base path or
         * checks that it is non-empty.
         */
        @Expose
        @SerializedName("EEX_Image")
        private String EEX_Image;

        @SerializedName("Products")
        ArrayList<Products> ProductsList = null;

        public ArrayList<Products> getProductsList() {
            return ProductsList;
        }

        public void setProductsList(ArrayList<Products> productsList) {
            ProductsList = productsList;
        }

        /**
         * One product of an exhibitor. Every field is a String, including price, and none is
         * parsed, trimmed or validated, so formatting is left to whoever displays it.
         */
        public class Products {

            @Expose
            @SerializedName("Description")
            private String description;
            @Expose
            @SerializedName("DetailInfo")
            private String detailinfo;
            /**
             * The product key is opaque. Products in one list are not deduplicated by this key or
             * any other.
             */
            @Expose
            @SerializedName("ExhibitorProductKEY")
            private String exhibitorproductkey;
            @Expose
            @SerializedName("Features")
            private String features;
            @Expose
            @SerializedName("Image")
            private String image;
            @Expose
            @SerializedName("Keywords")
            private String keywords;
            @Expose
            @SerializedName("Name")
            private String name;
            @Expose
            @SerializedName("Notes")
            private String notes;
            /**
             * Price stays a String exactly as sent. Arithmetic or sorting by price would need
             * parsing elsewhere, and a non-numeric value would then have to be handled there.
             */
            @Expose
            @SerializedName("Price")
            private String price;
            /**
             * Category description, key and name are three independent keys. Nothing here requires
             * all three to be present together.
             */
            @Expose
            @SerializedName("ProductCategoryDescription")
            private String productcategorydescription;
            @Expose
            @SerializedName("ProductCategoryKEY")
            private String productcategorykey;
            @Expose
            @SerializedName("ProductCategoryName")
            private String productcategoryname;
            @Expose
            @SerializedName("ShortInfo")
            private String shortinfo;
            @Expose
            @SerializedName("Specifications")
            private String specifications;

            /**
             * Plain accessors. Each setter overwrites the field with the given value, null
             * included.
             */
            public String getExhibitorproductkey() {
                return exhibitorproductkey;
            }

            public void setExhibitorproductkey(String exhibitorproductkey) {
                this.exhibitorproductkey = exhibitorproductkey;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getShortinfo() {
                return shortinfo;
            }

            public void setShortinfo(String shortinfo) {
                this.shortinfo = shortinfo;
            }

            public String getProductcategoryname() {
                return productcategoryname;
            }

            public void setProductcategoryname(String productcategoryname) {
                this.productcategoryname = productcategoryname;
            }

            public String getProductcategorykey() {
                return productcategorykey;
            }

            public void setProductcategorykey(String productcategorykey) {
                this.productcategorykey = productcategorykey;
            }

            public String getProductcategorydescription() {
                return productcategorydescription;
            }

            public void setProductcategorydescription(String productcategorydescription) {
                this.productcategorydescription = productcategorydescription;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public String getDetailinfo() {
                return detailinfo;
            }

            public void setDetailinfo(String detailinfo) {
                this.detailinfo = detailinfo;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * Banner flag for this exhibitor. It is false when the key is absent and is not tied in
         * this class to the banner interval or click fields below.
         */
        @Expose
        @SerializedName("ShowBanner")
        private boolean showbanner;

        public boolean getShowbanner() {
            return showbanner;
        }

        public void setShowbanner(boolean showbanner) {
            this.showbanner = showbanner;
        }

        /**
         * Status flags are primitive booleans, so a missing key and an explicit false look the
         * same to callers.
         */
        @Expose
        @SerializedName("IsScheduled")
        private boolean isscheduled;
        @Expose
        @SerializedName("IsFeatured")
        private boolean isfeatured;
        /**
         * Mapped from "IsBingoParticipant". It is stored like the other flags and nothing in this
         * model filters the list by it.
         */
        @Expose
        @SerializedName("IsBingoParticipant")
        private boolean isbingoparticipant;
        /**
         * Image-map keys held directly on the exhibitor. BoothsEntity also carries image-map and
         * event-map keys per booth, and each location fills its own fields independently of the
         * other.
         */
        @Expose
        @SerializedName("IMC_ImageMapCoordinateKEY")
        private String imcImagemapcoordinatekey;
        @Expose
        @SerializedName("IMC_EventMapKEY")
        private String imcEventmapkey;
        /**
         * Mapped from "HideInList". The list keeps hidden exhibitors, and any filtering by this
         * flag has to happen where the list is shown.
         */
        @Expose
        @SerializedName("HideInList")
        private boolean hideinlist;
        /**
         * Sort orders are ints, so a missing key reads as 0 and such entries sort together with
         * any that really send 0. A JSON number outside the int range makes Gson's parse fail
         * instead of being truncated.
         */
        @Expose
        @SerializedName("ExhibitorIndustryPartnerSortOrder")
        private int exhibitorindustrypartnersortorder;
        @Expose
        @SerializedName("ExhibitorIndustryPartnerLevelKey")
        private String exhibitorindustrypartnerlevelkey;
        @Expose
        @SerializedName("ExhibitorCategorySortOrder")
        private int exhibitorcategorysortorder;
        @Expose
        @SerializedName("ExhibitorCategoryKey")
        private String exhibitorcategorykey;
        /**
         * A single nested object from "ExhibitorActivities", not a list. It is null when the key
         * is missing, so callers must check it before reading its settings or activities.
         */
        @Expose
        @SerializedName("ExhibitorActivities")
        private ExhibitoractivitiesEntity exhibitoractivities;
        @Expose
        @SerializedName("EEX_Name")
        private String eexName;
        /**
         * Second exhibitor-key field, from "EEX_EventExhibitorKEY". See the note on
         * eventexhibitorkey.
         */
        @Expose
        @SerializedName("EEX_EventExhibitorKEY")
        private String eexEventexhibitorkey;
        @Expose
        @SerializedName("EEX_ClientEventKEY")
        private String eexClienteventkey;
        /**
         * Type sort order, a primitive int with default 0, parsed the same way as the category and
         * partner sort orders.
         */
        @Expose
        @SerializedName("EET_SortOrder")
        private int eetSortorder;
        @Expose
        @SerializedName("EET_ExhibitorTypeName")
        private String eetExhibitortypename;
        @Expose
        @SerializedName("EET_ExhibitorTypeKEY")
        private String eetExhibitortypekey;
        @Expose
        @SerializedName("EET_DisplayName")
        private String eetDisplayname;
        @Expose
        @SerializedName("EET_Description")
        private String eetDescription;
        /**
         * Flat booth fields. They sit beside the booths list, and nothing here checks that they
         * match any entry in it.
         */
        @Expose
        @SerializedName("EBO_SetupInfo")
        private String eboSetupinfo;
        @Expose
        @SerializedName("EBO_Notes")
        private String eboNotes;
        @Expose
        @SerializedName("EBO_Location")
        private String eboLocation;
        @Expose
        @SerializedName("EBO_EventBoothKEY")
        private String eboEventboothkey;
        @Expose
        @SerializedName("EBO_BoothType")
        private String eboBoothtype;
        @Expose
        @SerializedName("EBO_BoothSize")
        private String eboBoothsize;
        @Expose
        @SerializedName("EBO_BoothID")
        private String eboBoothid;
        /**
         * Defaults to false when absent. It is separate from the allowsharing flag that each
         * BoothsEntity carries.
         */
        @Expose
        @SerializedName("EBO_AllowSharing")
        private boolean eboAllowsharing;
        /**
         * Document list from "Documents". It is null when the key is missing and holds the entries
         * in the order they were sent.
         */
        @Expose
        @SerializedName("Documents")
        private List<DocumentsEntity> documents;
        /**
         * Booth list from "Booths". An exhibitor may have no booths, one or several, and the list
         * is null when the key is missing.
         */
        @Expose
        @SerializedName("Booths")
        private List<BoothsEntity> booths;
        /**
         * Banner interval stored as a raw int. No unit is applied or checked here, and a missing
         * key reads as 0.
         */
        @Expose
        @SerializedName("BannerTimeInterval")
        private int bannertimeinterval;
        /**
         * Stored as a raw int with no mapping to named cases in this class, so the meaning of each
         * value is decided by the code that reads it. A missing key reads as 0.
         */
        @Expose
        @SerializedName("BannerClickOpenIn")
        private int bannerclickopenin;
        /**
         * Another raw int code with no enumeration here; a missing key reads as 0.
         */
        @Expose
        @SerializedName("BannerClickAction")
        private int bannerclickaction;
        /**
         * Banner action value, kept as an unparsed string. How it is used depends on the
         * click-action code and is not defined in this class.
         */
        @Expose
        @SerializedName("BannerActionValue")
        private String banneractionvalue;

        public boolean getIsscheduled() {
            return isscheduled;
        }

        public void setIsscheduled(boolean isscheduled) {
            this.isscheduled = isscheduled;
        }

        public boolean getIsfeatured() {
            return isfeatured;
        }

        public void setIsfeatured(boolean isfeatured) {
            this.isfeatured = isfeatured;
        }

        public boolean getIsbingoparticipant() {
            return isbingoparticipant;
        }

        public void setIsbingoparticipant(boolean isbingoparticipant) {
            this.isbingoparticipant = isbingoparticipant;
        }

        public String getImcImagemapcoordinatekey() {
            return imcImagemapcoordinatekey;
        }

        public void setImcImagemapcoordinatekey(String imcImagemapcoordinatekey) {
            this.imcImagemapcoordinatekey = imcImagemapcoordinatekey;
        }

        public String getImcEventmapkey() {
            return imcEventmapkey;
        }

        public void setImcEventmapkey(String imcEventmapkey) {
            this.imcEventmapkey = imcEventmapkey;
        }

        public boolean getHideinlist() {
            return hideinlist;
        }

        public void setHideinlist(boolean hideinlist) {
            this.hideinlist = hideinlist;
        }

        public int getExhibitorindustrypartnersortorder() {
            return exhibitorindustrypartnersortorder;
        }

        public void setExhibitorindustrypartnersortorder(int exhibitorindustrypartnersortorder) {
            this.exhibitorindustrypartnersortorder = exhibitorindustrypartnersortorder;
        }

        public String getExhibitorindustrypartnerlevelkey() {
            return exhibitorindustrypartnerlevelkey;
        }

        public void setExhibitorindustrypartnerlevelkey(String exhibitorindustrypartnerlevelkey) {
            this.exhibitorindustrypartnerlevelkey = exhibitorindustrypartnerlevelkey;
        }

        public int getExhibitorcategorysortorder() {
            return exhibitorcategorysortorder;
        }

        public void setExhibitorcategorysortorder(int exhibitorcategorysortorder) {
            this.exhibitorcategorysortorder = exhibitorcategorysortorder;
        }

        public String getExhibitorcategorykey() {
            return exhibitorcategorykey;
        }

        public void setExhibitorcategorykey(String exhibitorcategorykey) {
            this.exhibitorcategorykey = exhibitorcategorykey;
        }

        public ExhibitoractivitiesEntity getExhibitoractivities() {
            return exhibitoractivities;
        }

        public void setExhibitoractivities(ExhibitoractivitiesEntity exhibitoractivities) {
            this.exhibitoractivities = exhibitoractivities;
        }

        public String getEexName() {
            return eexName;
        }

        public void setEexName(String eexName) {
            this.eexName = eexName;
        }

        public String getEexEventexhibitorkey() {
            return eexEventexhibitorkey;
        }

        public void setEexEventexhibitorkey(String eexEventexhibitorkey) {
            this.eexEventexhibitorkey = eexEventexhibitorkey;
        }

        public String getEexClienteventkey() {
            return eexClienteventkey;
        }

        public void setEexClienteventkey(String eexClienteventkey) {
            this.eexClienteventkey = eexClienteventkey;
        }

        public int getEetSortorder() {
            return eetSortorder;
        }

        public void setEetSortorder(int eetSortorder) {
            this.eetSortorder = eetSortorder;
        }

        public String getEetExhibitortypename() {
            return eetExhibitortypename;
        }

        public void setEetExhibitortypename(String eetExhibitortypename) {
            this.eetExhibitortypename = eetExhibitortypename;
        }

        public String getEetExhibitortypekey() {
            return eetExhibitortypekey;
        }

        public void setEetExhibitortypekey(String eetExhibitortypekey) {
            this.eetExhibitortypekey = eetExhibitortypekey;
        }

        public String getEetDisplayname() {
            return eetDisplayname;
        }

        public void setEetDisplayname(String eetDisplayname) {
            this.eetDisplayname = eetDisplayname;
        }

        public String getEetDescription() {
            return eetDescription;
        }

        public void setEetDescription(String eetDescription) {
            this.eetDescription = eetDescription;
        }

        public String getEboSetupinfo() {
            return eboSetupinfo;
        }

        public void setEboSetupinfo(String eboSetupinfo) {
            this.eboSetupinfo = eboSetupinfo;
        }

        public String getEboNotes() {
            return eboNotes;
        }

        public void setEboNotes(String eboNotes) {
            this.eboNotes = eboNotes;
        }

        public String getEboLocation() {
            return eboLocation;
        }

        public void setEboLocation(String eboLocation) {
            this.eboLocation = eboLocation;
        }

        public String getEboEventboothkey() {
            return eboEventboothkey;
        }

        public void setEboEventboothkey(String eboEventboothkey) {
            this.eboEventboothkey = eboEventboothkey;
        }

        public String getEboBoothtype() {
            return eboBoothtype;
        }

        public void setEboBoothtype(String eboBoothtype) {
            this.eboBoothtype = eboBoothtype;
        }

        public String getEboBoothsize() {
            return eboBoothsize;
        }

        public void setEboBoothsize(String eboBoothsize) {
            this.eboBoothsize = eboBoothsize;
        }

        public String getEboBoothid() {
            return eboBoothid;
        }

        public void setEboBoothid(String eboBoothid) {
            this.eboBoothid = eboBoothid;
        }

        public boolean getEboAllowsharing() {
            return eboAllowsharing;
        }

        public void setEboAllowsharing(boolean eboAllowsharing) {
            this.eboAllowsharing = eboAllowsharing;
        }

        /**
         * Both list getters return the stored list itself. Callers must check for null, and any
         * change they make to the list is shared.
         */
        public List<DocumentsEntity> getDocuments() {
            return documents;
        }

        public void setDocuments(List<DocumentsEntity> documents) {
            this.documents = documents;
        }

        public List<BoothsEntity> getBooths() {
            return booths;
        }

        public void setBooths(List<BoothsEntity> booths) {
            this.booths = booths;
        }

        public int getBannertimeinterval() {
            return bannertimeinterval;
        }

        public void setBannertimeinterval(int bannertimeinterval) {
            this.bannertimeinterval = bannertimeinterval;
        }

        public int getBannerclickopenin() {
            return bannerclickopenin;
        }

        public void setBannerclickopenin(int bannerclickopenin) {
            this.bannerclickopenin = bannerclickopenin;
        }

        public int getBannerclickaction() {
            return bannerclickaction;
        }

        public void setBannerclickaction(int bannerclickaction) {
            this.bannerclickaction = bannerclickaction;
        }

        public String getBanneractionvalue() {
            return banneractionvalue;
        }

        public void setBanneractionvalue(String banneractionvalue) {
            this.banneractionvalue = banneractionvalue;
        }

        /**
         * Wraps the activities block: one settings object and a list of activities. It is a
         * non-static inner class of BingoExhibitorModel. SettingsEntity and ActivitiesEntity are
         * declared beside it rather than inside it.
         */
        public class ExhibitoractivitiesEntity {
            /**
             * This field is also named settings, like the outer list's field, but it has a
             * different type, SettingsEntity, and comes from the "Settings" key inside
             * "ExhibitorActivities". The two are never merged.
             */
            @Expose
            @SerializedName("Settings")
            private SettingsEntity settings;
            /**
             * Activities in the order sent, with no sorting by date or time here. The list is null
             * when the key is missing.
             */
            @Expose
            @SerializedName("Activities")
            private List<ActivitiesEntity> activities;

            public SettingsEntity getSettings() {
                return settings;
            }

            public void setSettings(SettingsEntity settings) {
                this.settings = settings;
            }

            public List<ActivitiesEntity> getActivities() {
                return activities;
            }

            public void setActivities(List<ActivitiesEntity> activities) {
                this.activities = activities;
            }
        }

        /**
         * Labels and display flags for the activities block. They are parsed like the list-level
         * settings but are a separate type, so the flags in one do not affect the other.
         */
        public class SettingsEntity {
            @Expose
            @SerializedName("SAC_ProfilePageHeading")
            private String sacProfilepageheading;
            @Expose
            @SerializedName("SAC_PresenterLabel")
            private String sacPresenterlabel;
            @Expose
            @SerializedName("SAC_LocationLabel")
            private String sacLocationlabel;
            @Expose
            @SerializedName("SAC_ListPageTemplateKEY")
            private String sacListpagetemplatekey;
            /**
             * Two independent booleans that default to false, like their counterparts in the
             * list-level settings.
             */
            @Expose
            @SerializedName("SAC_DisplayListImage")
            private boolean sacDisplaylistimage;
            @Expose
            @SerializedName("SAC_DisplayListDefaultImage")
            private boolean sacDisplaylistdefaultimage;
            @Expose
            @SerializedName("SAC_DescriptionLabel")
            private String sacDescriptionlabel;

            public String getSacProfilepageheading() {
                return sacProfilepageheading;
            }

            public void setSacProfilepageheading(String sacProfilepageheading) {
                this.sacProfilepageheading = sacProfilepageheading;
            }

            public String getSacPresenterlabel() {
                return sacPresenterlabel;
            }

            public void setSacPresenterlabel(String sacPresenterlabel) {
                this.sacPresenterlabel = sacPresenterlabel;
            }

            public String getSacLocationlabel() {
                return sacLocationlabel;
            }

            public void setSacLocationlabel(String sacLocationlabel) {
                this.sacLocationlabel = sacLocationlabel;
            }

            public String getSacListpagetemplatekey() {
                return sacListpagetemplatekey;
            }

            public void setSacListpagetemplatekey(String sacListpagetemplatekey) {
                this.sacListpagetemplatekey = sacListpagetemplatekey;
            }

            public boolean getSacDisplaylistimage() {
                return sacDisplaylistimage;
            }

            public void setSacDisplaylistimage(boolean sacDisplaylistimage) {
                this.sacDisplaylistimage = sacDisplaylistimage;
            }

            public boolean getSacDisplaylistdefaultimage() {
                return sacDisplaylistdefaultimage;
            }

            public void setSacDisplaylistdefaultimage(boolean sacDisplaylistdefaultimage) {
                this.sacDisplaylistdefaultimage = sacDisplaylistdefaultimage;
            }

            public String getSacDescriptionlabel() {
                return sacDescriptionlabel;
            }

            public void setSacDescriptionlabel(String sacDescriptionlabel) {
                this.sacDescriptionlabel = sacDescriptionlabel;
            }
        }

        /**
         * One activity entry. The date, start time and end time are kept as strings and are not
         * parsed or checked for order here. The only number is epochdatetime.
         */
        public class ActivitiesEntity {
            @Expose
            @SerializedName("ELR_Name")
            private String elrName;
            /**
             * Stored as an int. A JSON number that does not fit in an int makes Gson's parse fail,
             * and a missing key reads as 0.
             */
            @Expose
            @SerializedName("EpochDateTime")
            private int epochdatetime;
            @Expose
            @SerializedName("EAC_Description")
            private String eacDescription;
            /**
             * The date and time strings are kept exactly as sent. Comparing or sorting activities
             * needs parsing elsewhere, or use of epochdatetime.
             */
            @Expose
            @SerializedName("EAC_Date")
            private String eacDate;
            @Expose
            @SerializedName("EAC_ActivityName")
            private String eacActivityname;
            @Expose
            @SerializedName("EAC_EventActivityKEY")
            private String eacEventactivitykey;
            @Expose
            @SerializedName("EAC_EventActivityTypeKEY")
            private String eacEventactivitytypekey;
            @Expose
            @SerializedName("EAC_EventLocationKEY")
            private String eacEventlocationkey;
            @Expose
            @SerializedName("EAC_EventLocationRoomKEY")
            private String eacEventlocationroomkey;
            @Expose
            @SerializedName("EAC_EventTrackKEY")
            private String eacEventtrackkey;
            /**
             * The related-activity key is kept as a raw string. This class never resolves it to
             * another entry in the list.
             */
            @Expose
            @SerializedName("EAC_RelatedActivityKEY")
            private String eacRelatedactivitykey;
            @Expose
            @SerializedName("EAC_StartTime")
            private String eacStarttime;
            @Expose
            @SerializedName("EAC_EndTime")
            private String eacEndtime;

            public String getElrName() {
                return elrName;
            }

            public void setElrName(String elrName) {
                this.elrName = elrName;
            }

            public int getEpochdatetime() {
                return epochdatetime;
            }

            public void setEpochdatetime(int epochdatetime) {
                this.epochdatetime = epochdatetime;
            }

            public String getEacStarttime() {
                return eacStarttime;
            }

            public void setEacStarttime(String eacStarttime) {
                this.eacStarttime = eacStarttime;
            }

            public String getEacRelatedactivitykey() {
                return eacRelatedactivitykey;
            }

            public void setEacRelatedactivitykey(String eacRelatedactivitykey) {
                this.eacRelatedactivitykey = eacRelatedactivitykey;
            }

            public String getEacEventtrackkey() {
                return eacEventtrackkey;
            }

            public void setEacEventtrackkey(String eacEventtrackkey) {
                this.eacEventtrackkey = eacEventtrackkey;
            }

            public String getEacEventlocationroomkey() {
                return eacEventlocationroomkey;
            }

            public void setEacEventlocationroomkey(String eacEventlocationroomkey) {
                this.eacEventlocationroomkey = eacEventlocationroomkey;
            }

            public String getEacEventlocationkey() {
                return eacEventlocationkey;
            }

            public void setEacEventlocationkey(String eacEventlocationkey) {
                this.eacEventlocationkey = eacEventlocationkey;
            }

            public String getEacEventactivitytypekey() {
                return eacEventactivitytypekey;
            }

            public void setEacEventactivitytypekey(String eacEventactivitytypekey) {
                this.eacEventactivitytypekey = eacEventactivitytypekey;
            }

            public String getEacEventactivitykey() {
                return eacEventactivitykey;
            }

            public void setEacEventactivitykey(String eacEventactivitykey) {
                this.eacEventactivitykey = eacEventactivitykey;
            }

            public String getEacEndtime() {
                return eacEndtime;
            }

            public void setEacEndtime(String eacEndtime) {
                this.eacEndtime = eacEndtime;
            }

            public String getEacDescription() {
                return eacDescription;
            }

            public void setEacDescription(String eacDescription) {
                this.eacDescription = eacDescription;
            }

            public String getEacDate() {
                return eacDate;
            }

            public void setEacDate(String eacDate) {
                this.eacDate = eacDate;
            }

            public String getEacActivityname() {
                return eacActivityname;
            }

            public void setEacActivityname(String eacActivityname) {
                this.eacActivityname = eacActivityname;
            }
        }

        /**
         * One exhibitor document with type, file and access data. All fields are stored as
         * received. The two login-related flags and the external flag are independent, so their
         * combinations are not constrained here.
         */
        public class DocumentsEntity {
            @Expose
            @SerializedName("XDO_ExhibitorDocumentKEY")
            private String xdoExhibitordocumentkey;

            public String getXdoExhibitordocumentkey() {
                return xdoExhibitordocumentkey;
            }

            public void setXdoExhibitordocumentkey(String xdoExhibitordocumentkey) {
                this.xdoExhibitordocumentkey = xdoExhibitordocumentkey;
            }

            public String getLdtMimetype() {
                return ldtMimetype;
            }

            public void setLdtMimetype(String ldtMimetype) {
                this.ldtMimetype = ldtMimetype;
            }

            public String getLdtFileviewer() {
                return ldtFileviewer;
            }

            public void setLdtFileviewer(String ldtFileviewer) {
                this.ldtFileviewer = ldtFileviewer;
            }

            public String getLdtFilesufix() {
                return ldtFilesufix;
            }

            public void setLdtFilesufix(String ldtFilesufix) {
                this.ldtFilesufix = ldtFilesufix;
            }

            public String getLdtDocumenttypename() {
                return ldtDocumenttypename;
            }

            public void setLdtDocumenttypename(String ldtDocumenttypename) {
                this.ldtDocumenttypename = ldtDocumenttypename;
            }

            public String getLdtDescription() {
                return ldtDescription;
            }

            public void setLdtDescription(String ldtDescription) {
                this.ldtDescription = ldtDescription;
            }

            /**
             * Primitive boolean accessors; a missing key reads as false.
             */
            public boolean getIsexternal() {
                return isexternal;
            }

            public void setIsexternal(boolean isexternal) {
                this.isexternal = isexternal;
            }

            public boolean getIsauthenticationrequired() {
                return isauthenticationrequired;
            }

            public void setIsauthenticationrequired(boolean isauthenticationrequired) {
                this.isauthenticationrequired = isauthenticationrequired;
            }

            public String getEdoSize() {
                return edoSize;
            }

            public void setEdoSize(String edoSize) {
                this.edoSize = edoSize;
            }

            /**
             * The document-level login flag comes from "EDO_RequireLoginFlag" and is separate from
             * isauthenticationrequired. Both can be true, false or mixed.
             */
            public boolean getEdoRequireloginflag() {
                return edoRequireloginflag;
            }

            public void setEdoRequireloginflag(boolean edoRequireloginflag) {
                this.edoRequireloginflag = edoRequireloginflag;
            }

            public String getEdoPath() {
                return edoPath;
            }

            public void setEdoPath(String edoPath) {
                this.edoPath = edoPath;
            }

            public String getEdoName() {
                return edoName;
            }

            public void setEdoName(String edoName) {
                this.edoName = edoName;
            }

            public String getEdoEventdocumentkey() {
                return edoEventdocumentkey;
            }

            public void setEdoEventdocumentkey(String edoEventdocumentkey) {
                this.edoEventdocumentkey = edoEventdocumentkey;
            }

            public String getEdoDocumenttypekey() {
                return edoDocumenttypekey;
            }

            public void setEdoDocumenttypekey(String edoDocumenttypekey) {
                this.edoDocumenttypekey = edoDocumenttypekey;
            }

            public String getEdoClienteventkey() {
                return edoClienteventkey;
            }

            public void setEdoClienteventkey(String edoClienteventkey) {
                this.edoClienteventkey = edoClienteventkey;
            }

            /**
             * These fields come after their accessors, which Java and Gson both allow. Gson maps
             * each one by its annotation.
             */
            @Expose
            @SerializedName("LDT_MIMEType")
            private String ldtMimetype;
            @Expose
            @SerializedName("LDT_FileViewer")
            private String ldtFileviewer;
            /**
             * The field follows the spelling of its JSON key, "LDT_FileSufix". The Java name can
             * change freely, but the annotation string must match the key exactly or the field
             * stays null.
             */
            @Expose
            @SerializedName("LDT_FileSufix")
            private String ldtFilesufix;
            @Expose
            @SerializedName("LDT_DocumentTypeName")
            private String ldtDocumenttypename;
            @Expose
            @SerializedName("LDT_Description")
            private String ldtDescription;
            @Expose
            @SerializedName("IsExternal")
            private boolean isexternal;
            @Expose
            @SerializedName("IsAuthenticationRequired")
            private boolean isauthenticationrequired;
            /**
             * Size is a String, not a number, so nothing here assumes a unit or parses it.
             */
            @Expose
            @SerializedName("EDO_Size")
            private String edoSize;
            @Expose
            @SerializedName("EDO_RequireLoginFlag")
            private boolean edoRequireloginflag;
            @Expose
            @SerializedName("EDO_Path")
            private String edoPath;
            @Expose
            @SerializedName("EDO_Name")
            private String edoName;
            @Expose
            @SerializedName("EDO_EventDocumentKEY")
            private String edoEventdocumentkey;
            @Expose
            @SerializedName("EDO_DocumentTypeKEY")
            private String edoDocumenttypekey;
            @Expose
            @SerializedName("EDO_ClientEventKEY")
            private String edoClienteventkey;
            /**
             * Category strings in the order sent. The list is null when the key is missing and
             * empty for an empty array.
             */
            @Expose
            @SerializedName("Categories")
            private List<String> categories;

            public List<String> getCategories() {
                return categories;
            }

            public void setCategories(List<String> categories) {
                this.categories = categories;
            }
        }

        /**
         * One booth placement for an exhibitor. Its keys tie the booth to an event map and
         * image-map shape by value only, and no lookup happens here.
         */
        public class BoothsEntity {
            public String getImagemapshapekey() {
                return imagemapshapekey;
            }

            public void setImagemapshapekey(String imagemapshapekey) {
                this.imagemapshapekey = imagemapshapekey;
            }

            public String getImagemapcoordinatekey() {
                return imagemapcoordinatekey;
            }

            public void setImagemapcoordinatekey(String imagemapcoordinatekey) {
                this.imagemapcoordinatekey = imagemapcoordinatekey;
            }

            public String getEventmapkey() {
                return eventmapkey;
            }

            public void setEventmapkey(String eventmapkey) {
                this.eventmapkey = eventmapkey;
            }

            public String getEventboothkey() {
                return eventboothkey;
            }

            public void setEventboothkey(String eventboothkey) {
                this.eventboothkey = eventboothkey;
            }

            public String getBoothid() {
                return boothid;
            }

            public void setBoothid(String boothid) {
                this.boothid = boothid;
            }

            public String getBoothdisplayid() {
                return boothdisplayid;
            }

            public void setBoothdisplayid(String boothdisplayid) {
                this.boothdisplayid = boothdisplayid;
            }

            public boolean getAllowsharing() {
                return allowsharing;
            }

            public void setAllowsharing(boolean allowsharing) {
                this.allowsharing = allowsharing;
            }

            /**
             * Fields follow their accessors. All are parsed by annotation, and allowsharing
             * defaults to false.
             */
            @Expose
            @SerializedName("ImageMapShapeKEY")
            private String imagemapshapekey;
            @Expose
            @SerializedName("ImageMapCoordinateKEY")
            private String imagemapcoordinatekey;
            @Expose
            @SerializedName("EventMapKEY")
            private String eventmapkey;
            @Expose
            @SerializedName("EventBoothKEY")
            private String eventboothkey;
            /**
             * Booth id and booth display id are separate keys. A screen can show one while
             * matching on the other, and either may be null.
             */
            @Expose
            @SerializedName("BoothID")
            private String boothid;
            @Expose
            @SerializedName("BoothDisplayID")
            private String boothdisplayid;
            @Expose
            @SerializedName("AllowSharing")
            private boolean allowsharing;
        }
    }
}
