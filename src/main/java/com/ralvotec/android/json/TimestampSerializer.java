/*
 * Jackson serializer that writes a Timestamp as yyyy-MM-dd HH:mm:ss in the default time zone, so
 * fractional seconds are dropped; a null value writes nothing.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class TimestampSerializer extends JsonSerializer<Timestamp>{
	private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void serialize(Timestamp value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException{
		writeTimestamp(value, jgen, provider);
	}

	public void writeTimestamp(Timestamp value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException{
		if(value != null){
			String text;
			// The formatter instance is shared across calls and SimpleDateFormat keeps mutable
			// state, so formatting holds its lock.
			synchronized (dateTimeFormat) {
				text = dateTimeFormat.format(value);
			}
			jgen.writeString(text);
		}
	}
}
