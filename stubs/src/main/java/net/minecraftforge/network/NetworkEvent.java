// Stand-in for Forge (not the real loader): what a packet handler is given.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkEvent {

    public static class Context {
        private final List<Runnable> work = new ArrayList<>();

        public void enqueueWork(Runnable runnable) {
            work.add(runnable);
        }

        public void setPacketHandled(boolean handled) {
        }

        /** Runs the queued work on the client's main thread, after the handler has returned. */
        public void runQueuedWork() {
            work.forEach(Runnable::run);
        }
    }
}
