/*
 * Jackson serializer that writes a Date as a yyyy-MM-dd string in the default time zone, and
 * writes nothing when the value is null.
 */
package com.ralvotec.android.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer extends JsonSerializer<Date>{
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public void serialize(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException{
		writeDate(value, jgen, provider);
	}

	public void writeDate(Date value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException{
		if(value != null){
			String text;
			// SimpleDateFormat keeps mutable state and this one instance is shared by every call
			// on the serializer, so formatting locks on it to keep concurrent calls from garbling
			// each other's output.
			synchronized(dateFormat){
				text = dateFormat.format(value);
			}
			jgen.writeString(text);
		}
	}
}
