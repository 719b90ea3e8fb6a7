package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's animatable float property of objects of type {@code K}, read and written
 * by name.
 */
public abstract class ValueProperty<K> {
    private final String mPropertyName;

    public ValueProperty(String name) {
        mPropertyName = name;
    }

    public String getPropertyName() {
        return mPropertyName;
    }

    public abstract float getValue(K object);

    public abstract void setValue(K object, float value);
}
