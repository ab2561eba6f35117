/*
 * Jackson deserializer that reads JSON text as a yyyy-MM-dd date, returning null instead of
 * throwing when the text does not parse.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer extends JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		return parseDate(jp, ctxt);
	}

	public Date parseDate(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		Date result = null;
		// A new formatter per call keeps parsing free of shared state; it uses the default time
		// zone and ignores any text after the date, so a value with a time part keeps only its
		// date.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			result = simpleDateFormat.parse(jp.getText());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
