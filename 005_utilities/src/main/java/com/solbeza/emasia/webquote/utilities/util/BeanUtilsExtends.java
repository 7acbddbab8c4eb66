/*
 * Copies bean properties through Commons BeanUtils, logging reflection failures instead of
 * throwing them. The static initializer registers converters in the shared ConvertUtils registry,
 * so they affect any BeanUtils conversion using that registry, not only calls made here.
 */
package com.solbeza.emasia.webquote.utilities.util;

import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DateConverter;

public class BeanUtilsExtends extends BeanUtils {

    static final Logger LOG = Logger.getLogger(BeanUtilsExtends.class.getSimpleName());

    private static final BigDecimal BIGDECIMAL_ZERO = new BigDecimal("0");

    // Register converters that fall back to zero for BigDecimal and null for Date
    static {
        // With a default given, a null or unparseable BigDecimal source yields zero instead of a
        // ConversionException; the Date converter likewise yields null.
        BigDecimalConverter bd = new BigDecimalConverter(BIGDECIMAL_ZERO);
        Converter dc = new DateConverter(null);
        ConvertUtils.register(dc, Date.class);
        ConvertUtils.register(bd, BigDecimal.class);
    }

    public static void copyProperties(Object dest, Object orig) {
        try {
            BeanUtils.copyProperties(dest, orig);
        } catch (IllegalAccessException | InvocationTargetException ex) {
            // Only these two exceptions are caught, so other runtime errors still propagate, and
            // properties copied before a failure stay set on dest.
            LOG.log(Level.SEVERE,
                    "Error occured while copying properties from origin " + orig.toString()
                            + " to destination " + dest.toString() + ", Reason to failed: "
                            + MessageFormatorUtil.getParameterizedStringFromException(ex),
                    ex);
        }
    }
}
