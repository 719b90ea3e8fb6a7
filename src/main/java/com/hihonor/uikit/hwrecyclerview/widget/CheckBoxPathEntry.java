/*
 * Immutable record; level and path are given by whatever walks the row's view tree, and nothing
 * here derives one from the other.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * One step of the search for a row's checkbox: a view, its depth below the row and the child
 * indexes that lead to it ("0,2,1").
 */
class CheckBoxPathEntry {
    final View view;

    final int level;

    final String path;

    CheckBoxPathEntry(View view, int level, String path) {
        this.view = view;
        this.level = level;
        this.path = path;
    }
}
