/*
 * Checked exception that holds only a message, with no cause attached.
 */
package com.next.atextxt.ui.editor.project;

public class ProjectSaveException extends Exception {
    public ProjectSaveException(String message) {
        super(message);
    }
}
