/*
 * Keeps the editor's undo and redo stacks of HistoryAction objects, with the newest action at the
 * front of each deque. The record methods build an action, bind it to the EditorActivity and push
 * it; push clears the redo stack, notifies the StateListener and plays feedback. Undo and redo
 * move one action between the stacks and run it. Across recreation, saveState writes both stacks
 * plus an index table. restoreState, called from the constructor, uses that table to point the
 * overlay references held by actions back at the same objects the editor's overlay list holds.
 */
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
import java.util.ArrayList;
import java.util.Deque;
import java.util.function.UnaryOperator;

public class HistoryManager {

  /**
   * The front is the most recent action; undo takes from here.
   */
  public ArrayDeque<HistoryAction> undoStack = new ArrayDeque<>();
  /**
   * Filled by undo and emptied whenever a new action is pushed.
   */
  public Deque<HistoryAction> redoStack = new ArrayDeque<>();
  /**
   * Optional; notifyChanged does nothing while it is null.
   */
  public StateListener listener;
  public EditorActivity editor;

  /**
   * Restoring in the constructor puts saved actions in place before any listener can be set, so no
   * change is reported for them.
   */
  public HistoryManager( EditorActivity editor, Bundle savedInstanceState ){
    this.editor = editor;
    restoreState( savedInstanceState );
  }

  /**
   * Parcelling loses identity, so each overlay reference the actions hold is also saved as an
   * index into the editor's overlays followed by all references (the first entry that is the same
   * object).
   */
  public void saveState( Bundle outState ){
    ArrayList<AbstractOverlay> all = new ArrayList<>( editor.getEditorState().getOverlays() );
    int listSize = all.size();
    ArrayList<HistoryAction> actions = new ArrayList<>( undoStack );
    actions.addAll( redoStack );
    // The identity function appends every reference to all. The order is the undo actions and then
    // the redo actions, and within an action it is mapOverlays' field order. restoreState walks in
    // exactly this order.
    for( HistoryAction action : actions ) mapOverlays( action, o -> { all.add( o ); return o; } );
    // One entry for each reference appended after the editor's own overlays.
    int[] refs = new int[all.size() - listSize];
    // The inner loop finds, by identity (!= rather than equals), the first index holding the same
    // object, and it always stops because the entry's own slot at listSize + i matches. Example:
    // overlays [A, B] and references B, C, C give all = [A, B, B, C, C] and refs = [1, 3, 3].
    for( int i = 0; i < refs.length; i++ ){
      while( all.get( refs[i] ) != all.get( listSize + i ) ) refs[i]++;
    }
    // The undo list is written front first, newest action first; the ArrayList copies are what
    // putParcelableArrayList accepts.
    outState.putParcelableArrayList( "undoStack", new ArrayList<>( undoStack ) );
    outState.putParcelableArrayList( "redoStack", new ArrayList<>( redoStack ) );
    outState.putIntArray( "historyOverlayRefs", refs );
  }

  /**
   * Runs before EditorState reads the bundle. A Bundle hands back the list it unparcelled, so the
   * overlays read here are the objects EditorState then holds.
   */
  public final void restoreState( Bundle savedInstanceState ){
    // Returns with both stacks empty when there is no Bundle or it holds no saved history.
    if( savedInstanceState == null || !savedInstanceState.containsKey( "undoStack" ) ) return;
    // addAll appends at the back, which keeps the saved front-to-back order, so the newest action
    // is first again.
    undoStack.addAll( savedInstanceState.<HistoryAction>getParcelableArrayList( "undoStack" ) );
    redoStack.addAll( savedInstanceState.<HistoryAction>getParcelableArrayList( "redoStack" ) );
    // The key 'overlays' must be present whenever 'undoStack' is, since the copy is built from the
    // list read here.
    ArrayList<AbstractOverlay> all = new ArrayList<>( savedInstanceState.<AbstractOverlay>getParcelableArrayList( "overlays" ) );
    int listSize = all.size();
    // Must hold one entry per reference, in the order saveState appended them.
    int[] refs = savedInstanceState.getIntArray( "historyOverlayRefs" );
    // Same concatenation as in saveState, so the k-th reference visited here pairs with refs[k].
    ArrayList<HistoryAction> actions = new ArrayList<>( undoStack );
    actions.addAll( redoStack );
    for( HistoryAction action : actions ){
      // Each restored action is bound to the current editor, as push does for new ones.
      action.setActivity( editor );
      // A reference to itself (an overlay first seen here and not in the list) keeps its copy.
      mapOverlays( action, o -> {
        // all.size() - listSize counts the references already handled, which is the index into
        // refs. Continuing the example, with refs [1, 3, 3] and unparcelled overlays [A', B']: the
        // first reference becomes B', the second keeps its own copy of C, and the third reuses
        // that copy.
        int ref = refs[all.size() - listSize];
        // ref < all.size() means the target is already placed, either in the editor's list or as
        // an earlier reference; otherwise ref is this reference's own slot and the unparcelled
        // copy o is kept.
        all.add( ref < all.size() ? all.get( ref ) : o );
        // Returns what was just appended, which becomes the action's field.
        return all.get( all.size() - 1 );
      } );
    }
  }

