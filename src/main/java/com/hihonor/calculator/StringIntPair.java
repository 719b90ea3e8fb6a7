/*
 * Immutable pairing of a string with an int position.
 */
package com.hihonor.calculator;

class StringIntPair {

    public final String text;

    public final int position;

    StringIntPair(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
