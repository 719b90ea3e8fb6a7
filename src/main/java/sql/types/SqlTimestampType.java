package sql.types;

import java.sql.Timestamp;

import dates.DateKind;

/**
 * Binds DateKind to java.sql.Timestamp. It passes the raw class on to the base type.
 */
class SqlTimestampType extends DateKind<Timestamp> {
	SqlTimestampType(Class timestampType) {
		super(timestampType);
	}
}
