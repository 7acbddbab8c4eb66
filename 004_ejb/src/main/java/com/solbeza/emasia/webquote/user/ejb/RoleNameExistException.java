/*
 * Checked exception with an optional message and no other state.
 */
package com.solbeza.emasia.webquote.user.ejb;

public class RoleNameExistException extends Exception {

    public RoleNameExistException() {
        super();
    }

    public RoleNameExistException(String message) {
        super(message);
    }

}
