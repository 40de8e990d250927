// Stand-in for the failure of a title's persistence; the message may be an error code such as TPS-003.
package com.sysavio.watchpoint.pmm.core;

public class TitlePersistenceException extends RuntimeException {

    public TitlePersistenceException(String message) {
        super(message);
    }
}
