/*
 * Shows a list of event activities as schedule rows, each with a time range, name, first room and
 * an add-to-calendar icon. On every bind the adapter queries the local Activity_Favorite table for
 * that activity under the event key read at construction, and tints the icon green when a row
 * marks it not deleted, black otherwise. Taps on the icon and on the row are passed with the
 * position and item to the SessionListInterface given to the constructor.
 */
package com.pelnemex.eventapp.notifications;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.eventapp.R;
import com.pelnemex.eventapp.eventpediabetaModule.ApplicationClass;
import com.pelnemex.eventapp.meetingcaddiedatabase.DatabaseManager;
import com.pelnemex.eventapp.models.ActivitiesModel;
import com.pelnemex.eventapp.utils.Theme;

import java.util.ArrayList;
import java.util.List;

public class MySessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private List<ActivitiesModel.ActivitiesList> resultEntities;
  private Theme theme;
  private SessionListInterface sessionListInterface;
  /**
   * Read once in the constructor, so the adapter keeps querying the event that was current when it
   * was built.
   */
  private String eKey = "";
  private SQLiteDatabase db1 = null;

  public MySessionListAdapter(Context mContext, Theme theme,
                              ArrayList<ActivitiesModel.ActivitiesList> resultEntities, SessionListInterface sessionListInterface) {
    this.mContext = mContext;
    this.theme = theme;
    this.resultEntities = resultEntities;
    this.sessionListInterface = sessionListInterface;
    // Opens and at once closes through DatabaseManager, keeping only the handle; onBindViewHolder
    // reopens it before each query.
    db1 = DatabaseManager.getInstance().openDatabase();
    DatabaseManager.getInstance().closeDatabase();
    eKey = ApplicationClass.getInstance().getCurrentEventKey();
  }

  @Override
  public int getItemCount() {
    return resultEntities.size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lay_cal_list_schedule_row, parent, false);
    return new MyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    MyViewHolder myViewHolder = (MyViewHolder) holder;

    ActivitiesModel.ActivitiesList singelTon = resultEntities.get(position);

    // One green tone serves for the row border and every text, so all rows share the same color.
    int color = mContext.getResources().getColor(R.color.Sessions_Green);
    myViewHolder.layoutSchedule.setBackground(theme.setRectangleWithCornerWithStrokeInt("#FFFFFF", color,
        20.0F, 20.0F, 20.0F, 20.0F));

    // The time line shows only when both ends are set, e.g. start 10:00 and end 11:00 give "10:00
    // - 11:00"; otherwise it is hidden so a recycled row does not keep the previous item's time.
    if (!TextUtils.isEmpty(singelTon.getEAC_StartTime()) && !TextUtils.isEmpty(singelTon.getEAC_EndTime())) {
      myViewHolder.txtScheduleTime.setVisibility(View.VISIBLE);
      myViewHolder.txtScheduleTime.setText(singelTon.getEAC_StartTime() + " - " + singelTon.getEAC_EndTime());
      myViewHolder.txtScheduleTime.setTextColor(color);
    } else {
      myViewHolder.txtScheduleTime.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(singelTon.getEAC_ActivityName())) {
      myViewHolder.txtScheduleTitle.setVisibility(View.VISIBLE);
      myViewHolder.txtScheduleTitle.setText(singelTon.getEAC_ActivityName());
      myViewHolder.txtScheduleTitle.setTextColor(color);
    } else {
      myViewHolder.txtScheduleTitle.setVisibility(View.GONE);
    }

    // Only the first room's name is shown, even when the activity lists several.
    if (singelTon.getRoomList().size() > 0) {
      myViewHolder.txtScheduleDiscription.setVisibility(View.VISIBLE);
      myViewHolder.txtScheduleDiscription.setText(singelTon.getRoomList().get(0).getName());
      myViewHolder.txtScheduleDiscription.setTextColor(color);
    } else {
      myViewHolder.txtScheduleDiscription.setVisibility(View.GONE);
    }

    Cursor cursor = null;
    try {
      myViewHolder.ivAddtoCal.setVisibility(View.VISIBLE);
      db1 = DatabaseManager.getInstance().openDatabase();
      // Matches both activity key and event key, so the same activity favorited under another
      // event does not tint this row.
      cursor = db1.query("Activity_Favorite",
          new String[]{"Activity_Key", "Activity_Is_Deleted_"},
          "Activity_Key = ? and Event_Key = ?", new String[]{singelTon.getEAC_EventActivityKEY(), eKey},
          null, null, null);

      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        // Only the first matching row counts: column 1, the deleted flag, equal to "0" means a
        // live favorite and gives green; any other value, or no row, gives black.
        if (cursor.getString(1).equalsIgnoreCase("0")) {
          myViewHolder.ivAddtoCal.setColorFilter(mContext.getResources().getColor(R.color.Sessions_Green));
        } else {
          myViewHolder.ivAddtoCal.setColorFilter(mContext.getResources().getColor(R.color.color_black));
        }
      } else {
        myViewHolder.ivAddtoCal.setColorFilter(mContext.getResources().getColor(R.color.color_black));
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // Pairs with the openDatabase above on every path, including a failed query.
      DatabaseManager.getInstance().closeDatabase();
    }

    /*Click Listeners*/
    myViewHolder.ivAddtoCal.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes the position and item captured when this row was bound.
        sessionListInterface.onSessionAddtoCal(position, singelTon);
      }
    });

    myViewHolder.layoutSchedule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        sessionListInterface.onSessionListClick(position, singelTon);
      }
    });

  }

  public List<ActivitiesModel.ActivitiesList> getList() {
    return resultEntities;
  }

  /**
   * Stores the caller's list itself, not a copy, and rebinds every row.
   */
  public void setList(List<ActivitiesModel.ActivitiesList> resultEntities) {
    this.resultEntities = resultEntities;
    notifyDataSetChanged();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    private LinearLayoutCompat layoutSchedule;
    private AppCompatTextView txtScheduleTime;
    private AppCompatTextView txtScheduleTitle;
    private AppCompatTextView txtScheduleDiscription;
    private ImageView ivAddtoCal;

    public MyViewHolder(View view) {

      super(view);

      layoutSchedule = view.findViewById(R.id.layout_schedule);
      txtScheduleTime = view.findViewById(R.id.txtScheduleTime);
      txtScheduleTitle = view.findViewById(R.id.txtScheduleTitle);
      txtScheduleDiscription = view.findViewById(R.id.txtScheduleDiscription);
      ivAddtoCal = view.findViewById(R.id.ivAddtoCal);
    }
  }

  /**
   * Callbacks invoked from the click listeners set in onBindViewHolder, each receiving the bound
   * position and item.
   */
  public interface SessionListInterface {

    void onSessionAddtoCal(int pos, ActivitiesModel.ActivitiesList activitiesList);

    void onSessionListClick(int position, ActivitiesModel.ActivitiesList activitiesList);
  }
}
