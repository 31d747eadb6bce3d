// Stand-in for Minecraft's EntityType, with four vanilla hostile mobs (registered by ForgeRegistries).
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20501_ = new EntityType<>("zombie", Mob::new);
    public static final EntityType<Mob> f_20524_ = new EntityType<>("skeleton", Mob::new);
    public static final EntityType<Mob> f_20479_ = new EntityType<>("spider", Mob::new);
    public static final EntityType<Mob> f_20558_ = new EntityType<>("creeper", Mob::new);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    /**
     * Gives the bare name in this stub, not Minecraft's translatable description; ForgeRegistries
     * uses it as the id.
     */
    public Component m_20676_() {
        return Component.m_237113_(name);
    }
}
