package sql.types;

import java.sql.Date;

import dates.DateKind;

/**
 * Binds DateKind to java.sql.Date. It passes the raw class on so the base type knows what to
 * build.
 */
class SqlDateType extends DateKind<Date> {
	SqlDateType(Class dateType) {
		super(dateType);
	}
}
