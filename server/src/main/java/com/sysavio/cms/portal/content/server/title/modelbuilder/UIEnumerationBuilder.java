/*
 * Matches by name, so a backend ACTIVE maps to a client ACTIVE. A null value, or a name that
 * matches nothing, returns null.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

/**
 * Maps a backend enumeration value to the client's value of the same name.
 */
public class UIEnumerationBuilder {

    public static <E extends Enum<E>> E getUIEnumerationValue(Enum<?> value, E[] uiValues) {
        for (E uiValue : uiValues) {
            if (value != null && uiValue.name().equals(value.name())) {
                return uiValue;
            }
        }
        return null;
    }
}
