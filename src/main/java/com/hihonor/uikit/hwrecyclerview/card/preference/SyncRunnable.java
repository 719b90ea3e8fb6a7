/*
 * Runs on the category's handler after each hierarchy change, recomputing that category's first
 * and last visible child preferences.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

class SyncRunnable implements Runnable {
    final HnCardPreferenceCategory category;

    SyncRunnable(HnCardPreferenceCategory category) {
        this.category = category;
    }

    @Override
    public void run() {
        // Keeps the previous first and last values before recomputing.
        category.updateVisiblePreferences();
    }
}
