/*
 * Reads and edits the care and genetics data that the animalhusbandry mod attaches to animals,
 * reaching its classes only through reflection so this mod runs without it. Every public method
 * first goes through init, which looks up the attachment accessors, the care and genetics fields
 * and the config instance once and caches them in static fields. Each edit reads the data object,
 * changes fields on it and hands it back through setCareData or setGenetics. A reflective failure
 * during lookup or use goes to disable, after which init keeps returning false and the methods
 * return their null, false, zero or NaN fallback.
 */
package no.syrifen.stardewskills.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.neoforged.fml.ModList;

import no.syrifen.stardewskills.StardewSkills;

import org.jetbrains.annotations.Nullable;

/** Reflective bridge to Animal Husbandry's animal care data, genetics and config; disables itself on the first reflection failure. */
public final class AnimalCare {
    /**
     * Set on the first init call whatever its outcome, so the lookup is attempted at most once per
     * run.
     */
    private static boolean initialised;
    /**
     * True when the mod is absent or a reflective step failed; nothing ever sets it back to false.
     */
    private static boolean disabled;
    /**
     * Accessors on the mod's attachment class, taking the animal and, for the setters, the new
     * data object; they are invoked with a null receiver, so they must be static.
     */
    private static Method getCareData;
    private static Method setCareData;
    /**
     * Public fields of the care data object, read and written by name on whatever object
     * getCareData returns.
     */
    private static Field domesticated;
    private static Field happiness;
    private static Field daysSinceFed;
    private static Field daysSinceGroomed;
    private static Field pregnant;
    private static Field sick;
    private static Field daysSick;
    private static Field lastTickTime;
    /**
     * Static INSTANCE field of the config class; baseHappiness and maxHappiness are read from its
     * current value on every use, so a replaced config instance is picked up without a new lookup.
     */
    private static Field configInstance;
    private static Field baseHappiness;
    private static Field maxHappiness;
    private static Method getGenetics;
    private static Method setGenetics;
    /**
     * Public fields of the genetics object returned by getGenetics.
     */
    private static Field geneticsId;
    private static Field constitution;

    /**
     * Values copied out at one moment; later edits to the animal's care data do not change a
     * snapshot already returned.
     */
    public record Snapshot(boolean domesticated, int happiness, int daysSinceFed, int daysSinceGroomed, boolean pregnant, boolean sick) {
    }

    private AnimalCare() {
    }

