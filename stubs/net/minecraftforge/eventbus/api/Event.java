// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }
    private boolean canceled;
    private Result result = Result.DEFAULT;

    /** Stand-in for Forge's @Cancelable: cancelable events override this. */
    public boolean isCancelable() { return false; }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }
    /** Stand-in for Forge's @HasResult. */
    public boolean hasResult() { return false; }
    public Result getResult() { return result; }
    public void setResult(Result value) { result = value; }
}