  /** Replaces each overlay reference an action holds by what the function returns for it. */
  public static void mapOverlays( HistoryAction action, UnaryOperator<AbstractOverlay> f ){
    // Only the four overlay-holding action types are visited, and null fields are passed to f as
    // well. A selection change gives two references, previous before next, and every other action
    // type gives none, which keeps the save and restore orders aligned.
    if( action instanceof OverlayAddAction ){
      ((OverlayAddAction) action).overlay = f.apply( ((OverlayAddAction) action).overlay );
    } else if( action instanceof OverlayDeleteAction ){
      ((OverlayDeleteAction) action).overlay = f.apply( ((OverlayDeleteAction) action).overlay );
    } else if( action instanceof OverlayPropertyChangeAction ){
      ((OverlayPropertyChangeAction) action).overlay = f.apply( ((OverlayPropertyChangeAction) action).overlay );
    } else if( action instanceof OverlaySelectionChangeAction ){
      OverlaySelectionChangeAction selection = (OverlaySelectionChangeAction) action;
      selection.previousOverlay = f.apply( selection.previousOverlay );
      selection.nextOverlay = f.apply( selection.nextOverlay );
    }
  }

  public void release(){
  }

  /**
   * Clearing the redo stack means undone actions can no longer be redone once a new action is
   * recorded.
   */
  public final void push( HistoryAction action ){
    action.setActivity( editor );
    undoStack.addFirst( action );
    redoStack.clear();
    notifyChanged();
    playFeedback( action );
  }


  // Plays the feedback effect matching the kind of recorded action
  public final void playFeedback(HistoryAction action) {
    int effectId;
    // An add plays effect 1 and a delete plays 5, while a selection change plays nothing; every
    // other action, including background raster and property changes, plays 3.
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

  public void discard( HistoryAction action ){
    // Removes only the first equal occurrence, and only from the undo stack; no feedback is
    // played.
    undoStack.remove( action );
    notifyChanged();
  }

  public final void notifyChanged(){
    if( listener == null ) return;
    // Both flags are computed at call time.
    listener.onStateChanged( canUndo(), canRedo() );
  }

  public void setListener( StateListener listener ){
    this.listener = listener;
  }

  public void redo(){
    // Does nothing when the redo stack is empty; unlike push, feedback 3 plays whatever the action
    // type.
    if ( !canRedo() ) return;
    HistoryAction action = redoStack.removeFirst();
    action.redo();
    undoStack.addFirst( action );
    notifyChanged();
    FeedbackPlayer.play( editor.getEditorState(), 3 );
  }

  public void undo(){
    if ( !canUndo() ) return;
    // The action moves to the front of the redo stack, so undoing B then A leaves redo as [A, B]
    // and the next redo replays A first.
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


  public OverlayPropertyChangeAction recordPropertyChange( AbstractOverlay overlay ){
    // The returned action can be completed later; OverlayProgressListener, for example, calls
    // setNewOverlay on it when a drag ends.
    OverlayPropertyChangeAction action = new OverlayPropertyChangeAction( overlay );
    action.setActivity( editor );
    push(action);
    return action;
  }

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
   * Unlike the other record methods, this returns nothing.
   */
  public void recordBgAdjust(AdjustProjData old, AdjustProjData mod) {
    HistoryAction action = new BgAdjustChangeAction(old, mod);
    action.setActivity(editor);
    push(action);
  }

  /**
   * Called with the current canUndo and canRedo values after every push, discard, undo and redo,
   * but not after restoreState.
   */
  public interface StateListener {
    void onStateChanged( boolean isUndoAvailable, boolean isRedoAvailable );
  }
}
