/*
 * Marker annotation with no members, kept in source only and absent at run time.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface SourceRetainedMarker {
}
