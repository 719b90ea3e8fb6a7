/*
 * Converts java.sql.Date to and from a JSON string in a month-name, day, year layout. JSON null
 * maps to a Java null in both directions.
 */
package sql.types;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class SqlDateTypeAdapter extends TypeAdapter<Date> {
	static final TypeAdapterFactory FACTORY = new SqlDateAdapterFactory();
	
	/**
	 * Uses the default locale; in an English locale, a date of 5 January 2020 is written as Jan 5,
	 * 2020.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
	
	@Override
	public Date read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		
		String json = in.nextString();
		try {
			java.util.Date date;
			// SimpleDateFormat is not thread-safe, and one adapter may be shared across threads,
			// so parsing and formatting lock on the adapter.
			synchronized (this) {
				date = dateFormat.parse(json);
			}
			// The parsed value is midnight local time of that day, because the pattern has no time
			// fields.
			return new Date(date.getTime());
		} catch (ParseException e) {
			// Reports the bad text and the JSON path, keeping the ParseException as the cause.
			throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Date; at path " + in.getPath(), e);
		}
	}
	
	@Override
	public void write(JsonWriter out, Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		
		String dateFormatAsString;
		synchronized (this) {
			dateFormatAsString = dateFormat.format(value);
		}
		out.value(dateFormatAsString);
	}
	
}
