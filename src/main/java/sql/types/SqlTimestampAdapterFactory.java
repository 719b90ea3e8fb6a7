/*
 * Builds a java.sql.Timestamp adapter for Gson that reuses whatever adapter Gson holds for
 * java.util.Date.
 */
package sql.types;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.reflect.TypeToken;

class SqlTimestampAdapterFactory implements TypeAdapterFactory {
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		if (typeToken.getRawType() != Timestamp.class) {
			return null;
		}
		
		// Asks Gson at creation time, so the date format configured on that Gson instance governs
		// timestamps too.
		TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
		return (TypeAdapter<T>) new SqlTimestampTypeAdapter(dateTypeAdapter);
	}
}
