/*
 * Serializable holder of two strings fixed at construction and exposed only through getters.
 */
package app.tan2;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String firstValue;
    private String secondValue;

    /**
     * Either value may be null; nothing checks them.
     */
    public StringPair(String first, String second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    public String getFirstValue() {
        return this.firstValue;
    }

    public String getSecondValue() {
        return this.secondValue;
    }
}
