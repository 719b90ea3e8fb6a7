/*
 * Holds TypeValue, the kinds of value a scene parameter can have: string, int, float, boolean or
 * interpolator, each tied to a fixed int code.
 */
package com.hihonor.hnanimscene;

/**
 * 动画场景参数的公共定义
 */
public class BraroVio {
    /**
     * Each constant carries a fixed int code from 0 to 4, in declaration order.
     */
    public enum TypeValue {
        // 数据类型枚举
        TYPE_STRING(0),
        TYPE_INT(1),
        TYPE_FLOAT(2),
        TYPE_BOOLEAN(3),
        TYPE_INTERPOLATOR(4);

        // 成员变量
        private int value;

        // 构造函数
        TypeValue(int value){
            this.value = value;
        }
    }
}
