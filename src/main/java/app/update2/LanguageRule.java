/*
 * Immutable value: the three final fields are set once by the constructor and read directly by
 * code in the same package.
 */
package app.update2;

/**
 * One entry of LocaleUtils' table: a locale of the given language whose tag matches the pattern
 * is reported to the update server as languageTag.
 */
class LanguageRule {

    final String language;

    final String languageTag;

    final String pattern;

    LanguageRule(String language, String languageTag, String pattern) {
        this.language = language;
        this.languageTag = languageTag;
        this.pattern = pattern;
    }
}
