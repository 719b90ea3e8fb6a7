package com.hihonor.calculator;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class VariableTable {

    public final boolean flag;

    public final int index;

    VariableTable(boolean flag, int index) {
        this.flag = flag;
        this.index = index;
    }

    void writeTo(DataOutput out) throws IOException {
        // Only flag is written; index is not stored, and the reading constructor takes it as an
        // argument.
        out.writeBoolean(flag);
    }

    VariableTable(DataInput in, int index) throws IOException {
        flag = in.readBoolean();
        this.index = index;
    }
}
