/*
 * Callback contract taking a context, a list position and one abstract; implementers define the
 * calendar action.
 */
package com.pelnemex.eventapp.moduleabstract;

import android.content.Context;

import com.pelnemex.eventapp.models.AbstractsModelList;

public interface  AddToCalenderInterface {
    void AddtoCalenderCall(Context ctx,int position,AbstractsModelList.AbstractsList absModel);
}
