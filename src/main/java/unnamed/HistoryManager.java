package unnamed;

import android.os.Bundle;

import com.next.atextxt.bg.AdjustProjData;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.BackgroundRasterChangeAction;
import com.next.atextxt.ui.editor.history.BgAdjustChangeAction;
import com.next.atextxt.ui.editor.history.BitmapOverlayRasterChangeAction;
import com.next.atextxt.ui.editor.history.HistoryAction;
import com.next.atextxt.ui.editor.history.OverlayAddAction;
import com.next.atextxt.ui.editor.history.OverlayDeleteAction;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;
import com.next.atextxt.ui.editor.history.OverlaySelectionChangeAction;

import java.util.ArrayDeque;
import java.util.Deque;

public class HistoryManager {

  /**
   * Most recent action sits at the head; both stacks add and remove at the front.
   */
  public ArrayDeque<HistoryAction> undoStack = new ArrayDeque<>();
  public Deque<HistoryAction> redoStack = new ArrayDeque<>();
  public StateListener listener;
  public EditorActivity editor;

  public HistoryManager( EditorActivity editor, Bundle savedInstanceState ){
    this.editor = editor;
    restoreState( savedInstanceState );
  }

  public void saveState( Bundle outState ){
  }

  public final void restoreState( Bundle savedInstanceState ){
  }

  public void release(){
  }

  /**
   * Any new action clears the redo stack, since those steps no longer follow from the current
   * state.
   */
  public final void push( HistoryAction action ){
    action.setActivity( editor );
    undoStack.addFirst( action );
    redoStack.clear();
    notifyChanged();
    // Feedback comes after listeners hear of the new undo/redo availability.
    playFeedback( action );
  }


  // Plays the feedback effect matching the kind of recorded action
  public final void playFeedback(HistoryAction action) {
    int effectId;
    if(action instanceof OverlayAddAction){
      effectId = 1;
    } else if(action instanceof OverlayDeleteAction){
      effectId = 5;
    } else if(action instanceof BackgroundRasterChangeAction
        || action instanceof OverlayPropertyChangeAction){
      effectId = 3;
    } else if(action instanceof OverlaySelectionChangeAction){ return;
    } else { effectId = 3; }
    FeedbackPlayer.play( editor.getEditorState(), effectId );
  }

  /**
   * Removes only the first entry equal to the action and leaves the redo stack untouched.
   */
  public void discard( HistoryAction action ){
    undoStack.remove( action );
    notifyChanged();
  }

  public final void notifyChanged(){
    // Changes made before a listener is set are not replayed to it later.
    if( listener == null ) return;
    listener.onStateChanged( canUndo(), canRedo() );
  }

  public void setListener( StateListener listener ){
    this.listener = listener;
  }

  public void redo(){
    if ( !canRedo() ) return;
    HistoryAction action = redoStack.removeFirst();
    action.redo();
    undoStack.addFirst( action );
    notifyChanged();
    FeedbackPlayer.play( editor.getEditorState(), 3 );
  }

  public void undo(){
    if ( !canUndo() ) return;
    HistoryAction action = undoStack.removeFirst();
    action.undo();
    redoStack.addFirst( action );
    notifyChanged();
    FeedbackPlayer.play( editor.getEditorState(), 3 );
  }

  public boolean canUndo(){
    return (undoStack.size() > 0);
  }

  public boolean canRedo() {
    return (!redoStack.isEmpty());
  }


  /**
   * Returned so the caller can give it the overlay state once the change is finished.
   */
  public OverlayPropertyChangeAction recordPropertyChange( AbstractOverlay overlay ){
    OverlayPropertyChangeAction action = new OverlayPropertyChangeAction( overlay );
    action.setActivity( editor );
    push(action);
    return action;
  }

  /**
   * Position is passed on unchanged so the action can put the overlay back where it was.
   */
  public OverlayDeleteAction recordDelete( AbstractOverlay overlay, int position ){
    OverlayDeleteAction action = new OverlayDeleteAction( overlay, position );
    action.setActivity( editor );
    push(action);
    return action;
  }

  public OverlayAddAction recordAdd(AbstractOverlay overlay, int position ){
    OverlayAddAction action = new OverlayAddAction( overlay, position );
    action.setActivity( editor );
    push( action );
    return action;
  }

  public BitmapOverlayRasterChangeAction recordBitmapRasterChange( String oldPath, String newPath ){
    BitmapOverlayRasterChangeAction action = new BitmapOverlayRasterChangeAction( oldPath, newPath );
    action.setActivity( editor );
    push( action );
    return action;
  }

  public OverlaySelectionChangeAction recordSelectionChange( AbstractOverlay oldOverlay, AbstractOverlay newOverlay ){
    OverlaySelectionChangeAction action = new OverlaySelectionChangeAction( oldOverlay, newOverlay );
    action.setActivity( editor );
    push( action );
    return action;
  }

  public BackgroundRasterChangeAction recordBackgroundRasterChange( String oldPath, String newPath ){
    BackgroundRasterChangeAction action = new BackgroundRasterChangeAction( oldPath, newPath );

    action.setActivity( editor );
    push( action );
    return action;
  }

  /**
   * The only record method that does not return the action it pushed.
   */
  public void recordBgAdjust(AdjustProjData old, AdjustProjData mod) {
    HistoryAction action = new BgAdjustChangeAction(old, mod);
    action.setActivity(editor);
    push(action);
  }

  public interface StateListener {
    void onStateChanged( boolean isUndoAvailable, boolean isRedoAvailable );
  }
}
