// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

/** Work queued with enqueueWork runs after the event went round, on the host's main thread (runQueuedWork). */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        queued.add(() -> { try { work.run(); f.complete(null); } catch (RuntimeException e) { f.completeExceptionally(e); throw e; } });
        return f;
    }

    public void runQueuedWork() {
        List<Runnable> now = new ArrayList<>(queued);
        queued.clear();
        now.forEach(Runnable::run);
    }
}
