/*
 * Maps the default locale to a language code by matching its full BCP 47 tag against an ordered
 * list of regex rules, and caches the result until the tag changes. A rule applies only when its
 * language equals the locale's language and its pattern matches the whole tag. The first match
 * wins; if none matches, the bare language code is kept. A bare zh is finally turned into zh-CN.
 */
package app.update2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class LocaleUtils {

    /**
     * The tag used for the last computation, compared with each call's tag to decide whether the
     * cache is stale.
     */
    private static volatile String lastLocaleTag = "";
    private static volatile String cachedLanguage = "";

    public static String getAppLanguage() {
        String language;
        Locale locale = Locale.getDefault();
        String localeTag = locale.toLanguageTag();
        language = locale.getLanguage();
        // An empty cache also forces recomputation, so the first call always runs the rules.
        if (!localeTag.equals(lastLocaleTag) || TextUtils.isEmpty(cachedLanguage)) {

            List<LanguageRule> languageRule = new ArrayList<>();
            LanguageRule rule;
            rule = new LanguageRule("zh", "zh-CN", "zh-Hans-.*");
            languageRule.add(rule);
            rule = new LanguageRule("zh", "zh-HK", "zh-(Hant-((?!TW).*)|HK)");
            languageRule.add(rule);
            rule = new LanguageRule("zh", "zh-TW", "zh-(Hant-)?TW");
            languageRule.add(rule);
            rule = new LanguageRule("en", "en-GB", "en-GB");
            languageRule.add(rule);
            rule = new LanguageRule("en", "en-US", "en-((?!GB).*)");
            languageRule.add(rule);
            rule = new LanguageRule("es", "es-ES", "es-((?!(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)).*)");
            languageRule.add(rule);
            rule = new LanguageRule("es", "es-US", "es-(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)");
            languageRule.add(rule);
            rule = new LanguageRule("fil", "tl", "fil-.*");
            languageRule.add(rule);
            rule = new LanguageRule("fr", "fr-FR", "fr-.*");
            languageRule.add(rule);
            rule = new LanguageRule("my", "my-MM", "my-((?!Qaag).*)");
            languageRule.add(rule);
            rule = new LanguageRule("my", "my-ZG", "my-Qaag-.*");
            languageRule.add(rule);
            rule = new LanguageRule("pt", "pt-BR", "pt-BR");
            languageRule.add(rule);
            rule = new LanguageRule("pt", "pt-PT", "pt-((?!BR).*)");
            languageRule.add(rule);

            // Order matters within a language. For example, zh-Hant-TW fails zh-Hans-.* and the
            // Hant branch's lookahead that excludes TW, then matches the third rule and gives
            // zh-TW. en-AU skips en-GB and gets en-US.
            for (LanguageRule candidate : languageRule) {
                if (language.equals(candidate.language) && Pattern.matches(candidate.pattern, localeTag)) {
                    language = candidate.languageTag;
                    break;
                }
            }
            cachedLanguage = language;
            lastLocaleTag = localeTag;
        }
        else {
            language = cachedLanguage;
        }
        // Covers tags such as zh-CN, which none of the zh rules match.
        if("zh".equals(language)) {
            language = "zh-CN";
        }
        cachedLanguage = language;
        return cachedLanguage;
    }
 }
