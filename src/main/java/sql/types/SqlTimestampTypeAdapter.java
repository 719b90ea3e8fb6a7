/*
 * Reads and writes java.sql.Timestamp by delegating to a java.util.Date adapter and converting the
 * result. Null passes through both ways.
 */
package sql.types;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {
	
	static final TypeAdapterFactory FACTORY = new SqlTimestampAdapterFactory();
	private final TypeAdapter<Date> dateAdapter;
	
	@Override
	public Timestamp read(JsonReader in) throws IOException {
		Date date = dateAdapter.read(in);
		// Rebuilds from epoch milliseconds, so the value read back has only millisecond precision.
		return date != null ? new Timestamp(date.getTime()) : null;
	}
	
	@Override
	public void write(JsonWriter out, Timestamp value) throws IOException {
		// Timestamp extends java.util.Date, so it can be handed to the date adapter unchanged.
		dateAdapter.write(out, value);
	}
	
	SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
		this.dateAdapter = dateAdapter;
	}
}
