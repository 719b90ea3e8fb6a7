/*
 * Compares keys by value: equals holds only when all five name strings are equal, with two nulls
 * counting as equal. hashCode hashes the same five, so equal keys always share a hash. Every part
 * can be changed through its setter, so a key must not be changed while a hash map or set holds
 * it: its hash would move and lookups would miss it.
 */
package brarovio;

import java.util.Objects;

/**
 * Full five-part name of one scene parameter: scene, level, target, animator and parameter. Used
 * as a map key, so two keys with the same parts are equal.
 */
public class ParameterKey {
    private String sceneName;
    private String levelName;
    private String targetName;
    private String animatorName;
    private String paramsName;

    /**
     * Leaves all five parts null; two such keys are equal.
     */
    public ParameterKey() {
    }

    public ParameterKey(String sceneName, String levelName, String targetName, String animatorName,
            String paramsName) {
        this.sceneName = sceneName;
        this.levelName = levelName;
        this.targetName = targetName;
        this.animatorName = animatorName;
        this.paramsName = paramsName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getAnimatorName() {
        return animatorName;
    }

    public void setAnimatorName(String animatorName) {
        this.animatorName = animatorName;
    }

    public String getParamsName() {
        return paramsName;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof ParameterKey)) {
            return false;
        }
        ParameterKey key = (ParameterKey) other;
        // Objects.equals lets any part be null without a NullPointerException.
        return Objects.equals(sceneName, key.sceneName) && Objects.equals(levelName, key.levelName)
                && Objects.equals(targetName, key.targetName) && Objects.equals(animatorName, key.animatorName)
                && Objects.equals(paramsName, key.paramsName);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals; Objects.hash also accepts null parts.
        return Objects.hash(sceneName, levelName, targetName, animatorName, paramsName);
    }
}
