/*
 * Routes both live text edits and submitted queries on a SearchView to the manager's search
 * handler.
 */
package convert;

import androidx.appcompat.widget.SearchView;

/**
 * Callback when the query is submitted or text changes
 */
class SearchListener implements SearchView.OnQueryTextListener {
    final ConvertBottomSheetManager manager;

    SearchListener(ConvertBottomSheetManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ConvertBottomSheetManager.onSearchTextChanged(manager, newText);
        // Returning false leaves the SearchView's default handling in place, such as its submit
        // action.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ConvertBottomSheetManager.onSearchTextChanged(manager, query);
        return false;
    }
}
