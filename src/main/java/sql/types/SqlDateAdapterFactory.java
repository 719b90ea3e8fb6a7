/*
 * Gives Gson an adapter for java.sql.Date and declines every other type.
 */
package sql.types;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;

import com.google.gson.reflect.TypeToken;

class SqlDateAdapterFactory implements TypeAdapterFactory {
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
		// Matches the raw class exactly, so subclasses of java.sql.Date get null here.
		return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
	}
	
}
