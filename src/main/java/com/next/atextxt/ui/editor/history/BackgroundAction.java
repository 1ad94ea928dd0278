package com.next.atextxt.ui.editor.history;

/**
 * Undo/redo action for background changes
 *
 */
public abstract class BackgroundAction extends HistoryAction {
}
