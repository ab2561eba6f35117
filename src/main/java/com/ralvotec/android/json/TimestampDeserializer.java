/*
 * Jackson deserializer that turns JSON text into a java.sql.Timestamp through Timestamp.valueOf.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.sql.Timestamp;

public class TimestampDeserializer extends JsonDeserializer<Timestamp>{
	@Override
	public Timestamp deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		return parseTimestamp(jp, ctxt);
	}

	public Timestamp parseTimestamp(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException{
		Timestamp result = null;
		try {
			// valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] layout; anything else throws
			// IllegalArgumentException, which is caught so null is returned.
			result = Timestamp.valueOf(jp.getText());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
