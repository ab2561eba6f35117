/*
 * Jackson deserializer that reads JSON text as a yyyy-MM-dd HH:mm:ss date-time in the default time
 * zone, returning null when parsing fails.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeDeserializer extends JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		return parseDateTime(jp, ctxt);
	}

	public Date parseDateTime(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		Date result = null;
		// Created per call so no formatter state is shared; text that does not fit the pattern,
		// such as a date with no time part, throws and is caught, leaving the result null.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			result = simpleDateFormat.parse(jp.getText());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
