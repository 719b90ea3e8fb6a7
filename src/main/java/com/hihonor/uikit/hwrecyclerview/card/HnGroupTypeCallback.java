package com.hihonor.uikit.hwrecyclerview.card;

/**
 * Provide information about the group type.
 *
 */
public interface HnGroupTypeCallback {
    /**
     * The group frame style is set to include the recycling list of frames directly.
     *
     */
    int NORMAL_GROUP = 0;

    /**
     * The group frame style is not included in the recycling list of frames.
     *
     */
    int RELATION_GROUP = 1;

    /**
     * Obtains the group type to which the specified location belongs.
     *
     * @param position Item location information
     * @return Group Type
     */
    default int getGroupType(int position) {
        // Default for implementers that do not group; every position is treated as a normal group.
        return NORMAL_GROUP;
    }

    /**
     * Obtain the group type of the item at the specified position.
     *
     * @param position Location information of the item to be queried
     * @return The values are {@link #NORMAL_GROUP} and {@link #RELATION_GROUP}.
     */
    default int getGroupTypeByPosition(int position) {
        // HnAbsCardAdapter overrides this to pass the group ID rather than the position into
        // getGroupType.
        return NORMAL_GROUP;
    }
}
