/*
 * Jackson type token that fixes the target type List<ActivityDTO> when ActivityDataCallback parses
 * the activity array.
 */
package com.ralvotec.android.mainframe.view.main;

import com.ralvotec.android.mainframe.dto.ActivityDTO;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

class ActivityListTypeRef extends TypeReference<List<ActivityDTO>> {
	final ActivityDataCallback callback;

	ActivityListTypeRef(ActivityDataCallback callback) {
		this.callback = callback;
	}
}
