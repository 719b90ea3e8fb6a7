package sql.types;

import java.sql.Date;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;

/**
 * Binds DateType to java.sql.Date. It passes the raw class on so the base type knows what to
 * build.
 */
class SqlDateType extends DateType<Date> {
	SqlDateType(Class dateType) {
		super(dateType);
	}

	@Override
	protected Date deserialize(java.util.Date date) {
		return new Date(date.getTime());
	}
}
