package com.jcraft.jsch;

/**
 * Prompts for multiple values via keyboard-interactive.
 */
public interface UIKeyboardInteractive2 {

    /**
     * Prompts for one answer per prompt.
     * 
     * @param destination          The session identifier
     * @param name                 The name of the request
     * @param instruction          Instructions to present
     * @param prompts              Each prompt
     * @param echo                 Whether to show the characters or not
     * @return                     The answers for each prompt requested.
     */
    char[][] promptKeyboardInteractive(
      String destination,
      String name,
      String instruction,
      String[] prompts,
      boolean[] echo);
}
