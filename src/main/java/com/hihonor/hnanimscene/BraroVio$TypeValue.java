package com.hihonor.hnanimscene;

/**
 * Each constant carries a fixed int code from 0 to 4, in declaration order.
 */
public enum BraroVio$TypeValue {
    // 数据类型枚举
    TYPE_STRING(0),
    TYPE_INT(1),
    TYPE_FLOAT(2),
    TYPE_BOOLEAN(3),
    TYPE_INTERPOLATOR(4);

    // 成员变量
    private int value;

    // 构造函数
    BraroVio$TypeValue(int value){
        this.value = value;
    }
}
