// Stand-in for a configured basic search field that the specification does not hold.
package com.sysavio.cms.title.basicsearch;

public class InvalidBasicSearchPathException extends Exception {

    public InvalidBasicSearchPathException(String message) {
        super(message);
    }
}
