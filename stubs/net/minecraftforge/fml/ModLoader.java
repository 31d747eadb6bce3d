// Stand-in for Forge's mod loader: constructs a @Mod class and posts its loading events in Forge's order.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static Object load(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass.getName() + " is not a @Mod class");
        }
        EventBus modEventBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modEventBus);
        Object mod = modClass.getConstructor().newInstance();
        // Posts RegisterEvent for only blocks, items and block entity types; Forge posts one for
        // every registry, entity types included.
        for (IForgeRegistry<?> registry : List.<IForgeRegistry<?>>of(ForgeRegistries.BLOCKS,
                ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            modEventBus.post(new RegisterEvent(registry));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modEventBus.post(setup);
        setup.runQueuedWork();
        return mod;
    }
}
