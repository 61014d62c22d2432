/*
 * Runnable that holds an owner, an event byte and a payload, and passes all three to
 * EventDispatcher.dispatchEvent on whatever thread runs it.
 */
package app.net.stream;

public class DispatchTask implements Runnable {

    public final Object payload;
    public final byte event;
    public final EventDispatcher owner;

    public DispatchTask(EventDispatcher owner, byte event, Object payload) {
        this.owner = owner;
        this.event = event;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        EventDispatcher.dispatchEvent(this.owner, this.event, this.payload);
    }
}
