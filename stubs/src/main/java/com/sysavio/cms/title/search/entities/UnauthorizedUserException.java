// Stand-in for a user who may search no partner's titles.
package com.sysavio.cms.title.search.entities;

public class UnauthorizedUserException extends Exception {

    public UnauthorizedUserException(String message) {
        super(message);
    }
}
