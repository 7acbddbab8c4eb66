/*
 * Marks fields with a runtime-retained annotation holding two required strings, name and cellNum,
 * which reflection can read.
 */
package com.solbeza.emasia.webquote.utilities.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExcelAlias {
    String name();
    String cellNum();
}
