package com.pelnemex.eventapp.fragments;

import com.pelnemex.eventapp.models.AttendeesModel;
import com.pelnemex.eventapp.models.ExhibitorSchedule;

/**
 * Result callback; the overload is chosen at compile time by model type.
 */
public interface PostExecuteDataHandler {
	void onResultData(AttendeesModel attendeesModel);

	void onResultData(ExhibitorSchedule exhibitorSchedule);

}
