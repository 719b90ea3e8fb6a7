/*
 * Forwards both success and failure of a rate load to the same manager hook and ignores the
 * response data. The hook's boolean becomes the return value.
 */
package convert;

/**
 * Rate load callback
 */
class RateLoadCallback implements ResponseCallback {
    final ConvertBottomSheetManager manager;

    RateLoadCallback(ConvertBottomSheetManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onSuccess(String data) {
        return ConvertBottomSheetManager.onRateLoadFinished(manager);
    }

    @Override
    public boolean onFailure(Exception exception) {
        return ConvertBottomSheetManager.onRateLoadFinished(manager);
    }
}
