/*
 * Wraps an androidx lifecycle Observer so that each change goes to LiveEvent's static
 * forwardChange together with the owning LiveEvent and the wrapped observer.
 */
package app.fit;

public final class ObserverAdapter implements androidx.lifecycle.Observer
{
   public final LiveEvent owner;
   public final androidx.lifecycle.Observer observer;

   public ObserverAdapter(LiveEvent owner, androidx.lifecycle.Observer observer) {
      this.owner = owner;
      this.observer = observer;
   }

   @Override
   public final void onChanged(Object obj) {
      LiveEvent.forwardChange(this.owner, this.observer, obj);
   }

}
