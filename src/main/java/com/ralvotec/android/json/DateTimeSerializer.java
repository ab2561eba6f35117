/*
 * Jackson serializer that writes a Date as a yyyy-MM-dd HH:mm:ss string, the layout
 * DateTimeDeserializer reads back, and writes nothing when the value is null.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeSerializer extends JsonSerializer<Date>{
	private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	public void serialize(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
		writeDateTime(value, jgen, provider);
	}

	public void writeDateTime(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
		if(value != null){
			String text;
			// Locks the shared formatter, since SimpleDateFormat keeps mutable state and
			// concurrent calls on this serializer could otherwise corrupt each other's output.
			synchronized (dateTimeFormat) {
				text = dateTimeFormat.format(value);
			}
			jgen.writeString(text);
		}
	}
}
