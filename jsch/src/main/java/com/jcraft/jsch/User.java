package com.jcraft.jsch;

/**
 * Prompts and messages presented to the user (client).
 */
public interface User {

    /**
     * Asks whether the user can and wants to provide a passphrase.
     * 
     * @param message           Message to present
     * @return                  {@code true} if the user provides a passphrase,
     *                          {@code false} otherwise.
     */
    boolean promptPassphrase(String message);

    /**
     * Asks whether the user can and wants to provide a password.
     * 
     * @param message           Message to present
     * @return                  {@code true} if the user provides a password,
     *                          {@code false} otherwise.
     */
    boolean promptPassword(String message);

    /**
     * Method to prompt a yes/no question.
     * 
     * @param message           Question (to present) whose answer is 
     *                          {@code true} if should continue, {@code false}
     *                          otherwise.
     * @return                  Whether should continue or not.
     */
    boolean promptYesNo(String message);

    /**
     * Method to prompt a yes/no question
     * where additional information is provided.
     * 
     * @param message           Question (to present) whose answer is 
     *                          {@code true} if should continue, {@code false}
     *                          otherwise.
     * @param info              Extra information (to present) to ask/prompt
     * @return                  Whether should continue or not.
     */
    boolean promptYesNo(String message, String info);

    /**
     * Method to prompt a yes/no question
     * where additional context specific information is provided.
     * 
     * @param message           Question (to present) whose answer is 
     *                          {@code true} if should continue, {@code false}
     *                          otherwise.
     * @param context           Contextual prompt specific information (to present) 
     *                          to ask/prompt
     * @param info              Extra information (to present) to ask/prompt
     * @return                  Whether should continue or not.
     */
    boolean promptYesNo(String message, String context, String info);

    /**
     * Presents a message to the user without asking anything; unlike the prompt methods it returns
     * nothing, so the caller cannot tell whether the message was seen.
     */
    void showMessage(String message);

    /**
     * Same as the one-argument form, with extra information presented alongside the message,
     * mirroring the two-argument promptYesNo.
     */
    void showMessage(String message, String info);

    /**
     * Adds context-specific information; the order message, context, info follows the
     * three-argument promptYesNo, and since all three are strings a swapped order still compiles.
     */
    void showMessage(String message, String context, String info);

}
