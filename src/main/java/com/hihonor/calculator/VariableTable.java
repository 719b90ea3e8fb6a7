package com.hihonor.calculator;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class VariableTable {

    public final boolean degreeMode;

    public final int tokenCount;

    VariableTable(boolean degreeMode, int tokenCount) {
        this.degreeMode = degreeMode;
        this.tokenCount = tokenCount;
    }

    void writeTo(DataOutput out) throws IOException {
        // Only degreeMode is written; tokenCount is not stored, and the reading constructor takes it
        // as an argument.
        out.writeBoolean(degreeMode);
    }

    VariableTable(DataInput in, int tokenCount) throws IOException {
        degreeMode = in.readBoolean();
        this.tokenCount = tokenCount;
    }
}