    /**
     * Null when the bridge is disabled, when the animal has no care data, or when a read fails,
     * which also disables the bridge.
     */
    @Nullable
    public static Snapshot read(Animal animal) {
        if (!init()) {
            return null;
        }
        try {
            Object data = getCareData.invoke(null, animal);
            if (data == null) {
                return null;
            }
            return new Snapshot(domesticated.getBoolean(data), happiness.getInt(data), daysSinceFed.getInt(data),
                    daysSinceGroomed.getInt(data), pregnant.getBoolean(data), sick.getBoolean(data));
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /** Flips an animal into Animal Husbandry domestication with the configured base happiness and fresh care counters. */
    public static boolean domesticate(Animal animal) {
        if (!init()) {
            return false;
        }
        try {
            Object data = getCareData.invoke(null, animal);
            // An animal that is already domesticated is left untouched and reported as false, so a
            // second call cannot reset its happiness or care counters.
            if (data == null || domesticated.getBoolean(data)) {
                return false;
            }
            domesticated.setBoolean(data, true);
            // Starting happiness comes from the config's domesticationBaseHappiness, not from the
            // animal's previous value.
            happiness.setInt(data, baseHappiness.getInt(configInstance.get(null)));
            daysSinceFed.setInt(data, 0);
            daysSinceGroomed.setInt(data, 0);
            sick.setBoolean(data, false);
            // Start the care clock from the current day time.
            lastTickTime.setLong(data, animal.level().getDayTime());
            // Stored back only after every field is set, so the setter receives the finished state
            // in one call.
            setCareData.invoke(null, animal, data);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /** Raises an animal's happiness up to the configured maximum, returning the amount actually added. */
    public static int addHappiness(Animal animal, int amount) {
        // Zero or negative amounts return 0 before any lookup, so this method never lowers
        // happiness.
        if (amount <= 0 || !init()) {
            return 0;
        }
        try {
            Object data = getCareData.invoke(null, animal);
            if (data == null) {
                return 0;
            }
            int before = happiness.getInt(data);
            // Example: with a maximum of 100, happiness 90 and amount 20, after is 100 and 10 is
            // returned; at 100 already, after equals before and nothing is written back.
            int after = Math.min(maxHappiness.getInt(configInstance.get(null)), before + amount);
            if (after <= before) {
                return 0;
            }
            happiness.setInt(data, after);
            setCareData.invoke(null, animal, data);
            return after - before;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return 0;
        }
    }

    /** Raises happiness to at least the configured maximum and clears illness. */
    public static boolean rancherCare(Animal animal) {
        if (!init()) {
            return false;
        }
        try {
            Object data = getCareData.invoke(null, animal);
            if (data == null) {
                return false;
            }
            // Example: with a maximum of 100, happiness 40 becomes 100, while a value of 120 stays
            // 120 because of the max.
            happiness.setInt(data, Math.max(happiness.getInt(data), maxHappiness.getInt(configInstance.get(null))));
            // daysSick is reset only together with clearing an illness; a healthy animal keeps its
            // counter.
            if (sick.getBoolean(data)) {
                sick.setBoolean(data, false);
                daysSick.setInt(data, 0);
            }
            // Written back even when nothing changed, so true means only that the animal had care
            // data.
            setCareData.invoke(null, animal, data);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /** The animal's identity UUID from its genetics. */
    @Nullable
    public static UUID animalId(Animal animal) {
        // genetics already handles init and disabling, so a null here covers a disabled bridge, an
        // animal without genetics and a failed lookup alike.
        Object genetics = genetics(animal);
        try {
            return genetics == null ? null : (UUID) geneticsId.get(genetics);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /** Animal Husbandry's Constitution stat; NaN when it cannot be read. */
    public static float constitution(Animal animal) {
        Object genetics = genetics(animal);
        try {
            // NaN keeps an unreadable stat apart from any real value; callers must test it with
            // Float.isNaN, since NaN never equals itself.
            return genetics == null ? Float.NaN : constitution.getFloat(genetics);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return Float.NaN;
        }
    }

    /** Replaces the animal's Constitution. */
    public static boolean setConstitution(Animal animal, float value) {
        Object genetics = genetics(animal);
        if (genetics == null) {
            return false;
        }
        try {
            // The field is changed on the genetics object first and then stored with setGenetics;
            // if the store throws, the bridge is disabled and false is returned.
            constitution.setFloat(genetics, value);
            setGenetics.invoke(null, animal, genetics);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /**
     * Shared genetics lookup for animalId, constitution and setConstitution; null when disabled or
     * when the accessor throws.
     */
    @Nullable
    private static Object genetics(Animal animal) {
        if (!init()) {
            return null;
        }
        try {
            return getGenetics.invoke(null, animal);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /**
     * Synchronized so concurrent first calls perform the lookup only once; every later call just
     * reads the two flags.
     */
    private static synchronized boolean init() {
        if (initialised) {
            return !disabled;
        }
        // Marked before any lookup so a failure is not retried on each later call.
        initialised = true;
        // An absent mod disables the bridge quietly, without the warning that disable logs.
        if (!ModList.get().isLoaded("animalhusbandry")) {
            disabled = true;
            return false;
        }
        try {
            Class<?> attachments = Class.forName("org.athisworkshop.animalhusbandry.registry.ModAttachments");
            Class<?> care = Class.forName("org.athisworkshop.animalhusbandry.care.AnimalCareData");
            // Accessors are matched from the public methods by name and parameter count alone, so
            // the mod's parameter types never have to be named here.
            for (Method m : attachments.getMethods()) {
                if (m.getName().equals("getCareData") && m.getParameterCount() == 1) {
                    getCareData = m;
                } else if (m.getName().equals("setCareData") && m.getParameterCount() == 2) {
                    setCareData = m;
                } else if (m.getName().equals("getGenetics") && m.getParameterCount() == 1) {
                    getGenetics = m;
                } else if (m.getName().equals("setGenetics") && m.getParameterCount() == 2) {
                    setGenetics = m;
                }
            }
            // A missing accessor is turned into a NoSuchMethodException so it takes the same catch
            // path, and disable, as every other lookup failure.
            if (getCareData == null || setCareData == null || getGenetics == null || setGenetics == null) {
                throw new NoSuchMethodException("ModAttachments.getCareData/setCareData/getGenetics/setGenetics");
            }
            Class<?> genes = Class.forName("org.athisworkshop.animalhusbandry.genetics.AnimalGenetics");
            geneticsId = genes.getField("animalId");
            constitution = genes.getField("constitution");
            Class<?> config = Class.forName("org.athisworkshop.animalhusbandry.config.ModConfig");
            configInstance = config.getField("INSTANCE");
            // The two config fields are looked up on the declared type of INSTANCE and later read
            // from its current value.
            baseHappiness = configInstance.getType().getField("domesticationBaseHappiness");
            maxHappiness = configInstance.getType().getField("maxHappiness");
            sick = care.getField("isSick");
            daysSick = care.getField("daysSick");
            lastTickTime = care.getField("lastTickTime");
            domesticated = care.getField("isDomesticated");
            happiness = care.getField("happiness");
            daysSinceFed = care.getField("daysSinceFed");
            daysSinceGroomed = care.getField("daysSinceGroomed");
            pregnant = care.getField("isPregnant");
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /**
     * initialised stays true, so from here on init returns false without retrying the lookup.
     */
    private static void disable(Exception e) {
        disabled = true;
        StardewSkills.LOGGER.warn("Animal Husbandry tutorial tracking and Mastery animal care disabled (unexpected Animal Husbandry version?)", e);
    }
}
