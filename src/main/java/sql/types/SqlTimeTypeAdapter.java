package sql.types;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Converts java.sql.Time to and from a JSON string on a 12-hour clock with an AM/PM marker. JSON
 * null maps to a Java null in both directions.
 */
final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
	static final TypeAdapterFactory FACTORY = new SqlTimeAdapterFactory();
	
	/**
	 * In an English locale, 13:05:09 is written as 01:05:09 PM; milliseconds are dropped on
	 * output.
	 */
	private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
	
	@Override
	public Time read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		
		String json = in.nextString();
		try {
			java.util.Date date;
			// Locks on the adapter because SimpleDateFormat is not thread-safe.
			synchronized (this) {
				date = timeFormat.parse(json);
			}
			// The parsed time lands on 1 January 1970 in the local zone, because the pattern has
			// no date fields.
			return new Time(date.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException("Failed parsing '" + json + "' as SQL Time; at path " + in.getPath(), e);
		}
	}
	
	@Override
	public void write(JsonWriter out, Time value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		
		String timeFormatAsString;
		synchronized (this) {
			timeFormatAsString = timeFormat.format(value);
		}
		out.value(timeFormatAsString);
	}
	
}
