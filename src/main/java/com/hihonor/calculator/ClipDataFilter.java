/*
 * Single-method test that decides whether a given ClipData is accepted.
 */
package com.hihonor.calculator;

import android.content.ClipData;

public interface ClipDataFilter {
    boolean accepts(ClipData clipData);
}
