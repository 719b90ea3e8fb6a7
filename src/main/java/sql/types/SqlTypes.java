/*
 * Checks at class load whether java.sql can be loaded and, if it can, publishes the SQL date, time
 * and timestamp factories. Otherwise every factory field is null, so callers must check
 * SQL_TYPES_AVAILABLE or test for null.
 */
package sql.types;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

public final class SqlTypes {
	/**
	 * Declared above the static block, so it is already set when that block runs.
	 */
	public static final boolean SQL_TYPES_AVAILABLE = isSqlAvailable();
	
	public static DateType<? extends java.util.Date> SQL_DATE_FACTORY;
	
	public static DateType<? extends java.util.Date> SQL_TIMESTAMP_FACTORY;
	
	public static TypeAdapterFactory DATE_ADAPTER_FACTORY;
	
	public static TypeAdapterFactory TIME_ADAPTER_FACTORY;
	
	public static TypeAdapterFactory TIMESTAMP_ADAPTER_FACTORY;
	
	static {
		// Referencing the adapter classes only inside this branch keeps them from loading when
		// java.sql is absent.
		if (SQL_TYPES_AVAILABLE) {
			SQL_DATE_FACTORY = new SqlDateType(Date.class);
			SQL_TIMESTAMP_FACTORY = new SqlTimestampType(Timestamp.class);
			DATE_ADAPTER_FACTORY = SqlDateTypeAdapter.FACTORY;
			TIME_ADAPTER_FACTORY = SqlTimeTypeAdapter.FACTORY;
			TIMESTAMP_ADAPTER_FACTORY = SqlTimestampTypeAdapter.FACTORY;
			
		} else {
			SQL_DATE_FACTORY = null;
			SQL_TIMESTAMP_FACTORY = null;
			DATE_ADAPTER_FACTORY = null;
			TIME_ADAPTER_FACTORY = null;
			TIMESTAMP_ADAPTER_FACTORY = null;
		}
	}
	
	// Checks whether the java.sql classes can be loaded
	private static boolean isSqlAvailable() {
		// A ClassNotFoundException means the java.sql module is missing at run time, as on a
		// runtime without it.
		try {
			Class.forName("java.sql.Date");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
