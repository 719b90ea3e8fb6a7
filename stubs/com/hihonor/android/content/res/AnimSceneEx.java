package com.hihonor.android.content.res;

import android.content.Context;

/**
 * Stand-in for the vendor system animation scenes. A plain phone ships no system scene, so every
 * parameter lookup fails with the exception callers expect for a missing scene.
 */
public class AnimSceneEx {
    /**
     * Returns a parameter of a system animation scene; throws as no system scene exists.
     */
    public static Object getParameter(Context context, String scene, String target, String animator,
            String param, int typeCode) {
        throw new IllegalArgumentException("no system animation scene " + scene);
    }
}
