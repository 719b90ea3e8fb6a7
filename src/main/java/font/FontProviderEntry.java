/*
 * Family entry that the parser returns when a font-family names a provider. It keeps the
 * FontRequest with its certificates, plus the fetch strategy and timeout read from the same tag,
 * whose defaults are 1 and 500.
 */
package font;

import androidx.core.provider.FontRequest;

public final class FontProviderEntry implements FontFamilyEntry {
    private final FontRequest request;
    private final int fetchStrategy;
    private final int timeoutMs;

    public FontProviderEntry(FontRequest request, int fetchStrategy, int timeoutMs) {
        this.request = request;
        this.fetchStrategy = fetchStrategy;
        this.timeoutMs = timeoutMs;
    }
    public int getFetchStrategy() {
        return this.fetchStrategy;
    }

    public FontRequest getRequest() {
        return this.request;
    }
    public int getTimeoutMs() {
        return this.timeoutMs;
    }
}
