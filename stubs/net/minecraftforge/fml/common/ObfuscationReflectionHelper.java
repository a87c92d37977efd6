// Stand-in for Forge: finds a declared field by name and makes it accessible.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    public static Field findField(Class<?> clazz, String fieldName) {
        try {
            // The name is used as given; Forge first remaps it.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + clazz.getName(), e);
        }
    }
}
