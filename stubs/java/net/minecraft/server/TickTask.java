// Stand-in for Minecraft 1.21.1: a task queued on the server thread.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) implements Runnable {
    @Override
    public void run() {
        runnable.run();
    }
}
