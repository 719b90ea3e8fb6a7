/*
 * Gives Gson an adapter for java.sql.Time and declines every other type.
 */
package sql.types;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Time;

import com.google.gson.reflect.TypeToken;

class SqlTimeAdapterFactory implements TypeAdapterFactory {
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		// Matches the raw class exactly, so subclasses of java.sql.Time get null here.
		return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
	}
}
