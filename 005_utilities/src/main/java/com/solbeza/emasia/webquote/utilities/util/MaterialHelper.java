/*
 * Reports whether a material carries the special-material code "0001"; a null material or a null
 * code counts as not special.
 */
package com.solbeza.emasia.webquote.utilities.util;

import com.solbeza.emasia.webquote.entity.Material;

public class MaterialHelper {

    public static final String SPECIAL_MATERIAL = "0001";

    public static boolean isSpecialMaterial(Material material) {
        if (material != null && material.getSpecialMaterial() != null
                && material.getSpecialMaterial().equals(SPECIAL_MATERIAL)) {
            return true;
        }
        return false;
    }
}
