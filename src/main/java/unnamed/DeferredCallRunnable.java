/*
 * Runnable that, when run, dispatches the value 1 through its owner's dispatcher.
 */
package unnamed;

public class DeferredCallRunnable implements Runnable{

  public final TaskHost owner;

  public DeferredCallRunnable(TaskHost o){owner = o;}

  @Override
  public void run(){
    owner.dispatcher.dispatch(1);
  }
}
