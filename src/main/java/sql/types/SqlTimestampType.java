package sql.types;

import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

/**
 * Binds DateType to java.sql.Timestamp. It passes the raw class on to the base type.
 */
class SqlTimestampType extends DateType<Timestamp> {
	SqlTimestampType(Class timestampType) {
		super(timestampType);
	}

	@Override
	protected Timestamp deserialize(java.util.Date date) {
		return new Timestamp(date.getTime());
	}
}
