/*
 * RecyclerView holder for one family name row that also keeps a reference to the adapter that
 * created it.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AlphaIndexerOverlayAdapter$FamilyNameHolder extends RecyclerView.ViewHolder {
    final AlphaIndexerOverlayAdapter adapter;

    AlphaIndexerOverlayAdapter$FamilyNameHolder(AlphaIndexerOverlayAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
