package de.belbenia.smartphone.android.module.telranor.repo.service.model;

import java.io.Serializable;

/**
 * One row of the order data: a label and its value, as the server sent them; either may be null.
 */
public class GvDataKeyValuePair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
