/*
 * Carries a list's choice state across a save and restore of the view. writeToParcel and the
 * private parcel constructor must handle the same fields in the same order: superclass state, the
 * mode flag as an int, the position array, an id count followed by id and position pairs, then the
 * checked count and the two range ends. The platform rebuilds instances through CREATOR. Its plain
 * createFromParcel passes a null class loader to the same constructor.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;
import android.view.AbsSavedState;

/**
 * The list's saved choice state: which rows are checked (by position and by id), whether the
 * multi-select ActionMode was on, and the range being selected.
 */
class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, loader);
        }

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, null);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    boolean actionModeActive;

    SparseBooleanArray checkStates;

    LongSparseArray<Integer> checkIdStates;

    int checkedItemCount;

    int rangeStart;

    int rangeEnd;

    SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        actionModeActive = in.readInt() != 0;
        checkStates = in.readSparseBooleanArray();
        int idCount = in.readInt();
        // A count of -1 marks a map that was null when saved, so it comes back null rather than
        // empty. A count of 0 still restores an empty map.
        if (idCount >= 0) {
            checkIdStates = new LongSparseArray<>();
            for (int i = 0; i < idCount; i++) {
                checkIdStates.put(in.readLong(), in.readInt());
            }
        }
        checkedItemCount = in.readInt();
        rangeStart = in.readInt();
        rangeEnd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(actionModeActive ? 1 : 0);
        out.writeSparseBooleanArray(checkStates);
        // -1 stands for "no id map" and is what the constructor checks for. Every non-negative
        // size is followed by exactly that many long and int pairs.
        int idCount = checkIdStates == null ? -1 : checkIdStates.size();
        out.writeInt(idCount);
        for (int i = 0; i < idCount; i++) {
            out.writeLong(checkIdStates.keyAt(i));
            out.writeInt(checkIdStates.valueAt(i));
        }
        out.writeInt(checkedItemCount);
        out.writeInt(rangeStart);
        out.writeInt(rangeEnd);
    }
}
