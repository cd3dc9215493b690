/*
 * Exports lists to CSV files with opencsv's CSVWriter. genCSV writes one numbered table of scanned
 * profiles, and genMatchMakingCSV writes one titled section per match group in the order given by
 * sortingKeys. On Android 10 and later both write under the app's internal files directory;
 * earlier versions write under the external storage root. Each method creates its folder if
 * needed, builds every row in memory and writes them in one writeAll call, overwriting the
 * previous export.
 */
package com.pelnemex.eventapp.profileScan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import com.pelnemex.eventapp.models.ConnectionModel;
import com.pelnemex.eventapp.utils.NetworkCheck;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenerateCsvReport {

    /**
     * Used only to resolve getFilesDir on Android 10 and later.
     */
    Context context;

    public GenerateCsvReport(Context context) {
        this.context = context;
    }

    /**
     * Writes a header row, then one row per entry numbered from 1, with first and last name joined
     * by a space into the Name column.
     */
    public void genCSV(ArrayList<ScannedProfileListFragment.ScanProfileInfoModel> dataList) {
        File file = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(context.getFilesDir() + "//Attendee");
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "//Attendee");
            }
            // mkdirs also creates missing parents, and its result is not checked before the file
            // is opened.
            if (!file.exists()) {
                file.mkdirs();
            }

            Log.d("TAG", "genCSV: file---->11111111111---->" + file.getAbsoluteFile());
            String csv = (file.getAbsolutePath() + "/Attendee.csv");
            Log.d("TAG", "genCSV: file---->222222222222---->" + csv);
            // FileWriter truncates any existing Attendee.csv, so each export replaces the last
            // one.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(csv));
            List<String[]> data = new ArrayList<String[]>();
            data.add(new String[]{"No", "Name", "Email", "Phone", "Title", "Employer", "Address", "Note"});
            for (int i = 0; i < dataList.size(); i++) {
                String[] mydata = {"" + (i + 1), dataList.get(i).getFirstname() + " " + dataList.get(i).getLastname(), dataList.get(i).getEmail(), dataList.get(i).getPhone(), dataList.get(i).getUser_title(), dataList.get(i).getUser_employer(), dataList.get(i).getAddress(), dataList.get(i).getNotes()};
                data.add(mydata);
            }
            // Any exception in this method, including I/O errors, ends it silently, and the caller
            // gets no signal.
            csvWrite.writeAll(data);
            csvWrite.close();
        } catch (Exception sqlEx) {
        }
    }

    /**
     * Sections follow sortingKeys order, not map order. Each key must map to a non-empty list,
     * because its first entry's menu name selects the layout. A missing key or empty list throws
     * before writeAll, so the already-truncated Matches.csv is left empty.
     */
    public void genMatchMakingCSV(HashMap<String, ArrayList<ConnectionModel.Connections>> matchEntries, ArrayList<String> sortingKeys) {
        File file = null;
        CSVWriter csvWrite = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = new File(context.getFilesDir() + "//Matches");
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "//Matches");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            Log.d("TAG", "genMatchMakingCSV: file---->44444444---->" + file.getAbsoluteFile());
            String csv = (file.getAbsolutePath() + "/Matches.csv");
            Log.d("TAG", "genMatchMakingCSV: file---->44444444---->" + csv);
            csvWrite = new CSVWriter(new FileWriter(csv));
            List<String[]> data = new ArrayList<String[]>();
            // Header layouts for the three section types; each group repeats its type's header
            // under its own title row.
            String[] activityHeader = {"No", "Name", "Presenters", "Room", "Date", "Start Time", "End Time", "Match Criteria"};
            String[] attendeeHeader = {"No", "Attendee Name", "Designation", "Organization", "Phone", "Email", "Match Criteria"};
            String[] exhibitorHeader = {"No", "Exhibitor Name", "Booth", "Contact Person", "Phone", "Email", "Website", "Match Criteria"};
            // Row numbering restarts at 1 in every section.
            for (int i = 0; i < sortingKeys.size(); i++) {
                ArrayList<ConnectionModel.Connections> matchArray = matchEntries.get(sortingKeys.get(i));
                // A section is a one-cell title row with the display name, then the header. Groups
                // whose menu name is none of Activity, Attendee or Exhibitor are left out
                // entirely.
                if (matchArray.get(0).getMenuName().equalsIgnoreCase("Activity")) {
                    data.add(new String[]{matchArray.get(0).getMenuDisplayName()});
                    data.add(activityHeader);
                    for (int j = 0; j < matchArray.size(); j++) {
                        String matchData = "";
                        // Turns the "~"-separated match string into a comma list, e.g.
                        // "Java~Android" becomes "Java, Android"; when nullCheck rejects it, the
                        // cell is empty.
                        if (NetworkCheck.nullCheck(matchArray.get(j).getMatchString())) {
                            String[] parts = matchArray.get(j).getMatchString().split("~");
                            if (parts.length > 0) {
                                for (int k = 0; k < parts.length; k++) {
                                    if (k == 0) {
                                        matchData = parts[k];
                                    } else {
                                        matchData = matchData + ", " + parts[k];
                                    }
                                }
                            }
                        }
                        // Under the Activity header, line2 fills Presenters and line3 fills Room.
                        String[] mydata = {"" + (j + 1), matchArray.get(j).getName(), matchArray.get(j).getLine2(), matchArray.get(j).getLine3(), matchArray.get(j).getDate(), matchArray.get(j).getStartTime(), matchArray.get(j).getEndTime(), matchData};
                        data.add(mydata);
                    }
                } else if (matchArray.get(0).getMenuName().equalsIgnoreCase("Attendee")) {
                    data.add(new String[]{matchArray.get(0).getMenuDisplayName()});
                    data.add(attendeeHeader);
                    for (int j = 0; j < matchArray.size(); j++) {
                        String matchData = "";
                        if (NetworkCheck.nullCheck(matchArray.get(j).getMatchString())) {
                            String[] parts = matchArray.get(j).getMatchString().split("~");
                            if (parts.length > 0) {
                                for (int k = 0; k < parts.length; k++) {
                                    if (k == 0) {
                                        matchData = parts[k];
                                    } else {
                                        matchData = matchData + ", " + parts[k];
                                    }
                                }
                            }
                        }
                        // Under the Attendee header, line2 fills Designation and line3 fills
                        // Organization.
                        String[] mydata = {"" + (j + 1), matchArray.get(j).getName(), matchArray.get(j).getLine2(), matchArray.get(j).getLine3(), matchArray.get(j).getPhone(), matchArray.get(j).getEmail(), matchData};
                        data.add(mydata);
                    }
                } else if (matchArray.get(0).getMenuName().equalsIgnoreCase("Exhibitor")) {
                    data.add(new String[]{matchArray.get(0).getMenuDisplayName()});
                    data.add(exhibitorHeader);
                    for (int j = 0; j < matchArray.size(); j++) {
                        String matchData = "";
                        if (NetworkCheck.nullCheck(matchArray.get(j).getMatchString())) {
                            String[] parts = matchArray.get(j).getMatchString().split("~");
                            if (parts.length > 0) {
                                for (int k = 0; k < parts.length; k++) {
                                    if (k == 0) {
                                        matchData = parts[k];
                                    } else {
                                        matchData = matchData + ", " + parts[k];
                                    }
                                }
                            }
                        }
                        // Under the Exhibitor header, line2 fills Booth, followed by the contact
                        // name, phone, email and website.
                        String[] mydata = {"" + (j + 1), matchArray.get(j).getName(), matchArray.get(j).getLine2(), matchArray.get(j).getContactName(), matchArray.get(j).getPhone(), matchArray.get(j).getEmail(), matchArray.get(j).getWebsiteURL(), matchData};
                        data.add(mydata);
                    }
                }
            }
            // All sections are written in one call only after every group is processed, so a
            // failure in any group writes no rows.
            csvWrite.writeAll(data);
            csvWrite.close();
        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
        } finally {
            // Closes the writer on the error path too; on success it runs after the close above,
            // and any IOException it raises is ignored.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
