package com.jcraft.jsch;

/**
 * A {@link User} that supplies credentials as character arrays
 * and can purge them from memory after use.
 */
public interface UserInfo2 extends User {

    /**
     * Method called to supply a passphrase.
     * 
     * @return                  Passphrase (to be) used
     */
    char[] getPassphrase();

    /**
     * Method called to supply a password.
     * 
     * @return                  Password (to be) used
     */
    char[] getPassword();

    /**
     * Called to purge any secrets held in memory after use of the passphrase.
     */
    void purgePassphrase();

    /** Called to purge any secrets held in memory after use of the password */
    void purgePassword();

}
