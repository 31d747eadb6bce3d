// Stand-in for Forge's FMLCommonSetupEvent: queues work that the host runs after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> queuedWork = new ArrayList<>();

    public void enqueueWork(Runnable work) {
        queuedWork.add(work);
    }

    public void runQueuedWork() {
        queuedWork.forEach(Runnable::run);
        queuedWork.clear();
    }
}
