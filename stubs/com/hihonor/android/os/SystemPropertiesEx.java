package com.hihonor.android.os;

/**
 * Stand-in for the vendor system-properties reader. A plain phone sets none of the vendor properties,
 * so every lookup answers the caller's default (never null: static initialisers call methods on the
 * result). Values can be given to a run as Java system properties of the same name.
 */
public class SystemPropertiesEx {
    /**
     * Returns the property, or "" when it is not set.
     */
    public static String get(String key) {
        return get(key, "");
    }

    /**
     * Returns the property, or {@code def} when it is not set.
     */
    public static String get(String key, String def) {
        String value = key == null ? null : System.getProperty(key);
        return value != null ? value : def;
    }

    /**
     * Returns the property read as a boolean ("true"/"1" true, "false"/"0" false), or {@code def}.
     */
    public static boolean getBoolean(String key, boolean def) {
        String value = get(key, null);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return def;
    }
}
