/*
 * Builds one support ticket from a JSON object and holds it for display. The constructor copies
 * each known key into a String field, or into the int lineCount, but only when nullCheck finds
 * real text; otherwise the field keeps its default of null, or 1 for lineCount. Getters return the
 * parsed values unchanged, while selected, lineCount and tag can also be changed later, selected
 * being view state never read from JSON. The private key constants are read only by the
 * constructor.
 */
package com.evritix.nxtdigital.lcoapp.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket {
    /**
     * OPEN, CLOSED and UPDATED are int codes 1, 2 and 3, while ticketstatus is kept as a String,
     * so checking a ticket against them needs a conversion.
     */
    public static final int CLOSED = 2;
    public static final String CATEGORY = "category";
    public static final String CATEGORY_NAME = "categoryname";
    public static final String CONTACT_METHOD = "contactmethod";
    public static final int UPDATED = 3;
    public static final String SUBCATEGORY2_ID = "subcategoryid2";
    public static final int OPEN = 1;
    public static final String DESCRIPTION = "description";
    public static final String TICKET_TYPE = "tickettype";
    /**
     * ID_CUSTOMER and CUSTOMER_ID hold the same key, customerid; ID_TICKET is idticket, a
     * different key from ticketid, which is the one the constructor reads.
     */
    public static final String ID_CUSTOMER = "customerid";
    public static final String ID_TICKET = "idticket";
    public static final String SUBCATEGORY2_NAME = "subcategoryname2";
    public static final String SUBCATEGORY_ID = "subcategoryid";
    public static final String SUBCATEGORY_NAME = "subcategoryname";
    public static final String SUBCATEGORY2 = "subcategory2";
    private static final String CONTACT_METHOD_NAME = "contactmethodname";
    private static final String TICKET_STATUS = "ticketstatus";
    private static final String TICKET_ID = "ticketid";
    private static final String CATEGORY_ID = "categoryid";
    private static final String CREATED = "created";
    public static final String PAGE  = "page";
    public static final String PAGELIMIT  = "pagelimit";
    private static final String LINE_COUNT = "lineCount";
    private static final String SUBCATEGORY = "subcategory";
    private static final String CUSTOMER_ID = "customerid";
    private static final String TAG = "tag";
    /**
     * JSON object value
     */
    private int lineCount = 1;
    /**
     * Each String field is null when its key is absent or holds no usable text, so every getter
     * below may return null.
     */
    @Nullable
    private String tag = null;
    @Nullable
    private String description = null;
    @Nullable
    private String category = null;
    @Nullable
    private String created = null;
    @Nullable
    private String ticketstatus = null;
    @Nullable
    private String categoryid = null;
    @Nullable
    private String categoryname = null;
    @Nullable
    private String subcategory = null;
    @Nullable
    private String subcategoryid = null;
    @Nullable
    private String subcategoryname = null;
    @Nullable
    private String subcategory2 = null;
    @Nullable
    private String subcategoryid2 = null;
    @Nullable
    private String subcategoryname2 = null;
    @Nullable
    private String contactmethod = null;
    @Nullable
    private String contactmethodname = null;
    @Nullable
    private String ticketid = null;
    @Nullable
    private String customerid = null;

    /**
     * View values
     */
    private boolean selected;

    /**
     * All reads share one try block, so the first JSONException stops parsing: fields read later
     * keep their defaults and selected is not assigned, though it is already false. For example, a
     * lineCount of "abc" passes nullCheck, but getInt throws, leaving every other field null.
     */
    public Ticket(@NonNull JSONObject object) {

        try {
            // getString is called first only to test for text; getInt then accepts a number or
            // numeric text, so "3" gives 3.
            if (object.has(LINE_COUNT) && nullCheck(object.getString(LINE_COUNT)))
                this.lineCount = object.getInt(LINE_COUNT);

            // Each key is read twice, once for nullCheck and once to store it; getString returns a
            // JSON number as its text, so a numeric value such as 12 is stored as "12".
            if (object.has(TAG) && nullCheck(object.getString(TAG)))
                this.tag = object.getString(TAG);

            if (object.has(DESCRIPTION) && nullCheck(object.getString(DESCRIPTION)))
                this.description = object.getString(DESCRIPTION);

            if (object.has(CATEGORY) && nullCheck(object.getString(CATEGORY)))
                this.category = object.getString(CATEGORY);

            if (object.has(CREATED) && nullCheck(object.getString(CREATED)))
                this.created = object.getString(CREATED);

            if (object.has(TICKET_STATUS) && nullCheck(object.getString(TICKET_STATUS)))
                this.ticketstatus = object.getString(TICKET_STATUS);

            if (object.has(CATEGORY_ID) && nullCheck(object.getString(CATEGORY_ID)))
                this.categoryid = object.getString(CATEGORY_ID);

            if (object.has(CATEGORY_NAME) && nullCheck(object.getString(CATEGORY_NAME)))
                this.categoryname = object.getString(CATEGORY_NAME);

            if (object.has(SUBCATEGORY) && nullCheck(object.getString(SUBCATEGORY)))
                this.subcategory = object.getString(SUBCATEGORY);

            if (object.has(SUBCATEGORY_ID) && nullCheck(object.getString(SUBCATEGORY_ID)))
                this.subcategoryid = object.getString(SUBCATEGORY_ID);

            if (object.has(SUBCATEGORY_NAME) && nullCheck(object.getString(SUBCATEGORY_NAME)))
                this.subcategoryname = object.getString(SUBCATEGORY_NAME);

            if (object.has(SUBCATEGORY2) && nullCheck(object.getString(SUBCATEGORY2)))
                this.subcategory2 = object.getString(SUBCATEGORY2);

            if (object.has(SUBCATEGORY2_ID) && nullCheck(object.getString(SUBCATEGORY2_ID)))
                this.subcategoryid2 = object.getString(SUBCATEGORY2_ID);

            if (object.has(SUBCATEGORY2_NAME) && nullCheck(object.getString(SUBCATEGORY2_NAME)))
                this.subcategoryname2 = object.getString(SUBCATEGORY2_NAME);

            if (object.has(CONTACT_METHOD) && nullCheck(object.getString(CONTACT_METHOD)))
                this.contactmethod = object.getString(CONTACT_METHOD);

            if (object.has(CONTACT_METHOD_NAME) && nullCheck(object.getString(CONTACT_METHOD_NAME)))
                this.contactmethodname = object.getString(CONTACT_METHOD_NAME);

            if (object.has(TICKET_ID) && nullCheck(object.getString(TICKET_ID)))
                this.ticketid = object.getString(TICKET_ID);

            // customerid is the last field read, so it is the first to be lost when any earlier
            // read throws.
            if (object.has(CUSTOMER_ID) && nullCheck(object.getString(CUSTOMER_ID)))
                this.customerid = object.getString(CUSTOMER_ID);

            this.selected = false;
        } catch (JSONException e) {
            // The exception is only printed; the constructor still completes, leaving a partly
            // filled ticket.
            e.printStackTrace();
        }

    }

    /**
     * Checks whether a {@link String} has a value
     *
     * @param var holds the {@link String} value
     * @return return true if has value
     */
    private boolean nullCheck(@Nullable String var) {
        // Treats null, empty text and the literal strings null and __NULL__ as no value; a JSON
        // null read through getString arrives as the text null, so that case is caught here.
        return !(var == null || var.length() == 0 || var.contentEquals("null") || var.contentEquals("__NULL__"));
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    @Nullable
    public String getCategoryId() {
        return categoryid;
    }

    @Nullable
    public String getCategoryName() {
        return categoryname;
    }

    @Nullable
    public String getContactMethod() {
        return contactmethod;
    }

    @Nullable
    public String getContactMethodName() {
        return contactmethodname;
    }

    /**
     * Returns the created field as given in the JSON, with no date parsing.
     */
    @Nullable
    public String getCreationDate() {
        return created;
    }

    @Nullable
    public String getCustomerId() {
        return customerid;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * Returns 1 unless the JSON or setLineCount supplied another value.
     */
    public int getLineCount() {
        return lineCount;
    }

    @Nullable
    public String getSubCategory() {
        return subcategory;
    }

    @Nullable
    public String getSubCategory2() {
        return subcategory2;
    }

    @Nullable
    public String getSubCategoryId() {
        return subcategoryid;
    }

    @Nullable
    public String getSubCategoryId2() {
        return subcategoryid2;
    }

    @Nullable
    public String getSubCategoryName() {
        return subcategoryname;
    }

    @Nullable
    public String getSubCategoryName2() {
        return subcategoryname2;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @Nullable
    public String getTicketId() {
        return ticketid;
    }

    @Nullable
    public String getTicketStatus() {
        return ticketstatus;
    }

    /**
     * Starts false on every new Ticket and changes only through setSelected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Unlike the constructor, this skips nullCheck, so empty text or the word null is stored as
     * given.
     */
    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }

}
