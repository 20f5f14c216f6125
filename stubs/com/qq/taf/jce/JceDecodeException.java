// Replacement for the outside JCE library (own code): thrown when bytes can't be read as the
// struct asked for (absent required tag, wrong kind, truncated data). Unchecked: callers catch it
// around code that declares no checked exception.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
