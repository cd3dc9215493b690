/*
 * Renders a schedule as a landscape A4 PDF table with iText and writes it to schedule.pdf in a
 * "schedules" folder, replacing any earlier file. Each constructor pairs with one generator. The
 * DateAndSessionList constructor feeds genPDF(String), where each day holds its own sessions. The
 * Object-list constructor feeds genPDF(), which walks a flat list where String items are date
 * headers and ActivitiesClass items are sessions. Both print a title from the event's long name in
 * the local database, then a three-column table of time range, session name and location under
 * grey-ruled date rows. Exceptions are printed rather than thrown, so callers get no signal when
 * the file is missing or incomplete.
 */
package com.pelnemex.eventapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.eventapp.eventpediabetaModule.ActivitiesClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.DateAndSessionList;
import com.pelnemex.eventapp.models.FavActivities;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class GeneratePdfReport {


    Context c;
    /**
     * Set only by the second constructor and read by genPDF() for the title lookup.
     */
    String EveentKey;

    private Font headerFont;
    private Font subFont;
    ArrayList<DateAndSessionList> ObjectList = null;
    /**
     * Input for genPDF(): date Strings and ActivitiesClass objects in display order; items of any
     * other type are skipped.
     */
    ArrayList<Object> SessionList = null;

    public GeneratePdfReport(Context context, ArrayList<DateAndSessionList> ObjectList) {
        c = context;
        // Helvetica 12 bold is used for the title and date rows, and 10 regular for session cells.
        headerFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
        subFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);

        this.ObjectList = ObjectList;
    }

    public GeneratePdfReport(Context context, ArrayList<Object> SessionList, String eventKey) {
        c = context;
        headerFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
        subFont = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
        this.SessionList = SessionList;
        EveentKey = eventKey;
    }

    /**
     * Returns the first column (CEV_LongName) of the first row matching the key, or a zero-length
     * name when no row matches or the query throws. The finally block pairs each DatabaseManager
     * open with a close.
     */
    public String getEventName(String eventKey) {
        String eventName = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        try {
            Cursor cur = db.query("Event", new String[]{"CEV_LongName", "CEV_ShortName"}, "CEV_ClientEventKEY = ? ", new String[]{eventKey}, null, null, null);
            // getString runs only when the cursor has a row, so an unknown key skips reading.
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                eventName = cur.getString(0);
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }

        return eventName;
    }

    /**
     * Uses ObjectList for the rows and the eventKey argument for the title; SessionList and
     * EveentKey play no part here.
     */
    public void genPDF(String eventKey) {

        // These metadata strings go into the PDF's document info and don't appear on the page.
        Document document = new Document(PageSize.A4_LANDSCAPE);
        document.addTitle("Eventpedia Calender events");
        document.addSubject("By Eventpedia");
        document.addKeywords("eventpedia, calender, PDF, report");
        document.addAuthor("Example Vendor");
        document.addCreator("Example Vendor");

        FileOutputStream fos = null;
        try {
            File folder = null;
            // From Android 10 (API 29, Q) the folder lives in the app's private files directory;
            // on older versions it sits at the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = new File(c.getFilesDir() + "//schedules");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + "//schedules");
            }

            // If mkdirs fails, opening the stream below throws and the outer catch ends the run.
            if (!folder.exists()) folder.mkdirs();
             Log.d("TAG", "genPDF: file---->33333333---->"+folder.getAbsoluteFile());
            String filepath = folder.getAbsolutePath() + "/schedule.pdf";
              Log.d("TAG", "genPDF: file---->44444444---->"+filepath);
            // Opening the stream truncates any earlier schedule.pdf, so each call replaces the
            // previous report.
            fos = new FileOutputStream(filepath);
            // The writer must be attached before open so everything added afterwards reaches fos.
            PdfWriter.getInstance(document, fos);

            document.open();

            Paragraph p1 = new Paragraph();
            String event = "";
            // A zero-length name falls back to a fixed title; when a name is found, the database
            // is queried twice.
            if (getEventName(eventKey).length() > 0) {
                event = getEventName(eventKey);
            } else {
                event = "Eventpedia";
            }

            Paragraph preface = new Paragraph(event, this.headerFont);
            preface.setAlignment(Element.ALIGN_CENTER);
            preface.setExtraParagraphSpace(10);
            p1.add(preface);

            p1.add(new Paragraph(""));
            p1.add(new Paragraph(""));
            p1.setAlignment(Element.ALIGN_CENTER);

            document.add(p1);

            // Three columns in proportions 0.6 : 1.0 : 1.4 across the full width: 0.6/3.0 gives
            // 20%, then about 33% and 47% for time, name and location.
            PdfPTable my_table = new PdfPTable(3);

            float[] columnWidths = new float[]{0.6f, 1.0f, 1.4f};
            my_table.setWidths(columnWidths);

            my_table.setWidthPercentage(100);

            // Each day adds a full-width date row followed by one three-cell row per session; days
            // with no sessions add nothing.
            for (int i = 0; i < ObjectList.size(); i++) {
                int childCount = 0;
                ArrayList<FavActivities> childSessionList = new ArrayList<>();
                String date = "";
                BaseColor myColor = new BaseColor(170,170,170);

                try {

                    DateAndSessionList listItem = ObjectList.get(i);
                    childSessionList = listItem.getListOfSession();
                    childCount = childSessionList.size();

                    // The sign found in the date text is passed to the formatter as op, which
                    // stays empty when the date holds neither sign; a date holding both gets "-"
                    // because that check comes first.
                    String op  = "";
                    if (listItem.getDate().contains("-"))
                    {
                        op  = "-";
                    }
                    else if (listItem.getDate().contains("+"))
                    {
                        op  = "+";
                    }

                    // Formatting is skipped for empty days, since those days are not drawn.
                    date = childCount > 0 ? NetworkCheck.getDateStringInStringFormat(op,  listItem.getDate(), "MM-dd-yyyy") : listItem.getDate();

                } catch (Exception e) {
                    // A formatter failure leaves childCount already set, so the sessions are still
                    // drawn under an empty date row; a null session list fails earlier at size(),
                    // and the day is skipped.
                    date = "";
                }

                if (childCount > 0) {
                    // Colspan 3 makes the date fill a whole row; with the left, right and top
                    // widths zeroed, only a grey bottom rule (RGB 170,170,170) remains.
                    PdfPCell dateCell = new PdfPCell(new Paragraph(date, headerFont));
                    dateCell.setPaddingTop(7.0f);
                    dateCell.setColspan(3);
                    dateCell.setPaddingBottom(5.0f);
                    dateCell.setPaddingLeft(5.0f);
                    dateCell.setPaddingRight(5.0f);

                    dateCell.setBorderColor(myColor);
                    dateCell.setBorderWidthLeft(0.0f);
                    dateCell.setBorderWidthRight(0.0f);
                    dateCell.setBorderWidthTop(0.0f);

                    my_table.addCell(dateCell);


                    for (int k = 0; k < childCount; k++) {
                        FavActivities activityObj = null;
                        try {
                            activityObj = childSessionList.get(k);
                        } catch (Exception ex) {

                        }

                        if (activityObj != null) {
                            // The time shows as "start - end" from the original times; each
                            // session adds exactly three cells, so the three-column rows stay
                            // aligned.
                            PdfPCell time_cell = new PdfPCell(new Paragraph(activityObj.getOriStartTime() + " - " + activityObj.getOriEndTime(), subFont));
                            PdfPCell actName = new PdfPCell(new Paragraph(activityObj.getSessionName(), subFont));
                            PdfPCell actLoc = new PdfPCell(new Paragraph(activityObj.getActivityLocation(), subFont));

                            //setting padding and borders
                            time_cell.setPadding(5.0f);
                            actName.setPadding(5.0f);
                            actLoc.setPadding(5.0f);

                            time_cell.setBorderColor(myColor);
                            actName.setBorderColor(myColor);
                            actLoc.setBorderColor(myColor);

                            // All four borders are zeroed, so session rows have no lines and only
                            // date rows draw a rule.
                            time_cell.setBorderWidthLeft(0.0f);
                            time_cell.setBorderWidthRight(0.0f);
                            time_cell.setBorderWidthTop(0.0f);
                            time_cell.setBorderWidthBottom(0.0f);

                            actName.setBorderWidthLeft(0.0f);
                            actName.setBorderWidthRight(0.0f);
                            actName.setBorderWidthTop(0.0f);
                            actName.setBorderWidthBottom(0.0f);

                            actLoc.setBorderWidthLeft(0.0f);
                            actLoc.setBorderWidthRight(0.0f);
                            actLoc.setBorderWidthTop(0.0f);
                            actLoc.setBorderWidthBottom(0.0f);

                            my_table.addCell(time_cell);
                            my_table.addCell(actName);
                            my_table.addCell(actLoc);

                        }
                    }

                }
            }

            document.add(my_table);

            // Closing writes out the file; any exception above is only printed, and close is not
            // reached, but the file's stream is still closed below.
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos stays null when anything before the stream opened failed, leaving nothing to
            // close; a failed close is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Builds the same layout as genPDF(String) but from the flat SessionList, titled from
     * EveentKey; ObjectList is not used.
     */
    public void genPDF() {

        Document document = new Document(PageSize.A4_LANDSCAPE);
        document.addTitle("Eventpedia Calender events");
        document.addSubject("By Eventpedia");
        document.addKeywords("eventpedia, calender, PDF, report");
        document.addAuthor("Example Vendor");
        document.addCreator("Example Vendor");

        FileOutputStream fos = null;
        try {

            File folder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                folder = new File(c.getFilesDir() + "//schedules");
            } else {
                folder = new File(Environment.getExternalStorageDirectory() + "//schedules");
            }

            if (!folder.exists()) folder.mkdirs();
            Log.d("TAG", "genPDF: file---->33333333---->" + folder.getAbsoluteFile());
            String filepath = folder.getAbsolutePath() + "/schedule.pdf";
            Log.d("TAG", "genPDF: file---->44444444---->" + filepath);
            fos = new FileOutputStream(filepath);
            PdfWriter.getInstance(document, fos);

            document.open();

            Paragraph p1 = new Paragraph();
            String event = "";
            if (getEventName(EveentKey).length() > 0) {
                event = getEventName(EveentKey);
            } else {
                event = "Eventpedia";
            }

            Paragraph preface = new Paragraph(event, this.headerFont);
            preface.setAlignment(Element.ALIGN_CENTER);
            preface.setExtraParagraphSpace(10);
            p1.add(preface);

            p1.add(new Paragraph(""));
            p1.add(new Paragraph(""));
            p1.setAlignment(Element.ALIGN_CENTER);

            document.add(p1);

            PdfPTable my_table = new PdfPTable(3);

            float[] columnWidths = new float[]{0.6f, 1.0f, 1.4f};
            my_table.setWidths(columnWidths);

            my_table.setWidthPercentage(100);
            // A single grey colour object serves every date row here, instead of one per day.
            BaseColor myColor = new BaseColor(170,170,170);
            // The order of SessionList drives the table: each String starts a date row, and the
            // ActivitiesClass items after it become that date's session rows.
            for (int j = 0; j < SessionList.size(); j++) {
                if (SessionList.get(j) instanceof String)
                {
                    String dateDisplay = "";

                    String op  = "";
                    // The sign detection matches genPDF(String), but a formatter exception is not
                    // caught per item, so it ends the whole report through the outer catch before
                    // document.close runs.
                    if (SessionList.get(j).toString().contains("-"))
                    {
                        op  = "-";
                    }
                    else if (SessionList.get(j).toString().contains("+"))
                    {
                        op  = "+";
                    }



                    dateDisplay = NetworkCheck.getDateStringInStringFormat(op,  SessionList.get(j).toString(), "MM-dd-yyyy");


                    // An empty formatted date draws no header row, but the sessions that follow it
                    // are still drawn.
                    if (!TextUtils.isEmpty(dateDisplay)) {
                        PdfPCell dateCell = new PdfPCell(new Paragraph(dateDisplay, headerFont));
                        dateCell.setPaddingTop(7.0f);
                        dateCell.setColspan(3);
                        dateCell.setPaddingBottom(5.0f);
                        dateCell.setPaddingLeft(5.0f);
                        dateCell.setPaddingRight(5.0f);

                        dateCell.setBorderColor(myColor);
                        dateCell.setBorderWidthLeft(0.0f);
                        dateCell.setBorderWidthRight(0.0f);
                        dateCell.setBorderWidthTop(0.0f);

                        my_table.addCell(dateCell);
                    }

                } else if (SessionList.get(j) instanceof ActivitiesClass) {
                    // Session rows use the EAC start and end times and the activity name, with the
                    // location in the third column.
                    ActivitiesClass activityObj = (ActivitiesClass) SessionList.get(j);
                    if (activityObj != null) {
                        PdfPCell time_cell = new PdfPCell(new Paragraph(activityObj.getEAC_StartTime() + " - " + activityObj.getEAC_EndTime(), subFont));
                        PdfPCell actName = new PdfPCell(new Paragraph(activityObj.getEAC_ActivityName(), subFont));
                        PdfPCell actLoc = new PdfPCell(new Paragraph(activityObj.getActivityLocation(), subFont));

                        //setting padding and borders
                        time_cell.setPadding(5.0f);
                        actName.setPadding(5.0f);
                        actLoc.setPadding(5.0f);

                        time_cell.setBorderColor(myColor);
                        actName.setBorderColor(myColor);
                        actLoc.setBorderColor(myColor);

                        time_cell.setBorderWidthLeft(0.0f);
                        time_cell.setBorderWidthRight(0.0f);
                        time_cell.setBorderWidthTop(0.0f);
                        time_cell.setBorderWidthBottom(0.0f);

                        actName.setBorderWidthLeft(0.0f);
                        actName.setBorderWidthRight(0.0f);
                        actName.setBorderWidthTop(0.0f);
                        actName.setBorderWidthBottom(0.0f);

                        actLoc.setBorderWidthLeft(0.0f);
                        actLoc.setBorderWidthRight(0.0f);
                        actLoc.setBorderWidthTop(0.0f);
                        actLoc.setBorderWidthBottom(0.0f);

                        my_table.addCell(time_cell);
                        my_table.addCell(actName);
                        my_table.addCell(actLoc);
                    }
                }
            }

            document.add(my_table);

            document.close();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
