// Stand-in for a failure of the content class store.
package com.sysavio.content.contentclass.service;

public class ContentClassPersistenceException extends RuntimeException {

    public ContentClassPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
