package com.hihonor.uikit.hwedittext.widget;

/**
 * PinType.
 */
public enum HnPinEditText$PinType {
    /**
     * PIN_TYPE_FOUR.
     */
    PIN_TYPE_FOUR,

    /**
     * PIN_TYPE_SIX.
     */
    PIN_TYPE_SIX,

    /**
     * PIN_TYPE_EIGHT.
     */
    PIN_TYPE_EIGHT
}
