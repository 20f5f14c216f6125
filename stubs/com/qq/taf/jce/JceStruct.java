// Replacement for the outside JCE library (own code): base of every request and response struct.
// A struct writes its fields by tag into a JceOutputStream and reads them back from a
// JceInputStream. Serializable because structs travel in Bundles and Intents.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {
    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /** Appends one line per field, with names; structs override it. */
    public void display(StringBuilder sb, int level) {
    }

    /** Appends the field values on one line; structs override it. */
    public void displaySimple(StringBuilder sb, int level) {
    }
}
