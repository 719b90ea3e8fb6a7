/*
 * Checked exception with only a message, so code reading scene parameters must catch or declare
 * it.
 */
package com.hihonor.hnanimscene;

/**
 * 动画场景参数无效: the scene XML is missing or malformed, or holds no such parameter or no
 * value of the asked type.
 */
public class ParameterInvalidException extends Exception {
    /**
     * Fixed id for the Serializable form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ParameterInvalidException
     *
     * @param message what is wrong
     */
    public ParameterInvalidException(String message) {
        super(message);
    }
}
